/*
 * Lists the device types usable in requests, each bound to a fixed one-byte device code that
 * getCode returns; Device pairs one of these with a DeviceAddress to name a target location.
 */
package plc.slmp.slmpframe;

/**
 * SLMPプロトコルで使用されるデバイスの種類を示す列挙型
 */
public enum SlmpDeviceType {
    SM(0x91),
    SD(0xA9),
    
    X(0x9C),
    Y(0x9D),
    
    M(0x90),
    L(0x92),
    F(0x93),
    V(0x94),
    
    B(0xA0),
    
    S(0x98),
    
    //タイマ・積算タイマ・カウンタ
    TS(0xC1),
    TC(0xC0),
    STS(0xC7),
    STC(0xC6),
    CS(0xC4),
    CC(0xC3),
    
    D(0xA8),
    W(0xB4),
    
    //タイマ・積算タイマ・カウンタの現在値
    TN(0xC2),
    STN(0xC8),
    CN(0xC5),
    
    G(0xAB);
    
    private final int deviceCodeValue;
    SlmpDeviceType(int deviceCodeValue) {
        this.deviceCodeValue = deviceCodeValue;
    }
    
    public int getCode() {
        return deviceCodeValue;
    }
}
