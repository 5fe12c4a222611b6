package plc.transport;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import plc.transport.exception.CommunicationTimeoutException;

public class SyncUdpTransport implements DatagramTransport {
    private final DatagramSocket socket = new DatagramSocket();

    public SyncUdpTransport(int timeout) throws IOException {
        // The timeout bounds every receive. 0 means wait indefinitely.
        socket.setSoTimeout(timeout);
    }

    @Override
    public void send(InetSocketAddress address, byte[] data) throws IOException {
        socket.send(new DatagramPacket(data, data.length, address));
    }

    @Override
    public byte[] receive(int bytesToReceive) throws IOException, CommunicationTimeoutException {
        DatagramPacket packet = new DatagramPacket(new byte[bytesToReceive], bytesToReceive);
        try {
            socket.receive(packet);
        } catch (SocketTimeoutException e) {
            // Timeouts surface as their own type, as in SyncTcpTransport.
            throw new CommunicationTimeoutException("Receive timed out after " + socket.getSoTimeout() + " ms", e);
        }
        // One datagram is one reply, so only the bytes that arrived are returned; the caller asks
        // for the largest reply it may get.
        return Arrays.copyOf(packet.getData(), packet.getLength());
    }

    @Override
    public void close() {
        // DatagramSocket.close is a no-op on a closed socket.
        socket.close();
    }
}
