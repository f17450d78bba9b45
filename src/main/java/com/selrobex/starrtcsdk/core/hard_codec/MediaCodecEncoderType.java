package com.selrobex.starrtcsdk.core.hard_codec;

/**
 * MediaCodec mime types for the hardware encoder; NONE is the empty string.
 */
public class MediaCodecEncoderType {
    public static final String NONE = "";
    /**
     * Standard MediaCodec mime strings; they must match exactly to select an encoder.
     */
    public static final String H264 = "video/avc";
    public static final String H265 = "video/hevc";
}
