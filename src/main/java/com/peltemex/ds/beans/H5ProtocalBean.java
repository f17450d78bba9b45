/*
 * Generic holder pairing an int action and a String message with an extra value whose type T is
 * chosen by the user of the class. action reads 0 until it is set.
 */
package com.peltemex.ds.beans;

public class H5ProtocalBean<T> {
    public int action;
    public T extra;
    public String message;

    public int getAction() {
        return this.action;
    }

    public T getExtra() {
        return this.extra;
    }

    public String getMessage() {
        return this.message;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setExtra(T extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
