/*
 * Groups the enums and label arrays that the SDK's public API shares; it has no behaviour of its
 * own. A label array is indexed by an enum's ordinal, so XHCropTypeEnumName[e.ordinal()] gives the
 * text for e. The int defaults below are ordinals too. Some enums, such as the room, live and
 * meeting types, have no label array; XHLiveJoinResult and XHSDKConnectionState reach apps through
 * the listener interfaces.
 */
package com.selrobex.starrtcsdk.api;

/**
 * The SDK's enums and their display names. Ordinals are stored in preferences and handed to the
 * native engine, so the order of the constants is part of the contract: each name array follows
 * its enum's order.
 */
public class XHConstants {
    /**
     * Big and small stream sizes, e.g. 360BW_640BH_180SW_320SH: big stream 360x640, small stream
     * 180x320. NOCROP takes the camera preview as it is.
     */
    public enum XHCropTypeEnum {
        /**
         * Ordinal 0 holds the smallest big stream; each big size comes first with no small stream,
         * then with its small sizes in rising order.
         */
        STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_176BW_320BH_88SW_160SH,
        STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_240BW_320BH_120SW_160SH,
        STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_360BW_640BH_90SW_160SH,
        STAR_VIDEO_CONFIG_360BW_640BH_180SW_320SH,
        STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_480BW_480BH_120SW_120SH,
        STAR_VIDEO_CONFIG_480BW_480BH_240SW_240SH,
        STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_480BW_640BH_120SW_160SH,
        STAR_VIDEO_CONFIG_480BW_640BH_240SW_320SH,
        STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_640BW_640BH_160SW_160SH,
        STAR_VIDEO_CONFIG_640BW_640BH_320SW_320SH,
        STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_720BW_1280BH_90SW_160SH,
        STAR_VIDEO_CONFIG_720BW_1280BH_180SW_320SH,
        STAR_VIDEO_CONFIG_720BW_1280BH_360SW_640SH,
        STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_1080BW_1920BH_135SW_240SH,
        STAR_VIDEO_CONFIG_1080BW_1920BH_270SW_480SH,
        STAR_VIDEO_CONFIG_1080BW_1920BH_540SW_960SH,
        /**
         * Ordinal 24 and the last constant; inserting a constant anywhere above it shifts this
         * ordinal and every stored value after the insertion point.
         */
        STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE
    }

    /**
     * Twenty-five labels, one for each crop constant; each shows the big size, then the small size
     * or none. Example: index 6, STAR_VIDEO_CONFIG_360BW_640BH_180SW_320SH, reads 360*640 for the
     * big picture and 180*320 for the small one.
     */
    public static final String[] XHCropTypeEnumName = {
            "大图：176*320 | 小图：无",
            "大图：176*320 | 小图：88*160",
            "大图：240*320 | 小图：无",
            "大图：240*320 | 小图：120*160",
            "大图：360*640 | 小图：无",
            "大图：360*640 | 小图：90*160",
            "大图：360*640 | 小图：180*320",
            "大图：480*480 | 小图：无",
            "大图：480*480 | 小图：120*120",
            "大图：480*480 | 小图：240*240",
            "大图：480*640 | 小图：无",
            "大图：480*640 | 小图：120*160",
            "大图：480*640 | 小图：240*320",
            "大图：640*640 | 小图：无",
            "大图：640*640 | 小图：160*160",
            "大图：640*640 | 小图：320*320",
            "大图：720*1280 | 小图：无",
            "大图：720*1280 | 小图：90*160",
            "大图：720*1280 | 小图：180*320",
            "大图：720*1280 | 小图：360*640",
            "大图：1080*1920 | 小图：无",
            "大图：1080*1920 | 小图：135*240",
            "大图：1080*1920 | 小图：270*480",
            "大图：1080*1920 | 小图：540*960",
            "大图：不裁剪 | 小图：无"
    };

    public enum XHRtcMediaTypeEnum {
        STAR_RTC_MEDIA_TYPE_AUDIO_ONLY,
        STAR_RTC_MEDIA_TYPE_VIDEO_ONLY,
        STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO
    }

    public enum XHVideoCodecConfigEnum {
        STREAM_VIDEO_CODEC_H264,
        STREAM_VIDEO_CODEC_H265
    }

    public static final String[] XHVideoCodecConfigEnumName = {"H264", "H265"};

    /**
     * An ordinal of XHVideoCodecConfigEnum: 0 picks STREAM_VIDEO_CODEC_H264, whose label
     * XHVideoCodecConfigEnumName[0] is H264.
     */
    public static final int default_VideoCodecType = 0;

    public enum XHAudioCodecConfigEnum {
        STREAM_AUDIO_CODEC_OPUS,
        STREAM_AUDIO_CODEC_AAC
    }

    public static final String[] XHAudioCodecConfigEnumName = {"OPUS", "AAC"};

    /**
     * Likewise an ordinal: 0 is STREAM_AUDIO_CODEC_OPUS, labelled OPUS.
     */
    public static final int default_AudioCodecType = 0;

    /**
     * Microphone source; VOICE_COMMUNICATION (the default, ordinal 1) is the system's echo-cancelled
     * source.
     */
    public enum XHAudioSourceEnum {
        MIC,
        VOICE_COMMUNICATION,
        CAMCORDER
    }

    /**
     * Each label equals its constant's name(), so XHAudioSourceEnumName[1] and
     * VOICE_COMMUNICATION.name() are the same text.
     */
    public static final String[] XHAudioSourceEnumName = {"MIC", "VOICE_COMMUNICATION", "CAMCORDER"};

    /**
     * Playback stream; STREAM_VOICE_CALL is the default (ordinal 1).
     */
    public enum XHAudioStreamTypeEnum {
        STREAM_MUSIC,
        STREAM_VOICE_CALL
    }

    /**
     * Again each label equals its constant's name(); index 1 gives STREAM_VOICE_CALL.
     */
    public static final String[] XHAudioStreamTypeEnumName = {"STREAM_MUSIC", "STREAM_VOICE_CALL"};

    public enum XHAudioAECQulityEnum {
        AUDIO_AEC_HIGH_QULITY,
        AUDIO_AEC_LOW_QULITY
    }

    /**
     * Has a single constant, so its only ordinal is 0.
     */
    public enum XHCodecTypeEnum {
        STAR_VIDEO_ENC_CONFIG_NOT_USE
    }

    /**
     * Offline push of messages: on for all, or off.
     */
    public enum PushModeType {
        PUSH_MODE_ALL,
        PUSH_MODE_NONE
    }

    /**
     * XHLiveType, XHMeetingType and XHSuperRoomType share one layout: GlobalPublic at 0,
     * LoginPublic at 1, LoginSpecify at 2.
     */
    public enum XHLiveType {
        XHLiveTypeGlobalPublic,
        XHLiveTypeLoginPublic,
        XHLiveTypeLoginSpecify
    }

    public enum XHMeetingType {
        XHMeetingTypeGlobalPublic,
        XHMeetingTypeLoginPublic,
        XHMeetingTypeLoginSpecify
    }

    public enum XHSuperRoomType {
        XHSuperRoomTypeGlobalPublic,
        XHSuperRoomTypeLoginPublic,
        XHSuperRoomTypeLoginSpecify
    }

    /**
     * Has only two kinds, unlike the three-kind room enums above: Public at 0, Login at 1.
     */
    public enum XHChatroomType {
        XHChatroomTypePublic,
        XHChatroomTypeLogin
    }

    /**
     * IXHLiveManagerListener passes this result to onApplyResponsed and onInviteResponsed.
     */
    public enum XHLiveJoinResult {
        XHLiveJoinResult_accept,
        XHLiveJoinResult_refuse
    }

    /**
     * Passed to IXHLoginManagerListener.onConnectionStateChanged.
     */
    public enum XHSDKConnectionState {
        SDKConnectionStateReconnect,
        SDKConnectionStateDisconnect,
        SDKConnectionDeath
    }
}
