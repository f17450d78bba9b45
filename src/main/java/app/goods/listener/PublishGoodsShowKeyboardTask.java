/*
 * Timer task for the publish screen that asks the input method manager to show the soft keyboard
 * for the given edit text. It gets the manager through that text's own context. Nothing happens
 * until run() is called.
 */
package app.goods.listener;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.peltemex.ds.mine.goods.PublishGoodsActivity;

import java.util.TimerTask;

public class PublishGoodsShowKeyboardTask extends TimerTask {

    private final PublishGoodsActivity activity;
    private final EditText text;

    public PublishGoodsShowKeyboardTask(PublishGoodsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(text, 0);
    }
}
