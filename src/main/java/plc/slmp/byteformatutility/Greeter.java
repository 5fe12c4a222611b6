package plc.slmp.byteformatutility;

/**
 * 挨拶文を提供するサンプルクラスです。
 *
 *
 */
public class Greeter {

    /**
     * 指定された名前に対して挨拶文を生成します。
     *
     * @param name 挨拶対象の名前
     * @return 名前を含んだ挨拶文
     */
    public String sayHello(String name) {
        // A null name gives "Hello null" through string concatenation.
        return "Hello " + name;
    }
}
