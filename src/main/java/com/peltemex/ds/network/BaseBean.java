package com.peltemex.ds.network;

/**
 * The envelope of every API answer: code 1 is success, message is the server's text, data the
 * answer itself (absent for endpoints that only report success).
 */
public class BaseBean<T> {

    public int code;
    public String message;
    /**
     * Null for endpoints that only report success; read it only when code is 1.
     */
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
