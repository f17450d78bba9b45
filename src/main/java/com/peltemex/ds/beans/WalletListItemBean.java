package com.peltemex.ds.beans;

/**
 * A wallet record row: text, amount (num) and time.
 */
public class WalletListItemBean {

    public String id;
    public String text;
    /**
     * The amount as a string; parse it before adding or comparing amounts.
     */
    public String num;
    public String create_at;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getNum() {
        return num;
    }

    public String getCreate_at() {
        return create_at;
    }
}
