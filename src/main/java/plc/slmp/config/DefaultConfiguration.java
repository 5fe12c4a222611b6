/*
 * Maps the four SlmpConfiguration settings onto fixed provider keys (slmp.host, slmp.port,
 * slmp.protocol and slmp.timeout) and converts port and timeout from text to integers.
 */
package plc.slmp.config;

import java.util.Optional;

import plc.slmp.config.provider.ConfigurationProvider;

/**
 * SLMP接続設定のデフォルト実装。
 * ConfigurationProviderを使用して設定情報を取得します。
 */
public class DefaultConfiguration implements SlmpConfiguration {

    private final ConfigurationProvider provider;

    /**
     * 指定されたConfigurationProviderを持つDefaultConfigurationを構築します。
     * @param provider 設定値を読み込むためのプロバイダー
     */
    public DefaultConfiguration(ConfigurationProvider provider) {
        this.provider = provider;
    }

    @Override
    public Optional<String> getHost() {
        return provider.getProperty("slmp.host");
    }

    @Override
    public Optional<Integer> getPort() {
        // A missing key gives empty, but a value that is not a decimal integer makes parseInt
        // throw NumberFormatException instead.
        return provider.getProperty("slmp.port").map(Integer::parseInt);
    }

    @Override
    public Optional<String> getProtocol() {
        return provider.getProperty("slmp.protocol");
    }

    @Override
    public Optional<Integer> getTimeout() {
        return provider.getProperty("slmp.timeout").map(Integer::parseInt);
    }
}
