package plc.slmp.slmpframe.exception;

import plc.slmp.slmpframe.error.SlmpErrorInfo;

/** 
 * SLMP異常終了コードに基づく例外を表すクラス。
 * このクラスには、エラーに関する詳細情報が含まれる{@link SlmpErrorInfo}オブジェクトが保持されます。
 */
public class SlmpErrorCodeException extends SlmpException {
    /**
     * This is checked; SlmpErrorMessageResolver throws it for type "user".
     */
    private final SlmpErrorInfo errorInfo;

    /**
     * {@link SlmpErrorCodeException} のインスタンスを生成します。
     * 
     * <p>このコンストラクタは、エラーメッセージとして {@link SlmpErrorInfo#description()} の内容を使用し、
     * エラー情報を保持します。
     * 
     * @param errorInfo SLMPエラーに関する詳細情報
     */
    public SlmpErrorCodeException(SlmpErrorInfo errorInfo) {
        // errorInfo must not be null; its description becomes the message, so a null description
        // gives a null message.
        super(errorInfo.description());
        this.errorInfo = errorInfo;
    }

    /**
     * {@link SlmpErrorCodeException} のインスタンスを生成します。
     * 
     * <p>このコンストラクタは、エラーメッセージとして {@link SlmpErrorInfo#description()} の内容を使用し、
     * エラー情報と原因となった例外（cause）を保持します。
     * 
     * @param errorInfo SLMPエラーに関する詳細情報
     * @param cause 原因となった例外
     */
    public SlmpErrorCodeException(SlmpErrorInfo errorInfo, Throwable cause) {
        super(errorInfo.description(), cause);
        this.errorInfo = errorInfo;
    }

    /**
     * エラーに関する詳細情報を取得します。
     * 
     * @return SLMPエラーに関する詳細情報({@link SlmpErrorInfo})
     */
    public SlmpErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
