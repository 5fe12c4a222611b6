/*
 * Each setting comes from slmp.properties through DefaultConfiguration and is unwrapped with
 * orElseThrow. The protocol value picks a TCP or UDP builder, and the client is set up for 3E
 * frames. Every call blocks until its reply. Writes pass BodyHandlers.ofDiscarding, plain reads
 * use ofPlcData to get typed data objects, and the random read uses a handler built from its own
 * request so values can be looked up by Device. try-with-resources closes the client after the
 * refused read or after any exception.
 */
import java.util.List;

import plc.slmp.client.SlmpClient;
import plc.slmp.client.body.BodyHandlers;
import plc.slmp.config.DefaultConfiguration;
import plc.slmp.config.SlmpConfiguration;
import plc.slmp.config.provider.PropertiesFileConfigurationProvider;
import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.DeviceAddress;
import plc.slmp.slmpframe.SlmpDeviceType;
import plc.slmp.slmpframe.SlmpFactory;
import plc.slmp.slmpframe.SlmpFrameType;
import plc.slmp.slmpframe.data.DWordData;
import plc.slmp.slmpframe.data.WordData;
import plc.slmp.slmpframe.exception.SlmpErrorCodeException;
import plc.slmp.slmpframe.request.RandomReadRequest;
import plc.slmp.slmpframe.request.RandomWriteRequest;
import plc.slmp.slmpframe.request.ReadRequest;
import plc.slmp.slmpframe.request.WriteRequest;

/**
 * The library used as a caller would: settings from slmp.properties on the class path, then word,
 * bit and random writes read back, and one request the PLC refuses.
 * Run: java -cp target/classes:example example/SlmpExample.java
 */
public class SlmpExample {

    public static void main(String[] args) throws Exception {
        SlmpConfiguration config = new DefaultConfiguration(new PropertiesFileConfigurationProvider("slmp.properties"));
        // A key absent from the file makes orElseThrow throw NoSuchElementException here, before
        // any client is built.
        String host = config.getHost().orElseThrow();
        int port = config.getPort().orElseThrow();
        // The match is exact and case-sensitive, so "TCP" or an empty value ends the run with
        // IllegalArgumentException.
        SlmpClient.Builder builder = switch (config.getProtocol().orElseThrow()) {
            case "tcp" -> SlmpClient.builder().tcp(host, port);
            case "udp" -> SlmpClient.builder().udp(host, port);
            default -> throw new IllegalArgumentException("slmp.protocol must be tcp or udp");
        };

        try (SlmpClient client = builder.timeout(config.getTimeout().orElseThrow())
                .factory(SlmpFactory.of(SlmpFrameType.TYPE_3E))
                .build()) {
            // get() cannot fail here, because the switch above already required a value.
            System.out.println("Connected over " + config.getProtocol().get() + " to " + host + ":" + port);

            Device d100 = new Device(SlmpDeviceType.D, new DeviceAddress(100));
            // The values fill consecutive words from D100: the word takes D100, the double word
            // D101–D102 and the float D103–D104.
            client.write(WriteRequest.createWordWrite(d100).writeWord(1234).writeDWord(70000).writeFloat(2.5f),
                    BodyHandlers.ofDiscarding());
            System.out.println("Wrote D100: 1234, 70000, 2.5");
            // The read names the same word, double word and float layout from D100, so the printed
            // list should match what was written.
            System.out.println("Read  D100: " + client.read(
                    ReadRequest.createWordRead(d100).readWord(1).readDWord(1).readFloat(1), BodyHandlers.ofPlcData()).body());

            Device m10 = new Device(SlmpDeviceType.M, new DeviceAddress(10));
            // Three consecutive bit points, M10 to M12, are written in list order.
            client.write(WriteRequest.createBitWrite(m10).writeBits(List.of(true, false, true)), BodyHandlers.ofDiscarding());
            System.out.println("Wrote M10: true, false, true");
            System.out.println("Read  M10: " + client.read(ReadRequest.createBitRead(m10).readBit(3), BodyHandlers.ofPlcData()).body());

            Device d200 = new Device(SlmpDeviceType.D, new DeviceAddress(200));
            // The address is 0x10, matching the printed name W10 rather than decimal 10.
            Device w10 = new Device(SlmpDeviceType.W, new DeviceAddress(0x10));
            // A double word at W10 occupies W10 and W11.
            client.write(RandomWriteRequest.create().writeWord(d200, new WordData(42)).writeDWord(w10, new DWordData(-5)),
                    BodyHandlers.ofDiscarding());
            System.out.println("Random write D200: 42, W10 (DWord): -5");
            RandomReadRequest randomRead = RandomReadRequest.create().readWord(d200).readDWord(w10);
            // The reply carries only values in request order, so the handler needs the same
            // request to map them back to d200 and w10.
            var random = client.randomRead(randomRead, BodyHandlers.ofRandomRead(randomRead)).body();
            System.out.println("Random read  D200: " + random.getWord(d200).value() + ", W10 (DWord): " + random.getDWord(w10).value());

            try {
                // Two words from D65535 would need D65536, past the device range, so the PLC
                // answers with a nonzero end code and the client throws SlmpErrorCodeException.
                client.read(ReadRequest.createWordRead(new Device(SlmpDeviceType.D, new DeviceAddress(65535))).readWord(2),
                        BodyHandlers.ofPlcData());
            } catch (SlmpErrorCodeException e) {
                System.out.println("Read D65535 (2 words) refused: " + e.getErrorInfo().description());
                // An error code can list several suggested actions, and each is printed on its own
                // line.
                e.getErrorInfo().actions().forEach(action -> System.out.println("  action: " + action));
            }
        }
    }
}
