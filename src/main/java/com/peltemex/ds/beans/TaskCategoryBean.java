/*
 * Holds a text, a cate string and a checked flag; unlike most beans here it declares a constructor
 * and no no-argument one, so every instance needs all three values up front.
 */
package com.peltemex.ds.beans;

public class TaskCategoryBean {

    public String cate;
    public String text;
    public boolean checked;

    /**
     * Parameter order is text then cate, the reverse of the field declarations, so new
     * TaskCategoryBean("A", "1", false) puts "A" in text and "1" in cate; swapping arguments
     * stores them in the wrong fields without any error.
     */
    public TaskCategoryBean(String text, String cate, boolean checked) {
        this.cate = cate;
        this.text = text;
        this.checked = checked;
    }

    public String getCate() {
        return cate;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setText(String text) {
        this.text = text;
    }
}
