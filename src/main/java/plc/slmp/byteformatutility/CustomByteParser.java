/*
 * Splits a byte array into consecutive fixed-size segments, one for each spec from the format.
 * Each segment is turned into a value by the parse strategy for that spec's type, and the values
 * come back in the same order as the specs.
 */
package plc.slmp.byteformatutility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import plc.slmp.byteformatutility.common.FormatParser;
import plc.slmp.byteformatutility.common.FormatSpec;
import plc.slmp.byteformatutility.parser.ByteParseStrategy;
import plc.slmp.byteformatutility.parser.ParseStrategyFactory;

/**
 * CustomByteParser クラスは、フォーマット文字列に従ってバイト配列を解析し、対応する Java オブジェクトを返すユーティリティクラスです。
 *
 */
final class CustomByteParser {

    private CustomByteParser() {
    }

    /**
     * フォーマット文字列に従って復元します。
     *
     * @param format フォーマット指定文字列
     * @param input パース対象のバイト配列
     * @return 復元された値のリスト（型はフォーマットによって異なる）
     * @throws IllegalArgumentException フォーマットが不正または構文エラーが発生した場合
     */
    static List<Object> parse(String format, byte[] input) {
        List<Object> result = new ArrayList<>();
        List<FormatSpec> specs = FormatParser.parse(format);

        // This is the total number of bytes the format consumes, e.g. "%2uB%4a" needs 2 + 4 = 6.
        // Input longer than this is accepted, and the trailing bytes are ignored.
        final int totalLength = specs.stream().mapToInt(FormatSpec::length).sum();
        if (input.length < totalLength) {
            throw new IllegalArgumentException(String.format(
                "Input byte array is too short. Expected at least %d bytes, but got %d.",
                totalLength,
                input.length
            ));
        }

        // Holds the start offset of the next segment; because the length check passed, each
        // copyOfRange below stays inside input.
        int currentIndex = 0;
        for (FormatSpec spec : specs) {
            final int length = spec.length();
            
            // 現在処理するスペックに必要なバイト配列を取得
            byte[] segment = Arrays.copyOfRange(input, currentIndex, currentIndex + length);
            
            // 対応する解析戦略を取得し、値をパース
            ByteParseStrategy strategy = ParseStrategyFactory.getStrategy(spec.type());
            // Each strategy receives its own copied segment of exactly spec.length() bytes.
            Object parsedValue = strategy.parse(segment, spec);
            
            result.add(parsedValue);
            
            // 次の解析箇所へインデックスを進める
            currentIndex += length;
        }
        return result;
    }

}
