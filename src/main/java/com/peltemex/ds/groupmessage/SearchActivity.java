/*
 * Hosts one search fragment, chosen by the subclass, under a search bar. It also styles the status
 * bar and lets the screen be closed with a side swipe.
 */
package com.peltemex.ds.groupmessage;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.view.CommonSearchBar;
import com.r0adkll.slidr.Slidr;

import app.groupmessage.SearchBarListener;
import app.groupmessage.SearchFragment;
import app.util2.AppUtils;

/**
 * A search screen: the search bar over the fragment that createSearchFragment gives; a search
 * hands the word to the fragment, cancel closes the screen (SearchBarListener).
 */
public abstract class SearchActivity extends BaseActivity {

    public SearchFragment searchFragment;
    public CommonSearchBar searchBar;

    public abstract SearchFragment createSearchFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        ImmersionBar.with(this).reset().statusBarColorInt(getResources().getColor(R.color.mainWhite)).statusBarDarkFont(true, 0.2f).statusBarView(R.id.status_bar).keyboardEnable(true).init();
        Slidr.attach(this);
        // After recreation the fragment manager already holds the fragment in search_container, so
        // it is reused rather than added a second time; createSearchFragment runs only when none
        // is found.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (searchFragment == null) {
            searchFragment = createSearchFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.search_container, searchFragment).commit();
        }
        searchBar = findViewById(R.id.search_bar);
        searchBar.setCancelColor(R.color.mainWhite);
        // The hint comes from the fragment, so this must follow the lookup above.
        searchBar.setHint(searchFragment.getSearchHint());
        AppUtils.focusEditText(searchBar.getEditText());
        searchBar.setListener(new SearchBarListener(this));
    }
}
