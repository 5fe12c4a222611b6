/*
 * Tests ByteFormat.compose and decompose on format strings of %-fields, each a byte count, a type
 * letter and an optional L for little-endian order. Parsed values come back in field order as
 * Integer, Long or String. Parsing from two threads at once and rejection of bad input are covered
 * too.
 */
package plc.slmp.byteformatutility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

class ByteFormatTest {

    @Test
    void composeJoinsBinaryHexAndAsciiFields() {
        // Trace: %2bL writes 0x1234 low byte first as 34 12, %4h writes 255 as the four ASCII
        // digits "00FF", and %2a copies "AB".
        assertArrayEquals(new byte[] {0x34, 0x12, '0', '0', 'F', 'F', 'A', 'B'},
                ByteFormat.compose("%2bL%4h%2a", 0x1234, 255, "AB"));
        // Two fields are given only one argument, so compose throws.
        assertThrows(IllegalArgumentException.class, () -> ByteFormat.compose("%2b%2b", 1));
    }

    @Test
    void decomposeReadsEveryFieldType() {
        byte[] data = {0x12, 0x34, (byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 'O', 'K',
                '0', '0', 'F', 'F', 0x12, 0x34, 0x12, 0x34};

        // Trace: 12 34 unsigned is 4660, FE FF FF FF read little-endian is 0xFFFFFFFE, i.e. -2,
        // and the last two fields give the same bytes as bit strings, MSB first and then reversed.
        assertEquals(List.of(4660, -2, "OK", 255, "0001001000110100", "0011010000010010"),
                ByteFormat.decompose("%2u%4iL%2a%4h%2S%2SL", data));

        byte[] signed = {(byte) 0xFF, (byte) 0xFE, (byte) 0xFE, (byte) 0xFF, 0x7F, (byte) 0xFF,
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE};
        // FF FE and, with L, FE FF both give -2, and 7F FF gives 32767. Six bytes exceed an int,
        // so that field comes back as the Long -2L.
        assertEquals(List.of(-2, -2, 32767, -2L), ByteFormat.decompose("%2i%2iL%2i%6i", signed));
    }

    @Test
    void decomposeFromTwoThreadsWithNewFormats() throws Exception {
        // Each format is new to the parser's cache, so both threads add to it at once.
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            Runnable job = () -> {
                for (int i = 0; i < 20000; i++) {
                    // The leading text differs on every pass but adds no value, so each call must
                    // still return just the 7.
                    assertEquals(List.of(7), ByteFormat.decompose("n" + i + "%1u", new byte[] {7}));
                }
            };
            // get() rethrows an assertion failure from either thread, wrapped in
            // ExecutionException, which fails the test.
            CompletableFuture.allOf(CompletableFuture.runAsync(job, pool),
                    CompletableFuture.runAsync(job, pool)).get();
        } finally {
            pool.shutdown();
        }
    }

    @Test
    void decomposeRejectsShortInputAndBadHex() {
        // %4u needs four bytes and only three are given.
        assertThrows(IllegalArgumentException.class, () -> ByteFormat.decompose("%4u", new byte[3]));
        // 'G' is not a hex digit, so the hex parser throws.
        assertThrows(IllegalArgumentException.class,
                () -> ByteFormat.decompose("%4h", "00G1".getBytes(StandardCharsets.US_ASCII)));
    }
}
