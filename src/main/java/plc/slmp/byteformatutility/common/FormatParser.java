package plc.slmp.byteformatutility.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * フォーマット文字列を解析して対象のフォーマット指定のリストを返すクラスです。
 *
 * <p>例: "%8b%2uB%4a%2uL" のような形式を {@code FormatSpec} のリストに変換します。
 * </p>
 *
 *
 */
public final class FormatParser {

    /**
     * A specifier is a run of digits for the length, one type letter, and an optional B or L.
     * find() skips text that does not match, so "x%2b" yields one spec.
     */
    private static final Pattern PATTERN = Pattern.compile("%(\\d+)([buhaiS])([BL])?");    
    /**
     * Equal format strings return the same list instance, so callers must not modify it.
     * Concurrent, as parse may be called from several threads at once.
     */
    private static final Map<String, List<FormatSpec>> CACHE = new ConcurrentHashMap<>();

    private static final int GROUP_LENGTH = 1;
    private static final int GROUP_TYPE   = 2;
    private static final int GROUP_ENDIAN = 3;


    // インスタンス化を許可しない
    private FormatParser() {
    }

    /**
     * 入力された書式指定文字列から FormatSpec のリストを生成します。
     *
     * @param format 書式を示す文字列 (例: "%8b%2uB%4a%2uL")
     * @return 書式指定要素のリスト
     * @throws IllegalArgumentException フォーマットが不正な場合
     */
    public static List<FormatSpec> parse(final String format) {
        return CACHE.computeIfAbsent(format, FormatParser::parseFormat);
    }

    /**
     * キャッシュされたフォーマットの解析を行う内部メソッド
     * @param format フォーマット文字列
     * @return 解析された FormatSpec のリスト
     */
    private static List<FormatSpec> parseFormat(String format) {
        List<FormatSpec> specs = new ArrayList<>();
        Matcher matcher = PATTERN.matcher(format);
        while (matcher.find()) {
            // Too many digits for an int throw NumberFormatException, which is an
            // IllegalArgumentException. Zero passes here and is rejected by BinaryTransform,
            // HexTransform and AsciiTransform.
            final int length = Integer.parseInt(matcher.group(GROUP_LENGTH)); // 長さ

            final char typeChar = matcher.group(GROUP_TYPE).charAt(0); // トークン型文字
            final FormatSpec.FormatType type = switch (typeChar) {
                case 'b' ->
                    FormatSpec.FormatType.BINARY;
                case 'u' ->
                    FormatSpec.FormatType.UNSIGNED_INTEGER;
                case 'i' ->
                    FormatSpec.FormatType.SIGNED_INTEGER;
                case 'h' ->
                    FormatSpec.FormatType.HEX;
                case 'a' ->
                    FormatSpec.FormatType.ASCII;
                case 'S' ->
                    FormatSpec.FormatType.BINARY_STRING;
                // PATTERN admits only these six letters, so this branch runs only if the two fall
                // out of step.
                default ->
                    throw new IllegalArgumentException("Unknown type: " + typeChar);
            };
            final String endianFlag = matcher.group(GROUP_ENDIAN);
            // A missing endian letter means BIG.
            final FormatSpec.Endian endian = "L".equals(endianFlag)
                    ? FormatSpec.Endian.LITTLE
                    : FormatSpec.Endian.BIG;
            specs.add(new FormatSpec(length, type, endian));
        }
        return specs;
    }
}
