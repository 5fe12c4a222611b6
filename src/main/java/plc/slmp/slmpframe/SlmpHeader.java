package plc.slmp.slmpframe;

//SLMPフレームのヘッダ部分に含まれる情報
public interface SlmpHeader {
    /**
     * サブヘッダーの値
     * @return サブヘッダーの値
     */
    int getSubheader();

    /**
     * ネットワーク番号を取得します。
     * @return ネットワーク番号 (0-255)
     */
    int getNetworkNumber();

    /**
     * PC番号を取得します。
     * @return PC番号 (0x00-0xFF)
     */
    int getStationNumber();

    /**
     * 要求先ユニットI/O番号を取得します。
     * @return 要求先ユニットI/O番号
     */
    int getModuleIoNumber();

    /**
     * 要求先ユニット局番を取得します。
     * @return 要求先ユニット局番
     */
    int getMultidropStationNumber();

    /**
     * 監視タイマーの値を取得します。
     * @return 監視タイマーの値
     */
    int getMonitoringTimer();
}
