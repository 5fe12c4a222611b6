package plc.slmp.client.response;

/**
 * SLMPクライアントAPIの応答を表す、型安全なリッチレスポンスオブジェクト。
 * @param <T> レスポンスボディの型。
 */
public final class SlmpResponse<T> {
    private final int statusCode;
    private final T body;

    /**
     * Instances come only from of(). The status code is stored unchecked, and the body may be
     * null, as with BodyHandlers.ofDiscarding().
     */
    private SlmpResponse(int statusCode, T body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * SlmpResponseのファクトリメソッド。
     * @param statusCode PLCからの終了コード。
     * @param body 所定の型に変換されたレスポンスボディ。
     * @param <T> ボディの型。
     * @return SlmpResponseのインスタンス。
     */
    public static <T> SlmpResponse<T> of(int statusCode, T body) {
        return new SlmpResponse<>(statusCode, body);
    }

    /**
     * PLCからの応答ステータスコードを取得します。
     * @return ステータスコード (0は成功)。
     */
    public int statusCode() {
        return statusCode;
    }

    /**
     * 型付けされたレスポンスボディを取得します。
     * @return ボディ。
     */
    public T body() {
        return body;
    }
}
