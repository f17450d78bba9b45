/*
 * Text view that, once laid out, shortens text longer than three lines or 140 characters and
 * attaches clickable spans to swap between the short and full versions. Plain text set on it is
 * reprocessed on a posted runnable, after the new text is first shown, while Spannable text,
 * including the spans' own texts, is kept as is. computeLineBreakIndex lays out the text with the
 * view's paint and spacing to find where the allowed lines end, and applyEllipsizedText picks the
 * cut point from that and the character limit, builds both SpannableStrings and links them through
 * ExpandTextSpan and CollapseTextSpan.
 */
package com.peltemex.ds.baseview;

import androidx.annotation.Nullable;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.base.CollapseTextSpan;
import app.base.ExpandTextSpan;
import app.base.SpannableNoopClickListener;
import app.base.SpannableNoopClickListenerTwo;
import app.util.TextUtils2;

/**
 * @description 可以展开/折叠的 TextView
 */
public class MySpannableTextView extends AppCompatTextView {
    /** True while applyEllipsizedText sets its own result, which is not ellipsized again. */
    private boolean ellipsizing;

    public MySpannableTextView(Context context) {
        super(context,null,android.R.attr.textViewStyle);
    }

    public MySpannableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);

        // Posted so the view has usually been measured and getWidth is no longer 0 when the text
        // is processed.
        post(() -> {
            applyEllipsizedText(getText().toString(),140,this,new SpannableNoopClickListener(this));
        });

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The spans' expanded and collapsed texts, and what the ellipsizing sets, stay as they are.
        if (ellipsizing || text instanceof Spannable) {
            return;
        }
        // Deferred past the current setText; the ellipsizing flag makes the setText calls inside
        // applyEllipsizedText return at once instead of posting again.
        post(() -> {
            ellipsizing = true;
            applyEllipsizedText(getText().toString(),140,this,new SpannableNoopClickListenerTwo(this));
            ellipsizing = false;
        });
    }

    /**
     * 知道 TextView 控件的宽度，TextView 字体，行间距，最大行数，就可以算出来这个 TextView 放下多少个字符，不能
     * 放下就是字符的坐标位置
     * @description 知道 TextView 控件的宽度，TextView 字体，行间距，最大行数，就可以算出 index 的值
     * @param textView ：计算哪个 TextView 控件的展开折叠
     * @param text  ： TextView 控件要显示的文字
     * @param width ：TextView 自己的宽度
     * @param maxLine ： TextView 的最大行数
     * @return ： 如果文字行数超出最大行数，会返回 TextView 限定最大行数放下的字数，否则返回 -1
     */
    private int computeLineBreakIndex(TextView textView, String text, int width, int maxLine) {
        //计算TextView显示maxLine行需要截断的字符串位置
        TextPaint textPaint = textView.getPaint();
        StaticLayout staticLayout =
                new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL,
                        getLineSpacingMultiplier(),getLineSpacingExtra(), false);
        //当行数大于最大值时,否则无需截断处理
        int lineBreakIndex = -1;
        // Lines past maxLine mean truncation; otherwise -1 is returned and the text is left whole.
        if (staticLayout.getLineCount() > maxLine) {
            //前 maxLine 行之后第一个字符的位置
            final int endOfLastLineIndex = staticLayout.getLineStart(maxLine);
            final float ellipsisWidth = textPaint.measureText("");
            float measureWidth = 0f;
            int ellipsisIndex = 0;
            // Steps back from the end of the allowed lines one character at a time until the
            // measured tail is at least as wide as the suffix measured above, so the cut leaves
            // room for it.
            while (measureWidth < ellipsisWidth) {
                ellipsisIndex++;
                measureWidth =
                        textPaint.measureText(text, endOfLastLineIndex - ellipsisIndex, endOfLastLineIndex);
            }
            lineBreakIndex = endOfLastLineIndex - ellipsisIndex;
        }
        return lineBreakIndex;
    }

    /**
     *
     * @param value ：TextView 控件的字符串
     * @param length ：控件最多显示的字符数
     * @param target ：伸展的 TextView view 本身
     * @param listen ：展开折叠时的点击事件监听器
     */
    private void applyEllipsizedText(String value,int length,TextView target,View.OnClickListener listen) {
        System.currentTimeMillis();
        if (target == null) {
            return;
        }
        int targetWidth = target.getWidth();
        if (targetWidth == 0) {
            targetWidth = 1000;//如果控件宽度为0,则截取长度设置大一些
        }
        //计算前 3 行之后的截断位置
        int lineBreakIndex = computeLineBreakIndex(target, value, targetWidth, 3);
        //如果返回结果小于0，且不超过length时,直接交给textView填充处理,否则截断处理
        if (lineBreakIndex >= 0 || value.length() > length) {
            target.setMovementMethod(LinkMovementMethod.getInstance());
            int defaultLength = length;
            // The smaller of the two limits wins: a line break index of 90 with length 140 cuts at
            // 90, while an index of 200 or -1 keeps 140.
            if(lineBreakIndex<=length && lineBreakIndex >=0){//当第MAX_LINE行比length短的时候,取较短的长度作为文本缩进的基准
                defaultLength = lineBreakIndex;
            }
            String trimmedText=value.substring(0, defaultLength);
            // charAt stays in range because defaultLength is below value.length(): it is either
            // length with a longer value, or a line break index that lies inside the text.
            if(value.charAt(defaultLength)=='\n'){//截断位置为换行符
                trimmedText = value.substring(0, defaultLength);
            }else if (defaultLength > 12) {
                trimmedText = value.substring(0, defaultLength);
            }

            int trimmedLength = trimmedText.length();
            trimmedText = TextUtils2.concatThree(trimmedText, "", "");

            SpannableString ss = new SpannableString(trimmedText);

            String str;
            str = TextUtils2.concatThree(value, "", "");
            //完整文本的 Span
            SpannableString ss2 = new SpannableString(str);
            //完整文本中点击后切换为截断文本的 Span
            ExpandTextSpan expandTextSpan = new ExpandTextSpan(this,target,ss,listen);
            // The expand span covers only what str adds after the characters of value.
            ss2.setSpan(expandTextSpan,value.length(), str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //截断文本中点击后切换为完整文本的 Span
            CollapseTextSpan collapseTextSpan = new CollapseTextSpan(this,target,ss2,listen);
            // The collapse span likewise covers only what was appended after the trimmed
            // characters.
            ss.setSpan(collapseTextSpan,trimmedLength,trimmedText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            target.setText(ss);
        } else {
            target.setText(value);
        }
    }
}
