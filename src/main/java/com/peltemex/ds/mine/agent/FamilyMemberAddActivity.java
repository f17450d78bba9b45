/*
 * Lets the user add a family member and shows a code that can be copied. onCreate binds the input,
 * OK button, code text and copy button, attaches FamilyMemberAddTextListener to the input, then
 * requests the code through FamilyCodeCallback. Pressing OK sends the current query through
 * FamilyMemberAddCallback. The code and query fields start empty, and the static helpers give
 * outside classes access to them and to the views.
 */
package com.peltemex.ds.mine.agent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.view.XEditText;

import app.api.ApiRequests;
import app.mine.agent.FamilyCodeCallback;
import app.mine.agent.FamilyMemberAddCallback;
import app.mine.agent.FamilyMemberAddTextListener;
import app.util2.AppUtils;
import com.r0adkll.slidr.Slidr;
import com.gyf.immersionbar.ImmersionBar;

public class FamilyMemberAddActivity extends BaseActivity {
    public XEditText editText;

    public Button okButton;

    public TextView codeText;

    public View copyButton;

    /**
     * Starts empty, so the copy button does nothing until a non-empty code is stored.
     */
    public String code = "";

    /**
     * Sent as-is by queryMember; it stays empty unless something outside this class assigns it.
     */
    public String query = "";

    public static Button getOkButton(FamilyMemberAddActivity activity) {
        return activity.okButton;
    }

    public static String getCode(FamilyMemberAddActivity activity) {
        return activity.code;
    }

    public static TextView getCodeText(FamilyMemberAddActivity activity) {
        return activity.codeText;
    }

    /**
     * Stores the code on the activity and returns the same value, so a caller can assign and use
     * it in one expression.
     */
    public static String setCode(FamilyMemberAddActivity activity, String code) {
        activity.code = code;
        return code;
    }

    @Override
    public void onCreate(Bundle in) {
        super.onCreate(in);
        setContentView(R.layout.family_member_add_activity);
        lockPortrait();

        ImmersionBar.with(this)
                .reset()
                .statusBarColorInt(getResources().getColor(R.color.mainWhite))
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(R.id.status_bar)
                .keyboardEnable(true)
                .init();
        Slidr.attach(this);

        editText = findViewById(R.id.edit);
        okButton = findViewById(R.id.ok);
        codeText = findViewById(R.id.code);
        copyButton = findViewById(R.id.copy);
        editText.requestFocus();
        editText.setOnXTextChangeListener(new FamilyMemberAddTextListener(this));

        okButton.setOnClickListener(v -> queryMember());

        copyButton.setOnClickListener(v -> {
            // TextUtils.isEmpty returns true for both null and "", so neither is copied or
            // reported as copied.
            if (TextUtils.isEmpty(code)) return;
            AppUtils.copyToClipboard(getApplicationContext(), code);
            showLongToast("复制成功");
        });
        // The code request is made last, once every view field has been assigned.
        fetchInviteCode();
    }

    public void queryMember() {
        ApiRequests.addFamilyMember(getApplicationContext(), query, new FamilyMemberAddCallback(this, getApplicationContext()));
    }

    public void fetchInviteCode() {
        ApiRequests.fetchFamilyCode(getApplicationContext(), new FamilyCodeCallback(this, getApplicationContext()));
    }
}
