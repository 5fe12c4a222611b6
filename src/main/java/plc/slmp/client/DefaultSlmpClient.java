/*
 * Sends SLMP read and write requests through a protocol handler and pairs each reply's raw end
 * code with a caller-decoded body. Every request method builds a frame from a default header and a
 * command chosen by the request type. It passes the frame to the handler's sendAndReceive, lets
 * the caller's body handler turn the reply into T, and returns the end code with that body. The
 * nested builder collects protocol, host, port, timeout, factory and an optional injected
 * transport. Its build then creates the serializer, size calculator, transport and handler, in
 * that order, for UDP or TCP. Closing the client closes the handler.
 */
package plc.slmp.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.Objects;

import plc.slmp.client.body.BodyHandler;
import plc.slmp.client.response.SlmpResponse;
import plc.slmp.handler.ProtocolHandler;
import plc.slmp.handler.TcpProtocolHandler;
import plc.slmp.handler.UdpProtocolHandler;
import plc.slmp.serializer.SlmpFrameSerializer;
import plc.slmp.slmpframe.SlmpCommand;
import plc.slmp.slmpframe.SlmpFactory;
import plc.slmp.slmpframe.SlmpFrame;
import plc.slmp.slmpframe.SlmpHeader;
import plc.slmp.slmpframe.SlmpResponseSizeCalculator;
import plc.slmp.slmpframe.exception.SlmpException;
import plc.slmp.slmpframe.request.RandomReadRequest;
import plc.slmp.slmpframe.request.RandomWriteRequest;
import plc.slmp.slmpframe.request.ReadRequest;
import plc.slmp.slmpframe.request.WriteRequest;
import plc.transport.DatagramTransport;
import plc.transport.StreamTransport;
import plc.transport.SyncTcpTransport;
import plc.transport.SyncUdpTransport;
import plc.transport.exception.CommunicationTimeoutException;

/**
 * Default implementation of {@link SlmpClient}.
 */
public final class DefaultSlmpClient implements SlmpClient {

    /**
     * Shared by all four request methods and closed by close; it is the only resource the client
     * holds.
     */
    private final ProtocolHandler handler;
    /**
     * Supplies a header, a command and a frame for each request; build used the same factory for
     * the serializer and size calculator.
     */
    private final SlmpFactory factory;

    /**
     * Package-private, so clients come from the builder, which passes a handler built from the
     * same factory.
     */
    DefaultSlmpClient(ProtocolHandler handler, SlmpFactory factory) {
        this.handler = handler;
        this.factory = factory;
    }

    @Override
    public <T> SlmpResponse<T> read(ReadRequest request, BodyHandler<T> bodyHandler)
        throws IOException, InterruptedException, CommunicationTimeoutException, SlmpException {
        
        var frame = createFrame(request);
        var frameResponse = handler.sendAndReceive(frame);
        // The body handler runs whatever the end code is, so it must cope with error replies; an
        // exception from it propagates and no response is returned.
        T body = bodyHandler.apply(frameResponse);
        return SlmpResponse.of(frameResponse.getRawEndCode(), body);
    }

    @Override
    public <T> SlmpResponse<T> write(WriteRequest request, BodyHandler<T> bodyHandler)
        throws IOException, InterruptedException, CommunicationTimeoutException, SlmpException {
        
        var frame = createFrame(request);
        var frameResponse = handler.sendAndReceive(frame);
        T body = bodyHandler.apply(frameResponse);
        return SlmpResponse.of(frameResponse.getRawEndCode(), body);
    }

    @Override
    public <T> SlmpResponse<T> write(RandomWriteRequest request, BodyHandler<T> bodyHandler)
        throws IOException, InterruptedException, CommunicationTimeoutException, SlmpException {

        // A random write follows the same path as a block write; only the command chosen in
        // createFrame differs.
        var frame = createFrame(request);
        var frameResponse = handler.sendAndReceive(frame);
        T body = bodyHandler.apply(frameResponse);
        return SlmpResponse.of(frameResponse.getRawEndCode(), body);
    }

    @Override
    public <T> SlmpResponse<T> randomRead(RandomReadRequest request, BodyHandler<T> bodyHandler)
    throws IOException, InterruptedException, CommunicationTimeoutException, SlmpException {

        var frame = createFrame(request);
        var frameResponse = handler.sendAndReceive(frame);
        T body = bodyHandler.apply(frameResponse);
        return SlmpResponse.of(frameResponse.getRawEndCode(), body);
    }

    /**
     * Takes Object so one method serves all four request types, and a fresh default header is made
     * for every frame. Any other type, null included, fails every instanceof check and throws
     * IllegalArgumentException.
     */
    private SlmpFrame createFrame(Object request) {
        SlmpHeader header = factory.createHeaderWithDefaults();
        SlmpCommand command;
        if (request instanceof ReadRequest readRequest) {
            command = factory.createReadCommand(readRequest);
        } else if (request instanceof WriteRequest writeRequest) {
            command = factory.createWriteCommand(writeRequest);
        } else if (request instanceof RandomWriteRequest randomWriteRequest) {
            command = factory.createRandomWriteCommand(randomWriteRequest);
        } else if (request instanceof RandomReadRequest randomReadRequest) {
            command = factory.createRandomReadCommand(randomReadRequest);
        } else {
            throw new IllegalArgumentException("Unsupported request type");
        }
        return factory.createFrame(header, command);
    }

    @Override
    public void close() throws IOException {
        handler.close();
    }

    /**
     * Default {@link SlmpClient.Builder} implementation.
     */
    public static class DefaultBuilder implements SlmpClient.Builder {

        /**
         * Set by whichever of udp, tcp or the two transport methods was called last; build
         * requires it.
         */
        private enum Protocol {
            UDP, TCP
        }

        private Protocol protocol;
        private String host;
        /**
         * Stays 0 if never set; only InetSocketAddress in build checks its range.
         */
        private int port;
        /**
         * Boxed so build can tell "never set" (null) from 0; it is required only when build must
         * create the transport itself.
         */
        private Integer timeout;
        private SlmpFactory factory;
        /**
         * When set, build uses this instead of opening its own TCP connection.
         */
        private StreamTransport streamTransport;
        private DatagramTransport datagramTransport;

        @Override
        public SlmpClient.Builder udp(String host, int port) {
            this.protocol = Protocol.UDP;
            this.host = host;
            this.port = port;
            return this;
        }

        @Override
        public SlmpClient.Builder tcp(String host, int port) {
            this.protocol = Protocol.TCP;
            this.host = host;
            this.port = port;
            return this;
        }

        @Override
        public SlmpClient.Builder transport(StreamTransport transport) {
            // Switches the protocol to TCP but leaves host and port as they were.
            this.protocol = Protocol.TCP;
            this.streamTransport = transport;
            return this;
        }

        @Override
        public SlmpClient.Builder transport(DatagramTransport transport) {
            // Switches to UDP; unlike TCP, UDP still needs a host and port here, because the
            // handler takes a target address.
            this.protocol = Protocol.UDP;
            this.datagramTransport = transport;
            return this;
        }

        @Override
        public SlmpClient.Builder timeout(int timeout) {
            // Zero is accepted; only negative values are rejected.
            if (timeout < 0) {
                throw new IllegalArgumentException("Timeout cannot be negative");
            }
            this.timeout = timeout;
            return this;
        }

        @Override
        public SlmpClient.Builder factory(SlmpFactory factory) {
            this.factory = factory;
            return this;
        }

        @Override
        public SlmpClient build() {
            // Checked first, so a missing protocol or factory fails with NullPointerException
            // before anything is created.
            Objects.requireNonNull(protocol, "Protocol (UDP or TCP) must be specified.");
            Objects.requireNonNull(factory, "Factory must be specified.");

            try {
                // Made before the protocol branch, because both handler kinds take the same
                // serializer and size calculator.
                SlmpFrameSerializer serializer = factory.createSerializer();
                SlmpResponseSizeCalculator sizeCalculator = factory.createResponseSizeCalculator();
                ProtocolHandler handler;
                if (protocol == Protocol.UDP) {
                    Objects.requireNonNull(host, "Host must be specified for UDP.");
                    // Throws IllegalArgumentException for a port outside 0 to 65535, before any socket
                    // is opened. A host that cannot be resolved gives an unresolved address, not an
                    // exception.
                    InetSocketAddress targetAddress = new InetSocketAddress(host, port);
                    // An injected datagram transport is used as is and makes the timeout
                    // unnecessary; otherwise a missing timeout throws NullPointerException.
                    var finalTransport = this.datagramTransport != null ? this.datagramTransport : new SyncUdpTransport(Objects.requireNonNull(timeout, "Timeout must be specified if no transport is provided."));
                    handler = new UdpProtocolHandler(finalTransport, serializer, sizeCalculator, targetAddress);
                } else if (protocol == Protocol.TCP) {
                    // With an injected stream transport, host, port and timeout are all ignored.
                    StreamTransport finalTransport = this.streamTransport;
                    if (finalTransport == null) {
                        Objects.requireNonNull(host, "Host must be specified if no transport is provided.");
                        Objects.requireNonNull(timeout, "Timeout must be specified if no transport is provided.");
                        finalTransport = new SyncTcpTransport(new InetSocketAddress(host, port), timeout);
                    }
                    handler = new TcpProtocolHandler(finalTransport, serializer, sizeCalculator);
                } else {
                    // Not reached with the two Protocol values, since protocol is non-null here
                    // and each has a branch.
                    throw new IllegalStateException("Unsupported protocol: " + protocol);
                }
                return new DefaultSlmpClient(handler, factory);
            } catch (IOException e) {
                // An IOException from any creation step in the try is rethrown unchecked, because
                // build declares no checked exceptions.
                throw new UncheckedIOException(e);
            }
        }
    }
}
