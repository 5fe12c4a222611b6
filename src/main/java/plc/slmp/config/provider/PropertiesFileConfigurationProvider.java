/*
 * Loads one class-path resource into a Properties table at construction and answers every later
 * lookup from that table.
 */
package plc.slmp.config.provider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.Properties;

/**
 * プロパティファイル（.properties）から設定値を読み込むための実装。
 */
public class PropertiesFileConfigurationProvider implements ConfigurationProvider {
    private final Properties properties = new Properties();

    /**
     * 指定されたファイル名からプロパティ設定を読み込んで初期化します。
     * @param fileName 読み込むプロパティファイルの名前（リソースとして）
     */
    public PropertiesFileConfigurationProvider(String fileName) {
        try (InputStream input = getClass().getClassLoader().getResourceAsStream(fileName)) {
            // A missing resource or a failed load only prints a message and leaves whatever was
            // loaded, so lookups for the missing keys return empty rather than failing.
            if (input == null) {
                System.err.println("Unable to find " + fileName);
                return;
            }
            properties.load(input);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Optional<String> getProperty(String key) {
        // Properties returns null for an absent key, which becomes Optional.empty().
        return Optional.ofNullable(properties.getProperty(key));
    }
}
