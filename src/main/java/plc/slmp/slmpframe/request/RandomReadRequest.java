/*
 * Collects the word and double-word devices for a random read. Callers start with create(), chain
 * readWord, readDWord or the list variants, and pass the builder itself on as the finished
 * request. The two lists are kept apart and each keeps insertion order. Duplicate devices are
 * kept.
 */
package plc.slmp.slmpframe.request;

import java.util.ArrayList;
import java.util.List;

import plc.slmp.slmpframe.Device;

public interface RandomReadRequest {
	List<Device> getWordDevices();
	List<Device> getDWordDevices();

	// --- Builder Pattern ---
	static RandomReadRequestBuilder create() {
		return new RandomReadRequestBuilder();
	}

	/**
	 * The builder is also the request, so no build step exists; further calls after it has been
	 * handed on still change what its getters return.
	 */
	public class RandomReadRequestBuilder implements RandomReadRequest {
		private final List<Device> wordDevices = new ArrayList<>();
		private final List<Device> dwordDevices = new ArrayList<>();

		private RandomReadRequestBuilder() {}

		public RandomReadRequestBuilder readWord(Device device) {
			this.wordDevices.add(device);
			return this;
		}
		public RandomReadRequestBuilder readDWord(Device device) {
			this.dwordDevices.add(device);
			return this;
		}
		public RandomReadRequestBuilder readAllWords(List<Device> devices) {
			this.wordDevices.addAll(devices);
			return this;
		}
		public RandomReadRequestBuilder readAllDWords(List<Device> devices) {
			this.dwordDevices.addAll(devices);
			return this;
		}

		@Override
		public List<Device> getWordDevices() {
			// List.copyOf gives an unmodifiable snapshot and throws NullPointerException if a null
			// device was added.
			return List.copyOf(wordDevices);
		}

		@Override
		public List<Device> getDWordDevices() {
			return List.copyOf(dwordDevices);
		}
	}
}
