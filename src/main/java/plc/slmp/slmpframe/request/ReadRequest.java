/*
 * Describes a block read from one start device as an ordered list of value types plus a size
 * total. The word builder appends one type class per value and adds its width in words; the bit
 * builder appends one entry per bit and counts bits. Callers obtain a builder from createWordRead
 * or createBitRead, chain the read calls, and use the builder itself as the request. Each read
 * call rejects a count below 1 and leaves the builder unchanged when it does.
 */
package plc.slmp.slmpframe.request;

import java.util.ArrayList;
import java.util.List;

import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.data.DWordData;
import plc.slmp.slmpframe.data.DoubleData;
import plc.slmp.slmpframe.data.FloatData;
import plc.slmp.slmpframe.data.PlcData;
import plc.slmp.slmpframe.data.WordData;

public interface ReadRequest {
	Device getStartDevice();
	List<Class<? extends PlcData>> getDataTypes();
	int getTotalWordCount();

	// --- Builder Pattern ---
	static WordReadRequestBuilder createWordRead(Device startDevice) {
		return new WordReadRequestBuilder(startDevice);
	}

	static BitReadRequestBuilder createBitRead(Device startDevice) {
		return new BitReadRequestBuilder(startDevice);
	}

	public class WordReadRequestBuilder implements ReadRequest {
		private final Device startDevice;
		private final List<Class<? extends PlcData>> dataTypes = new ArrayList<>();
		/**
		 * Running sum of words: 1 per word, 2 per double word or float, 4 per double.
		 */
		private int totalWordCount = 0;

		private WordReadRequestBuilder(Device startDevice) {
			this.startDevice = startDevice;
		}

		public WordReadRequestBuilder readWord(int count) {
			// The check runs before any change, so a rejected call adds nothing.
			if(count <= 0) throw new IllegalArgumentException("読出し点数は1以上である必要があります。");

			for(int i = 0; i < count; i++) {
				dataTypes.add(WordData.class);
			}
			// Example: readWord(2) then readDouble(1) gives types Word, Word, Double and a total
			// of 2 + 4 = 6 words.
			this.totalWordCount += count * 1;

			return this;
		}

		public WordReadRequestBuilder readDWord(int count) {
			if(count <= 0) throw new IllegalArgumentException("読出し点数は1以上である必要があります。");

			for(int i = 0; i < count; i++) {
				dataTypes.add(DWordData.class);
			}
			this.totalWordCount += count * 2;

			return this;
		}

		public WordReadRequestBuilder readFloat(int count) {
			if(count <= 0) throw new IllegalArgumentException("読出し点数は1以上である必要があります。");

			for(int i = 0; i < count; i++) {
				dataTypes.add(FloatData.class);
			}
			this.totalWordCount += count * 2;

			return this;
		}

		public WordReadRequestBuilder readDouble(int count) {
			if(count <= 0) throw new IllegalArgumentException("読出し点数は1以上である必要があります。");

			for(int i = 0; i < count; i++) {
				dataTypes.add(DoubleData.class);
			}
			// A double occupies four words, so readDouble(3) adds 12.
			this.totalWordCount += count * 4;

			return this;
		}

		@Override
		public Device getStartDevice() {
			return startDevice;
		}

		@Override
		public List<Class<? extends PlcData>> getDataTypes() {
			// The internal list itself is returned, so changes made through it alter this request.
			return dataTypes;
		}

		@Override
		public int getTotalWordCount() {
			return totalWordCount;
		}
	}

	public class BitReadRequestBuilder implements ReadRequest {
		private final Device startDevice;
		private final List<Class<? extends PlcData>> dataTypes = new ArrayList<>();
		/**
		 * Counts bits, not words; getTotalWordCount returns this value unchanged.
		 */
		private int totalBitCount = 0;

		private BitReadRequestBuilder(Device startDevice) {
			this.startDevice = startDevice;
		}

		public BitReadRequestBuilder readBit(int count) {
			if(count <= 0) throw new IllegalArgumentException("読出し点数は1以上である必要があります。");

			for(int i = 0; i < count; i++) {
				// Each bit is recorded as a WordData class entry, one per point.
				dataTypes.add(WordData.class);
			}
			this.totalBitCount += count * 1;

			return this;
		}

		@Override
		public Device getStartDevice() {
			return startDevice;
		}

		@Override
		public List<Class<? extends PlcData>> getDataTypes() {
			return dataTypes;
		}

		@Override
		public int getTotalWordCount() {
			// For a bit request this is the bit count: readBit(5) then readBit(3) returns 8.
			return totalBitCount;
		}
	}
}
