/*
 * Exchanges one request and one reply as single datagrams with a fixed PLC address. A datagram
 * arrives whole, so the reply cannot be read header first as it is over a stream. Instead, the
 * size calculator predicts the reply lengths, and a single receive uses a buffer large enough for
 * either the normal or the error form. The received bytes then go through the serializer and the
 * same end-code check as in the stream handler.
 */
package plc.slmp.handler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Objects;

import plc.slmp.serializer.SlmpFrameSerializer;
import plc.slmp.slmpframe.ResponseFrameSizeInfo;
import plc.slmp.slmpframe.SlmpFrame;
import plc.slmp.slmpframe.SlmpFrameResponse;
import plc.slmp.slmpframe.SlmpResponseSizeCalculator;
import plc.slmp.slmpframe.error.ErrorInformationProvider;
import plc.slmp.slmpframe.error.PropertiesFileErrorInformationProvider;
import plc.slmp.slmpframe.error.SlmpErrorMessageResolver;
import plc.slmp.slmpframe.exception.SlmpException;
import plc.transport.DatagramTransport;
import plc.transport.exception.CommunicationTimeoutException;

/**
 * SLMPフレームをUDPプロトコルで送受信するための実装。
 * パケットベースの通信とエラーレスポンス形式を正しく処理します。
 */
public final class UdpProtocolHandler implements ProtocolHandler {

    /**
     * The transport belongs to this handler and is closed together with it.
     */
    private final DatagramTransport transport;
    private final SlmpFrameSerializer serializer;
    private final SlmpResponseSizeCalculator sizeCalculator;
    /**
     * Every request from this handler is sent to this one address.
     */
    private final InetSocketAddress address;

    /**
     * UDPプロトコルハンドラを作成します。
     *
     * @param transport UDPデータグラム送受信を担当するトランスポート
     * @param serializer フレームのシリアライザ/デシリアライザ
     * @param sizeCalculator 期待される応答サイズの計算機
     * @param address PLCのSLMPアダプタアドレス (例: 10.1.5.254:1025)
     */
    public UdpProtocolHandler(DatagramTransport transport,
                              SlmpFrameSerializer serializer,
                              SlmpResponseSizeCalculator sizeCalculator,
                              InetSocketAddress address) {
        // Nulls are rejected here with NullPointerException, so the methods below use the fields
        // without checks.
        this.transport = Objects.requireNonNull(transport, "Transport cannot be null");
        this.serializer = Objects.requireNonNull(serializer, "Serializer cannot be null");
        this.sizeCalculator = Objects.requireNonNull(sizeCalculator, "Size calculator cannot be null");
        this.address = Objects.requireNonNull(address, "Address cannot be null");
    }

    /**
     * リクエストフレームを送信し、対応するレスポンスフレームを受信して解析します。
     * @param requestFrame 送信するリクエストフレーム
     * @return 解析済みのSlmpFrameResponse
     * @throws IOException 通信エラーが発生した場合
     * @throws CommunicationTimeoutException 応答のタイムアウト
     * @throws SlmpException SLMPの応答でエラーが発生した場合
     */
    @Override
    public SlmpFrameResponse sendAndReceive(SlmpFrame requestFrame)
            throws IOException, CommunicationTimeoutException, SlmpException {
        
        // リクエストフレームをシリアライズ
        byte[] requestBytes = serializer.serialize(requestFrame);
        
        // レスポンス予定サイズを計算 (Normal/Errorを包み込むtotalLength)
        ResponseFrameSizeInfo sizeInfo = sizeCalculator.calculate(requestFrame);
        // The buffer must fit whichever reply comes back; with a normal length of 17 and an error
        // length of 20, the buffer is 20 bytes.
        int responseBufferSize = Math.max(sizeInfo.normalTotalLength(), sizeInfo.errorTotalLength());
        
        // UDPパケットとして送信
        transport.send(address, requestBytes);
        
        // UDPパケットとして受信 (パケット境界が保持される)
        byte[] responseBytes = transport.receive(responseBufferSize);
        
        // レスポンスをデシリアライズ
        SlmpFrameResponse response = serializer.deserialize(responseBytes, requestFrame);
        
        // 応答のエンドコードをチェックし、エラーの場合は例外をスロー
        // 0以外の終了コードはエラーとみなす
        int endCode = response.getRawEndCode();
        // A zero end code skips the resolver, and the parsed response is returned as is.
        if (endCode != 0) {
            // エラー情報プロバイダーとリゾルバを使用して詳細なエラーメッセージを取得
            ErrorInformationProvider provider = new PropertiesFileErrorInformationProvider("/slmp_errors.properties");
            // A new provider and resolver, and so a fresh load of the error table, are made for
            // each failed reply.
            SlmpErrorMessageResolver resolver = new SlmpErrorMessageResolver(provider);
            
            // エラーを解決して例外をスロー
            resolver.resolveAndThrow(endCode);
        }

        return response;
    }

    /**
     * リソース（トランスポート）を解放します。
     * @throws IOException
     */
    @Override
    public void close() throws IOException {
        // No null check is needed, because the constructor already rejected a null transport.
        transport.close();
    }
}
