/*
 * Declares the SLMP client contract. Each of the four request methods takes a request and a body
 * handler and returns a response typed by that handler, and close releases the connection. A
 * builder sets the protocol and target, or an injected transport, plus timeout and factory, before
 * build. The static builder method is the entry point. The shown implementation sends each request
 * synchronously and closes its protocol handler on close.
 */
package plc.slmp.client;

import java.io.Closeable;
import java.io.IOException;

import plc.slmp.client.body.BodyHandler;
import plc.slmp.client.response.SlmpResponse;
import plc.slmp.slmpframe.SlmpFactory;
import plc.slmp.slmpframe.exception.SlmpException;
import plc.slmp.slmpframe.request.RandomReadRequest;
import plc.slmp.slmpframe.request.RandomWriteRequest;
import plc.slmp.slmpframe.request.ReadRequest;
import plc.slmp.slmpframe.request.WriteRequest;
import plc.transport.DatagramTransport;
import plc.transport.StreamTransport;
import plc.transport.exception.CommunicationTimeoutException;

/**
 * Client for SLMP communication.
 */
public interface SlmpClient extends Closeable {

    /**
     * Returns a new builder instance to construct a {@link SlmpClient}.
     * @return A new Builder instance.
     */
    static Builder builder() {
        // Returns a new builder on every call, so settings never carry over between clients.
        return new DefaultSlmpClient.DefaultBuilder();
    }

    // General read
    <T> SlmpResponse<T> read(ReadRequest request, BodyHandler<T> bodyHandler) throws IOException, InterruptedException, CommunicationTimeoutException, SlmpException;

    // General write
    <T> SlmpResponse<T> write(WriteRequest request, BodyHandler<T> bodyHandler) throws IOException, InterruptedException, CommunicationTimeoutException, SlmpException;

    <T> SlmpResponse<T> write(RandomWriteRequest request, BodyHandler<T> bodyHandler)
        throws IOException, InterruptedException, CommunicationTimeoutException, SlmpException;

    <T> SlmpResponse<T> randomRead(RandomReadRequest request, BodyHandler<T> bodyHandler)
        throws IOException, InterruptedException, CommunicationTimeoutException, SlmpException;

    @Override
    void close() throws IOException;

    /**
     * Builder for {@link SlmpClient}.
     */
    interface Builder {
        /**
         * In the default builder, the last call among udp, tcp and the transport methods decides
         * the protocol.
         */
        Builder udp(String host, int port);
        Builder tcp(String host, int port);
        Builder transport(StreamTransport transport);
        Builder transport(DatagramTransport transport);
        /**
         * In the default builder zero is allowed, negatives throw, and the value is needed only
         * when no transport is injected.
         */
        Builder timeout(int timeout);
        Builder factory(SlmpFactory factory);
        SlmpClient build();
    }
}
