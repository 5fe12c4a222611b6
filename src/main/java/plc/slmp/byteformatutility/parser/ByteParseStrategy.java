package plc.slmp.byteformatutility.parser;

import plc.slmp.byteformatutility.common.FormatSpec;

/**
 * Defines the strategy for parsing a byte array into a specific Java object based on a given format.
 */
public interface ByteParseStrategy {
    /**
     * Parses the given byte array into a Java object according to the format specification.
     *
     * @param bytes The byte array to be parsed.
     * @param spec  The format specification that details the parsing rules.
     * @return A Java object (e.g., String or Number) representing the parsed data.
     * @throws IllegalArgumentException if the data is invalid for the given format.
     */
    Object parse(byte[] bytes, FormatSpec spec);
}
