/*
 * Builds a search bar from an inflated layout and forwards user actions to one SearchListener.
 * Tapping the search button reports the stored word, and tapping the cancel text reports a cancel.
 * Text changes and editor actions go to a SearchTextWatcher and a SearchEditorActionListener, each
 * built with this bar. The bar takes focus as soon as it is built.
 */
package com.peltemex.ds.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltemex.ds.globalstatic.R;

import shared.ui.widget.listener.SearchEditorActionListener;
import shared.ui.widget.listener.SearchTextWatcher;

public class CommonSearchBar extends FrameLayout {

    /**
     * Optional callback; each click handler checks it for null, so clicks before setListener do
     * nothing.
     */
    public SearchListener listener;
    public View searchButton;
    public EditText editText;
    public TextView cancelText;
    /**
     * The query handed to onSearch. It stays null until setWord is first called, so a search tap
     * before then passes null.
     */
    public String word;
    public View searchLayout;

    public CommonSearchBar(Context context) {
        super(context);
        initView();
    }

    public EditText getEditText() {
        return editText;
    }

    public String getWord() {
        return word;
    }

    public void setBackGround(int resId) {
        searchLayout.setBackground(getResources().getDrawable(resId));
    }

    public void setCancelColor(int resId) {
        cancelText.setTextColor(getResources().getColor(resId));
    }


    public void setHint(String content) {
        editText.setHint(content);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setWord(String word) {
        // Null becomes the empty string and other input is trimmed, so "  tea " is stored as
        // "tea".
        this.word = word == null ? "" : word.trim();
    }

    public CommonSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Field initializers run after super() and before the rest of the constructor body, so this
     * watcher already exists when initView attaches it.
     */
    public TextWatcher textWatcher = new SearchTextWatcher(this);

    private void initView() {
        // Inflating with this view as the root attaches the layout's children here, which lets the
        // findViewById calls below resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.common_search_bar, this);
        searchLayout = findViewById(R.id.search_layout);
        searchButton = findViewById(R.id.search_button);
        editText = findViewById(R.id.search_content);
        cancelText = findViewById(R.id.cancel);

        // Sends the stored word field, not the EditText's current text.
        searchButton.setOnClickListener(view -> {
            if (listener != null) listener.onSearch(word);
        });
        cancelText.setOnClickListener(view -> {
            if (listener != null) listener.onCancel();
        });
        editText.addTextChangedListener(textWatcher);
        editText.setOnEditorActionListener(new SearchEditorActionListener(this));
        editText.requestFocus();
    }
    public interface SearchListener {
        void onCancel();
        void onSearch(String word);
        void onTextChanged(String word);
    }
}
