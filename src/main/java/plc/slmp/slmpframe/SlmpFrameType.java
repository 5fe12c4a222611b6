package plc.slmp.slmpframe;

// SLMPフレームの種別（プロトコルバージョン）を示す
public enum SlmpFrameType {
    /**
     * 3E フレーム。
     */
    TYPE_3E
}
