/*
 * Builds block writes from one start device as an ordered list of values plus a size total. The
 * word builder wraps ints, floats and doubles into data objects and adds each one's width in
 * words; the bit builder wraps booleans and counts bits. Callers obtain a builder from
 * createWordWrite or createBitWrite, chain write calls, and use the builder itself as the request;
 * getData returns the live internal list.
 */
package plc.slmp.slmpframe.request;

import java.util.ArrayList;
import java.util.List;

import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.data.BitData;
import plc.slmp.slmpframe.data.DWordData;
import plc.slmp.slmpframe.data.DoubleData;
import plc.slmp.slmpframe.data.FloatData;
import plc.slmp.slmpframe.data.PlcData;
import plc.slmp.slmpframe.data.WordData;

public interface WriteRequest {
	Device getStartDevice();
	List<PlcData> getData();
	int getTotalWordCount();

	// --- Builder Pattern ---
	static WordWriteRequestBuilder createWordWrite(Device startDevice) {
		return new WordWriteRequestBuilder(startDevice);
	}

	static BitWriteRequestBuilder createBitWrite(Device startDevice) {
		return new BitWriteRequestBuilder(startDevice);
	}

	public class WordWriteRequestBuilder implements WriteRequest {
		private final Device startDevice;
		private final List<PlcData> data = new ArrayList<>();
		/**
		 * Sum of word widths: 1 per word, 2 per double word or float, 4 per double.
		 */
		private int totalWordCount = 0;

		private WordWriteRequestBuilder(Device startDevice) {
			this.startDevice = startDevice;
		}

		public WordWriteRequestBuilder writeWord(int value) {
			this.data.add(new WordData(value));
			this.totalWordCount += 1;
			return this;
		}

		/**
		 * A null element fails on unboxing; values already added before it stay in the list, while
		 * the total is not updated.
		 */
		public WordWriteRequestBuilder writeWords(List<Integer> values) {
			for(int value : values) {
				this.data.add(new WordData(value));
			}
			this.totalWordCount += values.size();
			return this;
		}

		public WordWriteRequestBuilder writeDWord(int value) {
			this.data.add(new DWordData(value));
			this.totalWordCount += 2;
			return this;
		}

		public WordWriteRequestBuilder writeFloat(float value) {
			this.data.add(new FloatData(value));
			this.totalWordCount += 2;
			return this;
		}

		public WordWriteRequestBuilder writeDouble(double value) {
			this.data.add(new DoubleData(value));
			this.totalWordCount += 4;
			return this;
		}

		/**
		 * Takes each item's width from getWordCount, so mixed lists keep the total in step; e.g. a
		 * word and a double add 1 + 4 = 5.
		 */
		public WordWriteRequestBuilder writeAll(List<PlcData> dataList) {
			for(PlcData d : dataList) {
				this.data.add(d);
				this.totalWordCount += d.getWordCount();
			}
			return this;
		}

		@Override
		public Device getStartDevice() {
			return startDevice;
		}

		@Override
		public List<PlcData> getData() {
			return data;
		}

		@Override
		public int getTotalWordCount() {
			return totalWordCount;
		}
	}

	public class BitWriteRequestBuilder implements WriteRequest {
		private final Device startDevice;
		private final List<PlcData> data = new ArrayList<>();
		/**
		 * Counts bits; getTotalWordCount returns this value for bit requests.
		 */
		private int totalBitCount = 0;

		private BitWriteRequestBuilder(Device startDevice) {
			this.startDevice = startDevice;
		}

		public BitWriteRequestBuilder writeBit(boolean value) {
			this.data.add(new BitData(value));
			this.totalBitCount += 1;
			return this;
		}

		/**
		 * Unboxing a null element throws; bits added before it remain while the count is not
		 * increased.
		 */
		public BitWriteRequestBuilder writeBits(List<Boolean> values) {
			for(Boolean value : values) {
				this.data.add(new BitData(value));
			}
			this.totalBitCount += values.size();
			return this;
		}

		/**
		 * Each item must be BitData; on the first other type it throws, leaving earlier items and
		 * their counts in place.
		 */
		public BitWriteRequestBuilder writeAll(List<PlcData> dataList) {
			for(PlcData d : dataList) {
				if(d instanceof BitData) this.data.add(d);
				else throw new IllegalArgumentException("BitWriteRequestBuilderはBitDataのみを受け付けます。");
				// The count grows by each item's getWordCount rather than a fixed 1 per bit.
				this.totalBitCount += d.getWordCount();
			}
			return this;
		}

		@Override
		public Device getStartDevice() {
			return startDevice;
		}

		@Override
		public List<PlcData> getData() {
			return data;
		}

		@Override
		public int getTotalWordCount() {
			return totalBitCount;
		}
	}
}
