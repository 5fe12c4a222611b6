/*
 * Declares the builders a client needs for one frame type: headers, frames, commands built from
 * request objects, a serializer and a response size calculator. The static of method picks the
 * implementation, so all components come from the same frame type. A typical flow creates a header
 * and a command, combines them with createFrame, then serializes the frame.
 */
package plc.slmp.slmpframe;

import plc.slmp.serializer.SlmpFrameSerializer;
import plc.slmp.slmpframe.e3.Slmp3eFactory;
import plc.slmp.slmpframe.request.RandomReadRequest;
import plc.slmp.slmpframe.request.RandomWriteRequest;
import plc.slmp.slmpframe.request.ReadRequest;
import plc.slmp.slmpframe.request.WriteRequest;

/**
 * SLMPフレーム操作に必要なすべてのコンポーネントを統括して作成するファクトリ。
 * コンポーネント間の整合性を保証し、クライアントはこのファクトリを介して
 * フレーム処理に必要な全ての機能を取得できる。
 */
public interface SlmpFactory {
    /**
     * 指定されたフレーム種別を処理するファクトリを作成します。
     * @param frameType フレーム種別
     * @return 対応するファクトリのインスタンス
     */
    static SlmpFactory of(SlmpFrameType frameType) {
        // Only TYPE_3E is mapped; a null frameType makes the switch throw NullPointerException.
        return switch (frameType) {
            case TYPE_3E -> new Slmp3eFactory();
            default ->
                    throw new IllegalArgumentException("Unsupported frame type: " + frameType);
        };
    }

    SlmpHeader createHeaderWithDefaults();

    SlmpHeader createHeaderWithCustomParameters(int networkNumber, int stationNumber, int moduleIoNumber, int multidropStationNumber, int monitoringTimer);

    SlmpFrame createFrame(SlmpHeader header, SlmpCommand command);

    SlmpCommand createReadCommand(ReadRequest request);

    SlmpCommand createWriteCommand(WriteRequest request);

    SlmpCommand createRandomWriteCommand(RandomWriteRequest request);

    SlmpCommand createRandomReadCommand(RandomReadRequest request);

    SlmpFrameSerializer createSerializer();

    SlmpResponseSizeCalculator createResponseSizeCalculator();
}
