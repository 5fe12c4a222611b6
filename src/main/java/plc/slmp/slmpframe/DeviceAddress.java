/*
 * Immutable device address record; its compact constructor rejects anything outside 0 to 0xFFFFFF,
 * e.g. -1 or 0x1000000.
 */
package plc.slmp.slmpframe;

/**
 * デバイスアドレスを示す型安全なValue Object
 * Recordは、不変性(immutable)を保証する
 * 24ビットのデータを持つ
 */
public record DeviceAddress(int value) {
  public DeviceAddress{
    if (value < 0x000000 || value > 0xFFFFFF) {
      throw new IllegalArgumentException(
          "デバイスアドレスは0から16,777,215(0xFFFFFF)の範囲でなければなりません。"
          + " value: " + value);
    }
  }
}
