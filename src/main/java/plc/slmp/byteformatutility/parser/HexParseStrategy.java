package plc.slmp.byteformatutility.parser;

import plc.slmp.byteformatutility.common.FormatSpec;

/**
 * Parses ASCII hex digits into a number, the reverse of HexTransform.
 */
public class HexParseStrategy implements ByteParseStrategy {

    @Override
    public Object parse(byte[] bytes, FormatSpec spec) {
        // Each digit holds 4 bits, so a long takes at most 16 digits.
        if (bytes.length <= 0 || bytes.length > 16) {
            throw new IllegalArgumentException("Invalid digit count for hex conversion: " + bytes.length);
        }

        long value = 0;
        for (byte b : bytes) {
            // Digits are read most significant first, as HexTransform writes them: "00FF" gives 255.
            int digit = Character.digit(b, 16);
            if (digit < 0) {
                throw new IllegalArgumentException("Not a hex digit: " + (char) (b & 0xFF));
            }
            value = (value << 4) | digit;
        }

        // Up to 6 digits (24 bits) are returned as Integer, longer ones as Long, the same rule as
        // UnsignedIntegerParseStrategy counted in bits.
        if (bytes.length <= 6) {
            return (int) value;
        } else {
            return value;
        }
    }
}
