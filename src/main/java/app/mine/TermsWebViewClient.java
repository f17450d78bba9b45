package app.mine;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltemex.ds.mine.TermsActivity;

/**
 * Keeps the terms page's links in the WebView and hides the progress bar once a page is loaded.
 */
public class TermsWebViewClient extends WebViewClient {

    public final TermsActivity activity;

    public TermsWebViewClient(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link here and returning true keeps navigation inside this WebView rather
        // than handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Hides the bar even if progress never reported 100.
        TermsActivity.getProgressBar(activity).setVisibility(View.GONE);
    }
}
