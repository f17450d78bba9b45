/*
 * Plain holder of a group's id, name, avatar and notice strings, with no logic.
 */
package app.group.callback;

public class GroupFormBean {
    public String avatar;
    public String groupId;
    public String groupName;
    public String notice;
}
