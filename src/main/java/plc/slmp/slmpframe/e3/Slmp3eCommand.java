/*
 * Pairs a command code enum with a payload: the raw code comes from the enum and the subcommand
 * from the payload, so bit and word variants differ only by payload.
 */
package plc.slmp.slmpframe.e3;

import java.util.Objects;

import plc.slmp.slmpframe.SlmpCommand;
import plc.slmp.slmpframe.SlmpCommandCode;
import plc.slmp.slmpframe.payload.CommandPayload;

// SLMP 3Eフレームに対応したSlmpCommandの実装
public class Slmp3eCommand implements SlmpCommand {

    private final SlmpCommandCode command;
    private final CommandPayload payload;

    public Slmp3eCommand(SlmpCommandCode command, CommandPayload payload) {
        this.command = command;
        // A null payload fails here with NullPointerException, because getSubcommand depends on
        // it.
        this.payload = Objects.requireNonNull(payload, "Payload cannot be null");
    }
    @Override
    public int getCommand() {
        return command.getCode();
    }
    
    @Override
    public int getSubcommand() {
        // ペイロードのサブコマンドコードをそのまま返す
        return payload.getSubcommandCode();
    }

    @Override
    public CommandPayload getPayload() {
        return payload;
    }
}
