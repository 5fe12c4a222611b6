/*
 * Immutable holder for a 3E response: the header, the raw end code as an int, and the decoded data
 * list, exposed unchanged through SlmpFrameResponse.
 */
package plc.slmp.slmpframe.e3;

import java.util.List;

import plc.slmp.slmpframe.SlmpFrameResponse;
import plc.slmp.slmpframe.SlmpHeader;
import plc.slmp.slmpframe.data.PlcData;

// plc-slmpライブラリのレスポンス解析において、最終的にクライアントが利用するドメインオブジェクト
// SLMPレスポンスフレーム全体を表す
public class Slmp3eResponse implements SlmpFrameResponse {

    private final SlmpHeader header;
    private final int endCode;
    private final List<PlcData> responseData;

    public Slmp3eResponse(SlmpHeader header, int endCode, List<PlcData> responseData) {
        this.header = header;
        this.endCode = endCode;
        // The list reference is stored, not copied, so later changes by whoever built the list
        // show through getResponseData.
        this.responseData = responseData;
    }

    @Override
    public SlmpHeader getHeader() {
        return header;
    }

    @Override
    public int getRawEndCode() {
        return endCode;
    }

    @Override
    public List<PlcData> getResponseData() {
        return responseData;
    }
}
