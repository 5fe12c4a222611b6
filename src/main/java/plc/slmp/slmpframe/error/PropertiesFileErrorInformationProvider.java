/*
 * Loads one properties resource when constructed and answers key lookups from it. A missing or
 * unreadable resource therefore fails construction rather than a later lookup.
 */
package plc.slmp.slmpframe.error;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.Properties;

/** propertiesファイルを使用してSLMP異常コードに関する情報を提供する実装クラス。 */
public class PropertiesFileErrorInformationProvider implements ErrorInformationProvider {

    private final Properties properties = new Properties();

    /**
     * @param propertiesFilePath リソースのパス
     * @throws IllegalStateException プロパティファイルの読み込みに失敗した場合
     */
    public PropertiesFileErrorInformationProvider(String propertiesFilePath) {
        // Class.getResourceAsStream resolves a path without a leading slash relative to this
        // class's package.
        try (InputStream input =
                PropertiesFileErrorInformationProvider.class.getResourceAsStream(propertiesFilePath)) {
            // A missing resource yields null. The exception thrown here is not an IOException, so
            // it passes the catch below unwrapped.
            if (input == null) {
                throw new IllegalStateException(
                        "\u30ea\u30bd\u30fc\u30b9\u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093: " + propertiesFilePath);
            }
            properties.load(input);
        } catch (IOException e) {
            throw new IllegalStateException("\u30ea\u30bd\u30fc\u30b9\u30d5\u30a1\u30a4\u30eb\u306e\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f: " + propertiesFilePath, e);
        }
    }
    
    @Override
    public Optional<String> getProperty(String key) {
        // Absent keys give an empty Optional.
        return Optional.ofNullable(properties.getProperty(key));
    }
}
