package cn.dordefen.common;

/**
 * Message posted on the EventBus: a name, and an optional object that goes with it.
 */
public class YPEventBusEvent {
    private final String msg;
    private final Object obj;

    public YPEventBusEvent(String msg) {
        this(msg, null);
    }

    public YPEventBusEvent(String msg, Object obj) {
        this.msg = msg;
        this.obj = obj;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }
}
