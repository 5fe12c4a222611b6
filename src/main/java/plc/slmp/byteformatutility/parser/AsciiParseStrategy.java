/*
 * Decodes the whole byte array as US-ASCII text and ignores the spec; bytes above 0x7F become the
 * replacement character.
 */
package plc.slmp.byteformatutility.parser;

import java.nio.charset.StandardCharsets;

import plc.slmp.byteformatutility.common.FormatSpec;

/**
 * Parses byte arrays into ASCII strings.
 */
public class AsciiParseStrategy implements ByteParseStrategy {

    @Override
    public Object parse(byte[] bytes, FormatSpec spec) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }
}
