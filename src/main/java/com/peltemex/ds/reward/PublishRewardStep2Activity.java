/*
 * Fills in step 2's fields on the PublishRewardBean that came in the intent, or on a fresh bean,
 * and hands that same bean to step 3 once validate passes. onCreate first copies the bean's values
 * into the views, then attaches the text listeners. It then runs applyOption for each of the four
 * pickers, so afterwards every option field in the bean holds a value taken from OPTIONS. Price
 * and place count are read into the bean only in validate, when Next is pressed.
 */
package com.peltemex.ds.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.PublishRewardBean;
import com.peltemex.ds.view.CommonTitleBar;
import com.r0adkll.slidr.Slidr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.reward.ConditionInputListener;
import app.reward.DescribeInputListener;
import app.reward.OptionPickListener;
import app.reward.TitleInputListener;

/**
 * Step 2 of publishing a task: its title, description and conditions, the price per place, the
 * number of places, and from pickers the device, the examination time, how long the task runs and
 * the time to do it. The bean from step 1 (or from re-editing a task) goes on to step 3.
 */
public class PublishRewardStep2Activity extends BaseActivity {

    /**
     * Indexes shared by OPTIONS, DEFAULT_OPTIONS and optionViews, which all use this order;
     * applyOption's switch maps each index to its bean field.
     */
    public static final int OPTION_DEVICE = 0;
    public static final int OPTION_VERIFY_HOUR = 1;
    public static final int OPTION_END_TIME = 2;
    public static final int OPTION_DOING_HOUR = 3;

    /** The choices of each picker, by its index: label and value. */
    public static final List<List<Pair<String, Integer>>> OPTIONS = Arrays.asList(
            Arrays.asList(new Pair<>("不限设备", 0), new Pair<>("安卓", 1), new Pair<>("苹果", 2)),
            Arrays.asList(new Pair<>("1小时", 1), new Pair<>("6小时", 6), new Pair<>("12小时", 12), new Pair<>("24小时", 24), new Pair<>("48小时", 48), new Pair<>("72小时", 72)),
            Arrays.asList(new Pair<>("1天", 1), new Pair<>("3天", 3), new Pair<>("7天", 7), new Pair<>("15天", 15), new Pair<>("30天", 30)),
            Arrays.asList(new Pair<>("1小时", 1), new Pair<>("2小时", 2), new Pair<>("6小时", 6), new Pair<>("12小时", 12), new Pair<>("24小时", 24)));
    /** The choice each picker starts on when the bean has none: any device, 24 hours, 7 days, 1 hour. */
    public static final int[] DEFAULT_OPTIONS = {0, 3, 2, 0};

    /**
     * Set in onCreate and not null after it; the pickers and validate write into this instance,
     * and it is the one passed to step 3.
     */
    public PublishRewardBean bean;

    public CommonTitleBar titleBar;
    public EditText titleEdit;
    public EditText describeEdit;
    public EditText conditionEdit;
    public EditText priceEdit;
    public EditText numEdit;
    /**
     * The label views of the four pickers, in the order of the OPTION_ constants; applyOption
     * writes the chosen label into them.
     */
    public TextView[] optionViews;
    public Button nextButton;

    /**
     * A TextWatcher that hands the text, after each change, to onTextAvailable.
     */
    public abstract class SimpleTextWatcher implements TextWatcher {

        public abstract void onTextAvailable(String text);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs once per edit, after the change is applied, so the whole field's text is passed
            // rather than the changed part.
            onTextAvailable(s.toString());
        }
    }

    /**
     * The bean travels as an extra under "bean", the key onCreate reads it back from.
     */
    public static void start(Activity activity, PublishRewardBean bean) {
        Intent intent = new Intent(activity, PublishRewardStep2Activity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    /**
     * Static accessor so that the listener classes outside this activity can reach the bean.
     */
    public static PublishRewardBean getBean(PublishRewardStep2Activity activity) {
        return activity.bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_reward_step2_activity);
        initStatusBarPadding();
        Slidr.attach(this);
        bean = (PublishRewardBean) getIntent().getSerializableExtra("bean");
        // With no bean in the intent the form starts from an empty one, so the rest of onCreate
        // can rely on having a bean.
        if (bean == null) {
            bean = new PublishRewardBean();
        }

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("填写悬赏信息");
        titleBar.setLeftIconOnClickListener(v -> finish());

        titleEdit = findViewById(R.id.title);
        describeEdit = findViewById(R.id.describe);
        conditionEdit = findViewById(R.id.condition);
        priceEdit = findViewById(R.id.price);
        numEdit = findViewById(R.id.help_num);
        titleEdit.setText(bean.getTitle());
        describeEdit.setText(bean.getDescribe());
        conditionEdit.setText(bean.getCondition());
        // A price or count of 0 or less leaves its field empty instead of showing a zero.
        if (bean.getPrice() > 0) {
            priceEdit.setText(String.valueOf(bean.getPrice()));
        }
        if (bean.getHelp_num() > 0) {
            numEdit.setText(String.valueOf(bean.getHelp_num()));
        }
        titleEdit.addTextChangedListener(new TitleInputListener(this));
        describeEdit.addTextChangedListener(new DescribeInputListener(this));
        conditionEdit.addTextChangedListener(new ConditionInputListener(this));

        optionViews = new TextView[]{findViewById(R.id.device), findViewById(R.id.verify_hour),
                findViewById(R.id.end_time), findViewById(R.id.doing_hour)};
        int[] values = {bean.getDevice(), bean.getVerify_hour(), bean.getEnd_time(), bean.getDoing_hour()};
        for (int i = 0; i < optionViews.length; i++) {
            // Each picker starts on the bean's value, or on its default choice when the bean has none.
            Pair<String, Integer> chosen = OPTIONS.get(i).get(DEFAULT_OPTIONS[i]);
            // Matches by value, not by label. For example, a verify_hour of 12 picks the third
            // pair. A fresh bean's 0 matches no verify-hour pair, so the default at index 3, 24
            // hours, stays chosen.
            for (Pair<String, Integer> option : OPTIONS.get(i)) {
                if (option.second == values[i]) {
                    chosen = option;
                }
            }
            // Writes the chosen value back to the bean, so a value missing from the list is
            // replaced by the default there too, not only on screen.
            applyOption(i, chosen);
            // A fixed copy for the lambda to capture, since i changes on every pass.
            final int index = i;
            optionViews[i].setOnClickListener(v -> showPicker(index));
        }

        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(v -> {
            if (validate()) {
                PublishRewardStep3Activity.start(this, bean);
            }
        });
    }

    private void showPicker(int index) {
        List<String> labels = new ArrayList<>();
        for (Pair<String, Integer> option : OPTIONS.get(index)) {
            labels.add(option.first);
        }
        // The labels come from the same list that is handed to the listener, so a row position the
        // picker reports points at the matching pair.
        OptionsPickerView<String> picker = new OptionsPickerBuilder(this, new OptionPickListener(this, index, OPTIONS.get(index))).build();
        picker.setPicker(labels);
        picker.show();
    }

    /** Puts the picked choice of the picker at index into the bean and shows its label. */
    public void applyOption(int index, Pair option) {
        // The index must be 0 to 3, the size of optionViews; the switch sets no bean field for any
        // other value.
        Pair<String, Integer> choice = (Pair<String, Integer>) option;
        switch (index) {
            case OPTION_DEVICE:
                bean.setDevice(choice.second);
                break;
            case OPTION_VERIFY_HOUR:
                bean.setVerify_hour(choice.second);
                break;
            case OPTION_END_TIME:
                bean.setEnd_time(choice.second);
                break;
            case OPTION_DOING_HOUR:
                bean.setDoing_hour(choice.second);
                break;
        }
        optionViews[index].setText(choice.first);
    }

    private boolean validate() {
        // Checks the bean's title, not titleEdit's text, so it sees whatever the title listener
        // has stored. The checks run in order and stop at the first failure, with its toast.
        if (TextUtils.isEmpty(bean.getTitle())) {
            showShortToast("请输入标题");
            return false;
        }
        try {
            // Parsed anew on each press. For example, " 12.5 " trims to 12.5. An empty or
            // non-numeric field throws and is stored as 0, which the next check rejects, as it
            // rejects negative prices. The value reaches the bean even when it is refused.
            bean.setPrice(Double.parseDouble(priceEdit.getText().toString().trim()));
        } catch (NumberFormatException e) {
            bean.setPrice(0);
        }
        if (bean.getPrice() <= 0) {
            showShortToast("请输入单价");
            return false;
        }
        try {
            // Whole numbers only: "3" gives 3, while "2.5" throws and is stored as 0, so it is
            // refused.
            bean.setHelp_num(Integer.parseInt(numEdit.getText().toString().trim()));
        } catch (NumberFormatException e) {
            bean.setHelp_num(0);
        }
        if (bean.getHelp_num() <= 0) {
            showShortToast("请输入名额");
            return false;
        }
        return true;
    }
}
