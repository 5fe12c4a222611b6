/*
 * Maps each supported command to its raw command code, which Slmp3eCommand.getCommand returns.
 */
package plc.slmp.slmpframe;

// SLMPコマンドの種別を型安全に表現する列挙型
public enum SlmpCommandCode {
    READ(0x0401),
    WRITE(0x1401),
    RANDOM_WRITE(0x1402),
    RANDOM_READ(0x0403);

    private final int code;

    SlmpCommandCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
