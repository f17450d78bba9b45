package app.home;

import app.base.BaseFragment;

/**
 * The live banners and TV list page. HomeTabFragment and GoodsMainFragment keep a field of this
 * type; its banner and list wiring (the Banner* callbacks, LoadMoreRequestListener,
 * RefreshListener2) joins with the live banners job.
 */
public class HomeFragment extends BaseFragment {
}
