/*
 * Shows one text field, either single-line or multi-line, filled from the launch extras. On
 * confirm it sends the trimmed text to one of several ApiRequests calls, chosen by the request
 * code the caller passed in. Callers start it through launchForResult or launchForResultNoExtra,
 * which build the intent that onCreate reads back under the same keys. onCreate picks which
 * EditText becomes activeInput, and every submit method reads that field, so onCreate must have
 * run before any click is handled. Each request gets a callback object from app.group.callback
 * that is built with this activity.
 */
package com.peltemex.ds.mine.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.view.CommonTitleBar;

import app.util.TextUtils2;
import app.api.ApiRequests;
import app.group.callback.InputAckCallback;
import app.group.callback.InputCloseCallback;
import app.group.callback.InputConfirmRunnable;
import app.group.callback.InputDoneCallback;
import app.group.callback.InputErrorCallback;
import app.group.callback.InputFinishCallback;
import app.group.callback.InputSubmitCallback;
import app.group.callback.InputSuccessCallback;
import app.group.callback.SearchTextWatcher;
import app.util2.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class SingleInputActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "maxInputCount" extra, 0 when absent. A positive value shows the character
     * counter, and zero or less switches the field to numeric input instead.
     */
    public int maxInputCount;

    /**
     * Read from the "minInputCount" extra, defaulting to 0.
     */
    public int minInputCount;

    public String title;

    public String content;

    /**
     * Holds either shortInput or longInput, chosen in onCreate from the multiLine extra. All
     * submit methods and setupLengthLimit read this field rather than either input directly.
     */
    public EditText activeInput;

    public TextView tipView;

    /**
     * Sent as the group argument of the group update requests. onClick submits only when it is
     * neither null nor empty.
     */
    public String targetKey;

    public String tipText;

    /**
     * Copy of the request code given at launch. onClick dispatches on it, and a value other than
     * the six it checks makes confirm do nothing.
     */
    public int reqCode;

    public EditText shortInput;

    public EditText longInput;

    public View confirmButton;

    public TextView countView;

    /**
     * Built in a field initializer, before onCreate has found any view. It is attached only to
     * activeInput.
     */
    public TextWatcher textWatcher = new SearchTextWatcher(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.popup_modify_user_info);
        lockPortrait();
        initStatusBarPadding();

        shortInput = findViewById(R.id.edit_content);
        longInput = findViewById(R.id.edit_content_long);
        View linearLayout = findViewById(R.id.short_container);
        confirmButton = findViewById(R.id.ok);
        tipView = findViewById(R.id.tip);
        countView = findViewById(R.id.text_count);

        // Each extra is read under the key buildLaunchIntent writes. A missing string extra gives
        // null, and a missing int extra gives the default 0.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        maxInputCount = getIntent().getIntExtra("maxInputCount", 0);
        minInputCount = getIntent().getIntExtra("minInputCount", 0);
        reqCode = getIntent().getIntExtra("reqCode", 0);
        // Two extras, two keys: one shared key made the tip text overwrite the target key.
        targetKey = getIntent().getStringExtra("targetKey");
        tipText = getIntent().getStringExtra("tipText");
        boolean multiLine = getIntent().getBooleanExtra("multiLine", false);
        String hint = getIntent().getStringExtra("hint");

        CommonTitleBar commonTitleBar = findViewById(R.id.title_bar);
        commonTitleBar.setTitle(title);

        // The short input lives inside short_container, so the container is toggled rather than
        // the EditText. The long input is toggled directly.
        if (multiLine) {
            linearLayout.setVisibility(View.GONE);
            longInput.setVisibility(View.VISIBLE);
            activeInput = longInput;
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            longInput.setVisibility(View.GONE);
            activeInput = shortInput;
        }

        // When tipText is null or empty, the tip view keeps whatever text the layout gives it.
        if (tipText != null && !"".equals(tipText)) {
            tipView.setText(tipText + "");
        }

        // The content is set before the watcher is added, so prefilling the field does not fire
        // the watcher.
        activeInput.setText(content);
        activeInput.addTextChangedListener(textWatcher);
        activeInput.setHint(hint);
        // Example: content "abc" with maxInputCount 20 gives curLength 3, and the counter is built
        // from 3 followed by 20. Null content counts as length 0.
        if (maxInputCount > 0) {
            countView.setVisibility(View.VISIBLE);
            int curLength = (content != null ? content.length() : 0);
            countView.setText(
                    TextUtils2.buildWithInt("", curLength, "").append(maxInputCount).toString());
        } else {
            // Without a length limit the field is used for a numeric amount
            countView.setVisibility(View.GONE);
            findViewById(R.id.rmb).setVisibility(View.VISIBLE);
            activeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The class also implements OnClickListener, so passing this would behave the same as the
        // method reference.
        confirmButton.setOnClickListener(this::onClick);
    }

    /**
     * These static accessors let classes outside the activity read its fields or run its private
     * methods, given an instance.
     */
    public static int getMaxInputCount(SingleInputActivity activity) {
        return activity.maxInputCount;
    }

    public static EditText getActiveInput(SingleInputActivity activity) {
        return activity.activeInput;
    }

    public static String getContent(SingleInputActivity activity) {
        return activity.content;
    }

    public static View getConfirmButton(SingleInputActivity activity) {
        return activity.confirmButton;
    }

    public static TextView getTipView(SingleInputActivity activity) {
        return activity.tipView;
    }

    public static TextView getCountView(SingleInputActivity activity) {
        return activity.countView;
    }

    public static void runSetupLengthLimit(SingleInputActivity activity) {
        activity.setupLengthLimit();
    }

    /**
     * Forwards to the private closeAfterSubmitValue, which onClick never calls itself.
     */
    public static void runCloseAfterSubmitValue(SingleInputActivity activity, String newValue) {
        activity.closeAfterSubmitValue(newValue);
    }

    // The names the callbacks and the text watcher (app.group.callback) call these by.
    public static void invokeSetupLengthLimit(SingleInputActivity activity) {
        runSetupLengthLimit(activity);
    }

    public static void invokeSubmitValue(SingleInputActivity activity, String newValue) {
        runCloseAfterSubmitValue(activity, newValue);
    }

    public static EditText getInputView(SingleInputActivity activity) {
        return getActiveInput(activity);
    }

    public static View getConfirmView(SingleInputActivity activity) {
        return getConfirmButton(activity);
    }

    /**
     * Reached for request code 444. Sends the trimmed text to updateGroupIsPwd for targetKey with
     * the flag "1", and InputDoneCallback handles the reply.
     */
    private void submitEntrySecondary() {
        String trim = this.activeInput.getText().toString().trim();
        ApiRequests.updateGroupIsPwd(this.getApplicationContext(), this.targetKey, "1", trim,
                new InputDoneCallback(this, getApplicationContext()));
    }

    /**
     * Reached for request code 18473. Wraps the name in a one-entry map under "username" for
     * checkUserNameExists, and also hands it to the callback.
     */
    private void submitUsername(String username) {
        Map<String, String> parramMap = new HashMap<>();
        parramMap.put("username", username);
        ApiRequests.checkUserNameExists(getApplicationContext(), parramMap,
                new InputSubmitCallback(this, getApplicationContext(), username));
    }

    /**
     * Writes each argument under the key onCreate reads. requestCode is stored as "reqCode" so the
     * activity knows which submit path to take, and it is also the code launchForResult passes to
     * startActivityForResult.
     */
    public static Intent buildLaunchIntent(Activity startActivity, int requestCode, String key, String title, String content, String hint, String tipText, int maxInputCount, int minInputCount, boolean isMultiline) {
        Intent launchIntent = new Intent(startActivity, SingleInputActivity.class);
        launchIntent.putExtra("title", title);
        launchIntent.putExtra("targetKey", key);
        launchIntent.putExtra("content", content);
        launchIntent.putExtra("maxInputCount", maxInputCount);
        launchIntent.putExtra("minInputCount", minInputCount);
        launchIntent.putExtra("multiLine", isMultiline);
        launchIntent.putExtra("hint", hint);
        launchIntent.putExtra("tipText", tipText);
        launchIntent.putExtra("reqCode", requestCode);
        return launchIntent;
    }

    /**
     * Reached for request code 333. Sends the trimmed text to updateGroupIsPay for targetKey with
     * the flag "1".
     */
    private void submitEntryPrimary() {
        String entryToken = this.activeInput.getText().toString().trim();
        ApiRequests.updateGroupIsPay(this.getApplicationContext(), this.targetKey, "1", entryToken,
                new InputAckCallback(this, getApplicationContext()));
    }

    /**
     * Sends the given value to setUsername. It is reached only through runCloseAfterSubmitValue or
     * invokeSubmitValue.
     */
    private void closeAfterSubmitValue(String newValue) {
        ApiRequests.setUsername(getApplicationContext(), newValue,
                new InputFinishCallback(this, getApplicationContext()));
    }

    /**
     * Reached for request code 18474. Sends the value to setIntro without targetKey, even though
     * onClick still requires targetKey to be non-empty.
     */
    private void submitSingleValue(String newValue) {
        ApiRequests.setIntro(getApplicationContext(), newValue,
                new InputCloseCallback(this, getApplicationContext()));
    }

    public static void launchForResult(Activity startActivity, int requestCode, String key, String title, String content, String hint, String tipText, int maxInputCount, int minInputCount, boolean isMultiline) {
        Intent launchIntent = buildLaunchIntent(startActivity, requestCode, key, title, content, hint, tipText, maxInputCount, minInputCount, isMultiline);
        startActivity.startActivityForResult(launchIntent, requestCode);
    }

    /**
     * Passes an empty tip text, which onCreate's check leaves off the tip view.
     */
    public static void launchForResultNoExtra(Activity startActivity, int requestCode, String key, String title, String content, String hint, int maxInputCount, int minInputCount, boolean isMultiline) {
        launchForResult(startActivity, requestCode, key, title, content, hint, "", maxInputCount, minInputCount, isMultiline);
    }

    /**
     * Reached for request code 111. Sends the trimmed text to updateMyGroupName for targetKey.
     */
    private void submitEntryTertiary() {
        String entryToken = this.activeInput.getText().toString().trim();
        ApiRequests.updateMyGroupName(this.getApplicationContext(), this.targetKey, entryToken,
                new InputErrorCallback(this, getApplicationContext()));
    }

    /**
     * Reached for request code 222. Sends the trimmed text to updateGroupNotice for targetKey.
     */
    private void submitEntryQuaternary() {
        String entryToken = this.activeInput.getText().toString().trim();
        ApiRequests.updateGroupNotice(this.getApplicationContext(), this.targetKey, entryToken,
                new InputSuccessCallback(this, getApplicationContext()));
    }

    /**
     * Passes activeInput and an InputConfirmRunnable built with this activity to
     * AppUtils.hideKeyboard. onClick uses this whenever targetKey is empty.
     */
    private void setupLengthLimit() {
        AppUtils.hideKeyboard(activeInput, new InputConfirmRunnable(this));
    }

    @Override
    public void onClick(View linearLayout) {
        // Only the ok view acts. Example: reqCode 111 with targetKey "g1" runs
        // updateMyGroupName("g1", trimmed text). With the same code and a null or empty targetKey,
        // TextUtils.isEmpty is true and setupLengthLimit runs instead.
        if (linearLayout.getId() == R.id.ok) {
            // Without a target key nothing is submitted
            if (reqCode == 333) {
                if (!TextUtils.isEmpty(targetKey)) {
                    submitEntryPrimary();
                } else {
                    setupLengthLimit();
                }
            } else if (reqCode == 444) {
                if (!TextUtils.isEmpty(targetKey)) {
                    submitEntrySecondary();
                } else {
                    setupLengthLimit();
                }
            } else if (reqCode == 111) {
                if (!TextUtils.isEmpty(targetKey)) {
                    submitEntryTertiary();
                } else {
                    setupLengthLimit();
                }
            } else if (reqCode == 222) {
                if (!TextUtils.isEmpty(targetKey)) {
                    submitEntryQuaternary();
                } else {
                    setupLengthLimit();
                }
            } else if(reqCode == 18473) {
                if (!TextUtils.isEmpty(targetKey)) {
                    submitUsername(activeInput.getText().toString().trim());
                } else {
                    setupLengthLimit();
                }
            } else if (reqCode == 18474) {
                if (!TextUtils.isEmpty(targetKey)) {
                    submitSingleValue(activeInput.getText().toString().trim());
                } else {
                    setupLengthLimit();
                }
            }
        }
    }
}
