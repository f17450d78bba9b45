/*
 * Mirrors the terms page's load progress on its progress bar.
 */
package app.mine;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.peltemex.ds.mine.TermsActivity;

/**
 * Shows the terms page's load progress on the progress bar.
 */
public class TermsWebChromeClient extends WebChromeClient {

    public final TermsActivity activity;

    public TermsWebChromeClient(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        TermsActivity.getProgressBar(activity).setProgress(newProgress);
        // The bar stays visible below 100 and is hidden at 100, e.g. 60 shows it at 60 percent.
        TermsActivity.getProgressBar(activity).setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
