package plc.slmp.byteformatutility.formatter;

import plc.slmp.byteformatutility.common.FormatSpec;

/**
 * 値とフォーマット指定に基づき、バイト列に変換する戦略インターフェースです。
 * <p>
 * 実装クラスは、Strategyパターンに従い、各フォーマットタイプ (%v) に特化した
 * ロジックを提供します。
 * </p>
 *
 */
public interface ByteTransformStrategy {

    /**
     * Java値を指定されたフォーマットに基づきバイト列に変換します。
     *
     * @param value フォーマットに渡す値
     * @param spec フォーマット指定子
     * @return 生成されたバイト列
     */
    byte[] transform(Object value, FormatSpec spec);
}
