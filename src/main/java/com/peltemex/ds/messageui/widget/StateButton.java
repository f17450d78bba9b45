package com.peltemex.ds.messageui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The chat's send button: a Button whose look follows its enabled state.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled shows at half opacity. Any alpha set elsewhere is overwritten on the next
        // setEnabled.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
