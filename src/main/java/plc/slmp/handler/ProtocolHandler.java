package plc.slmp.handler;

import java.io.IOException;

import plc.slmp.slmpframe.SlmpFrame;
import plc.slmp.slmpframe.SlmpFrameResponse;
import plc.slmp.slmpframe.exception.SlmpException;
import plc.transport.exception.CommunicationTimeoutException;

/**
 * SLMPフレームを送受信するための、実際の通信プロトコル（TCP/UDP）の違いを抽象化するインターフェース。
 * このインターフェースの具象クラスは、受信したバイト列をSlmpFrameResponseオブジェクトに変換する責務を持つ。
 */
public interface ProtocolHandler extends AutoCloseable {

    /**
     * リクエストフレームを送信し、対応するレスポンスフレームを受信して解析します。
     * エラーレスポンスの場合は、対応するSlmpExceptionをスローします。
     * @param requestFrame 送信するリクエストフレーム
     * @return 解析済みのSlmpFrameResponse
     * @throws IOException 通信エラーが発生した場合
     * @throws CommunicationTimeoutException 応答のタイムアウト
     * @throws SlmpException SLMPの応答でエラーが発生した場合
     */
    SlmpFrameResponse sendAndReceive(SlmpFrame requestFrame) throws IOException, CommunicationTimeoutException, SlmpException;

    /**
     * リソースを解放します。
     * @throws IOException
     */
    @Override
    void close() throws IOException;
}
