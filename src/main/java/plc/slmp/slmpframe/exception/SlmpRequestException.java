package plc.slmp.slmpframe.exception;

/** SLMPリクエストフレームを生成する際に発生する例外を表すクラス。 */
public class SlmpRequestException extends SlmpException {

	/**
	 * {@link SlmpRequestException}を新しく構築します。
	 *
	 * @param message 例外に関する詳細なメッセージ
	 */
	public SlmpRequestException(String message) {
		// A checked sibling of SlmpResponseException; catching one does not catch the other.
		super(message);
	}

	/**
	 * 原因となった例外を含むSlmpRequestExceptionを構築します。
	 *
	 * @param message 例外に関する詳細なメッセージ
	 * @param cause この例外を引き起こした原因
	 */
	public SlmpRequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
