package plc.slmp.slmpframe.exception;

/** SLMP応答フレームの処理において発生する例外を表します。 */
public class SlmpResponseException extends SlmpException {

	/**
	 * 指定されたエラーメッセージで{@code SlmpResponseException}を構築します。
	 *
	 * @param message 例外に関する詳細なエラーメッセージ
	 */
	public SlmpResponseException(String message) {
		// Catching this also catches its subclass SlmpMalformedResponseException, but not
		// SlmpRequestException.
		super(message);
	}

	/**
	 * 指定されたエラーメッセージと原因で{@code SlmpResponseException}を構築します。
	 *
	 * @param message 例外に関する詳細なエラーメッセージ
	 * @param cause この例外を引き起こした原因
	 */
	public SlmpResponseException(String message, Throwable cause) {
		super(message, cause);
	}
}
