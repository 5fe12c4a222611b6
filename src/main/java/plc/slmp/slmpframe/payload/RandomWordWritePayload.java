/*
 * Wraps a random word write request under subcommand 0x0000 and hands back the same request object
 * it was given.
 */
package plc.slmp.slmpframe.payload;

import plc.slmp.slmpframe.request.RandomWriteRequest;

public class RandomWordWritePayload implements CommandPayload {
	private static final int SUBCOMMAND_CODE = 0x0000;
	private final RandomWriteRequest request;

	public RandomWordWritePayload(RandomWriteRequest request) {
		this.request = request;
	}

	@Override
	public int getSubcommandCode() {
		return SUBCOMMAND_CODE;
	}

	public RandomWriteRequest getRequest() {
		return request;
	}
}
