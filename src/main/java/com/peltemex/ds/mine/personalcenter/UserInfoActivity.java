/*
 * Shows the signed-in user's profile and lets each row be edited. The profile is fetched by uid
 * and bound into the rows by bindUserInfo, and onResume repeats the fetch so that changes made on
 * other screens appear on return. Gender, birthday and address are chosen in bottom dialogs built
 * on first use, while nickname, intro, the zfb account and business certification open separate
 * activities. The update methods each post one field and, on a success code, fetch the profile
 * again, so the rows are redrawn from the server's data rather than from the picked value.
 * Province and city lists are read from an asset on a background thread into shared fields that
 * the address picker later reads by index, and public static accessors at the end let listener and
 * callback classes reach private members.
 */
package com.peltemex.ds.mine.personalcenter;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.api.ApiService2;
import app.base.GlobalData;
import app.common.media.ImagePicker;
import app.mine.fans.AvatarCropCallback;
import app.mine.fans.AvatarUploadCallback;
import com.app.core.net.RequestSubscriber;
import com.peltemex.ds.network.BaseBean;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import app.util2.ImageUploader;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.HomeIndexBean;
import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.mine.JsonBean;
import com.peltemex.ds.mine.group.SingleInputActivity;
import com.peltemex.ds.mine.wallet.ZfbAccountActivity;
import com.peltemex.ds.view.CommonTitleBar;
import com.peltemex.ds.view.XEditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * Registered as the click listener of the editable rows in onCreate, and of the business row in
 * bindUserInfo; onClick records the tapped id in clickedViewId and then dispatches on it.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    public CommonTitleBar titleBar;
    public ImageView headView;
    public TextView avatarText;
    public TextView userIdText;
    public TextView phoneText;
    public TextView memberTypeText;
    public TextView memberExpireText;
    public TextView zfbAccountText;
    public ImageView genderIcon;
    public TextView genderText;
    public TextView birthdayText;
    public TextView birthdayDescText;
    public TextView tag1Text;
    public TextView tag2Text;
    public TextView tag3Text;
    public TextView introText;
    public TextView wxText;
    public TextView qqText;
    public TextView isFreeText;
    public TextView businessStateText;
    public Switch chargeSwitch;
    public View userHeadLayout;
    public View modifyAddressView;
    public View modifyGenderView;
    public View modifyWxView;
    public View modifyQqView;
    public View modifyUsernameView;
    public View modifyUserIdView;
    public View modifyMemberTypeView;
    public View modifyMemberExpireView;
    public View modifyZfbAccountView;
    public View modifyTagView;
    public View modifyIntroView;
    public View modifyBirthdayView;
    public View modifyBusinessView;
    public TextView addressText;
    public EditText editCountView;
    public EditText editContentView;
    public EditText editContentLongView;

    public Dialog genderDialog, addressDialog, birthdayDialog, modifyDialog;
    public TimePickerView birthdayPicker;
    /**
     * Id of the last row tapped, written first thing in onClick; it stays 0 until a row is tapped
     * and can also be set through setClickedViewId.
     */
    public int clickedViewId = 0;
    public View popupOkView;
    public TextView countText;
    public TextView tipText;
    public View modifyAddressViewUnused;
    public View titleBarLeftIcon;
    /**
     * Built once by showAddressPicker on the first address tap and reused afterwards, so its
     * preselection from userInfo happens only on that first build.
     */
    public OptionsPickerView addressPicker;
    public OptionsPickerView optionsPicker;
    /**
     * Latest profile from a successful getHomeIndex response. It is null until one arrives, and in
     * that state the nickname and intro taps do nothing.
     */
    public HomeIndexBean userInfo;
    /**
     * Three parallel levels filled by loadProvinces: entry i of options2Items and options3Items
     * belongs to province i of options1Items, so the picker's selected indexes can be used on all
     * of them.
     */
    public List<JsonBean> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Request codes for the launched editors. Only REQUEST_ZFB has a branch in onActivityResult,
     * next to the literal 121 used for the cropped avatar.
     */
    public static final int REQUEST_USERNAME = 18473;
    public static final int REQUEST_INTRO = 18474;
    public static final int REQUEST_ZFB = 18475;
    /**
     * maxInputLength starts at the nickname limit of 12 and is exposed through getMaxInputLength.
     * The username and intro limits are the values passed to SingleInputActivity.launchForResult.
     */
    public int maxInputLength = 12, usernameMaxLength = 12, introMaxLength = 255;
    public String currentValue;
    public XEditText contentEditText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 121) {
            String thumbnailPath = data.getStringExtra(ImageCutActivity.resultKeyImagePath);
            uploadAvatar(thumbnailPath);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_ZFB) {
            // The account is only written into zfbAccountText and no request is made here.
            // bindUserInfo never touches this label, so a later refresh does not overwrite it.
            startUpdateZfbAccount(this, data.getStringExtra("account"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        // The province asset is read and parsed on a plain thread so the file read and Gson work
        // stay off the main thread. It writes the options fields that showAddressPicker reads when
        // the address row is tapped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadProvinces();
            }
        }).start();
        initStatusBarPadding();
        // Swipe-to-close is limited to the screen edge, with an edge size of 0.18.
        Slidr.attach(this, new SlidrConfig.Builder()
                .edge(true)
                .edgeSize(0.18f)
                .build());
        initTitleBar();
        headView = findViewById(R.id.user_head);
        avatarText = findViewById(R.id.user_avatar);
        userIdText = findViewById(R.id.user_id);
        phoneText = findViewById(R.id.user_phone);
        memberTypeText = findViewById(R.id.user_member_type);
        memberExpireText = findViewById(R.id.user_member_expire);
        zfbAccountText = findViewById(R.id.zfb_account);
        genderIcon = findViewById(R.id.gender_icon);
        genderText = findViewById(R.id.gender);
        birthdayText = findViewById(R.id.birthday);
        birthdayDescText = findViewById(R.id.birthday_desc);
        tag1Text = findViewById(R.id.tag1);
        tag2Text = findViewById(R.id.tag2);
        tag3Text = findViewById(R.id.tag3);
        introText = findViewById(R.id.intro);
        wxText = findViewById(R.id.wx);
        qqText = findViewById(R.id.qq);
        isFreeText = findViewById(R.id.is_free);
        businessStateText = findViewById(R.id.business_state);
        chargeSwitch = findViewById(R.id.charge_state);
        userHeadLayout = findViewById(R.id.user_head_layout);
        modifyUsernameView = findViewById(R.id.modify_username);
        modifyUserIdView = findViewById(R.id.modify_user_id);
        modifyMemberTypeView = findViewById(R.id.modify_user_member_type);
        modifyMemberExpireView = findViewById(R.id.modify_user_member_expire);
        modifyZfbAccountView = findViewById(R.id.modify_zfb_account);
        modifyGenderView = findViewById(R.id.modify_gender);
        modifyBirthdayView = findViewById(R.id.modify_birthday);
        modifyTagView = findViewById(R.id.modify_tag);
        modifyIntroView = findViewById(R.id.modify_intro);

        modifyWxView = findViewById(R.id.modify_wx);
        modifyQqView = findViewById(R.id.modify_qq);
        modifyAddressView = findViewById(R.id.modify_address);
        addressText = findViewById(R.id.address);
        modifyBusinessView = findViewById(R.id.modify_business);

        // The business row is not wired here because bindUserInfo attaches or removes its listener
        // by auth state. The member type, member expiry and wx rows do get the listener, but
        // onClick has no case for them, so tapping them only updates clickedViewId.
        modifyAddressView.setOnClickListener(this);
        userHeadLayout.setOnClickListener(this);
        modifyUsernameView.setOnClickListener(this);
        modifyUserIdView.setOnClickListener(this);
        modifyMemberTypeView.setOnClickListener(this);
        modifyMemberExpireView.setOnClickListener(this);
        modifyZfbAccountView.setOnClickListener(this);
        modifyGenderView.setOnClickListener(this);
        modifyBirthdayView.setOnClickListener(this);
        modifyTagView.setOnClickListener(this);
        modifyIntroView.setOnClickListener(this);
        modifyWxView.setOnClickListener(this);
        modifyQqView.setOnClickListener(this);

        // Android runs onResume right after onCreate, and it calls this too, so the first launch
        // sends two profile requests. Each successful response rebinds the whole screen.
        requestUserInfo();
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("编辑资料");
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.this.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        requestUserInfo();
    }

    /**
     * A missing or empty uid skips the request entirely and leaves the screen as laid out. Code 1
     * is success; any other code shows the server's message, and a null body is ignored.
     */
    private void requestUserInfo() {
        String uid = GlobalData.getUser(this).getUid();
        if (uid == null || "".equals(uid)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        ApiService2.api().getHomeIndex(params).subscribe(new RequestSubscriber<BaseBean<HomeIndexBean>>(getApplicationContext()) {
            @Override
            public void onNext(BaseBean<HomeIndexBean> data) {
                if (data != null && data.getCode() == 1) {
                    userInfo = data.getData();
                    bindUserInfo(userInfo);
                } else if (data != null) {
                    showLongToast(data.getMessage());
                }
            }
        });
    }

    /**
     * Rebuilds the bound rows from the given profile. It runs after each successful fetch, so
     * every edit made on this screen reaches the UI through here.
     */
    private void bindUserInfo(final HomeIndexBean userInfo) {
        // An empty avatar url falls back to the bundled default head image.
        if (!TextUtils.isEmpty((userInfo.getAvatar()))) {
            AppUtils.loadImage(this, userInfo.getAvatar(), headView);
        } else {
            AppUtils.loadResourceImage(this, R.mipmap.personal_default_head, headView);
        }
        // avatarText shows the username; the image itself goes to headView above.
        avatarText.setText(userInfo.getUsername());
        userIdText.setText(userInfo.getUid());
        introText.setText(userInfo.getIntro());
        addressText.setText(userInfo.getProvince() + "  " + userInfo.getCity());
        // is_auth 0 and 3 make the business row open BusinessCertificationActivity, while 1, 2 and
        // 4 detach its listener. Any other value leaves the previous label and listener in place.
        if ("0".equals(userInfo.getIs_auth())) {
            businessStateText.setText("未认证");
            modifyBusinessView.setOnClickListener(this);
        } else if ("1".equals(userInfo.getIs_auth())) {
            businessStateText.setText("已认证");
            modifyBusinessView.setOnClickListener(null);
        } else if ("2".equals(userInfo.getIs_auth())) {
            businessStateText.setText("认证中");
            modifyBusinessView.setOnClickListener(null);
        } else if ("3".equals(userInfo.getIs_auth())) {
            businessStateText.setText("认证失败");
            modifyBusinessView.setOnClickListener(this);
        } else if ("4".equals(userInfo.getIs_auth())) {
            businessStateText.setText("官方帐号");
            modifyBusinessView.setOnClickListener(null);
        }
        // The switch is checked when is_dc is "1". A new listener is created on each bind and
        // replaces the previous one, and toggling posts "1" or "0" through updateChargeState.
        chargeSwitch.setChecked("1".equals(userInfo.getIs_dc()));
        chargeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateChargeState(isChecked ? "1" : "0");
            }
        });
        // Sex "0" and "1" both show the male label and icon, and "2" shows the female ones; other
        // values leave the gender row unchanged. The gender dialog posts "1" or "2" to match these
        // codes.
        switch (userInfo.getSex()) {
            case "0":
            case "1":
                genderText.setText("男");
                genderIcon.setImageResource(R.mipmap.choose_sex_male);
                break;
            case "2":
                genderText.setText("女");
                genderIcon.setImageResource(R.mipmap.choose_sex_female);
                break;
        }
        // The birthday string is shown as received. showBirthdayPicker later parses this same
        // string with dateFormat.
        birthdayText.setText(userInfo.getBirthday());
    }

    @Override
    public void onClick(View v) {
        clickedViewId = v.getId();
        switch (v.getId()) {
            case R.id.user_head_layout:
                // The picked image goes to ImageCutActivity, whose result (121) comes back below.
                ImagePicker.pickImage(this, 1, false, new AvatarCropCallback(this));
                break;
            // Copies the displayed uid as bound by bindUserInfo, not a fresh read of userInfo.
            case R.id.modify_user_id:
                AppUtils.copyToClipboard(this, userIdText.getText().toString());
                showLongToast("复制成功");
                break;
            case R.id.modify_username:
                // The nickname row opens the nickname editor with REQUEST_USERNAME.
                // This class has no onActivityResult branch for REQUEST_USERNAME or REQUEST_INTRO,
                // so the new value only appears through the onResume refresh.
                if (userInfo == null) {
                    break;
                }
                SingleInputActivity.launchForResult(this, REQUEST_USERNAME, "1111", "编辑昵称", userInfo.getUsername(), "", "", usernameMaxLength, 2, false);
                break;
            // Passes the label's current text, so after a REQUEST_ZFB result the editor opens with
            // the account that was just returned.
            case R.id.modify_zfb_account:
                ZfbAccountActivity.startForResult(this, zfbAccountText.getText().toString(), REQUEST_ZFB);
                break;
            case R.id.modify_gender:
                showGenderPicker();
                break;
            // Only reachable while bindUserInfo has this activity attached to the business row,
            // that is, for is_auth 0 or 3.
            case R.id.modify_business:
                startActivity(new Intent(this, BusinessCertificationActivity.class));
                break;
            // On the first tap, showAddressPicker builds, preselects and shows the picker as a
            // dialog. show(v) then runs on that tap and on every later one, and later taps reuse
            // the picker with its last selection.
            case R.id.modify_address:
                if (addressPicker == null) {
                    showAddressPicker();
                }
                addressPicker.show(v);
                break;
            // The picker is built only once, so the preselected date comes from the birthday in
            // userInfo at the first tap. showBirthdayPicker dereferences userInfo, so a profile
            // must have loaded by then.
            case R.id.modify_birthday:
                if (birthdayPicker == null) {
                    showBirthdayPicker();
                }
                birthdayPicker.show(v);
                break;
            case R.id.modify_intro:
                if (userInfo == null) {
                    break;
                }
                // The intro editor gets introMaxLength (255), a hint text and true as its last
                // argument, where the nickname editor gets 12, no hint and false.
                SingleInputActivity.launchForResult(this, REQUEST_INTRO, "1111", "编辑个人介绍", userInfo.getIntro(), "请输入个人介绍", "", introMaxLength, 1, true);
                break;
            case R.id.modify_qq:
                break;
        }
    }

    /**
     * Reads the whole province asset into one string, joining lines without separators, which is
     * harmless for JSON. On an IOException the partial text still goes to parseProvinceJson, which
     * returns whatever it could parse, so the picker may end up with fewer provinces or none.
     */
    private void loadProvinces() {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = getAssets();
        try {
            InputStream is = assetManager.open("province.json");
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    is));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ArrayList<JsonBean> jsonBean = parseProvinceJson(sb.toString());//用Gson 转成实体
        // options1Items is swapped for the parsed list. The two lower levels are built by
        // appending one entry per province in the same order, which keeps index i aligned across
        // all three.
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                // As a worked case, a province whose single city matches one of these six names
                // and has 16 areas gets 16 second-level entries, while a province with 10 ordinary
                // cities gets 10.
                if (!cityName.contains("北京") && !cityName.contains("天津") && !cityName.contains("上海") && !cityName.contains("重庆") && !cityName.contains("香港") && !cityName.contains("澳门")) {
                    CityList.add(cityName);//添加城市
                } else {
                    // municipalities list their districts in place of cities
                    CityList.addAll(City_AreaList);
                }
            }
            // One entry per province is added even when its city list is empty, which keeps these
            // indexes in step with options1Items.
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    private void showAddressPicker() {
        //条件选择器
        if (addressPicker == null) {
            // The listener receives indexes into the shared lists. The province text comes from
            // getPickerViewText and the city from the second level, and each falls back to an
            // empty string when its list is empty. Only these two strings are sent.
            addressPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String opt1tx = options1Items.size() > 0 ?
                            options1Items.get(options1).getPickerViewText() : "";

                    String opt2tx = options2Items.size() > 0
                            && options2Items.get(options1).size() > 0 ?
                            options2Items.get(options1).get(options2) : "";

                    // The screen changes only after updateAddress succeeds and the profile reload
                    // binds the new values.
                    updateAddress(opt1tx, opt2tx);
                }
            })
                    .setSubmitTextSize(16)
                    .setTitleText("请选择所在地")
                    .setCancelColor(getResources().getColor(R.color.mainTextColorThin))
                    .setTextColorCenter(getResources().getColor(R.color.mainTextColor333))
                    .setContentTextSize(18)
                    .setTitleColor(getResources().getColor(R.color.mainTextColor999))
                    .isDialog(true)
                    .build();

            // The picker has two linked levels, so the third index passed to the listener is not
            // read.
            addressPicker.setPicker(options1Items, options2Items);
        }
        //地区选择
        String province = userInfo.getProvince();
        String city = userInfo.getCity();
        int option1 = 0;
        int option2 = 0;
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getName().equals(province)) {
                List<String> cityNames = options2Items.get(i);
                for (int j = 0; j < cityNames.size(); j++) {
                    if (city.equals(cityNames.get(j))) {
                        addressPicker.setSelectOptions(i, j);
                        addressPicker.showDialog();
                        applyPickerLayout(addressPicker);
                        return;
                    }
                }
                option1 = i;
            }
        }
        addressPicker.setSelectOptions(option1, option2);
        addressPicker.showDialog();
        applyPickerLayout(addressPicker);
    }

    /**
     * Only dialog-mode pickers have a dialog, so any other picker returns early. The picker
     * content is pinned to the bottom with 16 dp side margins and a 20 dp bottom margin, then
     * applyDialogWindow stretches the dialog window itself.
     */
    public void applyPickerLayout(BasePickerView picker) {
        if (picker == null || picker.getDialog() == null) return;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // dp2px converts these margins so they keep the same physical size across screen
        // densities.
        params.leftMargin = DensityUtils.dp2px(this, 16.0f);
        params.rightMargin = DensityUtils.dp2px(this, 16.0f);
        params.bottomMargin = DensityUtils.dp2px(this, 20.0f);
        View contentView = picker.getDialogContainerLayout();
        contentView.setLayoutParams(params);

        picker.getDialog().getWindow();
        applyDialogWindow(picker.getDialog());
    }

    /**
     * Makes the window fill the screen with the mainDialogBg colour, bottom gravity and a light
     * 0.1 dim. The gender dialog and both pickers share this method, so a change here restyles all
     * three. A dialog with no window is skipped.
     */
    private void applyDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.mainDialogBg);
        window.setWindowAnimations(-1);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.1f);
    }

    /**
     * The dialog and its listeners are built once and cached in genderDialog; later calls only
     * restyle and show it.
     */
    private void showGenderPicker() {
        if (genderDialog == null) {
            genderDialog = AppUtils.createBottomDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.popup_gender_picker, null);
            view.findViewById(R.id.male_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts "1" for male, the code bindUserInfo reads. The row updates only after
                    // the server accepts and the profile is fetched again.
                    updateGender("1");
                    genderDialog.dismiss();
                }
            });
            view.findViewById(R.id.female_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateGender("2");
                    genderDialog.dismiss();
                }
            });
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    genderDialog.dismiss();
                }
            });
            genderDialog.setContentView(view);
            // The root view dismisses too, so a tap anywhere outside the option rows closes the
            // dialog without a change.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    genderDialog.dismiss();
                }
            });
        }
        applyDialogWindow(genderDialog);
        genderDialog.show();
    }

    /**
     * Parses the stored birthday and also formats the picked one, so both sides use yyyy-MM-dd,
     * for example "1990-05-20" for 20 May 1990.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private void showBirthdayPicker() {
        //时间选择器
        Date currentDate = new Date();
        try {
            currentDate = dateFormat.parse(userInfo.getBirthday());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(currentDate);
        // The range runs from 1 January 1900 to the current moment, so future dates cannot be
        // picked. Calendar months start at 0, which is why January is written as 0.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        // A picked date is formatted with dateFormat and posted, and it appears only after the
        // refresh. The type array shows the year, month and day columns only.
        birthdayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                updateBirthday(dateFormat.format(date));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setSubmitTextSize(16)
                .setTitleText("请选择出生日期")
                .setCancelColor(getResources().getColor(R.color.mainTextColorThin))
                .setTextColorCenter(getResources().getColor(R.color.mainTextColor333))
                .setContentTextSize(18)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setSubmitColor(getResources().getColor(R.color.mainBlue))
                .setTitleColor(getResources().getColor(R.color.mainTextColor999))
                .isDialog(true)
                .build();
        // Styles the dialog here; the picker is shown in onClick through birthdayPicker.show(v).
        applyPickerLayout(birthdayPicker);
    }

    private void showModifyPopup() {
        modifyDialog = AppUtils.createBottomDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_modify_user_info, null);
        countText = view.findViewById(R.id.text_count);
        tipText = view.findViewById(R.id.tip);
        titleBarLeftIcon = view.findViewById(R.id.iv_left_title_bar);
        CommonTitleBar titleBar = view.findViewById(R.id.title_bar);
        popupOkView = view.findViewById(R.id.ok);
        popupOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (clickedViewId) {
                    case R.id.modify_intro:
                        updateIntro(contentEditText.getText().toString());
                        modifyDialog.dismiss();
                        break;
                    case R.id.modify_username:
                        submitUsername(contentEditText.getText().toString());
                        break;
                }
            }
        });
        titleBarLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyDialog.dismiss();
            }
        });
        modifyDialog.setContentView(view);
        modifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                disableEditing(contentEditText);
            }
        });
        if (clickedViewId == R.id.modify_intro) {
            contentEditText = view.findViewById(R.id.edit_content_long);
        } else {
            contentEditText = view.findViewById(R.id.edit_content);
        }
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                countText.setText(new StringBuilder().append(s.length()).append("/").append(maxInputLength).toString());
            }
        });
        contentEditText.setMultiLine(false);
        contentEditText.setVisibility(View.VISIBLE);
        contentEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        contentEditText.setHint("");
        contentEditText.setMultiLine(false);
        switch (clickedViewId) {
            case R.id.modify_username:
                titleBar.setTitle("编辑昵称");
                contentEditText.setMultiLine(false);
                currentValue = userInfo.getUsername();
                maxInputLength = usernameMaxLength;
                countText.setText(new StringBuilder().append(currentValue.length()).append("/").append(maxInputLength).toString());
                break;
            case R.id.modify_intro:
                titleBar.setTitle("编辑个人介绍");
                currentValue = userInfo.getIntro();
                maxInputLength = introMaxLength;
                contentEditText.setMultiLine(true);
                contentEditText.setGravity(Gravity.LEFT);
                contentEditText.setHint("请输入个人介绍");
                countText.setText(new StringBuilder().append(currentValue.length()).append("/").append(maxInputLength).toString());
                break;
        }
        if (!TextUtils.isEmpty(currentValue)) {
            contentEditText.setText(currentValue);
            contentEditText.setSelection(currentValue.length());
        }
        modifyDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        modifyDialog.show();

        showKeyboard(contentEditText);
    }

    /**
     * Same flow as the other update methods. It posts one value; on code 1 it fetches the profile
     * so bindUserInfo redraws the row, on another code it toasts the server message, and a null
     * response does nothing.
     */
    private void updateAddress(String province, String city) {
        ApiService2.api().setAddress(province, city).subscribe(new RequestSubscriber<BaseBean>(getApplicationContext()) {
            @Override
            public void onNext(BaseBean responseBean) {
                if (responseBean != null && responseBean.getCode() == 1) {
                    requestUserInfo();
                } else if (responseBean != null) {
                    showLongToast(responseBean.getMessage());
                }
            }
        });
    }

    /**
     * Called from the gender dialog with "1" or "2".
     */
    private void updateGender(String sex) {
        ApiService2.api().setSex(sex).subscribe(new RequestSubscriber<BaseBean>(getApplicationContext()) {
            @Override
            public void onNext(BaseBean responseBean) {
                if (responseBean != null && responseBean.getCode() == 1) {
                    requestUserInfo();
                } else if (responseBean != null) {
                    showLongToast(responseBean.getMessage());
                }
            }
        });
    }

    private void updateIntro(String intro) {
        ApiService2.api().setIntro(intro).subscribe(new RequestSubscriber<BaseBean>(getApplicationContext()) {
            @Override
            public void onNext(BaseBean responseBean) {
                if (responseBean != null && responseBean.getCode() == 1) {
                    requestUserInfo();
                } else if (responseBean != null) {
                    showLongToast(responseBean.getMessage());
                }
            }
        });
    }

    /**
     * Receives a yyyy-MM-dd string from the birthday picker or from startUpdateWechat.
     */
    private void updateBirthday(String birthday) {
        ApiService2.api().setBirthday(birthday).subscribe(new RequestSubscriber<BaseBean>(getApplicationContext()) {
            @Override
            public void onNext(BaseBean responseBean) {
                if (responseBean != null && responseBean.getCode() == 1) {
                    requestUserInfo();
                } else if (responseBean != null) {
                    showLongToast(responseBean.getMessage());
                }
            }
        });
    }

    /**
     * Called with "1" or "0" from the charge switch. The rebind after a success sets the switch
     * from the server's is_dc again.
     */
    private void updateChargeState(String state) {
        ApiService2.api().setDc(state).subscribe(new RequestSubscriber<BaseBean>(getApplicationContext()) {
            @Override
            public void onNext(BaseBean responseBean) {
                if (responseBean != null && responseBean.getCode() == 1) {
                    requestUserInfo();
                } else if (responseBean != null) {
                    showLongToast(responseBean.getMessage());
                }
            }
        });
    }

    /**
     * A failed upload shows a toast (AvatarUploadCallback); a failed avatar submit is silent.
     */
    private void uploadAvatar(String filePath) {
        ImageUploader.upload(getApplicationContext(), filePath, new AvatarUploadCallback(this));
    }

    /**
     * Reached through startSubmitAvatarUrl once ImageUploader has produced a url. On success, the
     * refresh makes bindUserInfo load the new avatar into headView.
     */
    private void submitAvatarUrl(String url) {
        ApiService2.api().setAvatar(url).subscribe(new RequestSubscriber<BaseBean>(getApplicationContext()) {
            @Override
            public void onNext(BaseBean data) {
                if (data != null && data.getCode() == 1) {
                    requestUserInfo();
                }
            }
        });
    }

    private void submitUsername(String username) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        ApiService2.api().setUsername(username).subscribe(new RequestSubscriber<BaseBean>(getApplicationContext()) {
            @Override
            public void onNext(BaseBean data) {
                if (data != null && data.getCode() == 1) {
                    currentValue = username;
                    modifyDialog.dismiss();
                    requestUserInfo();
                } else if (data != null) {
                    showLongToast(data.getMessage());
                }
            }
        });
    }

    private void showKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        new Timer().schedule(
                new TimerTask() {
                    public void run() {
                        InputMethodManager inputManager =
                                (InputMethodManager) editText.getContext().getSystemService(
                                        INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                    }
                },
                200L);
    }

    /**
     * Drops focus at once, then hides the soft keyboard 200 ms later on a Timer thread through
     * HideKeyboardTask. Outside code reaches it through hideKeyboard.
     */
    private void disableEditing(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.clearFocus();
        new Timer().schedule(new HideKeyboardTask(UserInfoActivity.this), 200L);
    }

    /**
     * Holds the activity weakly so a pending task does not keep a finished screen alive. If the
     * activity is gone, or nothing has focus when the task runs, it does nothing.
     */
    private static class HideKeyboardTask extends TimerTask {
        public final WeakReference<Activity> activityRef;

        public HideKeyboardTask(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public void run() {
            Activity activity = this.activityRef.get();
            if (activity != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService("input_method");
                // Uses whichever view has focus at run time, which after clearFocus may be another
                // view in the same window. Only its window token is needed to hide the keyboard.
                View currentFocusedView = activity.getCurrentFocus();
                if (null != currentFocusedView) {
                    inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 2);
                }
            }
        }
    }

    private class TextViewSyncWatcher implements TextWatcher {
        public TextView targetView;

        public TextViewSyncWatcher(TextView targetView) {
            this.targetView = targetView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            targetView.setText(s.toString());
        }
    }

    // Accessors for the listener and callback classes of this screen (app.mine.fans).
    public static void startRequestUserInfo(UserInfoActivity activity) {
        // Runs the same uid-checked fetch that onResume does.
        activity.requestUserInfo();
    }

    public static HomeIndexBean setUserInfo(UserInfoActivity activity, HomeIndexBean userInfo) {
        // The assignment expression returns the stored profile. It does not rebind the rows;
        // startApplyUserInfo does that.
        return activity.userInfo = userInfo;
    }

    public static void startApplyUserInfo(UserInfoActivity activity, HomeIndexBean userInfo) {
        activity.bindUserInfo(userInfo);
    }

    public static void startLoadProvinces(UserInfoActivity activity) {
        // Runs on the caller's thread, unlike the background thread that onCreate starts.
        activity.loadProvinces();
    }

    public static List<JsonBean> getProvinces(UserInfoActivity activity) {
        // Returns the field's current list object. loadProvinces replaces options1Items with a new
        // list, while options2Items is appended to in place.
        return activity.options1Items;
    }

    public static ArrayList<ArrayList<String>> getCities(UserInfoActivity activity) {
        return activity.options2Items;
    }

    public static TextView getAddressText(UserInfoActivity activity) {
        return activity.addressText;
    }

    // CitySelectListener: the picked province and city.
    public static void startUpdateField(UserInfoActivity activity, String province, String city) {
        // Posts the pair and, on success, re-fetches the profile, which then shows the province
        // and city separated by two spaces.
        activity.updateAddress(province, city);
    }

    // DateSelectListener: the picked birthday.
    public static void startUpdateWechat(UserInfoActivity activity, String birthday) {
        // Forwards the value to updateBirthday, so it should be in dateFormat's yyyy-MM-dd form to
        // parse again in showBirthdayPicker.
        activity.updateBirthday(birthday);
    }

    // SwitchCheckListener: the charge switch's state.
    public static void startUpdateBirthday(UserInfoActivity activity, String state) {
        // Forwards to updateChargeState, which expects "1" or "0", as the switch sends.
        activity.updateChargeState(state);
    }

    // AvatarUploadCallback: the uploaded avatar's url.
    public static void startSubmitAvatarUrl(UserInfoActivity activity, String url) {
        // Forwards the url to submitAvatarUrl, which refreshes the profile only on success.
        activity.submitAvatarUrl(url);
    }

    // DialogSaveCallback: the saved value.
    public static void startUpdateZfbAccount(UserInfoActivity activity, String value) {
        // Writes only the label, like the REQUEST_ZFB branch of onActivityResult; no request is
        // sent.
        activity.zfbAccountText.setText(value);
    }

    public static Dialog getModifyDialog(UserInfoActivity activity) {
        return activity.modifyDialog;
    }

    public static TextView getTipText(UserInfoActivity activity) {
        return activity.tipText;
    }

    public static ImageView getHeadView(UserInfoActivity activity) {
        return activity.headView;
    }

    public static int getMaxInputLength(UserInfoActivity activity) {
        return activity.maxInputLength;
    }

    public static XEditText getContentEditText(UserInfoActivity activity) {
        return activity.contentEditText;
    }

    public static String getCurrentValue(UserInfoActivity activity) {
        return activity.currentValue;
    }

    public static String setCurrentValue(UserInfoActivity activity, String value) {
        return activity.currentValue = value;
    }

    public static int setClickedViewId(UserInfoActivity activity, int id) {
        return activity.clickedViewId = id;
    }

    public static View getPopupOkView(UserInfoActivity activity) {
        return activity.popupOkView;
    }

    public static TextView getCountText(UserInfoActivity activity) {
        return activity.countText;
    }

    public static void hideKeyboard(UserInfoActivity activity, EditText editText) {
        // Delegates to disableEditing, so the field loses focus at once and the keyboard hides
        // after 200 ms.
        activity.disableEditing(editText);
    }

    /**
     * Converts each array element to a JsonBean with Gson. Any exception ends the loop and returns
     * the entries parsed before it, so malformed or empty input yields a partial or empty list
     * instead of an error.
     */
    public ArrayList<JsonBean> parseProvinceJson(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                String eName = entity.getName();
                // Drops the last character whenever the name contains either marker character
                // anywhere, not only at the end; for example, a four-character name containing one
                // becomes its first three characters. showAddressPicker compares this trimmed name
                // with the profile's province.
                if (eName.contains("省") || eName.contains("市")) {
                    entity.setName(eName.substring(0, eName.length()-1));
                }
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
