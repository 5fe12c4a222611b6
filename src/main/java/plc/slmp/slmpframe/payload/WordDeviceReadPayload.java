/*
 * Carries a start device, a point count and the ordered value types for a word-unit read, reported
 * under subcommand 0x0000.
 */
package plc.slmp.slmpframe.payload;

import java.util.List;

import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.DeviceCount;
import plc.slmp.slmpframe.data.PlcData;

public class WordDeviceReadPayload implements CommandPayload {
	private static final int SUBCOMMAND_CODE = 0x0000;

	private final Device device;
	private final DeviceCount count;
	/**
	 * One class per value in the order supplied; the list is stored as passed, not copied.
	 */
	private final List<Class<? extends PlcData>> dataTypes;

	public WordDeviceReadPayload(Device device, DeviceCount count, List<Class<? extends PlcData>> dataTypes) {
		this.device = device;
		this.count = count;
		this.dataTypes = dataTypes;
	}

	@Override
	public int getSubcommandCode() {
		return SUBCOMMAND_CODE;
	}

	public Device getDevice() {
		return device;
	}

	public DeviceCount getCount() {
		return count;
	}

	public List<Class<? extends PlcData>> getDataTypes() {
		return dataTypes;
	}
}
