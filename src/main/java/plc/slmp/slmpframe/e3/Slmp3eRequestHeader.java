/*
 * Immutable request header for 3E frames, created only through two static factories because the
 * constructor is private. The subheader is fixed at 0x5000 for every instance. The network number,
 * station number, module I/O number, multidrop station number and monitoring timer come from the
 * caller or from defaults. Slmp3eFactory exposes both factories through the SlmpFactory interface.
 */
package plc.slmp.slmpframe.e3;

import plc.slmp.slmpframe.SlmpHeader;

public class Slmp3eRequestHeader implements SlmpHeader {
    // SLMP 3Eフレーム固有の定数フィールド
    /** サブヘッダー（リクエストは0x5000） */
    private final int subheader = 0x5000;
    /** ネットワーク番号（デフォルト: 0x00） */
    private final int networkNumber;
    /** PC番号（デフォルト: 0xFF） */
    private final int stationNumber;
    /** 要求先ユニットI/O番号（デフォルト: 0x3FF） */
    private final int moduleIoNumber;
    /** 要求先ユニット局番（デフォルト: 0x00） */
    private final int multidropStationNumber;
    /** 監視タイマー（デフォルト: 0x0000） */
    private final int monitoringTimer;
    
    // プライベートコンストラクタ
    private Slmp3eRequestHeader(int networkNumber, int stationNumber, int moduleIoNumber,
                                int multidropStationNumber, int monitoringTimer) {
        // Values are stored unchecked, so an out-of-range argument such as a network number of 300
        // is kept as is.
        this.networkNumber = networkNumber;
        this.stationNumber = stationNumber;
        this.moduleIoNumber = moduleIoNumber;
        this.multidropStationNumber = multidropStationNumber;
        this.monitoringTimer = monitoringTimer;
    }
    
    // デフォルト値での作成
    public static Slmp3eRequestHeader createWithDefaults() {
        // Gives the same result as createWithCustomParameters(0x00, 0xFF, 0x03FF, 0x00, 0x0000).
        return new Slmp3eRequestHeader(
            0x00,   // networkNumber
            0xFF,   // stationNumber
            0x03FF, // moduleIoNumber
            0x00,   // multidropStationNumber
            0x0000  // monitoringTimer
        );
    }
    
    // カスタムパラメータでの作成
    public static Slmp3eRequestHeader createWithCustomParameters(int networkNumber, int stationNumber, int moduleIoNumber,
                                           int multidropStationNumber, int monitoringTimer) {
        return new Slmp3eRequestHeader(
                networkNumber, stationNumber, moduleIoNumber, multidropStationNumber, monitoringTimer);
    }
    
    @Override
    public int getSubheader() {
        // Constant 0x5000, whichever factory built the header.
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
    
    @Override
    public int getMonitoringTimer() {
        // 0x0000 unless a custom value was supplied.
        return monitoringTimer;
    }
}
