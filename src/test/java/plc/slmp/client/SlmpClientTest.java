/*
 * Runs SlmpClient over TCP and UDP against a PlcStandIn that answers from in-memory device tables.
 * It is started once on a free loopback port for the whole class. The tests share that memory, so
 * each writes and reads its own addresses, D100, M10, D200/W5/D300 and D400, to stay independent.
 * Reads past the end of the D table check the error-code path on both transports. The remaining
 * tests cover a server that never replies, the error-message resolver and the builder's argument
 * checks.
 */
package plc.slmp.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import plc.slmp.client.body.BodyHandlers;
import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.DeviceAddress;
import plc.slmp.slmpframe.SlmpDeviceType;
import plc.slmp.slmpframe.SlmpFactory;
import plc.slmp.slmpframe.SlmpFrameType;
import plc.slmp.slmpframe.data.BitData;
import plc.slmp.slmpframe.data.DWordData;
import plc.slmp.slmpframe.data.DoubleData;
import plc.slmp.slmpframe.data.FloatData;
import plc.slmp.slmpframe.data.WordData;
import plc.slmp.slmpframe.error.PropertiesFileErrorInformationProvider;
import plc.slmp.slmpframe.error.SlmpErrorMessageResolver;
import plc.slmp.slmpframe.exception.SlmpErrorCodeException;
import plc.slmp.slmpframe.exception.SlmpErrorCodeRuntimeException;
import plc.slmp.slmpframe.request.RandomReadRequest;
import plc.slmp.slmpframe.request.RandomWriteRequest;
import plc.slmp.slmpframe.request.ReadRequest;
import plc.slmp.slmpframe.request.WriteRequest;
import plc.standin.PlcStandIn;
import plc.transport.exception.CommunicationTimeoutException;

/** The client's jobs against the PLC stand-in from stubs/, over TCP and UDP. */
class SlmpClientTest {

    /**
     * This is the description expected for end code 0xC056, which PlcStandIn returns when a
     * request runs past its 65536 points.
     */
    private static final String OUT_OF_RANGE = "The read or write request exceeds the maximum address.";

    /**
     * One server is shared by every test, started before the first and closed after the last.
     */
    private static PlcStandIn plc;

    @BeforeAll
    static void startPlc() throws IOException {
        // Port 0 takes a free TCP port, and PlcStandIn binds UDP to the same number, so both tcp()
        // and udp() use plc.port().
        plc = new PlcStandIn(0);
    }

    @AfterAll
    static void stopPlc() throws IOException {
        plc.close();
    }

    private static SlmpClient.Builder withTimeoutAndFactory(SlmpClient.Builder builder) {
        // The timeout keeps a hung test from waiting forever. The factory is required, as
        // builderChecksItsSettings shows.
        return builder.timeout(2000).factory(SlmpFactory.of(SlmpFrameType.TYPE_3E));
    }

    private static SlmpClient tcp() {
        return withTimeoutAndFactory(SlmpClient.builder().tcp("localhost", plc.port())).build();
    }

    private static SlmpClient udp() {
        return withTimeoutAndFactory(SlmpClient.builder().udp("localhost", plc.port())).build();
    }

    private static Device device(SlmpDeviceType type, int address) {
        return new Device(type, new DeviceAddress(address));
    }

    private static ReadRequest pastTable() {
        // Trace: two points from 65535 need indices 65535 and 65536, but the table holds 0 to
        // 65535, so the server's range check fails with 0xC056.
        return ReadRequest.createWordRead(device(SlmpDeviceType.D, 65535)).readWord(2);
    }

    @Test
    void wordWriteThenReadBack() throws Exception {
        Device d100 = device(SlmpDeviceType.D, 100);
        try (SlmpClient client = tcp()) {
            // The values take 1 + 2 + 2 + 4 = 9 words from D100, and the read names the same
            // layout so the list compares element by element.
            var written = client.write(WriteRequest.createWordWrite(d100)
                    .writeWord(0xBEEF).writeDWord(-2).writeFloat(1.5f).writeDouble(-2.25), BodyHandlers.ofDiscarding());
            var read = client.read(ReadRequest.createWordRead(d100)
                    .readWord(1).readDWord(1).readFloat(1).readDouble(1), BodyHandlers.ofPlcData());

            // A status code of 0 is the end code for success.
            assertEquals(0, written.statusCode());
            assertEquals(List.of(new WordData(0xBEEF), new DWordData(-2), new FloatData(1.5f), new DoubleData(-2.25)),
                    read.body());
        }
    }

    @Test
    void bitWriteThenReadBack() throws Exception {
        Device m10 = device(SlmpDeviceType.M, 10);
        try (SlmpClient client = tcp()) {
            // On the wire the three bits travel two per byte, the first in the high nibble.
            client.write(WriteRequest.createBitWrite(m10).writeBits(List.of(true, false, true)), BodyHandlers.ofDiscarding());
            var read = client.read(ReadRequest.createBitRead(m10).readBit(3), BodyHandlers.ofPlcData());

            assertEquals(List.of(new BitData(true), new BitData(false), new BitData(true)), read.body());
        }
    }

    @Test
    void randomWriteThenRandomRead() throws Exception {
        Device d200 = device(SlmpDeviceType.D, 200);
        Device w5 = device(SlmpDeviceType.W, 5);
        Device d300 = device(SlmpDeviceType.D, 300);
        try (SlmpClient client = tcp()) {
            // 0xFFFF at W5 checks that a full word reads back as 65535 rather than -1. The double
            // word at D300 spans D300 and D301, low word first.
            client.write(RandomWriteRequest.create().writeWord(d200, new WordData(7)).writeWord(w5, new WordData(0xFFFF))
                    .writeDWord(d300, new DWordData(0x12345678)), BodyHandlers.ofDiscarding());
            RandomReadRequest request = RandomReadRequest.create().readWord(d200).readWord(w5).readDWord(d300);
            // The handler is built from the same request because the reply lists values in request
            // order without device names.
            var read = client.randomRead(request, BodyHandlers.ofRandomRead(request)).body();

            assertEquals(7, read.getWord(d200).value());
            assertEquals(0xFFFF, read.getWord(w5).value());
            assertEquals(0x12345678, read.getDWord(d300).value());
        }
    }

    @Test
    void readPastTableThrowsErrorCodeWithDescription() throws Exception {
        try (SlmpClient client = tcp()) {
            // assertThrows returns the exception, so its message and actions can be checked.
            var e = assertThrows(SlmpErrorCodeException.class, () -> client.read(pastTable(), BodyHandlers.ofPlcData()));

            assertEquals(OUT_OF_RANGE, e.getMessage());
            assertFalse(e.getErrorInfo().actions().isEmpty());
        }
    }

    @Test
    void resolverThrowsByTypeAndRejectsUnknownCodes() {
        // The leading slash looks the file up from the class path root. 0xC059 is a listed code,
        // so it throws by its type, while 0x1234 is not listed and is rejected as an argument.
        var resolver = new SlmpErrorMessageResolver(new PropertiesFileErrorInformationProvider("/slmp_errors.properties"));

        assertThrows(SlmpErrorCodeRuntimeException.class, () -> resolver.resolveAndThrow(0xC059));
        assertThrows(IllegalArgumentException.class, () -> resolver.resolveAndThrow(0x1234));
    }

    @Test
    void silentServerTimesOut() throws Exception {
        // The backlog lets the OS complete the connection, but nothing ever reads or answers. The
        // client's receive therefore runs out its 200 and surfaces CommunicationTimeoutException.
        // Resources close in reverse order, the client first.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             SlmpClient client = SlmpClient.builder().tcp("localhost", silent.getLocalPort()).timeout(200)
                     .factory(SlmpFactory.of(SlmpFrameType.TYPE_3E)).build()) {
            assertThrows(CommunicationTimeoutException.class, () -> client.read(pastTable(), BodyHandlers.ofPlcData()));
        }
    }

    @Test
    void builderChecksItsSettings() {
        SlmpFactory factory = SlmpFactory.of(SlmpFrameType.TYPE_3E);

        // No transport was chosen, so build fails.
        assertThrows(NullPointerException.class, () -> SlmpClient.builder().factory(factory).build());
        // No factory was given, so build fails.
        assertThrows(NullPointerException.class, () -> SlmpClient.builder().tcp("localhost", plc.port()).timeout(100).build());
        // A negative timeout is rejected by timeout() itself, before build.
        assertThrows(IllegalArgumentException.class, () -> SlmpClient.builder().timeout(-1));
    }

    @Test
    void udpWordWriteThenReadBack() throws Exception {
        Device d400 = device(SlmpDeviceType.D, 400);
        try (SlmpClient client = udp()) {
            // writeWords puts 1, 2 and 3 in D400 to D402, a range no TCP test touches.
            client.write(WriteRequest.createWordWrite(d400).writeWords(List.of(1, 2, 3)), BodyHandlers.ofDiscarding());
            var read = client.read(ReadRequest.createWordRead(d400).readWord(3), BodyHandlers.ofPlcData());

            assertEquals(List.of(new WordData(1), new WordData(2), new WordData(3)), read.body());
        }
    }

    @Test
    void udpReadPastTableThrowsErrorCode() throws Exception {
        try (SlmpClient client = udp()) {
            // Over UDP the error reply is also a single datagram and produces the same exception
            // and message.
            var e = assertThrows(SlmpErrorCodeException.class, () -> client.read(pastTable(), BodyHandlers.ofPlcData()));

            assertEquals(OUT_OF_RANGE, e.getMessage());
        }
    }
}
