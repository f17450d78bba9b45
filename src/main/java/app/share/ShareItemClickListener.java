/*
 * On a tap, takes the ShareInfo at that position from the adapter and sends an explicit
 * ACTION_SEND to that channel's package and activity. The url always goes as the text, and the
 * image goes too when its file exists. If the app is not installed, a toast names it instead.
 */
package app.share;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.FileProvider;

import java.io.File;

import app.util2.AppConfig;
import app.util2.ToastUtil;

/**
 * Sends the share image and the url to the app of the tapped channel (its package and activity).
 */
public class ShareItemClickListener implements AdapterView.OnItemClickListener {
    public final FileListAdapter adapter;
    public final Context context;
    public final String imgStr;
    public final String url;

    public ShareItemClickListener(FileListAdapter adapter, Context context, String imgStr, String url) {
        this.adapter = adapter;
        this.context = context;
        this.imgStr = imgStr;
        this.url = url;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareInfo item = adapter.getItem(position);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An explicit component skips the chooser; when that activity does not exist,
        // startActivity throws ActivityNotFoundException, which is caught below.
        intent.setComponent(new ComponentName(item.getPackageName(), item.getActivityName()));
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The image is attached only for a non-empty path to an existing file; otherwise the share
        // is plain text holding only the url.
        if (imgStr != null && !imgStr.isEmpty() && new File(imgStr).exists()) {
            // A FileProvider content URI plus the read grant lets the receiving app open the file.
            // The authority must match a provider declared for this app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, AppConfig.FILE_PROVIDER_AUTHORITY, new File(imgStr));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showLong(context, item.getAppName() + "未安装");
        }
    }
}
