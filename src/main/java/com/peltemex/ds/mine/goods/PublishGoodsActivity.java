/*
 * Runs the form for creating or editing a goods listing. onCreate binds the views and the two
 * three-column image grids, starts PublishGoodsStartRunnable on a new thread, and switches to edit
 * mode and requests the goods detail when the launch intent carries a non-empty goods id. A picked
 * image returns through onActivityResult, where it is measured and hashed, handed to ImageUploader
 * and later to uploadImage; the shared imageType field decides which grid receives the uploaded
 * image. Clicks reach handleClick only when AspectHelper allows them. Preview and submit both run
 * validateInput first, and submit disables the ok button before sending a create or edit request.
 */
package com.peltemex.ds.mine.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.GoodsInfoBeanBackup;
import com.peltemex.ds.beans.GoodsUploadImgBean;
import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.mine.JsonBean;
import com.peltemex.ds.view.CommonTitleBar;
import com.peltemex.ds.view.FullyGridLayoutManager;
import com.peltemex.ds.view.XEditText;

import app.api.ApiRequests;
import app.base.ColumnSpacingItemDecoration;
import app.dialog.TwoButtonDialog;
import app.goods.listener.FirstLayoutRunnable;
import app.goods.listener.GoodsInfoCallback;
import app.goods.listener.GoodsUploadCallback;
import app.goods.listener.MaxLengthTextWatcher;
import app.goods.listener.PublishGoodsCreateCallback;
import app.goods.listener.PublishGoodsDeleteCallback;
import app.goods.listener.PublishGoodsEditCallback;
import app.goods.listener.PublishGoodsImageAdapter;
import app.goods.listener.PublishGoodsImageCutCallback;
import app.goods.listener.PublishGoodsItemChildClickListener;
import app.goods.listener.PublishGoodsPickerSelectListener;
import app.goods.listener.PublishGoodsShowKeyboardTask;
import app.goods.listener.PublishGoodsStartRunnable;
import app.goods.listener.PublishGoodsTitleChildClickListener;
import app.goods.listener.PublishGoodsUploadCallback;
import app.goods.listener.SecondLayoutRunnable;
import app.common.media.ImagePicker;
import app.util.TextUtils2;
import app.util2.AspectHelper;
import app.util2.DensityUtils;
import app.util2.ImageUploader;
import app.util2.Md5Utils;
import app.util2.TrackClick;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;

/**
 * The activity is itself the click listener for its buttons and hold areas, so every tap is routed
 * through onClick and the click gate.
 */
public class PublishGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that start() launches this screen with, so the calling activity can recognise
     * this screen's result in its own onActivityResult.
     */
    public static final int REQUEST_CODE_PUBLISH = 19282;

    public View addTitleLayout;

    public View addDetailLayout;

    /**
     * Per-grid image cap; handleClick compares each adapter's item count against it before opening
     * the picker.
     */
    public final int MAX_PIC_COUNT = 9;

    /**
     * Set just before the picker opens and read again in onActivityResult, so a second pick
     * started before the first one returns would redirect the first image to the other grid.
     */
    public int imageType = 1;//1标题图片 2详情图片

    public CommonTitleBar titleBar;

    public ScrollView scrollView;

    public TextView titleCountText;

    public XEditText titleEdit;

    /**
     * Limit passed to the title's MaxLengthTextWatcher together with titleCountText.
     */
    public int titleMaxLength = 60;

    public RecyclerView titleImageList;

    public PublishGoodsImageAdapter titleImageAdapter;

    public TextView detailCountText;

    public XEditText detailEdit;

    /**
     * Limit passed to the detail's MaxLengthTextWatcher together with detailCountText.
     */
    public int detailMaxLength = 500;

    public View addTitleView;

    public RecyclerView detailImageList;

    public PublishGoodsImageAdapter detailImageAdapter;

    public View addDetailView;

    public XEditText priceEdit;

    public XEditText stockEdit;

    public XEditText originPriceEdit;

    public RadioGroup mailTypeGroup;

    public RadioButton mailTypeRadio0;

    public RadioButton mailTypeRadio1;

    public RadioButton mailTypeRadio2;

    public LinearLayout fromProvinceLayout;

    public TextView fromProvinceText;

    public LinearLayout fromDayLayout;

    public RadioGroup fromDayGroup;

    public RadioButton fromDayRadio0;

    public RadioButton fromDayRadio1;

    public RadioButton fromDayRadio2;

    public XEditText wxEdit;

    public RadioGroup publishGroup;

    public RadioButton publishRadio0;

    public RadioButton publishRadio1;

    public Button previewButton;

    public Button okButton;

    /**
     * Built lazily on the first showAddressPicker call and reused afterwards.
     */
    public OptionsPickerView addressPicker;

    /**
     * Province beans parsed from the province.json asset; index i here matches index i in
     * cityNameList and areaNameList.
     */
    public List<JsonBean> provinceList = new ArrayList<>();

    /**
     * For each province, the names shown in the picker's second column, which can be area names
     * instead of city names.
     */
    public ArrayList<ArrayList<String>> cityNameList = new ArrayList<>();

    /**
     * For each province and each of its cities, that city's area names.
     */
    public ArrayList<ArrayList<ArrayList<String>>> areaNameList = new ArrayList<>();

    /**
     * True when a goods id was passed in; it makes okButton send an edit request instead of a
     * publish request.
     */
    public boolean isEditMode = false;

    /**
     * Id of the goods being edited; it is also sent as the id parameter for delete and edit.
     */
    public String goodsId = "";

    /**
     * Reads the asset line by line into one string with no line breaks. After an IOException,
     * whatever was read so far is still parsed; an empty string makes JSONArray throw inside
     * parseJsonBeans, which then yields an empty list.
     */
    private void loadProvinceData() {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assets = getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(assets.open("province.json")));
            String readLine;
            while ((readLine = br.readLine()) != null) {
                sb.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Builds the two lists in parallel with provinceList, province by province, so the picker
        // columns stay index-aligned.
        provinceList = parseJsonBeans(sb.toString());
        for (int i = 0; i < provinceList.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();
            for (int j = 0; j < provinceList.get(i).getCityList().size(); j++) {
                String cityName = provinceList.get(i).getCityList().get(j).getName();
                ArrayList<String> cityAreaList = new ArrayList<>();
                cityAreaList.addAll(provinceList.get(i).getCityList().get(j).getArea());
                areaList.add(cityAreaList);
                // When a city name contains one of the six listed names, that city's areas go into
                // the second column in place of the city. For example, one such city with 16 areas
                // gives cityList 16 entries, while areaList still holds a single 16-entry list.
                if (cityName.contains("北京") || cityName.contains("天津") || cityName.contains("上海")
                        || cityName.contains("重庆") || cityName.contains("香港")
                        || cityName.contains("澳门")) {
                    cityList.addAll(cityAreaList);
                } else {
                    cityList.add(cityName);
                }
            }
            // Appended once per province in order, keeping index i aligned with
            // provinceList.get(i).
            cityNameList.add(cityList);
            areaNameList.add(areaList);
        }
    }

    /**
     * Converts each array element to a JsonBean by passing its string form to Gson. Any exception
     * ends parsing and returns the beans collected so far; for example, a non-object element makes
     * optJSONObject return null and toString throw.
     */
    public ArrayList<JsonBean> parseJsonBeans(String str) {
        ArrayList<JsonBean> jsonBeans = new ArrayList<>();
        try {
            JSONArray jSONArray = new JSONArray(str);
            Gson gson = new Gson();
            for (int i = 0; i < jSONArray.length(); i++) {
                JsonBean bean = gson.fromJson(jSONArray.optJSONObject(i).toString(), JsonBean.class);
                bean.getName();
                jsonBeans.add(bean);
            }
            return jsonBeans;
        } catch (Exception e) {
            e.printStackTrace();
            return jsonBeans;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_good_activity);
        initStatusBarPadding();
        Slidr.attach(this, new SlidrConfig.Builder().edge(true).edgeSize(0.18F).build());
        // The runnable runs on its own thread at the same time as the view setup below, not after
        // it.
        new Thread(new PublishGoodsStartRunnable(this)).start();
        addTitleView = findViewById(R.id.add_title);
        addDetailView = findViewById(R.id.add_detail);
        previewButton = findViewById(R.id.preview);
        okButton = findViewById(R.id.ok);
        previewButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        addTitleView.setOnClickListener(this);
        addDetailView.setOnClickListener(this);
        findViewById(R.id.orgin_price_hold).setOnClickListener(this);
        findViewById(R.id.price_hold).setOnClickListener(this);
        findViewById(R.id.stock_hold).setOnClickListener(this);

        // titleBar must be bound before the mode branch below touches its right icon and title.
        initTitleBar();
        initTitleRecycler();
        initDetailRecycler();
        initViews();
        goodsId = getIntent().getStringExtra("");
        // A null or empty id selects create mode with the delete icon hidden. Any other id shows
        // the delete icon and loads the existing goods into the form.
        if (goodsId == null || "".equals(goodsId)) {
            isEditMode = false;
            titleBar.getRightIconView().setVisibility(View.GONE);
            titleBar.setTitle("发布商品");
        } else {
            isEditMode = true;
            titleBar.getRightIconView().setVisibility(View.VISIBLE);
            titleBar.setTitle("编辑商品");
            loadGoodsDetail(goodsId);
        }
    }

    /**
     * The back icon hides the soft keyboard through the title bar's window token before finishing.
     * The right icon asks for delete confirmation.
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftIconOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(titleBar.getWindowToken(), 0);
            finish();
        });

        titleBar.setRightIconOnCLickListener(v -> showDeleteDialog());
    }

    /**
     * Fixed size and disabled nested scrolling let the grid scroll with the outer ScrollView. It
     * starts empty and fills through addImage or fillFromBackup.
     */
    private void initTitleRecycler() {
        titleImageList = findViewById(R.id.recycle_title);
        titleImageList.setHasFixedSize(true);
        titleImageList.setNestedScrollingEnabled(false);
        titleImageAdapter = new PublishGoodsImageAdapter(this, new ArrayList<>());
        titleImageAdapter.setOnItemChildClickListener(new PublishGoodsTitleChildClickListener(this));
        titleImageList.addItemDecoration(new ColumnSpacingItemDecoration(3));
        titleImageList.setLayoutManager(new FullyGridLayoutManager(this, 3));
        titleImageList.setAdapter(titleImageAdapter);
    }

    /**
     * Same setup as the title grid, but child clicks go to PublishGoodsItemChildClickListener
     * instead of the title listener.
     */
    private void initDetailRecycler() {
        detailImageList = findViewById(R.id.recycle_detail);
        detailImageList.setHasFixedSize(true);
        detailImageList.setNestedScrollingEnabled(false);
        detailImageAdapter = new PublishGoodsImageAdapter(this, new ArrayList<>());
        detailImageAdapter.setOnItemChildClickListener(new PublishGoodsItemChildClickListener(this));
        detailImageList.addItemDecoration(new ColumnSpacingItemDecoration(3));
        detailImageList.setLayoutManager(new FullyGridLayoutManager(this, 3));
        detailImageList.setAdapter(detailImageAdapter);
    }

    /**
     * Binds every form field, then attaches the character-count watchers to the title and detail
     * inputs.
     */
    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        scrollView = findViewById(R.id.scroll_view);
        titleCountText = findViewById(R.id.good_title_count);
        titleEdit = findViewById(R.id.good_title);
        titleImageList = findViewById(R.id.recycle_title);
        detailCountText = findViewById(R.id.good_detail_count);
        detailEdit = findViewById(R.id.good_detail);
        addTitleView = findViewById(R.id.add_title);
        detailImageList = findViewById(R.id.recycle_detail);
        addDetailView = findViewById(R.id.add_detail);
        priceEdit = findViewById(R.id.price);
        stockEdit = findViewById(R.id.stock_num);
        originPriceEdit = findViewById(R.id.org_price);
        mailTypeGroup = findViewById(R.id.mail_type);
        mailTypeRadio0 = findViewById(R.id.mail_type0);
        mailTypeRadio1 = findViewById(R.id.mail_type1);
        mailTypeRadio2 = findViewById(R.id.mail_type2);
        fromProvinceLayout = findViewById(R.id.from_province_layout);
        fromProvinceText = findViewById(R.id.from_province);
        fromDayLayout = findViewById(R.id.from_day_layout);
        fromDayGroup = findViewById(R.id.from_day);
        fromDayRadio0 = findViewById(R.id.from_day0);
        fromDayRadio1 = findViewById(R.id.from_day1);
        fromDayRadio2 = findViewById(R.id.from_day2);
        wxEdit = findViewById(R.id.vx);
        publishGroup = findViewById(R.id.is_publish_layout);
        publishRadio0 = findViewById(R.id.is_publish0);
        publishRadio1 = findViewById(R.id.is_publish1);
        addTitleLayout = findViewById(R.id.add_title_layout);
        addDetailLayout = findViewById(R.id.add_detail_layout);
        findViewById(R.id.preview).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.from_province_layout).setOnClickListener(this);
        bindCountWatcher(titleEdit, titleCountText, titleMaxLength);
        bindCountWatcher(detailEdit, detailCountText, detailMaxLength);
    }

    /**
     * The watcher receives the activity, the limit, the input and the counter view it updates.
     */
    private void bindCountWatcher(XEditText editText, TextView countText, int maxLen) {
        editText.addTextChangedListener(new MaxLengthTextWatcher(this, maxLen, editText, countText));
    }

    // Clicks pass through the click aspect before they are handled.
    @Override
    @TrackClick
    public void onClick(View v) {
        // Builds the runtime join point from the static part made in the static initializer, then
        // passes it to the gate.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        checkAndHandleClick(this, v, joinPoint, AspectHelper.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Static dispatcher keyed on the clicked view id; it reaches the activity only through host.
     */
    public static final void handleClick(PublishGoodsActivity host, View v, JoinPoint jp) {
        switch (v.getId()) {
            case R.id.add_title:
                // Equality with the cap: with 9 title images a toast is shown and no picker opens.
                // Otherwise imageType is set to 1 and the picker opens with code 3 (2 and 4 for
                // the detail grid).
                if (host.titleImageAdapter.getItemCount() == host.MAX_PIC_COUNT) {
                    host.showLongToast("\u6700\u591a\u4e0a\u4f209\u5f20\u5546\u54c1\u56fe\u7247");
                    return;
                }
                host.imageType = 1;
                host.openImagePicker(3);
                break;
            case R.id.add_detail:
                if (host.detailImageAdapter.getItemCount() == host.MAX_PIC_COUNT) {
                    host.showLongToast("\u6700\u591a\u4e0a\u4f209\u5f20\u8be6\u60c5\u56fe\u7247");
                    return;
                }
                host.imageType = 2;
                host.openImagePicker(4);
                break;
            case R.id.from_province_layout:
                host.showAddressPicker();
                break;
            case R.id.ok:
                host.submitGoods(host.isEditMode);
                break;
            // Tapping the area around a field focuses that field and schedules the soft keyboard.
            case R.id.orgin_price_hold:
                host.originPriceEdit.requestFocus();
                host.focusAndShowKeyboard(host.originPriceEdit);
                break;
            case R.id.preview:
                // buildGoodsInfo has already shown the error toast when it returns null, so the
                // detail screen opens only with input that passed validateInput.
                GoodsInfoBeanBackup goodsInfoBeanBackup = host.buildGoodsInfo();
                if (goodsInfoBeanBackup != null) {
                    GoodsDetailActivity.start(host, goodsInfoBeanBackup, null);
                    return;
                }
                return;
            case R.id.price_hold:
                host.priceEdit.requestFocus();
                host.focusAndShowKeyboard(host.priceEdit);
                return;
            case R.id.stock_hold:
                host.stockEdit.requestFocus();
                host.focusAndShowKeyboard(host.stockEdit);
                return;
            default:
                return;
        }
    }

    /**
     * A click that AspectHelper.isClickAllowed rejects is dropped without reaching handleClick.
     */
    public static final void checkAndHandleClick(PublishGoodsActivity host, View v, JoinPoint jp, AspectHelper aspectHelper, ProceedingJoinPoint pjp) {
        if (AspectHelper.isClickAllowed(aspectHelper)) {
            handleClick(host, v, jp);
        }
    }

    /**
     * Only the confirm button triggers the delete request; cancel just closes the dialog.
     */
    private void showDeleteDialog() {
        new TwoButtonDialog(this).setTitleText("删除商品").setMessageText("确认删除该商品？").setOkText("确认").setCancelText("取消").setOkListener(v -> deleteGoods()).show();
    }

    private void deleteGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("id", goodsId);
        ApiRequests.deleteGoods(getApplicationContext(), params, new PublishGoodsDeleteCallback(this, getApplicationContext()));
    }

    /**
     * Asks for a single image (count 1). The request code travels inside
     * PublishGoodsImageCutCallback, not through this activity's own onActivityResult.
     */
    private void openImagePicker(final int requestCode) {
        ImagePicker.pickImage(this, 1, false, new PublishGoodsImageCutCallback(this, requestCode));
    }

    /**
     * Type 1 appends to the title grid and type 2 to the detail grid; any other type is ignored.
     * The posted runnable runs after the grid's next layout pass.
     */
    private void addImage(int type, GoodsUploadImgBean img) {
        if (type == 1) {
            titleImageAdapter.addData(img);
            titleImageAdapter.notifyDataSetChanged();
            titleImageList.post(new FirstLayoutRunnable(this));
        } else if (type == 2) {
            detailImageAdapter.addData(img);
            detailImageAdapter.notifyDataSetChanged();
            detailImageList.post(new SecondLayoutRunnable(this));
        }
    }

    /**
     * provinceList is handed to the picker only when the picker is first built; later calls just
     * show it again.
     */
    private void showAddressPicker() {
        if (addressPicker == null) {
            addressPicker = new OptionsPickerBuilder(this, new PublishGoodsPickerSelectListener(this)).setSubmitTextSize(16).setTitleText("\u8bf7\u9009\u62e9\u53d1\u8d27\u5730\u5740").setCancelColor(getResources().getColor(R.color.mainTextColorThin)).setTextColorCenter(getResources().getColor(R.color.mainTextColor333)).setContentTextSize(18).setTitleColor(getResources().getColor(R.color.mainTextColor999)).isDialog(true).build();
            addressPicker.setPicker(provinceList);
        }
        addressPicker.show();
        // Window adjustments are applied after show, once the picker's dialog exists.
        setupPickerWindow(addressPicker);
    }


    /**
     * Fills the form from a saved bean. Codes from the server are mapped back to radios: from_day
     * 0, 3 and 7 select the first, second and third buttons; is_publish 1 selects publishRadio0
     * and 0 selects publishRadio1. An unmatched code leaves the current radio as it is.
     */
    private void fillFromBackup(GoodsInfoBeanBackup backup) {
        titleEdit.setText("" + backup.getTitle());
        detailEdit.setText("" + backup.getDetail());
        titleImageAdapter.setNewData(backup.getPic_list());
        detailImageAdapter.setNewData(backup.getDetail_pic_list());
        priceEdit.setText("" + backup.getPrice());
        originPriceEdit.setText("" + backup.getOrg_price());
        stockEdit.setText("" + backup.getStock_num());
        fromProvinceText.setText("" + backup.getFrom_province());
        wxEdit.setText("" + backup.getVx());
        switch (backup.getFrom_day()) {
            case "0":
                fromDayRadio0.setChecked(true);
                break;
            case "3":
                fromDayRadio1.setChecked(true);
                break;
            case "7":
                fromDayRadio2.setChecked(true);
                break;
        }
        switch (backup.getMail_type()) {
            case "0":
                mailTypeRadio0.setChecked(true);
                break;
            case "1":
                mailTypeRadio1.setChecked(true);
                break;
            case "2":
                mailTypeRadio2.setChecked(true);
                break;
        }
        switch (backup.getIs_publish()) {
            case "0":
                publishRadio1.setChecked(true);
                break;
            case "1":
                publishRadio0.setChecked(true);
                break;
        }
    }

    /**
     * Returns null after showing the validation toast; otherwise returns a bean built from the
     * current form for the preview screen.
     */
    private GoodsInfoBeanBackup buildGoodsInfo() {
        String errorMsg = validateInput();
        if (!"".equals(errorMsg)) {
            showLongToast(errorMsg);
            return null;
        }

        GoodsInfoBeanBackup backup = new GoodsInfoBeanBackup();
        backup.setTitle(titleEdit.getText().toString());
        backup.setPic_list(titleImageAdapter.getData());
        backup.setDetail(detailEdit.getText().toString());
        backup.setDetail_pic_list(detailImageAdapter.getData());
        backup.setPrice(priceEdit.getText().toString());
        backup.setOrg_price(originPriceEdit.getText().toString());
        backup.setStock_num(stockEdit.getText().toString());
        backup.setMail_text(mailTypeRadio0.isChecked() ? "" : (mailTypeRadio1.isChecked() ? "" : (mailTypeRadio2.isChecked() ? "" : "")));
        backup.setFrom_province(fromProvinceText.getText().toString());
        backup.setDay_text(fromDayRadio0.isChecked() ? "" : (fromDayRadio1.isChecked() ? "" : (fromDayRadio2.isChecked() ? "" : "")));
        backup.setVx(wxEdit.getText().toString());
        // Same is_publish mapping as submitGoods: the first radio means 1 and the second means 0.
        backup.setIs_publish(publishRadio0.isChecked() ? "1" : (publishRadio1.isChecked() ? "0" : ""));
        return backup;
    }

    /**
     * Returns the first failing check's message in field order, and an empty string when
     * validation passes. After the emptiness checks, the numeric fields are parsed with
     * Integer.valueOf; for example, price 50 with original price 40 stops at the comparison and
     * returns the price-above-original message.
     */
    private String validateInput() {
        if ("".equals(titleEdit.getText().toString().trim())) return "\u5546\u54c1\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a";
        if (titleImageAdapter.getItemCount() <= 0) return "\u6700\u5c11\u6709\u4e00\u5f20\u5546\u54c1\u56fe\u7247";
        if (detailImageAdapter.getItemCount() <= 0) return "\u6700\u5c11\u6709\u4e00\u5f20\u8be6\u60c5\u56fe\u7247";
        if ("".equals(priceEdit.getText().toString().trim())) return "\u552e\u4ef7\u4e0d\u80fd\u4e3a\u7a7a";
        if (Integer.valueOf(priceEdit.getText().toString()) > 1000 || Integer.valueOf(priceEdit.getText().toString()) < 1)
            return "";
        if ("".equals(originPriceEdit.getText().toString().trim()))
            return "\u539f\u4ef7\u4e0d\u80fd\u4e3a\u7a7a";
        if (Integer.valueOf(originPriceEdit.getText().toString()) > 2000 || Integer.valueOf(originPriceEdit.getText().toString()) < 1)
            return "";
        if (Integer.valueOf(priceEdit.getText().toString()) > Integer.valueOf(originPriceEdit.getText().toString()))
            return "\u552e\u4ef7\u4e0d\u53ef\u9ad8\u4e8e\u539f\u4ef7";
        if ("".equals(stockEdit.getText().toString().trim())) return "\u5e93\u5b58\u4e0d\u80fd\u4e3a\u7a7a";
        if (Integer.valueOf(stockEdit.getText().toString()) > 1000 || Integer.valueOf(stockEdit.getText().toString()) < 1)
            return "";
        if ("".equals(fromProvinceText.getText().toString().trim()))
            return "\u53d1\u8d27\u5730\u4e0d\u80fd\u4e3a\u7a7a";
        if ("".equals(wxEdit.getText().toString().trim())) return "\u5fae\u4fe1\u4e0d\u80fd\u4e3a\u7a7a";
        return "";
    }

    /**
     * Passes the file path to ImageUploader; the callback carries the type, hash, size and
     * dimensions on to uploadImage.
     */
    private void compressImage(final String imagePath, final int type, final String fileMd5, final String size, final int width, final int height) {
        ImageUploader.upload(getApplicationContext(), imagePath, new PublishGoodsUploadCallback(this, type, fileMd5, size, width, height));
    }

    /**
     * Sends the encoded image with its md5, grid type, byte size and pixel dimensions.
     * GoodsUploadCallback keeps the type so the result can be routed to the matching grid.
     */
    public void uploadImage(final String imgBase64, final int type, final String fileMd5, final String size, final int width, final int height) {
        Map<String, String> params = new HashMap<>();
        params.put("src", imgBase64);
        params.put("md5", fileMd5);
        params.put("type", "" + type);
        params.put("size", "" + size);
        params.put("width", "" + width);
        params.put("height", "" + height);
        ApiRequests.uploadGoodsImage(getApplicationContext(), params, new GoodsUploadCallback(this, getApplicationContext(), type));
    }

    /**
     * The detail request is only sent in edit mode, from onCreate.
     */
    private void loadGoodsDetail(String goodsId) {
        ApiRequests.getGoodsDetail(getApplicationContext(), goodsId, new GoodsInfoCallback(this, getApplicationContext()));
    }

    /**
     * Validates, then sends the form as string parameters. The mail_type radios map to 0, 1 and 2;
     * the from_day radios to 0, 3 and 7; the first publish radio to 1. The ok button is disabled
     * before the request and is not re-enabled here; getOkButton exposes it to the callbacks.
     */
    private void submitGoods(boolean isEdit) {
        String errorMsg = validateInput();
        if (!"".equals(errorMsg)) {
            showLongToast(errorMsg);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("title", titleEdit.getText().toString());
        params.put("pic_ids", "" + joinImageIds(titleImageAdapter.getData()));
        params.put("detail", detailEdit.getText().toString());
        params.put("detail_pic_ids", "" + joinImageIds(detailImageAdapter.getData()));
        params.put("price", priceEdit.getText().toString());
        params.put("org_price", originPriceEdit.getText().toString());
        params.put("stock_num", stockEdit.getText().toString());
        params.put("mail_type", mailTypeRadio0.isChecked() ? "0" : (mailTypeRadio1.isChecked() ? "1" : (mailTypeRadio2.isChecked() ? "2" : "")));
        params.put("from_province", fromProvinceText.getText().toString());
        params.put("from_day", fromDayRadio0.isChecked() ? "0" : (fromDayRadio1.isChecked() ? "3" : (fromDayRadio2.isChecked() ? "7" : "")));
        params.put("vx", wxEdit.getText().toString());
        params.put("is_publish", publishRadio0.isChecked() ? "1" : (publishRadio1.isChecked() ? "0" : ""));
        okButton.setEnabled(false);
        // Only edits carry the id parameter; a new goods is sent without one.
        if (isEdit) {
            params.put("id", TextUtils2.newBuilder("").append(goodsId).toString());
            ApiRequests.editGoods(getApplicationContext(), params, new PublishGoodsEditCallback(this, this));
        } else {
            ApiRequests.publishGoods(getApplicationContext(), params, new PublishGoodsCreateCallback(this, this));
        }
    }

    // Accessors used by the page's listener and callback classes.
    public static CommonTitleBar getTitleBar(PublishGoodsActivity activity) {
        return activity.titleBar;
    }

    public static List<JsonBean> getProvinceList(PublishGoodsActivity activity) {
        return activity.provinceList;
    }

    public static TextView getFromProvinceText(PublishGoodsActivity activity) {
        return activity.fromProvinceText;
    }

    public static Button getOkButton(PublishGoodsActivity activity) {
        return activity.okButton;
    }

    public static void loadProvinces(PublishGoodsActivity activity) {
        activity.loadProvinceData();
    }

    public static void restoreBackup(PublishGoodsActivity activity, GoodsInfoBeanBackup backup) {
        activity.fillFromBackup(backup);
    }

    public static void addUploadedImage(PublishGoodsActivity activity, int type, GoodsUploadImgBean img) {
        activity.addImage(type, img);
    }

    /**
     * Joins the image ids, adding a comma after every entry except the last. Three images give two
     * separators; an empty list returns an empty string.
     */
    private String joinImageIds(List<GoodsUploadImgBean> list) {
        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            ids = TextUtils2.concatObject(ids, list.get(i).getId());
            if (i != list.size() - 1) {
                ids = TextUtils2.concatStrings(ids, ",");
            }
        }
        return ids;
    }

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("PublishGoodsActivity.java", PublishGoodsActivity.class);
        // Records the method-execution signature of public void onClick(View) in the join point's
        // static part.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltemex.ds.mine.goods.PublishGoodsActivity", "android.view.View", "", "", "void"), 399);
    }

    public static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Makes the field focusable in touch mode and focuses it. The keyboard task then runs 200 ms
     * later on a Timer thread, not at once.
     */
    private void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        new Timer().schedule(new PublishGoodsShowKeyboardTask(this, editText), 200L);
    }

    /**
     * Passing a null or empty goodsId opens the screen in create mode; any other value opens it
     * for editing.
     */
    public static void start(Activity activity, String goodsId) {
        Intent intent = new Intent(activity, PublishGoodsActivity.class);
        intent.putExtra("", goodsId);
        activity.startActivityForResult(intent, REQUEST_CODE_PUBLISH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 121 are handled. The cut image's md5 and byte
        // length are computed, and a bounds-only decode reads the width and height without loading
        // pixels. imageType at that moment chooses the target grid.
        if (resultCode == RESULT_OK && requestCode == 121) {
            String path = data.getStringExtra(ImageCutActivity.resultKeyImagePath);
            File file = new File(path);
            final String fileMd5 = Md5Utils.fileMd5(file);
            final String fileSize = String.valueOf(file.length());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            final int width = options.outWidth;
            final int height = options.outHeight;
            compressImage(path, imageType, fileMd5, fileSize, width, height);
        }
    }

    /**
     * Does nothing when the picker has no dialog. Otherwise it anchors the content to the bottom
     * with 16 dp side margins and a 20 dp bottom margin, and gives the window full width, bottom
     * gravity, the slide animation and a light 0.1 dim.
     */
    public void setupPickerWindow(BasePickerView pickerView) {
        if (pickerView == null || pickerView.getDialog() == null) return;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = DensityUtils.dp2px(this, 16.0F);
        params.rightMargin = DensityUtils.dp2px(this, 16.0F);
        params.bottomMargin = DensityUtils.dp2px(this, 20.0F);
        pickerView.getDialogContainerLayout().setLayoutParams(params);
        Window window = pickerView.getDialog().getWindow();
        if (window == null) return;
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.picker_view_slide_anim);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.1f);
    }
}
