/*
 * Carries nine string settings, mostly min and max pairs for price, width and duration plus
 * max_bitrate and the two text values, with plain getters and setters. Nothing here parses the
 * numbers or checks that a min lies below its max, so callers convert and validate each value
 * themselves.
 */
package com.peltemex.ds.beans;

public class GroupConfigBean {

    /**
     * An unset field is null, so code that parses these values should expect null as well as
     * non-numeric text.
     */
    public String max_price;
    public String min_price;
    public String max_width;
    public String min_width;
    public String max_bitrate;
    public String max_duration;
    public String min_duration;
    public String text_1;
    public String text_2;

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMax_width() {
        return max_width;
    }

    public void setMax_width(String max_width) {
        this.max_width = max_width;
    }

    public String getMin_width() {
        return min_width;
    }

    public void setMin_width(String min_width) {
        this.min_width = min_width;
    }

    public String getMax_bitrate() {
        return max_bitrate;
    }

    public void setMax_bitrate(String max_bitrate) {
        this.max_bitrate = max_bitrate;
    }

    public String getMax_duration() {
        return max_duration;
    }

    public void setMax_duration(String max_duration) {
        this.max_duration = max_duration;
    }

    public String getMin_duration() {
        return min_duration;
    }

    public void setMin_duration(String min_duration) {
        this.min_duration = min_duration;
    }

    public String getText_1() {
        return text_1;
    }

    public void setText_1(String text_1) {
        this.text_1 = text_1;
    }

    public String getText_2() {
        return text_2;
    }

    public void setText_2(String text_2) {
        this.text_2 = text_2;
    }
}
