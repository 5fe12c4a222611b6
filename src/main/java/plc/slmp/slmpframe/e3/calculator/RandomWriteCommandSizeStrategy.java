/*
 * Returns the fixed 11-byte response length for a random write, whatever the request holds.
 */
package plc.slmp.slmpframe.e3.calculator;

import plc.slmp.slmpframe.SlmpFrame;

/** ランダム書き込みコマンドのレスポンス長を計算する。レスポンスにデバイスデータは含まれない。 */
public class RandomWriteCommandSizeStrategy implements ResponseSizeCalculationStrategy {

    @Override
    public int calculate(SlmpFrame requestFrame) {
        // 固定部 (11バイト) のみ
        return HEADER_LENGTH + 2;
    }
}
