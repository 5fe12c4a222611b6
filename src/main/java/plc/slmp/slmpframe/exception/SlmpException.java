package plc.slmp.slmpframe.exception;

/** SLMPフレーム生成・解析処理における例外を表す抽象クラス。 */
public abstract class SlmpException extends Exception {

	/**
	 * {@link SlmpException}を新しく構築します。
	 *
	 * @param message 例外に関する詳細なメッセージ
	 */
	public SlmpException(String message) {
		// Abstract and checked: callers must catch or declare each concrete subclass.
		super(message);
	}

	/**
	 * 原因となった例外を含むSlmpExceptionを構築します。
	 *
	 * @param message 例外に関する詳細なメッセージ
	 * @param cause   この例外を引き起こした原因
	 */
	public SlmpException(String message, Throwable cause) {
		super(message, cause);
	}
}
