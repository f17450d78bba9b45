package com.peltemex.ds.beans;

/**
 * A user row in the family and block lists: the same user row as the fans and follow lists.
 */
public class FamilyMemberItemBean extends FansFollowItemBean {
}
