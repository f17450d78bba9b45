/*
 * Holds one task entry of the task hall as strings; id, name and pic have setters, while intro and
 * url have only getters, though every field is public.
 */
package com.peltemex.ds.beans;

/**
 * A task entry of the task hall.
 */
public class TaskItemBean {

    public String id;
    public String name;
    public String pic;
    public String intro;
    public String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIntro() {
        return intro;
    }

    public String getUrl() {
        return url;
    }
}
