package plc.slmp.slmpframe.e3.calculator;

import plc.slmp.slmpframe.SlmpFrame;

/** SLMP 3Eフレームのコマンド別レスポンス長を計算するストラテジーのインターフェース。 */
public interface ResponseSizeCalculationStrategy {

	/** SLMP 3Eフレームのヘッダ長を表す定数。 */
	public static final int HEADER_LENGTH = 9;

    /**
     * 正常応答のレスポンス長を計算する。
     * @param requestFrame リクエストフレーム
     * @return 計算されたレスポンスの長さ（バイト単位）
     */
    int calculate(SlmpFrame requestFrame);
}
