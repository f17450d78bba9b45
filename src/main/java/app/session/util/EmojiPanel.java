/*
 * Builds the grid and wires the emoji button once, in the constructor. emojiShown records whether
 * the panel is open, and setEmojiShown keeps it in step with the panel's visibility.
 */
package app.session.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The emoji panel under a chat's input: a grid of emoji that are typed into the input when tapped.
 * The emoji button shows or hides it; showing it hides the soft keyboard.
 */
public class EmojiPanel {

    /**
     * Eighteen entries, filling three rows of the six-column grid. Some entries are a surrogate
     * pair or carry a variation selector, so each is inserted as a whole string.
     */
    public static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C",
            "\uD83D\uDE0E", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDC4D", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83C\uDF89", "\uD83C\uDF39", "\uD83D\uDD25"};

    public final Activity activity;
    public final EditText editText;
    public final GridLayout panel;
    public boolean emojiShown;

    public EmojiPanel(Activity activity, EditText editText, GridLayout panel, ImageView emojiButton) {
        this.activity = activity;
        this.editText = editText;
        this.panel = panel;
        panel.setColumnCount(6);
        for (String emoji : EMOJI) {
            TextView item = new TextView(activity);
            item.setText(emoji);
            item.setTextSize(24);
            item.setGravity(Gravity.CENTER);
            item.setPadding(16, 16, 16, 16);
            // Inserts at the selection start, which is the cursor when nothing is selected; any
            // selected text is kept, after the emoji.
            item.setOnClickListener(v -> editText.getText().insert(editText.getSelectionStart(), emoji));
            panel.addView(item);
        }
        emojiButton.setOnClickListener(v -> {
            setEmojiShown(!emojiShown);
            // The keyboard is hidden only when the panel opens; closing the panel leaves the
            // keyboard as it is.
            if (emojiShown) {
                hideSoftInput();
            }
        });
        // The panel starts hidden whatever the layout set, so emojiShown and the visibility agree
        // from the start.
        setEmojiShown(false);
    }

    public void setEmojiShown(boolean shown) {
        emojiShown = shown;
        panel.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
