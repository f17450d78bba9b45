package com.peltemex.ds.beans;

/**
 * A page of orders; every order action answers with it.
 */
public class OrderContainerBean extends BaseListBean<OrderBean> {
}
