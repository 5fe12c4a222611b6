/*
 * Holds one immutable payload element: a name, a value kept as Object, a size, and a Class
 * describing the value, so anything reading the value must cast it by that type.
 */
package plc.slmp.slmpframe;

// ペイロードを構成する一つの「部品」を表す
// 例: { name: "StartDevice", value: 0x1000, size: 3, type: DeviceAddress.class }
public class PayloadField {
    private final String name;
    private final Object value;
    private final int size;
    private final Class<?> type;

    /**
     * All four arguments are stored unchecked.
     */
    public PayloadField(String name, Object value, int size, Class<?> type) {
        this.name = name;
        this.value = value;
        this.size = size;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public int getSize() {
        return size;
    }

    public Class<?> getType() {
        return type;
    }
}
