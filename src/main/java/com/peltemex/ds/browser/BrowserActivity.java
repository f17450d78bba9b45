package com.peltemex.ds.browser;

import android.os.Bundle;

import com.peltemex.ds.mine.TermsActivity;

/**
 * The in-app browser: TermsActivity's web view showing the URL the intent carries as its data.
 */
public class BrowserActivity extends TermsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, which reads the url extra to load.
        getIntent().putExtra("url", getIntent().getDataString());
        super.onCreate(savedInstanceState);
    }
}
