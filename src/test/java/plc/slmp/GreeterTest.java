/*
 * Checks the fixed strings returned by the Greeter classes in byteformatutility and
 * slmpframe.example.
 */
package plc.slmp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GreeterTest {

    @Test
    void bothGreetersGreet() {
        assertEquals("Hello Taro", new plc.slmp.byteformatutility.Greeter().sayHello("Taro"));
        assertEquals("Hello, World!", new plc.slmp.slmpframe.example.Greeter().greet());
    }
}
