/*
 * Contract for connected byte-stream transports: send needs no address, and receive asks for a
 * byte count and may time out.
 */
package plc.transport;

import java.io.Closeable;
import java.io.IOException;

import plc.transport.exception.CommunicationTimeoutException;

public interface StreamTransport extends Closeable {
    void send(final byte[] data) throws IOException;

    byte[] receive(final int bytesToReceive) throws IOException, CommunicationTimeoutException;

    @Override
    void close() throws IOException;
}
