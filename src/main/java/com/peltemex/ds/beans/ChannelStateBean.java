/*
 * Holds three strings, a count, a level and a channel percentage, with plain accessors.
 */
package com.peltemex.ds.beans;

public class ChannelStateBean {

    /**
     * The count is text rather than a number, so an empty or non-numeric value is accepted as is.
     */
    public String count;
    public String level;
    public String percent_channel;

    public String getCount() {
        return count;
    }

    public String getLevel() {
        return level;
    }

    public String getPercent_channel() {
        return percent_channel;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPercent_channel(String percent_channel) {
        this.percent_channel = percent_channel;
    }
}
