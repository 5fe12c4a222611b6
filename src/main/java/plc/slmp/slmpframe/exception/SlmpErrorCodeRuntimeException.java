package plc.slmp.slmpframe.exception;

import plc.slmp.slmpframe.error.SlmpErrorInfo;

/** 
 * SLMP異常終了コードに基づく実行時例外を表すクラス。このクラスには、エラーに関する詳細情報が含まれる{@link SlmpErrorInfo}オブジェクトが保持されます。
 */
public class SlmpErrorCodeRuntimeException extends SlmpRuntimeException {
    /**
     * This is unchecked; SlmpErrorMessageResolver throws it for type "logic", so it passes through
     * methods that declare only SlmpException.
     */
    private final SlmpErrorInfo errorInfo;

    /**
     * {@link SlmpErrorCodeRuntimeException} のインスタンスを生成します。
     * 
     * <p>このコンストラクタは、エラーメッセージとして {@link SlmpErrorInfo#description()} の内容を使用し、
     * エラー情報を保持します。
     * 
     * @param errorInfo SLMPエラーに関する詳細情報
     */
    public SlmpErrorCodeRuntimeException(SlmpErrorInfo errorInfo) {
        // errorInfo must not be null, since its description is read to build the message.
        super(errorInfo.description());
        this.errorInfo = errorInfo;
    }

    /**
     * {@link SlmpErrorCodeRuntimeException} のインスタンスを生成します。
     * 
     * <p>このコンストラクタは、エラーメッセージとして {@link SlmpErrorInfo#description()} の内容を使用し、
     * エラー情報と原因となった例外（cause）を保持します。
     * 
     * @param errorInfo SLMPエラーに関する詳細情報
     * @param cause 原因となった例外
     */
    public SlmpErrorCodeRuntimeException(SlmpErrorInfo errorInfo, Throwable cause) {
        super(errorInfo.description(), cause);
        this.errorInfo = errorInfo;
    }

    /**
     * エラーに関する詳細情報を取得します。
     * 
     * @return SLMPエラーに関する詳細情報 ({@link SlmpErrorInfo})
     */
    public SlmpErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
