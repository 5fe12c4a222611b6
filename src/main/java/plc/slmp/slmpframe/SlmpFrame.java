package plc.slmp.slmpframe;

//フレーム全体を形成する
public interface SlmpFrame {
    /**
     * フレームのヘッダー部分を取得します。
     * @return SLMPヘッダ情報
     */
    SlmpHeader getHeader();
    
    /**
     * フレームのコマンド部分を取得します。
     * @return SLMPコマンド情報
     */
    SlmpCommand getCommand();
}
