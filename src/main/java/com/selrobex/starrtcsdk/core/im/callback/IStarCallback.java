package com.selrobex.starrtcsdk.core.im.callback;

/**
 * The result of one SDK-internal step (a schedule request, an encoder start, a report upload).
 */
public interface IStarCallback {
    /**
     * type tells which step reported, since one callback serves several kinds.
     */
    void onResult(boolean success, String type, String data);
}
