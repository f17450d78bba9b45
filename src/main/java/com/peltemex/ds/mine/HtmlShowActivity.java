/*
 * Shows a title and HTML-formatted text, both passed in as intent extras by start(). onCreate
 * builds the title bar and the text view, then checks the extras. If either one is missing or
 * empty, the user gets a toast and the screen closes. Otherwise the title goes on the bar and the
 * HTML is rendered as styled text.
 */
package com.peltemex.ds.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.view.CommonTitleBar;

import com.r0adkll.slidr.Slidr;

public class HtmlShowActivity extends BaseActivity {
    public CommonTitleBar titleBar;
    public TextView contentText;

    private void initTitleBar(){
        titleBar = findViewById(R.id.title_bar);
        // The left icon of the title bar closes the screen.
        titleBar.setLeftIconOnClickListener(view -> {
            finish();
        });
    }

    public static void start(Activity activity, String title, String content) {
        Intent intent = new Intent(activity, HtmlShowActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_show_activity);
        initStatusBarPadding();
        Slidr.attach(this);
        // Must run before the extras are checked, because the else branch writes the title into
        // titleBar.
        initTitleBar();
        contentText = findViewById(R.id.content);

        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        // Both extras are required. A null value and an empty string are treated the same, and
        // either one on its own ends the screen.
        if (title == null || content == null || "".equals(title) || "".equals(content)) {
            showLongToast("获取信息失败");
            finish();
        } else {
            titleBar.setTitle(title);
            // Html.fromHtml turns the markup into styled spans, so tags show as formatting rather
            // than as raw text.
            contentText.setText(Html.fromHtml(content));
        }
    }
}
