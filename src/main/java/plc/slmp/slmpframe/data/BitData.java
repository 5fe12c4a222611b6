/*
 * Encodes a boolean as one word: true becomes {1}, false becomes {0}.
 */
package plc.slmp.slmpframe.data;

// ビットデータ（Bit値）のデータ構造
public record BitData(boolean value) implements PlcData{
  @Override
  public int getWordCount() {
        return 1;
    }
  @Override
  public int[] toWords() {
        return new int[]{ value ? 1 : 0 };
    }
}
