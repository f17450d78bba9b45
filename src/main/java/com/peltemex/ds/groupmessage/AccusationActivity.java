/*
 * Builds the report form from the intent's type and targetId, with one radio button per entry of
 * REASONS, a three-column grid of pictures and a submit button. Adding a picture opens the gallery
 * for a single pick and then the cropper in free mode. The crop comes back through
 * onActivityResult, which hands the file to ImageUploader. The adapter's data holds the pictures
 * that submit joins. Submitting sends type, targetId, the checked reason's id, the trimmed
 * description and the pictures to ApiRequests.createReport, and AccusationCallback gets the
 * answer.
 */
package com.peltemex.ds.groupmessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.view.CommonTitleBar;
import com.r0adkll.slidr.Slidr;

import app.api.ApiRequests;
import app.groupmessage.AccusationCallback;
import app.groupmessage.AccusationImageAdapter;
import app.groupmessage.AccusationItemClickListener;
import app.groupmessage.ImageCutCallback;
import app.groupmessage.UploadCallback;
import app.util2.ImageUploader;

import java.util.ArrayList;

/**
 * Reporting a user or a group (/report/create): the reason, a description and pictures (picked,
 * cropped and uploaded one by one). type says what is reported ("1" a group, "2" a group member,
 * "3" a chat partner), targetId which one.
 */
public class AccusationActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_TARGET = "EXTRA_TARGET";
    /**
     * Order matters: a reason's index plus one is both the id of its radio button and the value
     * sent as the reason, so 广告骚扰 at index 3 is sent as 4.
     */
    public static final String[] REASONS = {"色情低俗", "违法犯罪", "欺诈骗钱", "广告骚扰", "其他"};

    public String type;
    public String targetId;
    public AccusationImageAdapter imageAdapter;
    public RecyclerView imageList;
    public RadioGroup reasonGroup;
    public EditText descEdit;

    public static void start(Context context, String type, String targetId) {
        Intent intent = new Intent(context, AccusationActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TARGET, targetId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accusation_activity);
        initStatusBarPadding();
        Slidr.attach(this);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        targetId = getIntent().getStringExtra(EXTRA_TARGET);
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("举报");
        titleBar.setLeftIconOnClickListener(v -> finish());

        reasonGroup = findViewById(R.id.reason_group);
        for (int i = 0; i < REASONS.length; i++) {
            RadioButton reason = new RadioButton(this);
            // Ids run from 1 to REASONS.length so that the checked id doubles as the reason code;
            // check(1) below preselects the first reason.
            reason.setId(i + 1);
            reason.setText(REASONS[i]);
            reasonGroup.addView(reason);
        }
        reasonGroup.check(1);
        descEdit = findViewById(R.id.et_desc);

        imageList = findViewById(R.id.image_list);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new AccusationImageAdapter(this, R.layout.accusation_image_item, new ArrayList<>());
        imageAdapter.setOnItemChildClickListener(new AccusationItemClickListener(this));
        imageList.setAdapter(imageAdapter);
        findViewById(R.id.add_image).setOnClickListener(v ->
                RxGalleryFinal.with(this).radio().subscribe(new ImageCutCallback(this, ImageCutActivity.CROP_MODE_FREE)).openGallery());
        // The pictures are joined with commas, so two entries give "a,b" and no pictures give an
        // empty string; the description is trimmed before sending.
        findViewById(R.id.btn_submit).setOnClickListener(v ->
                ApiRequests.createReport(getApplicationContext(), type, targetId, reasonGroup.getCheckedRadioButtonId(),
                        descEdit.getText().toString().trim(), TextUtils.join(",", imageAdapter.getData()),
                        new AccusationCallback(this, getApplicationContext())));
    }

    /** A cropped picture is uploaded; UploadCallback adds it to the pictures. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop from ImageCutActivity that comes with a result intent is
        // uploaded; a cancelled crop or any other request code is ignored.
        if (requestCode == ImageCutActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ImageUploader.upload(this, data.getStringExtra(ImageCutActivity.resultKeyImagePath), new UploadCallback(this));
        }
    }

    /**
     * Public wrapper over showShortToast for code that holds this activity.
     */
    public void showToast(String text) {
        showShortToast(text);
    }
}
