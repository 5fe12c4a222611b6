/*
 * Carries a start device and the ordered values for a word-unit write under subcommand 0x0000,
 * storing the caller's list without copying it.
 */
package plc.slmp.slmpframe.payload;

import java.util.List;

import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.data.PlcData;

public class WordDeviceWritePayload implements CommandPayload {
	private static final int SUBCOMMAND_CODE = 0x0000;

	private final Device device;
	private final List<PlcData> data;

	public WordDeviceWritePayload(Device device, List<PlcData> data) {
		this.device = device;
		this.data = data;
	}

	@Override
	public int getSubcommandCode() {
		return SUBCOMMAND_CODE;
	}

	public Device getDevice() {
		return device;
	}

	public List<PlcData> getData() {
		return data;
	}
}
