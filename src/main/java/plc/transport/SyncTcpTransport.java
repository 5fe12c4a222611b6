/*
 * Blocking TCP implementation of the stream transport: the constructor connects and caches the
 * socket streams, send writes and flushes, and receive blocks until exactly the requested bytes
 * arrive. One timeout value covers both the connect and every read. A read timeout surfaces as
 * CommunicationTimeoutException, while an early end of stream becomes a plain IOException.
 */
package plc.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import plc.transport.exception.CommunicationTimeoutException;

public class SyncTcpTransport implements StreamTransport {
    private final Socket socket = new Socket();
    private final OutputStream outputStream;
    private final InputStream inputStream;

    /**
     * @deprecated Use {@link #SyncTcpTransport(InetSocketAddress)} instead.
     */
    @Deprecated
    public SyncTcpTransport(String host, int port) throws IOException {
        this(new InetSocketAddress(host, port), 0);
    }

    /**
     * @deprecated Use {@link #SyncTcpTransport(InetSocketAddress, int)} instead.
     */
    @Deprecated
    public SyncTcpTransport(String host, int port, int timeout) throws IOException {
        this(new InetSocketAddress(host, port), timeout);
    }

    public SyncTcpTransport(InetSocketAddress address) throws IOException {
        this(address, 0);
    }

    public SyncTcpTransport(InetSocketAddress address, int timeout) throws IOException {
        // A timeout of 0 waits indefinitely for both connect and reads; the address-only
        // constructors pass 0.
        socket.connect(address, timeout);
        socket.setSoTimeout(timeout);
        outputStream = socket.getOutputStream();
        inputStream = socket.getInputStream();
    }

    @Override
    public void send(byte[] data) throws IOException {
        outputStream.write(data);
        outputStream.flush();
    }

    @Override
    public byte[] receive(int bytesToReceive) throws IOException, CommunicationTimeoutException {
        try {
            // readNBytes keeps reading until the count is reached or the stream ends, so a short
            // array means the peer closed; for example, asking for 11 bytes and getting 7 throws
            // below.
            byte[] receivedData = inputStream.readNBytes(bytesToReceive);
            if (receivedData.length < bytesToReceive) {
                throw new IOException("Connection closed prematurely. Expected " + bytesToReceive + " bytes, but only received " + receivedData.length);
            }
            return receivedData;
        } catch (SocketTimeoutException e) {
            throw new CommunicationTimeoutException("Receive timed out after " + socket.getSoTimeout() + " ms", e);
        }
    }

    @Override
    public void close() throws IOException {
        if (socket != null && !socket.isClosed()) {
            socket.close();
        }
    }
}
