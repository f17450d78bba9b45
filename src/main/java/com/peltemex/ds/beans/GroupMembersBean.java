package com.peltemex.ds.beans;

/**
 * A member row of a group: the same user row as the fans and follow lists.
 */
public class GroupMembersBean extends FansFollowItemBean {
}
