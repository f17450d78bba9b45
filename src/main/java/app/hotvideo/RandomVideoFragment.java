/*
 * Video list page backed by the random-list endpoint, using list type 3.
 */
package app.hotvideo;

public class RandomVideoFragment extends VideoListFragment {
    @Override
    public String getListUrl() {
        return "/hot_video/getRandList";
    }

    @Override
    public int getListType() {
        return 3;
    }
}
