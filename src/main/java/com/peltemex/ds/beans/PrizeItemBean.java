package com.peltemex.ds.beans;

/**
 * A prize of the prize wheel; its rows are only passed along, no field is read.
 */
public class PrizeItemBean {
}
