/*
 * Checks DefaultConfiguration over a properties file on the test class path and over a lambda
 * provider. Present keys become typed Optionals, an absent port is an empty Optional, and a port
 * that is not a number throws NumberFormatException instead of coming back empty.
 */
package plc.slmp.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import plc.slmp.config.provider.PropertiesFileConfigurationProvider;

class DefaultConfigurationTest {

    @Test
    void readsSettingsFromPropertiesFile() {
        var config = new DefaultConfiguration(new PropertiesFileConfigurationProvider("slmp-test.properties"));

        assertEquals(Optional.of("localhost"), config.getHost());
        assertEquals(Optional.of(5000), config.getPort());
        assertEquals(Optional.of("udp"), config.getProtocol());
        assertEquals(Optional.of(1500), config.getTimeout());
    }

    @Test
    void missingSettingIsEmptyAndNonNumericPortThrows() {
        assertEquals(Optional.empty(),
                new DefaultConfiguration(new PropertiesFileConfigurationProvider("missing.properties")).getPort());
        // The lambda serves as a provider that returns the same text for every key.
        assertThrows(NumberFormatException.class,
                () -> new DefaultConfiguration(key -> Optional.of("not-a-number")).getPort());
    }
}
