/*
 * An AppCompatEditText that forwards the calls of a single internal TextWatcher to one optional
 * OnXTextChangeListener, and that can switch between one line and several. Each constructor runs
 * init, so the forwarding is in place however the view is inflated or built.
 */
package com.peltemex.ds.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's edit field: an EditText that can be switched between one line and several, and that
 * reports its text changes to one OnXTextChangeListener.
 */
public class XEditText extends AppCompatEditText {

    public interface OnXTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /**
     * Holds at most one listener, so a later setOnXTextChangeListener call replaces the earlier
     * one; it may be null, and then changes are not forwarded.
     */
    private OnXTextChangeListener xTextChangeListener;

    public XEditText(Context context) {
        super(context);
        init();
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Adds one watcher at construction, and each of its three methods passes its arguments on
     * unchanged, but only while a listener is set.
     */
    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (xTextChangeListener != null) {
                    xTextChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (xTextChangeListener != null) {
                    xTextChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (xTextChangeListener != null) {
                    xTextChangeListener.afterTextChanged(s);
                }
            }
        });
    }

    public void setOnXTextChangeListener(OnXTextChangeListener listener) {
        xTextChangeListener = listener;
    }

    /**
     * Sets both the line mode and the input type, so that the multi-line flag is present only in
     * multi-line mode and the keyboard matches the line mode.
     */
    public void setMultiLine(boolean multiLine) {
        if (multiLine) {
            setSingleLine(false);
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            setSingleLine(true);
            setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
}
