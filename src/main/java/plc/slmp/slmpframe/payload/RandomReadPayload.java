/*
 * Wraps a random-read request under subcommand 0x0000 and hands back the same request object it
 * was given.
 */
package plc.slmp.slmpframe.payload;

import plc.slmp.slmpframe.request.RandomReadRequest;

public class RandomReadPayload implements CommandPayload {
	private static final int SUBCOMMAND_CODE = 0x0000;
	private final RandomReadRequest request;

	public RandomReadPayload(RandomReadRequest request) {
		this.request = request;
	}

	@Override
	public int getSubcommandCode() {
		return SUBCOMMAND_CODE;
	}

	public RandomReadRequest getRequest() {
		return request;
	}
}
