package plc.slmp.slmpframe;

//プロトコルに依存しない「デバイスの種類」と「アドレス」の組み合わせ
public record Device(SlmpDeviceType deviceType, DeviceAddress address) {
}
