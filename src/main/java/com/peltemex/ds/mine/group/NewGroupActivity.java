/*
 * Creates a group, or edits an existing one when a group id arrives in the launching intent.
 * Values come back from SingleInputActivity screens and an image picker through onActivityResult
 * and are kept in fields. In create mode saveGroup sends all of them in one createGroup call. In
 * edit mode the type picker and OK button are hidden, the group detail is fetched, and the top
 * switch is wired to TopCheckListener. The static accessors at the bottom let callback classes
 * outside the activity read and write its fields and views and reach its private request methods.
 */
package com.peltemex.ds.mine.group;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.GroupDetailBean;
import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.view.CommonTitleBar;

import app.util.TextUtils2;
import app.api.ApiRequests;
import app.dialog.BottomDialog;
import app.dialog.TwoButtonDialog;
import app.common.media.ImagePicker;
import app.group.callback.AllowUploadCallback;
import app.group.callback.AvatarPickCallback;
import app.group.callback.AvatarUploadCallback;
import app.group.callback.CreateGroupCallback;
import app.group.callback.DeleteGroupCallback;
import app.group.callback.GroupDetailCallback;
import app.group.callback.GroupInviteCallback;
import app.group.callback.TopCheckListener;
import app.util2.AppUtils;
import app.util2.ImageUploader;
import com.r0adkll.slidr.Slidr;
import com.gyf.immersionbar.ImmersionBar;

public class NewGroupActivity extends BaseActivity {

    /**
     * These request codes are passed to SingleInputActivity, and onActivityResult matches them by
     * the literal values 111, 222, 333 and 444.
     */
    public static final int REQUEST_GROUP_NAME = 111;

    public static final int REQUEST_NOTICE = 222;

    public static final int REQUEST_PRICE = 333;

    public static final int REQUEST_PASSWORD = 444;

    /**
     * Starts out null. Once a detail is stored through setGroupDetail, each type change is written
     * into it as well as into the flags below, and every write is guarded by a null check.
     */
    public GroupDetailBean groupDetail;

    public Switch topSwitch;

    public ImageView avatarView;

    public String groupId;

    public String groupName;

    /**
     * paid, passwordProtected and free act as one choice. Each handler in this class that sets one
     * of them to true clears the other two, and saveGroup refuses to send while all three are
     * false.
     */
    public boolean paid;

    public boolean passwordProtected;

    public boolean free;

    public String avatar;

    public String notice;

    public String price;

    public String password;

    /**
     * True only when a non-empty group id was passed in. onCreate uses it to pick which flow to
     * set up.
     */
    public boolean editMode;

    public boolean inviteOnly;

    public TextView groupNameView;

    public TextView noticeView;

    public TextView typeView;

    public TextView typeTitleView;

    public View typeContainer;

    public View okButton;

    private void saveGroup() {
        // At least one group type must be chosen. The toast is shown and the button stays enabled
        // so the user can retry.
        if (!this.paid && !this.passwordProtected && !this.free) {
            showShortToast("\u7fa4\u7c7b\u578b\u5fc5\u987b\u9009\u62e9\u4e00\u4e2a");
            return;
        }
        // The button is disabled before the request is sent, so repeated taps cannot send a second
        // create. getOkButton exposes it to the callback.
        this.okButton.setEnabled(false);
        // Booleans are sent as the strings "1" or "0". price and password stay null unless the
        // user went through the matching input screen.
        ApiRequests.createGroup(getApplicationContext(), this.groupName, this.avatar, this.notice, this.topSwitch.isChecked() ? "1" : "0", this.paid ? "1" : "0", this.passwordProtected ? "1" : "0", this.free ? "1" : "0", this.price, this.password, new CreateGroupCallback(this, getApplicationContext()));
    }

    private void loadGroupDetail() {
        ApiRequests.fetchGroupDetail(getApplicationContext(), groupId, new GroupDetailCallback(this, getApplicationContext()));
    }

    private void deleteGroup() {
        ApiRequests.deleteGroup(getApplicationContext(), this.groupId, new DeleteGroupCallback(this, getApplicationContext()));
    }

    private void showDeleteDialog() {
        // Deletion runs only from the dialog's OK button, never straight from the title-bar icon.
        new TwoButtonDialog(this).setTitleText("").setMessageText("").setOkText("").setCancelText("").setOkListener(view -> NewGroupActivity.this.deleteGroup()).show();
    }

    private void showTypeDialog() {
        BottomDialog dialog = new BottomDialog(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.group_type_dialog, null);
        // The free type needs no extra input, so it is applied here at once. The priced and
        // password types open an input screen and take effect later, in onActivityResult.
        inflate.findViewById(R.id.item0).setOnClickListener(view -> {
            NewGroupActivity.this.typeTitleView.setText("");
            NewGroupActivity.this.typeView.setText("");
            NewGroupActivity.this.free = true;
            NewGroupActivity.this.paid = false;
            NewGroupActivity.this.passwordProtected = false;
            if (NewGroupActivity.this.groupDetail != null) {
                NewGroupActivity.this.groupDetail.setIs_pwd("0");
                NewGroupActivity.this.groupDetail.setIs_pay("0");
                NewGroupActivity.this.groupDetail.setIs_gen("1");
            }
            dialog.dismiss();
        });
        inflate.findViewById(R.id.item1).setOnClickListener(view -> {
            SingleInputActivity.launchForResultNoExtra(NewGroupActivity.this, REQUEST_PRICE, NewGroupActivity.this.groupId, "", "", "", 0, 0, false);
            dialog.dismiss();
        });
        inflate.findViewById(R.id.item2).setOnClickListener(view -> {
            SingleInputActivity.launchForResultNoExtra(NewGroupActivity.this, REQUEST_PASSWORD, NewGroupActivity.this.groupId, "", "", "", 32, 6, false);
            dialog.dismiss();
        });
        dialog.setContentView(inflate);
        dialog.show();
    }

    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only RESULT_OK replies are handled. A cancelled input leaves the fields, views and type
        // flags unchanged. The intent is read without a null check, so an OK reply must carry
        // data.
        if (i2 == -1) {
            switch (i) {
                case 111:
                    this.groupName = intent.getStringExtra("text");
                    this.groupNameView.setText(this.groupName);
                    return;
                // The code 121 is not among the declared constants. Its reply carries an image
                // path under ImageCutActivity.resultKeyImagePath, and that path is uploaded at
                // once.
                case 121:
                    uploadAvatar(intent.getStringExtra(ImageCutActivity.resultKeyImagePath));
                    return;
                case 222:
                    this.notice = intent.getStringExtra("text");
                    this.noticeView.setText(this.notice);
                    return;
                // A returned price switches the type to paid, clears the other two flags and shows
                // the price. If a detail is loaded, it gets is_pay "1", is_pwd "0", is_gen "0" and
                // the new price.
                case 333:
                    this.price = intent.getStringExtra("text");
                    this.paid = true;
                    this.passwordProtected = false;
                    this.free = false;
                    this.typeTitleView.setText("");
                    this.typeView.setText(TextUtils2.newBuilder("").append(this.price).toString());
                    if (this.groupDetail != null) {
                        this.groupDetail.setIs_pay("1");
                        this.groupDetail.setIs_pwd("0");
                        this.groupDetail.setIs_gen("0");
                        this.groupDetail.setPrice(this.price);
                        return;
                    }
                    return;
                // The password case mirrors the price case. The detail gets is_pwd "1", is_pay
                // "0", is_gen "0" and the password.
                case 444:
                    this.password = intent.getStringExtra("text");
                    this.passwordProtected = true;
                    this.paid = false;
                    this.free = false;
                    this.typeTitleView.setText("");
                    this.typeView.setText(TextUtils2.newBuilder("").append(this.password).toString());
                    if (this.groupDetail != null) {
                        this.groupDetail.setIs_pwd("1");
                        this.groupDetail.setIs_pay("0");
                        this.groupDetail.setIs_gen("0");
                        this.groupDetail.setPassword(this.password);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        lockPortrait();
        // The id is read from the extra with the empty key, the same key start() writes. A missing
        // or empty id keeps the screen in create mode.
        this.groupId = getIntent().getStringExtra("");
        this.groupName = getIntent().getStringExtra("name");
        this.avatar = getIntent().getStringExtra("avatar");
        setContentView(R.layout.new_group_activity);
        ImmersionBar.with(this).reset().statusBarColorInt(getResources().getColor(R.color.mainWhite)).statusBarDarkFont(true, 0.2f).statusBarView(R.id.status_bar).init();
        lockPortrait();
        Slidr.attach(this);
        this.groupNameView = findViewById(R.id.group_name);
        this.avatarView = findViewById(R.id.group_id);
        this.noticeView = findViewById(R.id.group_notice);
        this.typeView = findViewById(R.id.group_type);
        this.typeTitleView = findViewById(R.id.group_type_title);
        this.typeContainer = findViewById(R.id.group_type_container);
        this.topSwitch = findViewById(R.id.top);
        this.okButton = findViewById(R.id.ok);
        AppUtils.loadImageIfNotEmpty(this, this.avatar, this.avatarView);
        if (!TextUtils.isEmpty(this.groupName)) {
            this.groupNameView.setText(this.groupName);
        }
        if (!TextUtils.isEmpty(this.notice)) {
            this.noticeView.setText(this.notice);
        }
        // A non-empty id turns on edit mode and adds a delete icon to the title bar, which opens
        // the confirm dialog.
        if (!TextUtils.isEmpty(this.groupId)) {
            this.editMode = true;
            CommonTitleBar commonTitleBar = findViewById(R.id.toolbar);
            commonTitleBar.setTitle("");
            commonTitleBar.setRightIcon(R.mipmap.delete);
            commonTitleBar.setRightIconVisable(true);
            commonTitleBar.setRightIconOnCLickListener(view -> NewGroupActivity.this.showDeleteDialog());
        }
        findViewById(R.id.group_id_container).setOnClickListener(view -> {
            ImagePicker.pickImage(this, 1, false, new AvatarPickCallback(this));
        });
        // In edit mode the input screen is prefilled with the current name; in create mode it
        // opens empty.
        findViewById(R.id.group_name_container).setOnClickListener(view -> SingleInputActivity.launchForResultNoExtra(this, 111, NewGroupActivity.this.groupId, "", NewGroupActivity.this.editMode ? NewGroupActivity.this.groupName : "", "", 20, 0, false));
        findViewById(R.id.group_notice_container).setOnClickListener(view -> SingleInputActivity.launchForResultNoExtra(this, 222, NewGroupActivity.this.groupId, "", NewGroupActivity.this.editMode ? NewGroupActivity.this.notice : "", "\u8bf7\u8f93\u5165\u7fa4\u516c\u544a\uff0c1-600\u5b57", 600, 0, true));
        // Edit mode returns early, so the OK and type-picker click listeners are attached only
        // when creating.
        if (this.editMode) {
            this.typeContainer.setVisibility(View.GONE);
            this.okButton.setVisibility(View.GONE);
            loadGroupDetail();
            // In edit mode toggling top goes through TopCheckListener. In create mode the switch
            // is only read by saveGroup.
            this.topSwitch.setOnCheckedChangeListener(new TopCheckListener(this));
            return;
        }
        this.okButton.setOnClickListener(view -> NewGroupActivity.this.saveGroup());
        this.typeContainer.setOnClickListener(view -> NewGroupActivity.this.showTypeDialog());
    }

    /**
     * The group id goes under the empty extra key that onCreate reads. A null or empty id opens
     * the screen in create mode.
     */
    public static void start(Activity activity, final int requestCode, final String groupId, final String groupName, final String avatar) {
        Intent intent = new Intent(activity, NewGroupActivity.class);
        intent.putExtra("", groupId);
        intent.putExtra("name", groupName);
        intent.putExtra("avatar", avatar);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uploads the image at the given path and leaves the outcome to AvatarUploadCallback.
     */
    private void uploadAvatar(String str) {
        ImageUploader.upload(getApplicationContext(), str, new AvatarUploadCallback(this));
    }

    private void updateNotice(String str) {
        ApiRequests.updateGroupAvatar(getApplicationContext(), this.groupId, str, new GroupInviteCallback(this, getApplicationContext(), str));
    }

    private void updateTopSetting(final boolean z) {
        // Sends the flag as "1" or "0" and also hands the boolean z to the callback.
        ApiRequests.updateGroupAllowUpload(getApplicationContext(), this.groupId, z ? "1" : "0", new AllowUploadCallback(this, getApplicationContext(), z));
    }

    /**
     * refreshTopState and applyNotice are static wrappers that let outside classes reach the
     * private methods updateTopSetting and updateNotice.
     */
    public static void refreshTopState(NewGroupActivity activity, boolean z) {
        activity.updateTopSetting(z);
    }

    /**
     * Each static setter writes the field and returns the value it wrote, so a caller can assign
     * and use the value in one expression.
     */
    public static boolean setPasswordProtected(NewGroupActivity activity, boolean passwordProtected) {
        activity.passwordProtected = passwordProtected;
        return passwordProtected;
    }

    public static boolean setFree(NewGroupActivity activity, boolean free) {
        activity.free = free;
        return free;
    }

    public static boolean setInviteOnly(NewGroupActivity activity, boolean z) {
        activity.inviteOnly = z;
        return z;
    }

    public static boolean setPaid(NewGroupActivity activity, boolean z) {
        activity.paid = z;
        return z;
    }

    public static String setAvatar(NewGroupActivity activity, String str) {
        activity.avatar = str;
        return str;
    }

    public static void applyNotice(NewGroupActivity activity, String str) {
        activity.updateNotice(str);
    }

    public static String setNotice(NewGroupActivity activity, String str) {
        activity.notice = str;
        return str;
    }

    public static Switch getTopSwitch(NewGroupActivity activity) {
        return activity.topSwitch;
    }

    public static boolean isPasswordProtected(NewGroupActivity activity) {
        return activity.passwordProtected;
    }

    public static boolean isFree(NewGroupActivity activity) {
        return activity.free;
    }

    public static TextView getTypeTitle(NewGroupActivity activity) {
        return activity.typeTitleView;
    }

    public static TextView getTypeView(NewGroupActivity activity) {
        return activity.typeView;
    }

    public static View getTypeContainer(NewGroupActivity activity) {
        return activity.typeContainer;
    }

    public static TextView getNoticeView(NewGroupActivity activity) {
        return activity.noticeView;
    }

    /**
     * Stores the fetched detail. After this, type changes also update the stored detail.
     */
    public static GroupDetailBean setGroupDetail(NewGroupActivity activity, GroupDetailBean groupDetailBean) {
        activity.groupDetail = groupDetailBean;
        return groupDetailBean;
    }

    public static String getGroupId(NewGroupActivity activity) {
        return activity.groupId;
    }

    public static View getOkButton(NewGroupActivity activity) {
        return activity.okButton;
    }

    public static String getAvatar(NewGroupActivity activity) {
        return activity.avatar;
    }

    public static boolean isEditMode(NewGroupActivity activity) {
        return activity.editMode;
    }

    public static ImageView getAvatarView(NewGroupActivity activity) {
        return activity.avatarView;
    }

    public static GroupDetailBean getGroupDetail(NewGroupActivity activity) {
        return activity.groupDetail;
    }

    public static String getNotice(NewGroupActivity activity) {
        return activity.notice;
    }

    public static boolean isInviteOnly(NewGroupActivity activity) {
        return activity.inviteOnly;
    }

    public static boolean isPaid(NewGroupActivity activity) {
        return activity.paid;
    }
}
