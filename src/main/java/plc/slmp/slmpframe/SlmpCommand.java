package plc.slmp.slmpframe;

import plc.slmp.slmpframe.payload.CommandPayload;

// フレームのコマンド部分を表す
public interface SlmpCommand {
    /**
     * SLMPのコマンドを取得します。
     * @return SLMPの生のコマンドコード (例: 0x0401)
     */
    int getCommand();

    /**
     * SLMPのサブコマンドを取得します。
     * @return SLMPの生のサブコマンドコード (例: 0x0001)
     */
    int getSubcommand();

    /**
     * ペイロードを取得します。
     * @return このコマンドに含まれるペイロード
     */
    CommandPayload getPayload();
}
