/*
 * Keeps the word and double-word values of a random read in two device-keyed maps, which are
 * looked up separately.
 */
package plc.slmp.slmpframe.response;

import java.util.Map;

import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.data.DWordData;
import plc.slmp.slmpframe.data.WordData;

public class RandomReadResponse {
    private final Map<Device, WordData> wordDataMap;
    private final Map<Device, DWordData> dwordDataMap;

    public RandomReadResponse(Map<Device, WordData> wordDataMap, Map<Device, DWordData> dwordDataMap) {
        // Map.copyOf makes an unmodifiable snapshot of the caller's map and rejects null keys or
        // values.
        this.wordDataMap = Map.copyOf(wordDataMap);
        this.dwordDataMap = Map.copyOf(dwordDataMap);
    }

    public WordData getWord(Device device) {
        // Returns null for a device that is not in the word map.
        return wordDataMap.get(device);
    }

    public DWordData getDWord(Device device) {
        return dwordDataMap.get(device);
    }
}
