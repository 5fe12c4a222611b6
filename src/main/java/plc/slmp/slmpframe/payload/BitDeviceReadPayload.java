/*
 * Holds the start device and point count for a bit-unit read and reports subcommand 0x0001, the
 * code the bit write payload also uses; the word payloads use 0x0000.
 */
package plc.slmp.slmpframe.payload;

import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.DeviceCount;

public class BitDeviceReadPayload implements CommandPayload {
	private static final int SUBCOMMAND_CODE = 0x0001;

	private final Device device;
	private final DeviceCount count;

	public BitDeviceReadPayload(Device device, DeviceCount count) {
		this.device = device;
		this.count = count;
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

	/**
	 * Unwraps the count through its value() accessor so callers get a plain int.
	 */
	public int getPoints() {
		return count.value();
	}
}
