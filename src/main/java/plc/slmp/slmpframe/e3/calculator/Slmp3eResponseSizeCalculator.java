package plc.slmp.slmpframe.e3.calculator;

import java.util.Map;
import java.util.Optional;

import plc.slmp.slmpframe.ResponseFrameSizeInfo;
import plc.slmp.slmpframe.SlmpCommandCode;
import plc.slmp.slmpframe.SlmpFrame;
import plc.slmp.slmpframe.SlmpResponseSizeCalculator;
import plc.slmp.slmpframe.e3.Slmp3eResponseHeader;

/** SLMP 3Eフレームのレスポンス長を計算するストラテジー。 */
public class Slmp3eResponseSizeCalculator implements SlmpResponseSizeCalculator {

    /** エラー応答フレームの総長 (20バイト固定)。 */
    private static final int ERROR_RESPONSE_TOTAL_LENGTH = 20;

    /**
     * Map.of is immutable and rejects duplicate keys, so two commands sharing one code fail class
     * initialization.
     */
    private static final Map<Integer, ResponseSizeCalculationStrategy> STRATEGIES = Map.of(
            SlmpCommandCode.READ.getCode(), new ReadCommandSizeStrategy(),
            SlmpCommandCode.WRITE.getCode(), new WriteCommandSizeStrategy(),
            SlmpCommandCode.RANDOM_WRITE.getCode(), new RandomWriteCommandSizeStrategy(),
            SlmpCommandCode.RANDOM_READ.getCode(), new RandomReadCommandSizeStrategy()
    );

    /** 
     * リクエストフレームに基づき正常応答・異常応答それぞれの合計長さを計算します。
     * 
     * @param requestFrame リクエストフレーム。
     * @return {@link ResponseFrameSizeInfo}
     * @throws IllegalArgumentException サポートされていないコマンドコードが指定された場合
     * @throws IllegalArgumentException コマンドコードに対応するストラテジーが見つからない場合
     */
    @Override
    public ResponseFrameSizeInfo calculate(SlmpFrame requestFrame) {
        int normalTotalLength = calculateNormalTotalLength(requestFrame);
        
        // The error response length is the same for every command. The header length is the one
        // getFixedHeaderSize returns and must equal each strategy's HEADER_LENGTH + 2.
        return new ResponseFrameSizeInfo(normalTotalLength, ERROR_RESPONSE_TOTAL_LENGTH, Slmp3eResponseHeader.HEADER_SIZE);
    }

    /** 
     * 固定ヘッダ長 (3Eフレームでは常に11バイト)を返します。 
     * 
     * @return ヘッダ長
     */
    @Override
    public int getFixedHeaderSize() {
        return Slmp3eResponseHeader.HEADER_SIZE;
    }

    /** 
     * 正常応答の総レスポンス長を計算します。 
     * <p>具体的には、リクエストフレームに含まれるコマンドに応じたストラテジーを使用し、
     * レスポンスフレームの長さを計算します。
     * 
     * @param requestFrame SLMPの3Eフレーム
     * @return 計算された正常応答の総レスポンス長
     * @throws IllegalArgumentException サポートされていないコマンドコードが指定された場合
     * @throws IllegalArgumentException コマンドコードに対応するストラテジーが見つからない場合
     */
    private int calculateNormalTotalLength(SlmpFrame requestFrame) {
        // The code is an int, so Map.get never sees a null key.
        int commandCode = requestFrame.getCommand().getCommand();
        // A code with no entry gets null from the map, which becomes the IllegalArgumentException
        // below.
        return Optional.ofNullable(STRATEGIES.get(commandCode))
                .map(strategy -> strategy.calculate(requestFrame))
                .orElseThrow(() -> new IllegalArgumentException("Unsupported command for size calculation: " + commandCode));
    }
}
