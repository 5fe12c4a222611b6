/*
 * Builds 3E read frames through SlmpFactory and checks the serializer byte for byte. Requests are
 * encoded in the 3E binary layout, little-endian. Replies are decoded against the frame that asked
 * for them, and a wrong subheader or data length raises SlmpMalformedResponseException.
 */
package plc.slmp.serializer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.DeviceAddress;
import plc.slmp.slmpframe.SlmpDeviceType;
import plc.slmp.slmpframe.SlmpFactory;
import plc.slmp.slmpframe.SlmpFrame;
import plc.slmp.slmpframe.SlmpFrameType;
import plc.slmp.slmpframe.data.BitData;
import plc.slmp.slmpframe.exception.SlmpMalformedResponseException;
import plc.slmp.slmpframe.request.ReadRequest;

class Slmp3eBinaryFrameSerializerTest {

    private final SlmpFactory factory = SlmpFactory.of(SlmpFrameType.TYPE_3E);
    /**
     * The serializer comes from the same factory so it matches the 3E frames built below.
     */
    private final SlmpFrameSerializer serializer = factory.createSerializer();

    private SlmpFrame frame(ReadRequest request) {
        // The default header gives network 00, station FF, unit I/O 03FF and multidrop 00, as the
        // expected bytes show.
        return factory.createFrame(factory.createHeaderWithDefaults(), factory.createReadCommand(request));
    }

    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    void wordReadFollowsThe3eLayout() {
        // 0x123456 makes its three address bytes show up low first as 56 34 12, followed by the D
        // device code. Data length 0x0C is 12: timer 2, command 2, subcommand 2, address 3, code 1
        // and points 2.
        var frame = frame(ReadRequest.createWordRead(new Device(SlmpDeviceType.D, new DeviceAddress(0x123456))).readWord(1));

        assertArrayEquals(bytes(
                0x50, 0x00,             // subheader
                0x00, 0xFF, 0xFF, 0x03, 0x00, // network, station, unit I/O, multidrop
                0x0C, 0x00,             // data length
                0x00, 0x00,             // monitoring timer
                0x01, 0x04, 0x00, 0x00, // command 0401, subcommand 0000
                0x56, 0x34, 0x12, 0xA8, // D123456
                0x01, 0x00),            // 1 point
                serializer.serialize(frame));
    }

    @Test
    void bitReplyGivesFirstPointFromHighNibble() throws Exception {
        var frame = frame(ReadRequest.createBitRead(new Device(SlmpDeviceType.M, new DeviceAddress(0))).readBit(3));
        // Data length 4 covers end code 0000 plus two data bytes. 0x10 gives true from the high
        // nibble and false from the low one. The second 0x10 gives true, and its low nibble is
        // ignored because only three points were asked for.
        byte[] reply = bytes(0xD0, 0x00, 0x00, 0xFF, 0xFF, 0x03, 0x00, 0x04, 0x00, 0x00, 0x00, 0x10, 0x10);

        assertEquals(List.of(new BitData(true), new BitData(false), new BitData(true)),
                serializer.deserialize(reply, frame).getResponseData());
    }

    @Test
    void malformedRepliesAreRejected() {
        var frame = frame(ReadRequest.createWordRead(new Device(SlmpDeviceType.D, new DeviceAddress(0))).readWord(1));
        // The subheader byte is D1 instead of D0.
        byte[] wrongSubheader = bytes(0xD1, 0x00, 0x00, 0xFF, 0xFF, 0x03, 0x00, 0x04, 0x00, 0x00, 0x00, 0x34, 0x12);
        // The length field says 6 but only 4 bytes follow it.
        byte[] wrongLength = bytes(0xD0, 0x00, 0x00, 0xFF, 0xFF, 0x03, 0x00, 0x06, 0x00, 0x00, 0x00, 0x34, 0x12);

        assertThrows(SlmpMalformedResponseException.class, () -> serializer.deserialize(wrongSubheader, frame));
        assertThrows(SlmpMalformedResponseException.class, () -> serializer.deserialize(wrongLength, frame));
    }
}
