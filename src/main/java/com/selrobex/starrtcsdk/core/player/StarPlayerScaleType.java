/*
 * Five ways a video frame is fitted to the view: a centered crop anchored at the top, bottom or
 * middle, a stretch ignoring aspect ratio, or the whole frame shown with black filling.
 */
package com.selrobex.starrtcsdk.core.player;

import com.selrobex.starrtcsdk.KeepMe;

@KeepMe
public enum  StarPlayerScaleType {

    /**
     * 从视图的上方开始取居中的剪裁图拉伸到全屏
     */
    DRAW_TYPE_TOP,

    /**
     * 从视图的下方开始取居中的剪裁图拉伸到全屏
     */
    DRAW_TYPE_BOTTOM,

    /**
     * 从视图的中间开始取居中的剪裁图拉伸到全屏
     */
    DRAW_TYPE_CENTER,

    /**
     * 提丢掉原视频比例直接拉伸到全屏
     */
    DRAW_TYPE_STRETCH,

    /**
     * 取图片全部区域拉伸到全屏，不够的地方以黑色填充
     */
    DRAW_TYPE_TOTAL_GRAPH,

}
