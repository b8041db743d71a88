package cn.dordefen.baselib.base;

/**
 * Server reply as Retrofit parses it: {"code": 0, "err_msg": "", "data": {...}}. Code 0 means
 * success, and data then holds the answer.
 */
public class BaseData<T> {

    private int code;
    private String err_msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public T getData() {
        return data;
    }
}
