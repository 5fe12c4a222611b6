/*
 * Derives a batch read's normal response length from the device count in a word or bit read
 * payload, and rejects any other payload type.
 */
package plc.slmp.slmpframe.e3.calculator;

import plc.slmp.slmpframe.SlmpFrame;
import plc.slmp.slmpframe.payload.BitDeviceReadPayload;
import plc.slmp.slmpframe.payload.CommandPayload;
import plc.slmp.slmpframe.payload.WordDeviceReadPayload;

/** ワード／ビット一括読み出しコマンドのレスポンス長を計算する。 */
public class ReadCommandSizeStrategy implements ResponseSizeCalculationStrategy {

    @Override
    public int calculate(SlmpFrame requestFrame) {
        CommandPayload payload = requestFrame.getCommand().getPayload();
        int responseDataLength;

        if (payload instanceof WordDeviceReadPayload wordPayload) {
            responseDataLength = wordPayload.getCount().value() * 2;
        } else if (payload instanceof BitDeviceReadPayload bitPayload) {
            // Bit data packs two points per byte, so odd counts round up: 5 bits give (5 + 1) / 2
            // = 3 bytes and a total of 14.
            responseDataLength = (bitPayload.getCount().value() + 1) / 2;
        } else {
            throw new IllegalArgumentException("Unsupported Payload type for ReadCommand: " + payload.getClass().getName());
        }

        // 固定部 (11バイト) + 応答データ
        return HEADER_LENGTH + 2 + responseDataLength;
    }
}
