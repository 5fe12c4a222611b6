/*
 * Sends one serialized request over a stream transport and reads the reply in two receives: first
 * the fixed header, then the remaining bytes, whose count comes from the header's data length
 * field. The two parts are joined and handed to the serializer together with the request. A
 * nonzero end code is then passed to SlmpErrorMessageResolver. Each call must finish before the
 * next one starts, because nothing ties a reply to its request except its place in the stream.
 */
package plc.slmp.handler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import plc.slmp.serializer.SlmpFrameSerializer;
import plc.slmp.slmpframe.SlmpFrame;
import plc.slmp.slmpframe.SlmpFrameResponse;
import plc.slmp.slmpframe.SlmpResponseSizeCalculator;
import plc.slmp.slmpframe.error.ErrorInformationProvider;
import plc.slmp.slmpframe.error.PropertiesFileErrorInformationProvider;
import plc.slmp.slmpframe.error.SlmpErrorMessageResolver;
import plc.slmp.slmpframe.exception.SlmpException;
import plc.transport.StreamTransport;
import plc.transport.exception.CommunicationTimeoutException;

/**
 * SLMPフレームをTCPプロトコルで送受信するための実装。
 * 受信したバイト列のエラーハンドリングと、SlmpFrameResponseへの変換を担います。
 */
public class TcpProtocolHandler implements ProtocolHandler {

    /**
     * The handler owns this transport, and close() closes it.
     */
    private final StreamTransport transport;
    private final SlmpFrameSerializer serializer;
    private final SlmpResponseSizeCalculator sizeCalculator;

    public TcpProtocolHandler(StreamTransport transport, SlmpFrameSerializer serializer,
                              SlmpResponseSizeCalculator sizeCalculator) {
        this.transport = transport;
        this.serializer = serializer;
        this.sizeCalculator = sizeCalculator;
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
    public SlmpFrameResponse sendAndReceive(SlmpFrame requestFrame) throws IOException, CommunicationTimeoutException, SlmpException {
        // シリアライズ処理
        byte[] requestBytes = serializer.serialize(requestFrame);

        transport.send(requestBytes);

        // まず固定長ヘッダ全体を受信
        byte[] headerBytes = transport.receive(sizeCalculator.getFixedHeaderSize());

        // ヘッダ内のデータ長フィールドからデータ長を取得
        // 3Eフレームの場合は offset 7-8 にエンドコードを含むデータ長が格納される
        int responseDataLength = ByteBuffer.wrap(headerBytes, 7, 2)
                                        .order(ByteOrder.LITTLE_ENDIAN)
                                        .getShort();

        // 残りのデータ受信にはエンドコード分を引いた長さを指定
        int remainingDataLength = responseDataLength - Short.BYTES;
        // The data length counts the end code plus the data after it, and the end code already
        // arrived inside the fixed header, so 2 is subtracted. A 3-word read reports 8, so 6 more
        // bytes are read.
        byte[] dataBytes = transport.receive(remainingDataLength);

        // 完全なレスポンスバイト列を結合
        byte[] fullResponseBytes = new byte[headerBytes.length + dataBytes.length];
        // Copying the header first and the data second rebuilds the wire order, so deserialize
        // finds the total length minus 11 equal to the data length minus 2.
        System.arraycopy(headerBytes, 0, fullResponseBytes, 0, headerBytes.length);
        System.arraycopy(dataBytes, 0, fullResponseBytes, headerBytes.length, dataBytes.length);

        // デシリアライズ処理
        SlmpFrameResponse response = serializer.deserialize(fullResponseBytes, requestFrame);

        // 応答のエンドコードをチェックし、エラーの場合は例外をスロー
        // 0以外の終了コードはエラーとみなす
        int endCode = response.getRawEndCode();
        // The error table is loaded again for every failed reply, because the provider and
        // resolver are created here rather than kept in fields.
        if (endCode != 0) {
            // エラー情報プロバイダーとリゾルバを使用して詳細なエラーメッセージを取得
            ErrorInformationProvider provider = new PropertiesFileErrorInformationProvider("/slmp_errors.properties");
            SlmpErrorMessageResolver resolver = new SlmpErrorMessageResolver(provider);
            
            // エラーを解決して例外をスロー
            resolver.resolveAndThrow(endCode);
        }

        // A zero end code reaches this return without consulting the resolver.
        return response;
    }

    /**
     * リソースを解放します。
     * @throws IOException
     */
    @Override
    public void close() throws IOException {
        // The constructor accepts a null transport, so close tolerates one.
        if (transport != null) {
            transport.close();
        }
    }
}
