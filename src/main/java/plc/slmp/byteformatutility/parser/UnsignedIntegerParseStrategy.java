package plc.slmp.byteformatutility.parser;

import plc.slmp.byteformatutility.common.FormatSpec;

public class UnsignedIntegerParseStrategy implements ByteParseStrategy {

    @Override
    public Object parse(byte[] bytes, FormatSpec spec) {
        if (bytes.length <= 0 || bytes.length > 8) {
            throw new IllegalArgumentException("Invalid byte length for unsigned integer conversion: " + bytes.length);
        }

        long value = 0;
        if (spec.endian() == FormatSpec.Endian.LITTLE) {
            for (int i = 0; i < bytes.length; i++) {
                // Byte i lands at bit 8*i, and the 0xFFL mask keeps a negative byte from
                // sign-extending: little-endian {0x34, 0x12} gives 0x1234 = 4660.
                value |= (bytes[i] & 0xFFL) << (i * 8);
            }
        } else { // BIG_ENDIAN
            for (byte b : bytes) {
                // Earlier bytes are shifted up, so big-endian {0x12, 0x34} also gives 4660.
                value = (value << 8) | (b & 0xFFL);
            }
        }
        
        // Values of up to 3 bytes are returned as Integer, longer ones as Long.
        // An 8-byte value above Long.MAX_VALUE cannot be represented and comes out negative.
        if (bytes.length < 4) { // 1 to 3 bytes
            return (int) value;
        } else { // 4 to 8 bytes
            return value;
        }
    }
}
