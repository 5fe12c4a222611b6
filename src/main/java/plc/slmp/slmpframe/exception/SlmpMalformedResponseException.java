package plc.slmp.slmpframe.exception;

/** SLMP応答が不正な形式の場合にスローされる例外を表します。 */
public class SlmpMalformedResponseException extends SlmpResponseException {

	/**
	 * 指定されたエラーメッセージで{@link SlmpMalformedResponseException}を構築します。
	 *
	 * @param message 例外に関する詳細なエラーメッセージ
	 */
	public SlmpMalformedResponseException(String message) {
		// A subtype of SlmpResponseException, so handlers for that type also catch malformed
		// responses.
		super(message);
	}

	/**
	 * 原因となった例外を持つSlmpMalformedResponseExceptionを構築します。
	 *
	 * @param message 例外に関する詳細なメッセージ
	 * @param cause この例外を引き起こした原因
	 */
	public SlmpMalformedResponseException(String message, Throwable cause) {
		super(message, cause);
	}
}
