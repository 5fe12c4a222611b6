/*
 * Builds BodyHandler lambdas that turn a parsed response frame into one of four forms: the raw
 * PlcData list, nothing, its string form, or a RandomReadResponse keyed by device. The random-read
 * handler keeps the request so it can pair each returned value with the device that asked for it.
 * It reads the values in the order the serializer writes the devices: word devices first, then
 * double-word devices.
 */
package plc.slmp.client.body;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.SlmpFrameResponse;
import plc.slmp.slmpframe.data.DWordData;
import plc.slmp.slmpframe.data.PlcData;
import plc.slmp.slmpframe.data.WordData;
import plc.slmp.slmpframe.request.RandomReadRequest;
import plc.slmp.slmpframe.response.RandomReadResponse;

/**
 * BodyHandlerの一般的な実装を提供するファクトリクラス。
 */
public final class BodyHandlers {

    private BodyHandlers() {
        // インスタンス化を防止
    }

    /**
     * レスポンスデータを汎用的な PlcData のリストとして返す
     * @return ボディをList<PlcData>に変換するBodyHandler
     */
    public static BodyHandler<List<PlcData>> ofPlcData() {
        return responseFrame -> responseFrame.getResponseData();
    }

    /**
     * ボディを無視するBodyHandler。
     * @return ボディを無視し、常にnullを返すBodyHandler
     */
    public static BodyHandler<Void> ofDiscarding() {
        return responseFrame -> null;
    }

    /**
     * レスポンスボディを人間が読める文字列として返す。
     * デバッグやログ記録に有用。
     * @return ボディをStringに変換するBodyHandler
     */
    public static BodyHandler<String> ofString() {
        return responseFrame -> responseFrame.getResponseData().toString();
    }

    /**
     * RandomReadRequest を使用して RandomReadResponse を生成するBodyHandler
     * @param request RandomReadRequest リクエスト
     * @return RandomReadResponse を生成するBodyHandler
     */
    public static BodyHandler<RandomReadResponse> ofRandomRead(RandomReadRequest request) {
        return responseFrame -> {
            List<PlcData> data = responseFrame.getResponseData();
            List<Device> wordDevices = request.getWordDevices();
            List<Device> dwordDevices = request.getDWordDevices();

            // If the request lists a device twice, the map keeps only the last value assigned to
            // it.
            Map<Device, WordData> wordMap = new HashMap<>();
            Map<Device, DWordData> dwordMap = new HashMap<>();

            // dataIndex is shared by both loops, so the double-word devices continue from the
            // first value the word loop did not take.
            int dataIndex = 0;
            // WordDevicesをマッピング
            for (Device dev : wordDevices) {
                // A device is mapped only when the value at dataIndex is WordData; otherwise it
                // gets no entry and the index stays where it is. With two word devices but only
                // one WordData value, only the first device is mapped.
                if (dataIndex < data.size() && data.get(dataIndex) instanceof WordData word) {
                    wordMap.put(dev, word);
                    dataIndex++;
                }
            }
            // DWordDevicesをマッピング
            for (Device dev : dwordDevices) {
                if (dataIndex < data.size() && data.get(dataIndex) instanceof DWordData dword) {
                    dwordMap.put(dev, dword);
                    dataIndex++;
                }
            }

            return new RandomReadResponse(wordMap, dwordMap);
        };
    }
}
