/*
 * Builds every 3E-frame component: request headers, frames, commands built from request objects, a
 * binary serializer and a response size calculator. The class has no fields and each create method
 * returns a new object, so one instance can be reused. Read and write requests are sorted into bit
 * or word payloads by their concrete class. Random requests go straight into their payloads. Each
 * payload is wrapped in a Slmp3eCommand with the matching command code.
 */
package plc.slmp.slmpframe.e3;

import java.util.List;

import plc.slmp.serializer.Slmp3eBinaryFrameSerializer;
import plc.slmp.serializer.SlmpFrameSerializer;
import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.DeviceCount;
import plc.slmp.slmpframe.SlmpCommand;
import plc.slmp.slmpframe.SlmpCommandCode;
import plc.slmp.slmpframe.SlmpFactory;
import plc.slmp.slmpframe.SlmpFrame;
import plc.slmp.slmpframe.SlmpHeader;
import plc.slmp.slmpframe.SlmpResponseSizeCalculator;
import plc.slmp.slmpframe.data.PlcData;
import plc.slmp.slmpframe.e3.calculator.Slmp3eResponseSizeCalculator;
import plc.slmp.slmpframe.payload.BitDeviceReadPayload;
import plc.slmp.slmpframe.payload.BitDeviceWritePayload;
import plc.slmp.slmpframe.payload.CommandPayload;
import plc.slmp.slmpframe.payload.RandomReadPayload;
import plc.slmp.slmpframe.payload.RandomWordWritePayload;
import plc.slmp.slmpframe.payload.WordDeviceReadPayload;
import plc.slmp.slmpframe.payload.WordDeviceWritePayload;
import plc.slmp.slmpframe.request.RandomReadRequest;
import plc.slmp.slmpframe.request.RandomWriteRequest;
import plc.slmp.slmpframe.request.ReadRequest;
import plc.slmp.slmpframe.request.WriteRequest;

/**
 * SLMP 3Eフレーム関連のインスタンス生成を担当するファクトリ。
 * クライアントはこのファクトリを介して、プロトコル固有のコマンドやヘッダを生成する。
 */
public class Slmp3eFactory implements SlmpFactory {
    @Override
    public SlmpHeader createHeaderWithDefaults() {
        // Delegates to the header's static factory, where the subheader 0x5000 and the default
        // values are fixed.
        return Slmp3eRequestHeader.createWithDefaults();
    }

    @Override
    public SlmpHeader createHeaderWithCustomParameters(int networkNumber, int stationNumber, int moduleIoNumber, int multidropStationNumber, int monitoringTimer) {
        // Arguments pass through to the header unchecked.
        return Slmp3eRequestHeader.createWithCustomParameters(networkNumber, stationNumber, moduleIoNumber, multidropStationNumber, monitoringTimer);
    }

    @Override
    public SlmpFrame createFrame(SlmpHeader header, SlmpCommand command) {
        // Header and command are stored as given; neither is validated here.
        return new Slmp3eFrame(header, command);
    }
    /**
     * 読み出しリクエストからコマンドを生成する。
     * ReadRequestのインスタンスからビット読み出しかワード（WORD）読み出しかを判定する。
     * @param request 読み出しリクエスト
     * @return 読み出し要求コマンド
     */
    @Override
    public SlmpCommand createReadCommand(ReadRequest request) {
        Device startDevice = request.getStartDevice();
        // The count comes from the total word count for both bit and word reads. DeviceCount
        // throws IllegalArgumentException above 0xFFFF, e.g. 70000, before the request type is
        // checked.
        DeviceCount deviceCount = new DeviceCount(request.getTotalWordCount());
        CommandPayload payload;
        // instanceof を使用して、リクエストの具象タイプ（ビット/ワード）を判定
        if (request instanceof ReadRequest.WordReadRequestBuilder) {
            // Word reads also carry the requested data types into the payload; bit reads do not,
            // and any other ReadRequest class is refused below.
            payload = new WordDeviceReadPayload(startDevice, deviceCount, request.getDataTypes());
        } else if (request instanceof ReadRequest.BitReadRequestBuilder) {
            payload = new BitDeviceReadPayload(startDevice, deviceCount);
        } else {
            throw new IllegalArgumentException("Unsupported ReadRequest type: " + request.getClass().getName());
        }
        return new Slmp3eCommand(SlmpCommandCode.READ, payload);
    }

    /**
     * 書き込みリクエストからコマンドを生成する。
     * WriteRequestのインスタンスからビット書き込みかワード（WORD）書き込みかを判定する。
     * @param request 書き込みリクエスト
     * @return 書き込み要求コマンド
     */
    @Override
    public SlmpCommand createWriteCommand(WriteRequest request) {
        Device startDevice = request.getStartDevice();
        // The data list goes to either payload unchanged; unlike reads, no DeviceCount is built
        // here.
        List<PlcData> data = request.getData();
        CommandPayload payload;
        if (request instanceof WriteRequest.WordWriteRequestBuilder) {
            payload = new WordDeviceWritePayload(startDevice, data);
        } else if (request instanceof WriteRequest.BitWriteRequestBuilder) {
            payload = new BitDeviceWritePayload(startDevice, data);
        } else {
            throw new IllegalArgumentException("Unsupported WriteRequest type: " + request.getClass().getName());
        }
        // Bit and word writes both use command code 0x1401, and the payload's subcommand tells
        // them apart.
        return new Slmp3eCommand(SlmpCommandCode.WRITE, payload);
    }
    /**
     * ランダム書き込みリクエストからコマンドを生成する。
     * すべてワード書き込みとして処理する。
     * @param request ランダム書き込みリクエスト
     * @return ランダム書き込み要求コマンド
     */
    @Override
    public SlmpCommand createRandomWriteCommand(RandomWriteRequest request) {
        // Command code 0x1402; the whole request is handed to the payload unchanged.
        CommandPayload payload = new RandomWordWritePayload(request);
        return new Slmp3eCommand(SlmpCommandCode.RANDOM_WRITE, payload);
    }

    /**
     * ランダム読み出しリクエストからコマンドを生成する。
     * @param request ランダム読み出しリクエスト
     * @return ランダム読み出し要求コマンド
     */
    @Override
    public SlmpCommand createRandomReadCommand(RandomReadRequest request) {
        // Command code 0x0403, with the whole request handed to RandomReadPayload.
        CommandPayload payload = new RandomReadPayload(request);
        return new Slmp3eCommand(SlmpCommandCode.RANDOM_READ, payload);
    }

    @Override
    public SlmpFrameSerializer createSerializer() {
        // Each call returns a new serializer.
        return new Slmp3eBinaryFrameSerializer();
    }

    @Override
    public SlmpResponseSizeCalculator createResponseSizeCalculator() {
        // Each call returns a new calculator; its calculate method takes a frame such as one built
        // by createFrame.
        return new Slmp3eResponseSizeCalculator();
    }
}
