/*
 * Encodes a double as four 16-bit words of its IEEE 754 bit pattern, least significant first.
 */
package plc.slmp.slmpframe.data;

// 倍精度浮動小数点（DOUBLE）データのデータ構造
public record DoubleData(double value) implements PlcData{
  @Override
  public int getWordCount() {
        return 4;
    }
    // 64ビット値を下位から16ビットずつワードとして配列に格納
  @Override
  public int[] toWords() {
      // For 1.0 the bits are 0x3FF0000000000000, so the words are {0, 0, 0, 0x3FF0}.
      long longBits = Double.doubleToLongBits(value);
      int[] words = new int[4];
      // Javaの>> 演算子は符号拡張されるため、0xFFFFをしっかりマスクする。
      words[0] = (int)(longBits & 0xFFFF);
      words[1] = (int)((longBits >> 16) & 0xFFFF);
      words[2] = (int)((longBits >> 32) & 0xFFFF);
      words[3] = (int)((longBits >> 48) & 0xFFFF);
      return words;
  }
}
