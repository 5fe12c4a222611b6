package plc.slmp.byteformatutility.parser;

import plc.slmp.byteformatutility.common.FormatSpec;

/**
 * Parses bytes into a bit string of '0' and '1', 8 a byte, most significant bit first.
 */
public class BinaryStringParseStrategy implements ByteParseStrategy {

    @Override
    public Object parse(byte[] bytes, FormatSpec spec) {
        StringBuilder bits = new StringBuilder(bytes.length * 8);
        for (int i = 0; i < bytes.length; i++) {
            // With L the bytes are taken last first, as the integer strategies read little-endian:
            // {0x12, 0x34} gives "0001001000110100", and with L "0011010000010010".
            byte b = (spec.endian() == FormatSpec.Endian.LITTLE) ? bytes[bytes.length - 1 - i] : bytes[i];
            for (int bit = 7; bit >= 0; bit--) {
                bits.append((b >> bit) & 1);
            }
        }
        return bits.toString();
    }
}
