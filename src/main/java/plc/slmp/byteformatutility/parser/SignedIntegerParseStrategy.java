/*
 * Turns 1 to 8 bytes into a sign-extended integer. The spec's endian picks the byte order. Up to 4
 * bytes come back as an Integer, and 5 to 8 bytes as a Long. Both helpers place the bytes in a
 * zero-filled buffer of full width and read it. They then shift left and back right
 * arithmetically, so the top bit of a short value spreads over the high bits.
 */
package plc.slmp.byteformatutility.parser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import plc.slmp.byteformatutility.common.FormatSpec;

public class SignedIntegerParseStrategy implements ByteParseStrategy {

    @Override
    public Object parse(byte[] bytes, FormatSpec spec) {
        if (bytes.length <= 0 || bytes.length > 8) {
            throw new IllegalArgumentException("Invalid byte length for integer conversion: " + bytes.length);
        }

        // Any endian other than LITTLE, null included, is read as big-endian.
        ByteOrder byteOrder = (spec.endian() == FormatSpec.Endian.LITTLE)
                ? ByteOrder.LITTLE_ENDIAN
                : ByteOrder.BIG_ENDIAN;

        if (bytes.length <= 4) {
            return convertToInt(bytes, byteOrder);
        } else {
            return convertToLong(bytes, byteOrder);
        }
    }

    /**
     * The top bit of a short value is extended as its sign:
     * big-endian {0xFF, 0xFE} gives -2, and {0x7F, 0xFF} gives 32767.
     */
    private int convertToInt(byte[] bytes, ByteOrder byteOrder) {
        ByteBuffer buffer = ByteBuffer.allocate(4).order(byteOrder);
        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            // Big-endian bytes go at the tail so they fill the low-order bits; 3 bytes start at
            // position 1. Little-endian bytes start at 0 and already fill the low-order bits.
            buffer.position(4 - bytes.length);
            buffer.put(bytes);
        } else {
            buffer.put(bytes);
        }
        buffer.rewind();
        // Shift is 32 minus the data width: for 3 bytes {0x80,0x00,0x00} the int is 0x00800000, <<
        // 8 gives 0x80000000, and >> 8 gives 0xFF800000 = -8388608; for 4 bytes the shift is 0.
        int shift = 32 - bytes.length * 8;
        return (buffer.getInt() << shift) >> shift;
    }

    private long convertToLong(byte[] bytes, ByteOrder byteOrder) {
        ByteBuffer buffer = ByteBuffer.allocate(8).order(byteOrder);
        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            buffer.position(8 - bytes.length);
            buffer.put(bytes);
        } else {
            buffer.put(bytes);
        }
        buffer.rewind();
        // Same sign extension in 64 bits: 5 bytes give a shift of 24, and 8 bytes give 0.
        int shift = 64 - bytes.length * 8;
        return (buffer.getLong() << shift) >> shift;
    }
}
