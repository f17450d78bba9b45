/*
 * Holds one group message record in seventeen public fields, each with a plain getter and setter.
 * Nothing is computed, checked or copied, so a getter returns whatever was last stored, whether
 * through its setter or by writing the public field directly.
 */
package com.peltemex.ds.beans;

public class GroupMessageItemBean {
    public String avatar;
    public String coverLocalPath;
    public String coverRemoteUrl;
    /**
     * duration and fileSize are kept as text, not numbers, so any arithmetic on them means parsing
     * in the caller, which must cope with null and with text that is not numeric.
     */
    public String duration;
    public String fileName;
    public String fileSize;
    public String id;
    /**
     * localPath and remoteUrl are separate fields and no method keeps them in step; the same goes
     * for coverLocalPath and coverRemoteUrl.
     */
    public String localPath;
    public String msg;
    public String nick_name;
    public String remoteUrl;
    /**
     * sendStatus and type are the only int fields, so on a new instance they read 0 rather than
     * null, and a 0 that was set cannot be told apart from one never set.
     */
    public int sendStatus;
    /**
     * seq is a String, so comparing two values orders them as text: "10".compareTo("9") is
     * negative, putting 10 before 9.
     */
    public String seq;
    public String time;
    /**
     * time and time2 are independent Strings; nothing here derives one from the other.
     */
    public String time2;
    public int type;
    public String uid;

    public String getAvatar() {
        return this.avatar;
    }

    public String getCoverLocalPath() {
        return this.coverLocalPath;
    }

    public String getCoverRemoteUrl() {
        return this.coverRemoteUrl;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public String getId() {
        return this.id;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public String getRemoteUrl() {
        return this.remoteUrl;
    }

    public int getSendStatus() {
        return this.sendStatus;
    }

    public String getSeq() {
        return this.seq;
    }

    public String getTime() {
        return this.time;
    }

    public String getTime2() {
        return this.time2;
    }

    public int getType() {
        return this.type;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoverLocalPath(String coverLocalPath) {
        this.coverLocalPath = coverLocalPath;
    }

    public void setCoverRemoteUrl(String coverRemoteUrl) {
        this.coverRemoteUrl = coverRemoteUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
