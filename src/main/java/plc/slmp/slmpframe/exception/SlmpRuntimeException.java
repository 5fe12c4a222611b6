package plc.slmp.slmpframe.exception;

/** SLMP 実行時例外（RuntimeException）に共通する基底クラス。 */
public abstract class SlmpRuntimeException extends RuntimeException {
    /**
     * {@link SlmpRuntimeException}を構築します。
     *
     * @param message 例外の詳細を示すエラーメッセージ
     */
	public SlmpRuntimeException(String message) {
		// Unchecked and outside the SlmpException tree, so catching SlmpException does not catch
		// it.
		super(message);
	}

    /**
     * {@link SlmpRuntimeException}を構築します。
     *
     * @param message 例外の詳細を示すエラーメッセージ
     * @param cause この例外の原因となった throwable
     */
	public SlmpRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
