/*
 * Produces fixed-length raw bytes for a BINARY spec from a byte[], an int[] or one of five boxed
 * number types. A byte[] must already have the spec length, and an int[] is packed as 16-bit
 * values whose total must equal that length. A single number is written at its natural size in the
 * spec's byte order and then cut or zero-padded to the spec length.
 */
package plc.slmp.byteformatutility.formatter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import plc.slmp.byteformatutility.common.FormatSpec;

/**
 * 整数、整数配列、またはバイト配列を固定長のバイナリ列に変換するクラスです。
 * <p>
 * フォーマット指定子（例: `%4bB`, `%2bL`）に基づき、整数値を指定のエンディアンで
 * バイト列に変換します。また、{@code int[]}型の引数を処理する場合は、
 * 各要素を16ビット（2バイト）の値として解釈し、全体のバイト長が {@code spec.length}
 * と一致することを検証します。
 * </p>
 *
 */
public class BinaryTransform implements ByteTransformStrategy {

    /**
     * 値を変換します。
     *
     * @param value フォーマットに渡された引数。数値、整数配列またはbyte[].
     * @param spec フォーマット指定子。変換のルールを含みます。
     * @return 変換結果のバイト列
     * @throws IllegalArgumentException 渡された型が数値、整数配列またはbyte[]でない場合
     */
    @Override
    public byte[] transform(Object value, FormatSpec spec) {
        // 1. 共通の検証
        if (spec.length() <= 0) {
            // The length is checked first so every branch below can rely on a positive length.
            throw new IllegalArgumentException(
                    "Specifier length for binary format must be positive, but was " + spec.length());
        }
        // 2. 型に応じた変換処理
        if (value instanceof byte[] byteArray) {
            if (byteArray.length != spec.length()) {
                throw new IllegalArgumentException("Byte array length mismatch: expected " + spec.length() + ", got " + byteArray.length);
            }
            // The same array is returned without copying, and the endian flag has no effect on it.
            return byteArray;
        } else if (value instanceof int[] intArray) {
            return convertIntArrayToBytes(intArray, spec.length(), spec.endian());
        // 判定: Numberクラスを継承しているか？    
        } else if (value instanceof Number) {
            // Any other Number subclass, such as Byte or BigInteger, passes this test but is
            // rejected in convertNumericToBytes.
            return convertNumericToBytes(value, spec.length(), spec.endian());
        } else {
            throw new IllegalArgumentException(
                    "BinaryTransform supports only Number, int[], and byte[] types, but got: " + value.getClass().getName());
        }
    }
    
    
    /**
     * Writes the value at its Java size (4 bytes for Integer and Float, 2 for Short, 8 for Long
     * and Double, with floating values as IEEE 754 bits) and then fits it to length. Cutting keeps
     * the low-order bytes: Integer 0x12345678 with length 2 gives 56 78 in big endian and 78 56 in
     * little endian.
     */
    private byte[] convertNumericToBytes(Object value, int length, FormatSpec.Endian endian) {
        final ByteOrder order = (endian == FormatSpec.Endian.LITTLE) ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
        
        final byte[] fullBytes;
        final int typeSize;

        // 型に応じてByteBufferに書き込み
        if (value instanceof Integer intVal) {
            typeSize = Integer.BYTES;
            ByteBuffer buffer = ByteBuffer.allocate(typeSize).order(order);
            buffer.putInt(intVal);
            fullBytes = buffer.array();
        } else if (value instanceof Short shortVal) {
            typeSize = Short.BYTES;
            ByteBuffer buffer = ByteBuffer.allocate(typeSize).order(order);
            buffer.putShort(shortVal);
            fullBytes = buffer.array();
        } else if (value instanceof Long longVal) {
            typeSize = Long.BYTES;
            ByteBuffer buffer = ByteBuffer.allocate(typeSize).order(order);
            buffer.putLong(longVal);
            fullBytes = buffer.array();
        } else if (value instanceof Float floatVal) {
            typeSize = Float.BYTES;
            ByteBuffer buffer = ByteBuffer.allocate(typeSize).order(order);
            buffer.putFloat(floatVal);
            fullBytes = buffer.array();
        } else if (value instanceof Double doubleVal) {
            typeSize = Double.BYTES;
            ByteBuffer buffer = ByteBuffer.allocate(typeSize).order(order);
            buffer.putDouble(doubleVal);
            fullBytes = buffer.array();
        } else {
            throw new IllegalArgumentException("Unsupported numeric type: " + value.getClass());
        }
        
        // 指定の長さに合わせて調整 (切り捨てまたはパディング)
        if (length < typeSize) {
            // 指定長が型のサイズより小さい場合は、指定長に合わせて切り捨てる
            if (endian == FormatSpec.Endian.BIG) {
                // ビッグエンディアンの場合は、下位バイトを残す
                return Arrays.copyOfRange(fullBytes, typeSize - length, typeSize);
            } else {
                // リトルエンディアンの場合も、先頭にある下位バイトを残す
                return Arrays.copyOf(fullBytes, length);
            }
        } else {
            // 指定長が型のサイズより大きか等しい場合は、パディングする
            final byte[] paddedBytes = new byte[length];
            // Padding is zero-filled, never sign-extended. Short 0x0102 at length 4 gives 00 00 01
            // 02 in big endian and 02 01 00 00 in little endian, and Short -1 gives 00 00 FF FF.
            if (endian == FormatSpec.Endian.BIG) {
                // ビッグエンディアンの場合は、前にパディングする
                System.arraycopy(fullBytes, 0, paddedBytes, length - typeSize, typeSize);
            } else {
                // リトルエンディアンの場合は、後ろにパディングする
                System.arraycopy(fullBytes, 0, paddedBytes, 0, typeSize);
            }
            return paddedBytes;
        }
    }
    
    /**
     * int[]型の引数を処理するヘルパーメソッド
     */
    private byte[] convertIntArrayToBytes(int[] value, int length, FormatSpec.Endian endian) {
        // 各intが16ビット(short)として扱われることを期待
        if (value.length * Short.BYTES != length) {
             // Each element takes two bytes, so three ints need a spec length of exactly 6.
             throw new IllegalArgumentException("Int array length mismatch: expected " + length + " bytes, but array converts to " + (value.length * Short.BYTES) + " bytes.");
        }
        final ByteOrder order = (endian == FormatSpec.Endian.LITTLE) ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
        final ByteBuffer buffer = ByteBuffer.allocate(length).order(order);
        for (int val : value) {
            // The cast keeps only the low 16 bits, so 0x12345 is written as 0x2345 (23 45 in big
            // endian).
            buffer.putShort((short) val);
        }
        return buffer.array();
    }
}
