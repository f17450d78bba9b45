/*
 * Shows rule text under a title bar. onCreate binds the content view and title bar, then calls
 * loadContent, which each subclass implements to fetch text for contentView. getPageTitle supplies
 * the bar's title.
 */
package com.peltemex.ds.mine.wallet;

import android.os.Bundle;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.view.CommonTitleBar;

import com.r0adkll.slidr.Slidr;

public abstract class RuleActivity extends BaseActivity {

    public TextView contentView;
    public CommonTitleBar toolbar;
    public CommonTitleBar titleBar;

    /**
     * getPageTitle is called here during onCreate, so it must not depend on state set later; the
     * back icon finishes the activity.
     */
    private void setupTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getPageTitle());
        titleBar.setLeftIconOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        lockPortrait();
        contentView = findViewById(R.id.content);

        setupTitleBar();

        initStatusBarPadding();
        Slidr.attach(this);

        loadContent();
    }

    public abstract void loadContent();

    public abstract String getPageTitle();
}
