/*
 * Turns a format string and a matching argument list into one byte array. The format is split into
 * specs, each spec picks a transform strategy by its type, and the bytes each strategy returns are
 * appended in spec order. Spec i always takes argument i, so the output is the plain concatenation
 * of every piece.
 */
package plc.slmp.byteformatutility;

import java.util.ArrayList;
import java.util.List;

import plc.slmp.byteformatutility.common.FormatParser;
import plc.slmp.byteformatutility.common.FormatSpec;
import plc.slmp.byteformatutility.formatter.ByteTransformStrategy;
import plc.slmp.byteformatutility.formatter.TransformFactory;

/**
 * CustomByteFormatter クラスは、引数とフォーマット文字列を受け取り、フォーマットされた byte[] を返すユーティリティクラスです。
 *
 *
 */
final class CustomByteFormatter {

    private CustomByteFormatter() {
    }

    /**
     * フォーマットに従って、複数の値をバイト列に変換します。
     *
     * @param format フォーマット指定文字列
     * @param args   フォーマットに渡す値（可変長）
     * @return フォーマットされた byte[]
     * @throws IllegalArgumentException フォーマットと引数が一致しない場合
     */
    static byte[] formatToBytes(String format, Object... args) {
        final List<Byte> output = new ArrayList<>();
        List<FormatSpec> specs = FormatParser.parse(format);
        // Counts are checked before any conversion, so a mismatch fails with no partial output;
        // "%2bB%4a" needs exactly two arguments.
        if (specs.size() != args.length) {
            throw new IllegalArgumentException("Number of format specifiers (" + specs.size() + ") does not match number of arguments (" + args.length + ")");
        }

        for (int i = 0; i < specs.size(); i++) {
            FormatSpec spec = specs.get(i);
            Object arg = args[i];

            // A new strategy is created for each spec, and types other than BINARY, HEX and ASCII
            // throw here.
            ByteTransformStrategy strategy = TransformFactory.getStrategy(spec.type());
            byte[] transformed = strategy.transform(arg, spec);

            for (byte b : transformed) {
                output.add(b);
            }
        }

        byte[] result = new byte[output.size()];
        for (int i = 0; i < output.size(); i++) {
            result[i] = output.get(i);
        }
        return result;
    }
}
