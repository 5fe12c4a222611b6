/*
 * Computes the expected normal response length of a random read from the word and double-word
 * device lists in the request payload.
 */
package plc.slmp.slmpframe.e3.calculator;

import plc.slmp.slmpframe.SlmpFrame;
import plc.slmp.slmpframe.payload.CommandPayload;
import plc.slmp.slmpframe.payload.RandomReadPayload;

/** ランダム読み出しコマンドのレスポンス長を計算する。 */
public class RandomReadCommandSizeStrategy implements ResponseSizeCalculationStrategy {

    @Override
    public int calculate(SlmpFrame requestFrame) {
        CommandPayload payload = requestFrame.getCommand().getPayload();
        if (payload instanceof RandomReadPayload randomReadPayload) {
            int wordDeviceCount = randomReadPayload.getRequest().getWordDevices().size();
            int dwordDeviceCount = randomReadPayload.getRequest().getDWordDevices().size();
            // Each word device returns 2 bytes and each double word returns 4 bytes. For example,
            // 3 words and 2 double words give 6 + 8 = 14 data bytes, so the method returns 25.
            int responseDataLength = (wordDeviceCount * 2) + (dwordDeviceCount * 4);
            // 固定部 (11バイト) + 応答データ
            return HEADER_LENGTH + 2 + responseDataLength;
        }
        throw new IllegalArgumentException("RandomReadPayload\u304c\u5fc5\u8981\u3067\u3059\u3002");
    }
}
