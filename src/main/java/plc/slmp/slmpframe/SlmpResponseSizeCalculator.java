package plc.slmp.slmpframe;

/**
 * SLMPフレームのレスポンスサイズ計算の責務を持つインターフェース。
 * レスポンスサイズの計算など、フレーム固有のロジックを提供する。
 */
public interface SlmpResponseSizeCalculator {
    /**
     * フレームから必要なレスポンスサイズを計算します。
     * @param frame レスポンスサイズを計算するフレーム
     * @return 計算された正確なレスポンスサイズ
     */
    ResponseFrameSizeInfo calculate(SlmpFrame frame);
    
    /**
     * フレーム種別における固定ヘッダーサイズを取得します。
     * 
     * 例：
     * - Slmp3eResponseSizeCalculator: 11バイト (サブヘッダー2 + ネットワーク1 + 局番1 + ユニットI/O2 + 局番ID1 + データ長2 + 終了コード2)
     *
     * @return 固定ヘッダーサイズ (バイト単位)
     */
    int getFixedHeaderSize();
}
