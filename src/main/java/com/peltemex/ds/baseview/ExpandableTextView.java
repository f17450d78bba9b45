package com.peltemex.ds.baseview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.base.ExpandableTextViewClickListener;

/**
 * 一个可换长文字，点一下就可以实现展开/折叠文字的功能
 */
public class ExpandableTextView extends AppCompatTextView {
    public static final int DEFAULT_TRIM_LENGTH = 50;
    public static final String ELLIPSIS_SUFFIX = "";
    public CharSequence originalText;
    public CharSequence trimmedText;
    public BufferType bufferType;
    public boolean expanded = true;
    public int trimLength = DEFAULT_TRIM_LENGTH;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    /**
     * Builds the trimmed text from the stored original text; the argument is not used.
     */
    private CharSequence buildTrimmedText(CharSequence text) {
        // Show ellipsis suffix after trimmed text
        if (this.originalText != null && this.originalText.length() > trimLength) {
            SpannableStringBuilder builder = new SpannableStringBuilder(this.originalText, 0, trimLength + 1);
            builder.append(ELLIPSIS_SUFFIX);
            return builder;
        } else {
            return this.originalText;
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        trimmedText = buildTrimmedText(text);
        bufferType = type;
        updateDisplayedText();
    }

    /**
     * Update text displayed based on current expanded state
     */
    private void updateDisplayedText() {
        super.setText(getDisplayableText(), bufferType);
    }

    /**
     * Get the text for the current expanded or collapsed state
     */
    private CharSequence getDisplayableText() {
        return expanded ? trimmedText : originalText;
    }

    /**
     * Toggle the expanded state of this {@link ExpandableTextView} and change Content's status.
     */
    public void toggleExpanded() {
        expanded = !expanded;
        updateDisplayedText();
        requestFocusFromTouch();
    }

    /**
     * Get the original text. This will return text regardless if it's in trimmed or expanded form.
     */
    public CharSequence getOriginalText() {
        return originalText;
    }

    /**
     * Get the trim length of text
     */
    public int getTrimLength() {
        return trimLength;
    }

    /**
     * Set the trim length of text
     */
    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        trimmedText = buildTrimmedText(originalText);
        updateDisplayedText();
    }


    /**
     * 构造方法中初始化监听
     * @param context
     * @param attrs
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        // Set Click-Listener
        setOnClickListener(new ExpandableTextViewClickListener(this));
    }
}
