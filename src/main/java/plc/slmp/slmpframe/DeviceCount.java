/*
 * Immutable device point count; its compact constructor throws IllegalArgumentException outside 0
 * to 0xFFFF, e.g. 65536.
 */
package plc.slmp.slmpframe;

/**
* デバイス点数を示す型安全なValue Object
* Recordは、不変性(immutable)を保証する
* 16ビットのデータを持つ
 */
public record DeviceCount(int value) {
  public DeviceCount{
    if (value < 0 || value > 0xFFFF) {
      throw new IllegalArgumentException(
          "デバイス点数は0から65,535(0xFFFF)の範囲でなければなりません。"
          + " value: " + value);
    }
  }
}
