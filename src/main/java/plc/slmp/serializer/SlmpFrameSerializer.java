package plc.slmp.serializer;

import plc.slmp.slmpframe.SlmpFrame;
import plc.slmp.slmpframe.SlmpFrameResponse;
import plc.slmp.slmpframe.exception.SlmpResponseException;

/**
 * SlmpFrameオブジェクトとバイト配列間のシリアライズとデシリアライズを担う戦略インターフェース。
 * このインターフェースの実装は、通信プロトコルにおけるフレームの構造と規則を定義します。
 */
public interface SlmpFrameSerializer {

    /**
     * 論理的なコマンドフレームオブジェクトを、通信用のバイト配列にシリアライズします。
     *
     * @param frame シリアライズ対象の論理フレーム
     * @return 通信プロトコルに準拠したバイト配列
     */
    byte[] serialize(SlmpFrame frame);

    /**
     * 通信プロトコルに準拠したバイト配列を、論理的な応答オブジェクトにデシリアライズします。
     *
     * @param responseBytes 応答を表すバイト配列
     * @param requestFrame 応答の解釈に必要な、元となったリクエストフレーム
     * @return 解析済みの応答オブジェクト
     * @throws SlmpResponseException 応答の形式が不正な場合
     */
    SlmpFrameResponse deserialize(byte[] responseBytes, SlmpFrame requestFrame) throws SlmpResponseException;
}
