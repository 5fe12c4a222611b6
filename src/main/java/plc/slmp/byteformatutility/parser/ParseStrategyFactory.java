package plc.slmp.byteformatutility.parser;

import plc.slmp.byteformatutility.common.FormatSpec;

/**
 * Factory for creating {@link ByteParseStrategy} instances based on the {@link FormatSpec.FormatType}.
 */
public final class ParseStrategyFactory {

    private ParseStrategyFactory() {
        // Private constructor to prevent instantiation
    }

    /**
     * Gets the appropriate parsing strategy for the given format type.
     *
     * @param type The format type from the FormatSpec.
     * @return A concrete implementation of ByteParseStrategy.
     */
    public static ByteParseStrategy getStrategy(FormatSpec.FormatType type) {
        // Every call creates a new strategy. A format type without a case here throws
        // IllegalArgumentException, and a null type throws NullPointerException from the switch
        // itself.
        return switch (type) {
            case ASCII -> new AsciiParseStrategy();
            case HEX -> new HexParseStrategy();
            case BINARY_STRING -> new BinaryStringParseStrategy();
            case SIGNED_INTEGER -> new SignedIntegerParseStrategy();
            case UNSIGNED_INTEGER -> new UnsignedIntegerParseStrategy();
            default -> throw new IllegalArgumentException("Unsupported format type for parsing: " + type);
        };
    }
}
