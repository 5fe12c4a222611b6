/*
 * Contract shared by the payload types: each reports the subcommand code it is sent with.
 */
package plc.slmp.slmpframe.payload;

public interface CommandPayload {
	int getSubcommandCode();
}
