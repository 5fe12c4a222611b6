/*
 * Immutable pairing of one header and one command, built by Slmp3eFactory.createFrame and accepted
 * by SlmpResponseSizeCalculator.calculate as an SlmpFrame.
 */
package plc.slmp.slmpframe.e3;

import plc.slmp.slmpframe.SlmpCommand;
import plc.slmp.slmpframe.SlmpFrame;
import plc.slmp.slmpframe.SlmpHeader;

/**
 * SLMP 3Eフレームの実装クラス。
 * SlmpFrameインターフェースを実装し、具体的なヘッダーとコマンドを格納・提供する。
 */
public class Slmp3eFrame implements SlmpFrame {
    private final SlmpHeader header;
    private final SlmpCommand command;

    public Slmp3eFrame(SlmpHeader header, SlmpCommand command) {
        // References are kept as given, without null checks.
        this.header = header;
        this.command = command;
    }

    @Override
    public SlmpHeader getHeader() {
        return this.header;
    }

    @Override
    public SlmpCommand getCommand() {
        return command;
    }
}
