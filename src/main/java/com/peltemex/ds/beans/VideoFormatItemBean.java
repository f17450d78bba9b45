/*
 * One format entry held in VideoFormatBean's audio_list or video_list. It pairs text fields for
 * size, format id, note and key with int id and state. The int fields default to 0 and the String
 * fields to null, so an unset entry has id 0 and state 0.
 */
package com.peltemex.ds.beans;

public  class VideoFormatItemBean{
        /**
         * file_size is text, so sorting entries by it needs parsing; as strings, "9" sorts after
         * "10".
         */
        public String file_size;
        public String format_id;
        public String format_note;
        public int id;
        public String key;
        /**
         * No constants or checks limit state, so any int is accepted, including negative values.
         */
        public int state;

        public String getFile_size() {
            return file_size;
        }

        public void setFile_size(String file_size) {
            this.file_size = file_size;
        }

        public String getFormat_id() {
            return format_id;
        }

        public void setFormat_id(String format_id) {
            this.format_id = format_id;
        }

        public String getFormat_note() {
            return format_note;
        }

        public void setFormat_note(String format_note) {
            this.format_note = format_note;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
