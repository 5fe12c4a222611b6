/*
 * Encodes a String as US-ASCII bytes for an ASCII spec and requires the byte count to equal the
 * spec length exactly, with no padding or trimming.
 */
package plc.slmp.byteformatutility.formatter;

import java.nio.charset.StandardCharsets;

import plc.slmp.byteformatutility.common.FormatSpec;

/**
 * ASCII文字列を格納するための変換クラスです。
 *
 * フォーマット指定子 (%...a) に基づき、与えられたASCII文字列の長さを検証し、
 * 正しい長さであれば固定長のバイト列に変換します。スペースによる自動パディングは行いません。
 *
 */
public class AsciiTransform implements ByteTransformStrategy {

    /**
     * 値を変換します。
     *
     * @param value フォーマットに渡された引数。String型のインスタンスである必要があります。
     * @param spec フォーマット指定子。変換のルールを含みます。
     * @return 変換結果のバイト列
     * @throws IllegalArgumentException fromat指定数に対して入力値の文字数が異なる場合
     */
    @Override
    public byte[] transform(Object value, FormatSpec spec) {
        if (value instanceof String strValue) {
            // A length of zero can come from a format such as "%0a", so it is rejected before any
            // encoding.
            if (spec.length() <= 0) {
                throw new IllegalArgumentException(
                        "Specifier length for ASCII format must be positive, but was " + spec.length());
            }

            // Characters outside ASCII are replaced by '?', so each still maps to one byte; "AB"
            // under %2a gives 0x41 0x42.
            final byte[] asciiBytes = strValue.getBytes(StandardCharsets.US_ASCII);
            if (asciiBytes.length != spec.length()) {
                throw new IllegalArgumentException(
                        "String length in bytes does not match format specifier length. Expected: "
                        + spec.length() + ", Got: " + asciiBytes.length);
            }
            return asciiBytes;
        }
        throw new IllegalArgumentException("AsciiTransform supports only String type, but got: " + value.getClass().getName());
    }
}
