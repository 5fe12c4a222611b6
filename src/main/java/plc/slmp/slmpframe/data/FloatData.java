/*
 * Encodes a float as its IEEE 754 32-bit pattern split into two 16-bit words, low word first.
 */
package plc.slmp.slmpframe.data;

// フロート（FLOAT）データのデータ構造
public record FloatData(float value) implements PlcData{
  @Override
  public int getWordCount() {
        return 2;
    }
    // 32ビット値の下位16ビット、上位16ビットをそれぞれワードとして配列に格納
  @Override
  public int[] toWords() {
      // For 1.0f the bits are 0x3F800000, giving {0x0000, 0x3F80}.
      int intBits = Float.floatToIntBits(value);
      // Javaの>> 演算子は符号拡張されるため、0xFFFFをしっかりマスクする。
      int lowerWord = intBits & 0xFFFF;
      int upperWord = (intBits >> 16) & 0xFFFF;
      return new int[]{lowerWord, upperWord};
  }
}
