package com.peltemex.ds.beans;

/**
 * A prize the user has won; its rows are only passed along, no field is read.
 */
public class MyPrizeItemBean {
}
