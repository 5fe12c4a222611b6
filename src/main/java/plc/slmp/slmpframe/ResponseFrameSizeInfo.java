package plc.slmp.slmpframe;

/**
 * レスポンスフレームのサイズを示す型安全なValue Object
 * @param normalTotalLength 正常時のレスポンスフレーム全体の長さ
 * @param errorTotalLength  異常時のレスポンスフレーム全体の長さ
 * @param headerLength レスポンスフレームのヘッダーの長さ
 */
public record ResponseFrameSizeInfo (
    int normalTotalLength,
    int errorTotalLength,
    int headerLength
) {
}
