/*
 * Renders a Number as uppercase hexadecimal text zero-padded to the spec length and returns that
 * text as ASCII bytes, one byte per digit.
 */
package plc.slmp.byteformatutility.formatter;

import java.nio.charset.StandardCharsets;

import plc.slmp.byteformatutility.common.FormatSpec;

/**
 * 数値をASCII文字列にエンコードしたバイト配列に変換します。
 *
 * <p>数値を受け取り、指定された桁数に0パディングした16進数表記の
 * 文字列に変換し、そのASCIIバイト列を返します。変換時に桁数が正であることを検証します。</p>
 *
 */
public class HexTransform implements ByteTransformStrategy {

    /**
     * 値を変換します。
     *
     * @param value フォーマットに渡された引数。
     * @param spec 指定された桁数から生成したspecを入れる。
     * @return 変換結果のASCIIバイト列
     * @throws IllegalArgumentException 型が数値クラスでは無い場合、または桁数が正でない場合
     */
    @Override
    public byte[] transform(Object value, FormatSpec spec) {
        if (value instanceof Number numValue) {
            if (spec.length() <= 0) {
                throw new IllegalArgumentException(
                        "Specifier length must be positive, but was " + spec.length());
            }

            // The spec length becomes the minimum width of the %X conversion; for length 4, the
            // value 255 becomes "00FF", i.e. the bytes 0x30 0x30 0x46 0x46.
            final String formatString = "%0" + spec.length() + "X";
            final String hexString = String.format(formatString, numValue);
            return hexString.getBytes(StandardCharsets.US_ASCII);
        } else {
            throw new IllegalArgumentException("HexTransform supports only Number type, but got: " + value.getClass().getName());
        }

    }

}
