package app.mine.fans;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

import app.share.FileListAdapter;
import app.share.ShareInfo;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class FileItemClickListener implements AdapterView.OnItemClickListener {

    public final PersonalCenterNewActivity activity;
    public final FileListAdapter adapter;

    public FileItemClickListener(PersonalCenterNewActivity activity, FileListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read before the asynchronous permission request, so the share uses the entry
        // that was tapped.
        final ShareInfo item = adapter.getItem(position);
        RxPermissions pr = new RxPermissions(activity);
        pr.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        PersonalCenterNewActivity.callShare(activity, item);
                    }
                });
    }
}
