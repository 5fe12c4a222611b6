/*
 * Collects device and value pairs for a random write, keeping word and double-word entries in
 * separate insertion-ordered lists. Callers start with create(), chain writeWord, writeDWord or
 * the list variants, and use the builder directly as the request. The getters return unmodifiable
 * snapshots.
 */
package plc.slmp.slmpframe.request;

import java.util.ArrayList;
import java.util.List;

import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.data.DWordData;
import plc.slmp.slmpframe.data.WordData;

public interface RandomWriteRequest {
	List<WordWriteEntry> getWordEntries();
	List<DWordWriteEntry> getDWordEntries();

	// --- Helper Records ---
	public record WordWriteEntry(Device device, WordData data) {}
	public record DWordWriteEntry(Device device, DWordData data) {}

	// --- Builder Pattern ---
	static RandomWriteRequestBuilder create() {
		return new RandomWriteRequestBuilder();
	}

	/**
	 * Acts as both builder and finished request; entries added after it is handed on still appear
	 * in later getter calls.
	 */
	public class RandomWriteRequestBuilder implements RandomWriteRequest {
		private final List<WordWriteEntry> wordEntries = new ArrayList<>();
		private final List<DWordWriteEntry> dwordEntries = new ArrayList<>();

		private RandomWriteRequestBuilder() {}

		public RandomWriteRequestBuilder writeWord(Device device, WordData data) {
			this.wordEntries.add(new WordWriteEntry(device, data));
			return this;
		}
		public RandomWriteRequestBuilder writeDWord(Device device, DWordData data) {
			this.dwordEntries.add(new DWordWriteEntry(device, data));
			return this;
		}
		/**
		 * Prebuilt entries are appended as given; the same device may appear more than once.
		 */
		public RandomWriteRequestBuilder writeAllWords(List<WordWriteEntry> entries) {
			this.wordEntries.addAll(entries);
			return this;
		}
		public RandomWriteRequestBuilder writeAllDWords(List<DWordWriteEntry> entries) {
			this.dwordEntries.addAll(entries);
			return this;
		}

		@Override
		public List<WordWriteEntry> getWordEntries() {
			// List.copyOf rejects null entries with NullPointerException, so a null passed through
			// writeAllWords surfaces here.
			return List.copyOf(wordEntries);
		}

		@Override
		public List<DWordWriteEntry> getDWordEntries() {
			return List.copyOf(dwordEntries);
		}
	}
}
