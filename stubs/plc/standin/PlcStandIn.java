// Stand-in for a PLC, not a PLC: it plays a PLC's SLMP port (3E frame, binary) on 127.0.0.1, TCP and
// UDP on one port, for the tests and the example. It serves only 0401 read, 1401 write, 0403 random
// read and 1402 random write, in memory.
// Run by itself: java stubs/plc/standin/PlcStandIn.java <port>
package plc.standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class PlcStandIn implements Closeable {
    /** Points per device code. A point holds one word; in bit units it holds 0 or 1. */
    private static final int POINTS = 65536;
    private static final int OUT_OF_RANGE = 0xC056;
    private static final int UNKNOWN_COMMAND = 0xC059;

    private final Map<Integer, short[]> tables = new HashMap<>();
    private final ServerSocket server;
    private final DatagramSocket udp;

    /** Listens on 127.0.0.1; port 0 takes a free port for TCP, and UDP takes the same number. */
    public PlcStandIn(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = new ServerSocket(port, 50, loopback);
        udp = new DatagramSocket(new InetSocketAddress(loopback, server.getLocalPort()));
        new Thread(this::acceptLoop).start();
        new Thread(this::udpLoop).start();
    }

    public static void main(String[] args) throws IOException {
        PlcStandIn plc = new PlcStandIn(Integer.parseInt(args[0]));
        System.out.println("PLC stand-in listening on 127.0.0.1:" + plc.port() + " (TCP and UDP)");
    }

    public int port() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
        udp.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** TCP: 9 bytes up to and including the data length, then that many bytes, per request. */
    private void serve(Socket socket) {
        try (socket; InputStream in = socket.getInputStream()) {
            while (true) {
                byte[] head = in.readNBytes(9);
                if (head.length < 9) {
                    return;
                }
                int length = (head[7] & 0xFF) | (head[8] & 0xFF) << 8;
                byte[] rest = in.readNBytes(length);
                if (rest.length < length) {
                    return;
                }
                byte[] request = Arrays.copyOf(head, 9 + length);
                System.arraycopy(rest, 0, request, 9, length);
                socket.getOutputStream().write(answer(request));
            }
        } catch (IOException | RuntimeException e) {
            // The client went away or sent a frame too short to read.
        }
    }

    /** UDP: one request frame per datagram, one reply datagram back. */
    private void udpLoop() {
        byte[] buffer = new byte[65535];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                byte[] reply = answer(Arrays.copyOf(packet.getData(), packet.getLength()));
                udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException | RuntimeException e) {
                // closed, or a frame too short to read
            }
        }
    }

    /** Serves one request frame and returns the reply frame. */
    synchronized byte[] answer(byte[] request) {
        ByteBuffer in = ByteBuffer.wrap(request).order(ByteOrder.LITTLE_ENDIAN);
        in.position(11); // subheader, network, station, unit I/O, multidrop, data length, timer
        int command = in.getShort() & 0xFFFF;
        int subcommand = in.getShort() & 0xFFFF;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int endCode = 0;
        try {
            switch (command << 16 | subcommand) {
                case 0x04010000, 0x14010000 -> {
                    Point start = point(in);
                    int count = range(start, in.getShort() & 0xFFFF);
                    // A write carries its words after the count.
                    for (int i = 0; i < count; i++) {
                        if (command == 0x0401) {
                            word(data, start.table[start.address + i]);
                        } else {
                            start.table[start.address + i] = in.getShort();
                        }
                    }
                }
                case 0x04010001 -> {
                    Point start = point(in);
                    int count = range(start, in.getShort() & 0xFFFF);
                    // Two points a byte, the first in the high nibble.
                    for (int i = 0; i < count; i += 2) {
                        int high = start.table[start.address + i] & 1;
                        int low = i + 1 < count ? start.table[start.address + i + 1] & 1 : 0;
                        data.write(high << 4 | low);
                    }
                }
                case 0x14010001 -> {
                    Point start = point(in);
                    int count = range(start, in.getShort() & 0xFFFF);
                    for (int i = 0; i < count; i += 2) {
                        int packed = in.get();
                        start.table[start.address + i] = (short) (packed >> 4 & 1);
                        if (i + 1 < count) {
                            start.table[start.address + i + 1] = (short) (packed & 1);
                        }
                    }
                }
                case 0x04030000, 0x14020000 -> {
                    int words = in.get() & 0xFF;
                    int dwords = in.get() & 0xFF;
                    // Words first, then double words as two words, low first. A random write
                    // carries each value after its device.
                    for (int i = 0; i < words + dwords; i++) {
                        Point p = point(in);
                        int size = range(p, i < words ? 1 : 2);
                        for (int k = 0; k < size; k++) {
                            if (command == 0x0403) {
                                word(data, p.table[p.address + k]);
                            } else {
                                p.table[p.address + k] = in.getShort();
                            }
                        }
                    }
                }
                default -> endCode = UNKNOWN_COMMAND;
            }
        } catch (IndexOutOfBoundsException e) {
            endCode = OUT_OF_RANGE;
        }
        if (endCode != 0) {
            // Error information: network, station, unit I/O, multidrop, command, subcommand.
            data.reset();
            data.write(request, 2, 5);
            data.write(request, 11, 4);
        }
        ByteBuffer reply = ByteBuffer.allocate(11 + data.size()).order(ByteOrder.LITTLE_ENDIAN);
        reply.put((byte) 0xD0).put((byte) 0x00);
        reply.put(request, 2, 5);
        reply.putShort((short) (2 + data.size()));
        reply.putShort((short) endCode);
        reply.put(data.toByteArray());
        return reply.array();
    }

    private record Point(short[] table, int address) {
    }

    /** Reads a device: 3-byte address, then the device code. */
    private Point point(ByteBuffer in) {
        int address = (in.get() & 0xFF) | (in.getShort() & 0xFFFF) << 8;
        return new Point(tables.computeIfAbsent(in.get() & 0xFF, code -> new short[POINTS]), address);
    }

    /** Returns count, or throws IndexOutOfBoundsException when the points run past the table. */
    private static int range(Point start, int count) {
        Objects.checkFromIndexSize(start.address, count, POINTS);
        return count;
    }

    private static void word(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
    }
}
