/*
 * Describes one video with its title, channel, picture and duration, plus two lists of
 * VideoFormatItemBean entries, one for video and one for audio. The bean holds both lists by
 * reference and does not sort, filter or check them. Both lists start null.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class VideoFormatBean {
    /**
     * duration is an int, so it is 0 when never set, and 0 cannot be told apart from an unset
     * value.
     */
    public int duration;
    public String channel_id;
    public String pic;
    public String channel_name;
    public List<VideoFormatItemBean> audio_list;
    public String title;
    public String video_id;
    public List<VideoFormatItemBean> video_list;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean's audio entries.
     */
    public List<VideoFormatItemBean> getAudio_list() {
        return audio_list;
    }

    public void setAudio_list(List<VideoFormatItemBean> audio_list) {
        this.audio_list = audio_list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public List<VideoFormatItemBean> getVideo_list() {
        return video_list;
    }

    /**
     * Stores the given list by reference; no copy is made.
     */
    public void setVideo_list(List<VideoFormatItemBean> video_list) {
        this.video_list = video_list;
    }
}
