/*
 * Holds one step's strings plus localImgPath and showAdd, and implements Serializable so it can be
 * serialized inside PublishRewardBean's step list. content starts as an empty string and showAdd
 * as true; every other field starts null.
 */
package com.peltemex.ds.beans;

import java.io.Serializable;

public class TaskStepBean implements Serializable {

    public String no;
    public String type;
    public String body;
    public String title;
    public String url;
    public String btn;
    /**
     * content defaults to "" instead of null, so getContent().length() returns 0 on a fresh
     * instance instead of throwing, until setContent stores null.
     */
    public String content = "";

    /**
     * localImgPath is independent of url; setting one does not change the other.
     */
    public String localImgPath;
    /**
     * showAdd starts true, and only setShowAdd or direct field access changes it.
     */
    public boolean showAdd = true;


    public String getBody() {
        return body;
    }

    public String getBtn() {
        return btn;
    }

    public String getContent() {
        return content;
    }

    public String getLocalImgPath() {
        return localImgPath;
    }

    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowAdd() {
        return showAdd;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLocalImgPath(String localImgPath) {
        this.localImgPath = localImgPath;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
