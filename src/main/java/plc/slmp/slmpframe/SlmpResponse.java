/*
 * Declares the same three accessors as SlmpFrameResponse: header, raw end code and decoded PLC
 * data.
 */
package plc.slmp.slmpframe;

import java.util.List;

import plc.slmp.slmpframe.data.PlcData;

// plc-slmpライブラリのレスポンス解析において、最終的にクライアントが利用するドメインオブジェクト
// SLMPレスポンスフレーム全体を表す
public interface SlmpResponse {
    
    SlmpHeader getHeader();
    
    int getRawEndCode();
    
    List<PlcData> getResponseData();
}
