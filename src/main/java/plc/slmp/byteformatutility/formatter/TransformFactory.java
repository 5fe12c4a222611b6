package plc.slmp.byteformatutility.formatter;

import plc.slmp.byteformatutility.common.FormatSpec;

/**
 * FormatSpecのタイプに対応する {@link ByteTransformStrategy} を生成するファクトリクラスです。
 *
 * <p>このクラスはインスタンス化されず、静的なファクトリメソッドのみを提供します。</p>
 *
 */
public final class TransformFactory {

    /**
     * インスタンス化を防ぐためのプライベートコンストラクタです。
     */
    private TransformFactory() {
    }

    /**
     * 指定されたフォーマットタイプに対応する変換戦略を返します。
     *
     * @param type フォーマットタイプ (BINARY, HEX, ASCII)
     * @return 対応する {@link ByteTransformStrategy} の実装クラスのインスタンス
     * @throws IllegalArgumentException サポートされていないフォーマットタイプが指定された場合
     */
    public static ByteTransformStrategy getStrategy(FormatSpec.FormatType type) {
        // A new strategy instance is created on every call. Specifiers with u, i or S parse
        // without error but throw here when composing.
        return switch (type) {
            case BINARY ->
                new BinaryTransform();
            case HEX ->
                new HexTransform();
            case ASCII ->
                new AsciiTransform();
            default ->
                throw new IllegalArgumentException("Unsupported type for TransformFactory: " + type);
        };
    }
}
