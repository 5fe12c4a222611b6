/*
 * Converts SlmpFrame requests into 3E binary request bytes, and 3E binary replies into
 * Slmp3eResponse objects. serialize sizes a little-endian buffer from calculatePayloadLength, then
 * fills it with writeHeader, the command and subcommand, and writePayload, so the two payload
 * methods must agree byte for byte. deserialize checks the fixed 11-byte part, the 0xD000
 * subheader and the data length. It decodes values only for a zero end code, using the request
 * frame's payload to learn which types, and how many, to read. Only READ and RANDOM_READ replies
 * yield values; any other command gives an empty list.
 */
package plc.slmp.serializer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.SlmpCommand;
import plc.slmp.slmpframe.SlmpCommandCode;
import plc.slmp.slmpframe.SlmpFrame;
import plc.slmp.slmpframe.SlmpFrameResponse;
import plc.slmp.slmpframe.SlmpHeader;
import plc.slmp.slmpframe.data.BitData;
import plc.slmp.slmpframe.data.DWordData;
import plc.slmp.slmpframe.data.DoubleData;
import plc.slmp.slmpframe.data.FloatData;
import plc.slmp.slmpframe.data.PlcData;
import plc.slmp.slmpframe.data.WordData;
import plc.slmp.slmpframe.e3.Slmp3eResponse;
import plc.slmp.slmpframe.e3.Slmp3eResponseHeader;
import plc.slmp.slmpframe.exception.SlmpMalformedResponseException;
import plc.slmp.slmpframe.exception.SlmpResponseException;
import plc.slmp.slmpframe.payload.BitDeviceReadPayload;
import plc.slmp.slmpframe.payload.BitDeviceWritePayload;
import plc.slmp.slmpframe.payload.CommandPayload;
import plc.slmp.slmpframe.payload.RandomReadPayload;
import plc.slmp.slmpframe.payload.RandomWordWritePayload;
import plc.slmp.slmpframe.payload.WordDeviceReadPayload;
import plc.slmp.slmpframe.payload.WordDeviceWritePayload;
import plc.slmp.slmpframe.request.RandomReadRequest;
import plc.slmp.slmpframe.request.RandomWriteRequest;

/**
 * SLMP 3Eバイナリフレームのシリアライズおよびデシリアライズを行う。
 */
public class Slmp3eBinaryFrameSerializer implements SlmpFrameSerializer {

    /**
     * The request header includes the monitoring timer, so the command code starts at offset 11.
     */
    private static final int SLMP_3E_HEADER_LENGTH = 11; // 要求ヘッダの固定長 (サブヘッダ2 + ネットワーク番号1 + 局番1 + ユニットI/O番号2 + マルチドロップ局番1 + データ長2 + 監視タイマ2)
    private static final int SLMP_3E_COMMAND_LENGTH = 4; // コマンドコード2 + サブコマンドコード2

    @Override
    public byte[] serialize(SlmpFrame frame) {
        SlmpHeader header = frame.getHeader();
        SlmpCommand command = frame.getCommand();
        CommandPayload payload = command.getPayload();

        int payloadLength = calculatePayloadLength(payload);
        // The data length field counts everything after itself: the monitoring timer (2), command
        // (2) and subcommand (2), hence 6, plus the payload. A word read with a 6-byte payload
        // gives 12.
        int dataLengthFieldValue = 6 + payloadLength;

        // The total size is fixed by this sum, e.g. 11 + 4 + 6 = 21 bytes for a device read. That
        // is the 9 bytes up to and including the data length field, plus the 12 it announces.
        int totalFrameLength = SLMP_3E_HEADER_LENGTH + SLMP_3E_COMMAND_LENGTH + payloadLength;

        ByteBuffer buffer = ByteBuffer.allocate(totalFrameLength).order(ByteOrder.LITTLE_ENDIAN);

        // ヘッダ
       writeHeader(buffer, header, dataLengthFieldValue);

        // コマンドコード、サブコマンドコード
        buffer.putShort((short) command.getCommand());
        buffer.putShort((short) command.getSubcommand());

        // コマンド固有データ
        writePayload(buffer, payload);

        // array() returns the whole backing buffer, so it is the complete frame only when
        // writePayload writes exactly the payload length computed above.
        return buffer.array();
    }

    /**
     * The request frame must be the one that produced these bytes, because only its payload tells
     * how the data part splits into values.
     */
    @Override
    public SlmpFrameResponse deserialize(byte[] responseBytes, SlmpFrame requestFrame) throws SlmpResponseException {
        // 最小バイト数のチェック (固定長ヘッダより短い場合はメッセージフレームとして不正)
        // 11 bytes is the fixed part of a response: subheader 2, network 1, station 1, unit I/O 2,
        // multidrop 1, data length 2 and end code 2.
        if (responseBytes.length < Slmp3eResponseHeader.HEADER_SIZE) {
            throw new SlmpMalformedResponseException("応答バイト配列の長さが固定長(11バイト)に満たないため、解析できません。");
        }

        ByteBuffer buffer = ByteBuffer.wrap(responseBytes);

        // サブヘッダ (2バイト) - ビッグエンディアン
        buffer.order(ByteOrder.BIG_ENDIAN);
        // The subheader is read big-endian, so the bytes D0 00 give 0xD000; the masks here and
        // below keep every field unsigned.
        int subheader = buffer.getShort() & 0xFFFF;

        // 残りのデータは通常リトルエンディアンだが、バイト単位の場合は不要
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // Single bytes are unaffected by byte order; only the 2-byte fields below depend on the
        // switch to little-endian.
        int networkNo = buffer.get() & 0xFF;
        int stationNo = buffer.get() & 0xFF;
        int unitIoNo = buffer.getShort() & 0xFFFF;
        int multidropStationNo = buffer.get() & 0xFF;
        // This length counts the end code plus the data after it.
        int responseDataLength = buffer.getShort() & 0xFFFF;

        // エンドコード
        int endCode = buffer.getShort() & 0xFFFF;
        
        // サブヘッダが期待値(0xD000)であるかチェック (フレームの正当性を早期に検証)
        if (subheader != 0xD000) { 
            // The subheader is checked only after all header fields are read, which the 11-byte
            // minimum above makes possible.
            throw new SlmpMalformedResponseException("不正なSLMP 3E応答サブヘッダです。期待値: 0xD000, 実際値: " + String.format("0x%04X", subheader));
        }

        // 受信バッファの総バイト数と、ヘッダで指定された応答データ長が一致するかチェック
        // ヘッダ長(11) + ペイロード長 = 全長
        // (全長 - 11) == 応答データ長 - 2
        int actualDataPartLength = responseBytes.length - Slmp3eResponseHeader.HEADER_SIZE; // ヘッダ11バイト以降の部分の長さ (固定長ヘッダ部分を除いた長さ)
        
        // 応答データ長 - 2 (エンドコードの2バイトを除いた実際のペイロード長)
        if (actualDataPartLength != responseDataLength - 2) {
             // For a 3-word read, the header says 8 and the array is 17 bytes; 17 - 11 = 6 = 8 -
             // 2, so the check passes. Any extra or missing byte fails here, before values are
             // decoded.
             throw new SlmpMalformedResponseException("応答データ長が一致しません。ヘッダ内のデータ長: " + (responseDataLength - 2) + ", 実際のデータ長: " + actualDataPartLength);
        }
        
        // レスポンスヘッダの作成
        SlmpHeader responseHeader = new Slmp3eResponseHeader(
                subheader, networkNo, stationNo, unitIoNo, multidropStationNo
        );

        // The list stays empty for a nonzero end code, an empty data part, or a command other than
        // READ and RANDOM_READ.
        List<PlcData> responseData = new ArrayList<>();

        // 成功時のペイロード解析
        if (endCode == 0 && actualDataPartLength > 0) {
            SlmpCommand requestCommand = requestFrame.getCommand();

            CommandPayload requestPayload = requestCommand.getPayload();

            if (requestCommand.getCommand() == SlmpCommandCode.READ.getCode()) {
                if (requestPayload instanceof WordDeviceReadPayload wordReadPayload) {
                    List<Class<? extends PlcData>> dataTypes = wordReadPayload.getDataTypes();
                    // Values are read in the order of the requested types. Each WordData takes 2
                    // bytes, each DWordData and FloatData 4 and each DoubleData 8, little-endian as
                    // toWords writes them. Too few bytes end in BufferUnderflowException.
                    for (Class<? extends PlcData> type : dataTypes) {
                        // A requested type other than these four adds no value and consumes no
                        // bytes.
                        if (type.equals(WordData.class)) {
                            responseData.add(new WordData(buffer.getShort() & 0xFFFF));
                        } else if (type.equals(DWordData.class)) {
                            responseData.add(new DWordData(buffer.getInt()));
                        } else if (type.equals(FloatData.class)) {
                            responseData.add(new FloatData(buffer.getFloat()));
                        } else if (type.equals(DoubleData.class)) {
                            responseData.add(new DoubleData(buffer.getDouble()));
                        }
                    }
                } else if (requestPayload instanceof BitDeviceReadPayload bitReadPayload) {
                    // The request's count is the number of bit points, which are packed two per
                    // reply byte.
                    responseData.addAll(parseBitPlcData(buffer, bitReadPayload.getCount().value()));
                }
            } else if (requestCommand.getCommand() == SlmpCommandCode.RANDOM_READ.getCode()) {
                if (requestPayload instanceof RandomReadPayload randomReadPayload) {
                    // Word values come first at 2 bytes each, then double-word values at 4 bytes
                    // each, in the order the request listed the devices; 2 words and 1 double word
                    // consume 8 bytes.
                    int wordCount = randomReadPayload.getRequest().getWordDevices().size();
                    int dwordCount = randomReadPayload.getRequest().getDWordDevices().size();
                    for (int i = 0; i < wordCount; i++) {
                        responseData.add(new WordData(buffer.getShort() & 0xFFFF));
                    }
                    for (int i = 0; i < dwordCount; i++) {
                        responseData.add(new DWordData(buffer.getInt()));
                    }
                }
            }
        }

        // The end code is kept raw so the protocol handlers can check it after deserializing.
        return new Slmp3eResponse(responseHeader, endCode, responseData);
    }

    private void writeHeader(ByteBuffer buffer, SlmpHeader header, int dataLength) {
        // Subheader (ビッグエンディアン)
        buffer.order(ByteOrder.BIG_ENDIAN);
        // 0x5000 is written big-endian as the bytes 50 00. The order must return to little-endian
        // right after, or every later multi-byte field would be reversed.
        buffer.putShort((short) 0x5000);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Network number (1-byte)
        buffer.put((byte) header.getNetworkNumber());
        // Station number (1-byte)
        buffer.put((byte) header.getStationNumber());
        // Module I/O number (2-byte)
        buffer.putShort((short) header.getModuleIoNumber());
        // Multi-dropped station number (1-byte)
        buffer.put((byte) header.getMultidropStationNumber());
        // Data length (2-byte, リトルエンディアン)
        buffer.putShort((short) dataLength);
        // Monitoring timer (2-byte, リトルエンディアン) - 必ず書き込む
        buffer.putShort((short) header.getMonitoringTimer());
    }

    /**
     * Must return exactly the byte count that writePayload emits for the same payload, because
     * this value sizes the buffer.
     */
    private int calculatePayloadLength(CommandPayload payload) {
        if (payload instanceof WordDeviceReadPayload || payload instanceof BitDeviceReadPayload) {
            return 6; // デバイスコード1 + 先頭デバイス番号3 + デバイス点数2
        } else if (payload instanceof WordDeviceWritePayload wordWritePayload) {
            // Each value adds 2 bytes per word reported by getWordCount, matching the words
            // writePayload emits through toWords.
            int dataSize = wordWritePayload.getData().stream().mapToInt(PlcData::getWordCount).sum() * 2;
            return 6 + dataSize; // デバイスコード1 + 先頭デバイス番号3 + デバイス点数2
        } else if (payload instanceof BitDeviceWritePayload bitWritePayload) {
             // Two bit points share one byte, rounded up: 5 points need 3 bytes, so the payload is
             // 9.
             int dataSize = (bitWritePayload.getData().size() + 1) / 2;
            return 6 + dataSize;
        } else if (payload instanceof RandomReadPayload randomReadPayload) {
            int wordCount = randomReadPayload.getRequest().getWordDevices().size();
            int dwordCount = randomReadPayload.getRequest().getDWordDevices().size();
            // Two count bytes, then 4 bytes per device (a 3-byte number and a 1-byte code); 2 word
            // devices and 1 double-word device give 2 + 12 = 14.
            return 1 + 1 + (wordCount * 4) + (dwordCount * 4);
        } else if (payload instanceof RandomWordWritePayload randomWritePayload) {
            int wordCount = randomWritePayload.getRequest().getWordEntries().size();
            int dwordCount = randomWritePayload.getRequest().getDWordEntries().size();
            // Word entries take 4 device bytes plus 2 data bytes, and double-word entries 4 plus
            // 4; one of each gives 2 + 6 + 8 = 16.
            return 1 + 1 + (wordCount * (4 + 2)) + (dwordCount * (4 + 4));
        } else {
            // An unsupported payload fails here, before any buffer is allocated.
            throw new IllegalArgumentException("Unsupported CommandPayload type: " + payload.getClass().getName());
        }
    }

    private void writePayload(ByteBuffer buffer, CommandPayload payload) {
        if (payload instanceof WordDeviceReadPayload wordReadPayload) {
            writeDeviceAddressAndCode(buffer, wordReadPayload.getDevice());
            buffer.putShort((short) wordReadPayload.getCount().value());
        } else if (payload instanceof BitDeviceReadPayload bitReadPayload) {
            writeDeviceAddressAndCode(buffer, bitReadPayload.getDevice());
            buffer.putShort((short) bitReadPayload.getCount().value());
        } else if (payload instanceof WordDeviceWritePayload wordWritePayload) {
            writeDeviceAddressAndCode(buffer, wordWritePayload.getDevice());
            // The point count is the total number of words, not the number of PlcData values.
            buffer.putShort((short) wordWritePayload.getData().stream().mapToInt(PlcData::getWordCount).sum());
            for (PlcData plcData : wordWritePayload.getData()) {
                // Each value is written as its toWords words, in list order, two bytes per word.
                for (int word : plcData.toWords()) {
                    buffer.putShort((short) word);
                }
            }
        } else if (payload instanceof BitDeviceWritePayload bitWritePayload) {
            writeDeviceAddressAndCode(buffer, bitWritePayload.getDevice());
            // For bit writes, the point count is the number of bits, not bytes.
            buffer.putShort((short) bitWritePayload.getData().size());

            for (int i = 0; i < bitWritePayload.getData().size(); i += 2) {
                // An element that is not BitData is written as 0.
                int val1 = (bitWritePayload.getData().get(i) instanceof BitData bd1 && bd1.value()) ? 1 : 0;
                int val2 = 0;
                if (i + 1 < bitWritePayload.getData().size()) {
                    val2 = (bitWritePayload.getData().get(i + 1) instanceof BitData bd2 && bd2.value()) ? 1 : 0;
                }
                // The first point goes in the high nibble and the second in the low one. True,
                // false, true packs to 0x10 then 0x10, with the odd last point leaving its low
                // nibble 0.
                byte packedByte = (byte) ((val1 << 4) | val2);
                buffer.put(packedByte);
            }
        } else if (payload instanceof RandomReadPayload randomReadPayload) {
            writeRandomReadPayload(buffer, randomReadPayload);
        } else if (payload instanceof RandomWordWritePayload randomWritePayload) {
            writeRandomWordWritePayload(buffer, randomWritePayload);
        } else {
            throw new IllegalArgumentException("Unsupported CommandPayload type: " + payload.getClass().getName());
        }
    }

    private void writeDeviceAddressAndCode(ByteBuffer buffer, Device device) {
        // The device number goes out as 3 little-endian bytes, the low byte and then the next two
        // via putShort, so 0x012345 becomes 45 23 01. Bits above the 24th are dropped.
        buffer.put((byte) device.address().value());
        buffer.putShort((short)(device.address().value() >> 8));
        buffer.put((byte) device.deviceType().getCode());
    }

    private void writeRandomReadPayload(ByteBuffer buffer, RandomReadPayload payload) {
        RandomReadRequest request = payload.getRequest();

        // Both counts precede the device list, and word devices are written before double-word
        // devices; deserialize and ofRandomRead expect the values back in that order.
        buffer.put((byte) request.getWordDevices().size());
        buffer.put((byte) request.getDWordDevices().size());

        for (Device device : request.getWordDevices()) {
            writeDeviceAddressAndCode(buffer, device);
        }
        for (Device device : request.getDWordDevices()) {
            writeDeviceAddressAndCode(buffer, device);
        }
    }

    /**
     * ランダム書込みのペイロードをシリアライズします。
     * Word書込み点数、DWord書込み点数、
     * Word書込みデバイス、DWord書込みデバイスの順に書き込みます。
     */
    private void writeRandomWordWritePayload(ByteBuffer buffer, RandomWordWritePayload payload) {
        RandomWriteRequest request = payload.getRequest();

        // Word書込み点数 (1-byte) と DWord書込み点数 (1-byte)
        buffer.put((byte) request.getWordEntries().size());
        buffer.put((byte) request.getDWordEntries().size());

        // Word書込みデバイス (デバイス番号 3-byte + デバイスコード 1-byte + 書込みデータ 2-byte) * Word書込み点数
        for (RandomWriteRequest.WordWriteEntry entry : request.getWordEntries()) {
            // Each word entry is its 4-byte device field followed by the 16-bit value.
            writeDeviceAddressAndCode(buffer, entry.device());
            buffer.putShort((short) entry.data().value());
        }

        // DWord書込みデバイス (デバイス番号 3-byte + デバイスコード 1-byte + 書込みデータ 4-byte) * DWord書込み点数
        for (RandomWriteRequest.DWordWriteEntry entry : request.getDWordEntries()) {
            writeDeviceAddressAndCode(buffer, entry.device());
            // Double-word values go out as a 4-byte little-endian int.
            buffer.putInt(entry.data().value());
        }
    }

    /**
     * ビットデバイスの応答データを解析します。
     * 応答データは1バイトに2つのビットデータが詰め込まれているため、それぞれを個別のBitDataオブジェクトに変換します。
     * @param buffer 応答データ全体を含むByteBuffer
     * @param points 要求したビット点数
     * @return 解析されたBitDataのリスト
     */
    private List<PlcData> parseBitPlcData(ByteBuffer buffer, int points) {
        List<PlcData> result = new ArrayList<>();
        // bitsRead counts points, not bytes, so for 3 points two bytes are read and the second
        // byte's low nibble is ignored.
        int bitsRead = 0;

        // バッファの残りが1バイト以上ある限りループ
        while (buffer.hasRemaining() && bitsRead < points) {
            // The first point of each byte is taken from the high nibble and the second from the
            // low nibble, as the bit write packs them, and only a nibble equal to 1 counts as
            // true. The loop stops at points or when the buffer runs out, so the list can be
            // shorter than points.
            byte dataByte = buffer.get();

            // 高位ニブル (bit4-7) のデータ
            result.add(new BitData(( (dataByte >> 4) & 0x0F) == 1));
            bitsRead++;

            // 必要なビット点数に達するまで、低位ニブル(bit0-3)のデータも追加
            if (bitsRead < points) {
                // 低位ニブル (bit0-3) のデータ
                result.add(new BitData(( (dataByte >> 0) & 0x0F) == 1));
                bitsRead++;
            }
        }
        return result;
    }
}
