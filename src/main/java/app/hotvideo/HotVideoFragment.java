/*
 * Video list page backed by the hot-video endpoint, using list type 1.
 */
package app.hotvideo;

public class HotVideoFragment extends VideoListFragment {
    @Override
    public String getListUrl() {
        return "/hot_video/getList";
    }

    @Override
    public int getListType() {
        return 1;
    }
}
