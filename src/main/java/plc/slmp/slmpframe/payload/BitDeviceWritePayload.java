/*
 * Carries a start device and the values to write for a bit-unit write, reported under subcommand
 * 0x0001.
 */
package plc.slmp.slmpframe.payload;

import java.util.List;

import plc.slmp.slmpframe.Device;
import plc.slmp.slmpframe.data.PlcData;

public class BitDeviceWritePayload implements CommandPayload {
	private static final int SUBCOMMAND_CODE = 0x0001;

	private final Device device;
	/**
	 * The caller's list is stored without copying, so later changes to it show through getData.
	 */
	private final List<PlcData> data;

	public BitDeviceWritePayload(Device device, List<PlcData> data) {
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
