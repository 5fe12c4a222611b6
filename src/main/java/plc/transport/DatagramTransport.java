/*
 * Contract for connectionless transports, where each send names its destination address and
 * receive asks for a byte count and may time out.
 */
package plc.transport;

import java.io.IOException;
import java.net.InetSocketAddress;

import plc.transport.exception.CommunicationTimeoutException;

public interface DatagramTransport extends AutoCloseable {
    void send(final InetSocketAddress address, final byte[] data) throws IOException;

    byte[] receive(final int bytesToReceive) throws IOException, CommunicationTimeoutException;

    @Override
    void close() throws IOException;
}
