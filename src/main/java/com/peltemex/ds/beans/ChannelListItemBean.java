package com.peltemex.ds.beans;

/**
 * A channel row; its rows are only passed along, no field is read.
 */
public class ChannelListItemBean {
}
