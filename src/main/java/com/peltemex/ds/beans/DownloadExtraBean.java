package com.peltemex.ds.beans;

//用于保存下载状态信息
public class DownloadExtraBean {
    //下载的ID
    public int id;
    //下载的文件的标识
    public String key;
    //下载状态
    public int state;
}
