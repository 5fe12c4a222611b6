/*
 * Wraps one int as a single word; toWords returns it as is, without masking to 16 bits.
 */
package plc.slmp.slmpframe.data;

// ワード（Word）データ構造
public record WordData(int value) implements PlcData{
  // ワード数を取得する
  @Override
  public int getWordCount() {
        return 1;
    }
    // ワードをそのまま配列化する
  @Override
  public int[] toWords() {
        return new int[]{ value };
    }
}
