package plc.slmp.byteformatutility.common;

/**
 * フォーマット文字列の1要素を表現するクラスです。
 *
 * <p>例えば、"%8b" は「8バイト、バイナリ形式、ビッグエンディアン」を表します。
 * </p>
 *
 * <p>長さ (length)、型 (type)、エンディアン (endian) の情報を保持します。
 * </p>
 *
 */
public record FormatSpec(int length, FormatType type, Endian endian) {

    /**
     * フォーマットの型を定義する列挙型です。
     *
     * <ul>
     * <li>BINARY: バイナリ形式</li>
     * <li>UNSIGNED_INTEGER: 符号なし整数</li>
     * <li>SIGNED_INTEGER: 符号付き整数</li>
     * <li>HEX: 16進数表現</li>
     * <li>ASCII: アスキー文字列</li>
     * <li>BINARY_STRING: ビット文字列</li>
     * </ul>
     */
    public enum FormatType {
        /**
         * FormatParser maps b, u, i, h, a and S to these values. Only BINARY, HEX and ASCII have
         * strategies in TransformFactory.
         */
        BINARY,
        UNSIGNED_INTEGER,
        SIGNED_INTEGER,
        HEX,
        ASCII,
        BINARY_STRING,
    }

    /**
     * エンディアンの指定を行う列挙型です。
     */
    public enum Endian {
        /** ビッグエンディアン */
        BIG,
        /** リトルエンディアン */
        LITTLE
    }
}
