package plc.slmp.slmpframe.error;

import java.util.List;

/**
 * SLMP異常コードに基づいて詳細なエラー情報を集約する不変(レコード)クラスです。
 *
 * @param description エラーコードの詳細な説明
 * @param type エラーコードの種別: "logic" はロジックエラー ({@link plc.slmp.slmpframe.exception.SlmpErrorCodeRuntimeException})、
 *             "user" はユーザーエラー ({@link plc.slmp.slmpframe.exception.SlmpErrorCodeException})を表します。
 * @param actions 推奨される対処方法のリスト
 * @param supportedFrames サポートされているフレーム
 */
public record SlmpErrorInfo(
        String description,
        String type,
        List<String> actions,
        String supportedFrames) {}
