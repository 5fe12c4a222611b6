package plc.slmp.config.provider;

import java.util.Optional;

/**
 * 設定値の取得元（プロパティファイル、DBなど）を抽象化するインターフェース。
 */
public interface ConfigurationProvider {
    /**
     * 指定されたキーに対応するプロパティ値を取得します。
     * @param key プロパティキー
     * @return プロパティ値をOptionalでラップして返します。キーが存在しない場合はempty()を返します。
     */
    Optional<String> getProperty(String key);
}
