package plc.slmp.client.body;

import plc.slmp.slmpframe.SlmpFrameResponse;

/**
 * SLMPフレームのレスポンスボディを、望む形式の型Tに変換する責務を持つハンドラ。
 * @param <T> ボディを変換した後の型。
 */
@FunctionalInterface
public interface BodyHandler<T> {
    /**
     * レスポンスフレームを受け取り、所望の型Tに変換する。
     * @param responseFrame 解析済みの完全なSLMPレスポンスフレーム。
     * @return 変換後のオブジェクト。
     */
    T apply(SlmpFrameResponse responseFrame);
}
