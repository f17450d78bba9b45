/*
 * The helper is built by chaining with(activity), the bind calls and build(). Every view must be
 * bound before build(), which fills the emoji panel and wires the click listeners. The bottom
 * layout hosts the emoji panel and the add panel. togglePanel shows only one of them at a time,
 * and only togglePanel and hideBottomLayout change their visibility. The hold-to-talk button and
 * the text field take turns being shown.
 */
package app.main.core.session.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltemex.ds.messageui.widget.RecordButton;
import com.peltemex.ds.messageui.widget.StateButton;

/**
 * The chat's input area: the voice button switches between typing and the hold-to-talk button,
 * the emoji and "more" buttons open their panel in the bottom layout (closing the keyboard), and
 * tapping the text field closes the panels. The emoji panel is filled with emoji that a tap types
 * into the text field.
 */
public class KeyboardHelper {

    /**
     * Emoji written as UTF-16 escapes; a code point above U+FFFF takes a surrogate pair, so one
     * emoji may be two chars in its String.
     */
    public static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C",
            "\uD83D\uDE0E", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83E\uDD14",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83C\uDF39",
            "\uD83C\uDF89", "\uD83D\uDD25", "\uD83D\uDCB0", "\uD83C\uDF81", "\u2705", "\u274C"};
    /**
     * 24 entries at 8 per row give 3 full rows; with a count that is not a multiple of 8, the
     * shorter last row's cells would stretch, since each cell has weight 1.
     */
    public static final int EMOJI_PER_ROW = 8;

    public final Activity activity;
    public final InputMethodManager inputManager;
    public LinearLayout contentView;
    public StateButton sendButton;
    public EditText editText;
    public RelativeLayout bottomLayout;
    public LinearLayout emotionLayout;
    public LinearLayout addLayout;
    public ImageView addButton;
    public ImageView emojiButton;
    public RecordButton recordButton;
    public ImageView audioButton;

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static KeyboardHelper with(Activity activity) {
        return new KeyboardHelper(activity);
    }

    /**
     * Each bind method only stores its view and returns this for chaining; nothing is used until
     * build().
     */
    public KeyboardHelper bindContentView(LinearLayout contentView) {
        this.contentView = contentView;
        return this;
    }

    public KeyboardHelper bindSendButton(StateButton sendButton) {
        this.sendButton = sendButton;
        return this;
    }

    public KeyboardHelper bindEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public KeyboardHelper bindBottomLayout(RelativeLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
        return this;
    }

    public KeyboardHelper bindEmotionLayout(LinearLayout emotionLayout) {
        this.emotionLayout = emotionLayout;
        return this;
    }

    public KeyboardHelper bindAddLayout(LinearLayout addLayout) {
        this.addLayout = addLayout;
        return this;
    }

    public KeyboardHelper bindAddButton(ImageView addButton) {
        this.addButton = addButton;
        return this;
    }

    public KeyboardHelper bindEmojiButton(ImageView emojiButton) {
        this.emojiButton = emojiButton;
        return this;
    }

    public KeyboardHelper bindRecordButton(RecordButton recordButton) {
        this.recordButton = recordButton;
        return this;
    }

    public KeyboardHelper bindAudioButton(ImageView audioButton) {
        this.audioButton = audioButton;
        return this;
    }

    public KeyboardHelper build() {
        fillEmotionLayout();
        // Both buttons go through togglePanel, so a second tap on the same button closes its
        // panel.
        emojiButton.setOnClickListener(v -> togglePanel(emotionLayout));
        addButton.setOnClickListener(v -> togglePanel(addLayout));
        audioButton.setOnClickListener(v -> {
            // True when the record button is hidden, so the tap enters voice mode; otherwise it
            // goes back to typing.
            boolean voice = recordButton.getVisibility() != View.VISIBLE;
            hideBottomLayout();
            recordButton.setVisibility(voice ? View.VISIBLE : View.GONE);
            editText.setVisibility(voice ? View.GONE : View.VISIBLE);
            if (voice) {
                hideSoftInput();
            } else {
                editText.requestFocus();
            }
        });
        editText.setOnClickListener(v -> hideBottomLayout());
        return this;
    }

    /** Opens the panel (closing the keyboard and the other panel), or closes it if it is open. */
    public void togglePanel(View panel) {
        // Closes only when the bottom layout and this same panel are both showing; tapping emoji
        // while the add panel is open falls through and swaps the panels.
        if (bottomLayout.getVisibility() == View.VISIBLE && panel.getVisibility() == View.VISIBLE) {
            hideBottomLayout();
            return;
        }
        // Leaves voice mode as well, so a panel only ever opens with the text field showing.
        hideSoftInput();
        recordButton.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        emotionLayout.setVisibility(panel == emotionLayout ? View.VISIBLE : View.GONE);
        addLayout.setVisibility(panel == addLayout ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    public void hideBottomLayout() {
        bottomLayout.setVisibility(View.GONE);
        emotionLayout.setVisibility(View.GONE);
        addLayout.setVisibility(View.GONE);
    }

    public void hideSoftInput() {
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void fillEmotionLayout() {
        // Runs once: a panel that already has children is left as it is, so a second build() adds
        // no duplicate rows.
        if (emotionLayout.getChildCount() > 0) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < EMOJI.length; i++) {
            // New rows start at indices 0, 8 and 16; row is set at index 0, so every later cell
            // has a row to join.
            if (i % EMOJI_PER_ROW == 0) {
                row = new LinearLayout(activity);
                emotionLayout.addView(row);
            }
            TextView emoji = new TextView(activity);
            emoji.setText(EMOJI[i]);
            emoji.setTextSize(24);
            emoji.setGravity(Gravity.CENTER);
            // Inserts at the cursor; getSelectionStart() is -1 when the field has no selection,
            // and max turns that into position 0.
            emoji.setOnClickListener(v -> editText.getText().insert(Math.max(0, editText.getSelectionStart()), ((TextView) v).getText()));
            // Width 0 with weight 1 splits a row into equal cells, one eighth of its width in a
            // full row.
            row.addView(emoji, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
