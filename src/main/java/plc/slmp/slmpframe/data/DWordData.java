/*
 * Splits a 32-bit int into two 16-bit words, low word first.
 */
package plc.slmp.slmpframe.data;

// ダブルワード（DWORD）データのデータ構造
public record DWordData(int value) implements PlcData{
  @Override
  public int getWordCount() {
        return 2;
    }
  // 32ビット値の下位16ビット、上位16ビットをそれぞれワードとして配列に格納
  @Override
  public int[] toWords() {
      // Javaの>> 演算子は符号拡張されるため、0xFFFFを & でマスクする。
      int lowerWord = value & 0xFFFF;
      // Example: -2 is 0xFFFFFFFE, which gives lower 0xFFFE and upper 0xFFFF rather than -1.
      int upperWord = (value >> 16) & 0xFFFF;
      return new int[]{lowerWord, upperWord};
    }
}
