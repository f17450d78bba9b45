/*
 * Lets the user pick one picture, shows it, uploads it and submits the resulting URL as a
 * certification picture. A tap on the image starts ImagePicker. A result with request code 121
 * brings back a file path, which is shown, stored in imagePath and used to enable the upload
 * button. The button passes imagePath to ImageUploader with BusinessUploadCallback, and the static
 * upload method is the entry point that sends a URL on to setAuthPic.
 */
package com.peltemex.ds.mine.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.view.CommonTitleBar;

import app.common.media.ImagePicker;
import app.mine.fans.BusinessCropCallback;
import app.mine.fans.BusinessUploadCallback;
import app.mine.fans.BusinessSubmitCallback;
import app.api.ApiRequests;
import app.util2.AppUtils;
import app.util2.ImageUploader;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.Slidr;

import java.util.HashMap;
import java.util.Map;

/** 商家资质认证 */
public class BusinessCertificationActivity extends BaseActivity {
  public ImageView addImage;
  public Button uploadButton;
  public CommonTitleBar titleBar;

  /**
   * Holds the path from the latest request-code-121 result and stays null until such a result
   * arrives.
   */
  public String imagePath;
  public SlidrInterface lockController;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.business_certification_activity);
    initStatusBarPadding();
    initLockController();
    initTitleBar();
    addImage = findViewById(R.id.add);
    uploadButton = findViewById(R.id.upload);
    addImage.setOnClickListener(view -> pickImage());
    uploadButton.setOnClickListener(view -> compressImage(imagePath));
  }

  public void initLockController() {
    lockController = Slidr.attach(this);
  }

  private void initTitleBar() {
    titleBar = findViewById(R.id.title_bar);
    titleBar.setTitle("商家资质认证");
    titleBar.setLeftIconOnClickListener(view -> finish());
  }

  public void pickImage() {
    // Passes a count of 1 to ImagePicker; BusinessCropCallback receives the picker's outcome.
    ImagePicker.pickImage(this, 1, false, new BusinessCropCallback(this));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results other than RESULT_OK, such as a cancel, are ignored, so the previous image and path
    // stay in place.
    if (Activity.RESULT_OK == resultCode) {
      switch (requestCode) {
        case 121:
          String picPath = data.getStringExtra(ImageCutActivity.resultKeyImagePath);
          AppUtils.loadImageWithTransform(this, picPath, addImage, 8);
          imagePath = picPath;
          uploadButton.setEnabled(true);
          break;
        default:
          break;
      }
    }
  }

  private void compressImage(String filePath) {
    ImageUploader.upload(getApplicationContext(), filePath, new BusinessUploadCallback(this));
  }

  private void submitPicture(String url) {
    Map<String, String> params = new HashMap<>();
    // The server receives the URL under the single key pic.
    params.put("pic", url);
    ApiRequests.setAuthPic(getApplicationContext(), params, new BusinessSubmitCallback(this, getApplicationContext()));
  }

  /**
   * Static entry point that submits a URL without exposing the private submitPicture.
   */
  public static void upload(BusinessCertificationActivity activity, String url) {
    activity.submitPicture(url);
  }
}
