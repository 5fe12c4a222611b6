package plc.slmp.byteformatutility;

import java.util.List;

/**
 * 指定した書式に基づき値を byte[] に変換するユーティリティクラスです。
 *
 * <p>このクラスは静的メソッドのみで構成され、状態を持たないファクトリクラスです。</p>
 *
 *
 *
 */
public final class ByteFormat {

    /**
     * インスタンス化を防ぐためのプライベートコンストラクタ
     */
    private ByteFormat() {
    }

    /**
     * フォーマット文字列と値の配列を基に、単一の byte[] を生成します。
     *
     * @param format 書式を表す文字列
     * @param values フォーマットに対応した値（可変長）
     * @return 生成されたバイト配列
     * @throws IllegalArgumentException フォーマットと値の種類・数が一致しない場合や、無効な書式が含まれる場合
     * @throws NullPointerException format または values に null が渡された場合
     */
    public static byte[] compose(final String format, final Object... values) {
        // The number of values must equal the number of % specifiers. Text between specifiers is
        // skipped, so it does not count.
        return CustomByteFormatter.formatToBytes(format, values);
    }

    /**
     * バイト配列とフォーマット文字列に基づいて値の配列を生成します。
     *
     * @param format 書式を表す文字列
     * @param data 解析するバイト配列
     * @return 解析された値の配列
     * @throws IllegalArgumentException フォーマットが無効、またはデータの長さが不適切な場合
     * @throws NullPointerException format または data が null の場合
     */
    public static List<Object> decompose(String format, byte[] data) {
        // Bytes past the total specifier length are ignored. A shorter array throws
        // IllegalArgumentException.
        return CustomByteParser.parse(format, data);
    }

}
