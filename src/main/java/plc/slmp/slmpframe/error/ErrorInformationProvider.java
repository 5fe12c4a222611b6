package plc.slmp.slmpframe.error;

import java.util.Optional;

/** SLMP異常コードに関する情報を提供するインターフェース。 */
public interface ErrorInformationProvider {
    /**
     * 指定されたキーに対応するプロパティ値を取得します。
     *
     * @param key プロパティキー
     * @return プロパティ値のOptional。キーが存在しない場合はempty。
     */
    Optional<String> getProperty(String key);
}
