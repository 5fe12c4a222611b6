/*
 * Carries the header fields of a 3E response through the same SlmpHeader interface that requests
 * use. All five stored values come from the constructor without checks, so the subheader holds
 * whatever value was supplied rather than a fixed constant. The monitoring timer has no stored
 * counterpart and is reported as zero. HEADER_SIZE gives the fixed 11-byte length of this header.
 */
package plc.slmp.slmpframe.e3;

import plc.slmp.slmpframe.SlmpHeader;

/**
 * SLMP 3Eフレームレスポンスのヘッダクラス
 * レスポンスフレーム固有のヘッダ構造を表現する
 */
public class Slmp3eResponseHeader implements SlmpHeader {
    // --- 定数 ---
    /** 3Eフレームレスポンスのヘッダサイズ（バイト） */
    public static final int HEADER_SIZE = 11;
    
    // --- フィールド ---
    // 公開するための基本フィールド
    private final int subheader;
    private final int networkNumber;
    private final int stationNumber;
    private final int moduleIoNumber;
    private final int multidropStationNumber;
    
    // =================================================================================
    // コンストラクタ
    // =================================================================================
    
    /**
     * Slmp3eResponseHeaderを生成します。
     * @param subheader サブヘッダ
     * @param networkNumber ネットワーク番号
     * @param stationNumber PC番号
     * @param moduleIoNumber 要求先ユニットI/O番号
     * @param multidropStationNumber 要求先ユニット局番
     */
    public Slmp3eResponseHeader(int subheader, int networkNumber, 
                              int stationNumber, int moduleIoNumber, 
                              int multidropStationNumber) {
        // Values are stored exactly as passed; nothing checks ranges or whether the subheader
        // matches a response.
        this.subheader = subheader;
        this.networkNumber = networkNumber;
        this.stationNumber = stationNumber;
        this.moduleIoNumber = moduleIoNumber;
        this.multidropStationNumber = multidropStationNumber;
    }
    
    // 基本フィールドのみ提供
    /**
     * サブヘッダを取得します。
     * @return サブヘッダ
     */
    @Override
    public int getSubheader() {
        // Unlike in Slmp3eRequestHeader, this value is not fixed at 0x5000.
        return subheader;
    }
    
    @Override
    public int getNetworkNumber() {
        return networkNumber;
    }
    
    @Override
    public int getStationNumber() {
        return stationNumber;
    }
    
    @Override
    public int getModuleIoNumber() {
        return moduleIoNumber;
    }
    
    @Override
    public int getMultidropStationNumber() {
        return multidropStationNumber;
    }
    /**
     *  SLMPレスポンスにはこの項目自体がない。常に0
     */
    @Override
    public int getMonitoringTimer() {
        return 0;
    }
}
