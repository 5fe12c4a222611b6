package plc.slmp.slmpframe.example;

/** 挨拶メッセージを生成するクラス。 */
public class Greeter {

    /**
     * 「Hello, World!」というメッセージを返します。
     *
     * @return String 挨拶メッセージ
     */
    public String greet() {
        // Always returns the same literal; the class holds no state.
        return "Hello, World!";
    }
}
