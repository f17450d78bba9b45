/*
 * Draws a horizontal row of count dots, each itemSize pixels across with a gap of one itemSize
 * between them, coloring the dot at currentIndex with selectedColor. Colors, size and alignment
 * come from the IndicatorView styleable in XML. setCurrentIndicator stores the index and sends a
 * message to an IndicatorHandler, while setIndicatorCount only stores the count, so both take
 * effect on the next onDraw.
 */
package com.peltemex.ds.messageui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.peltemex.ds.R;

import app.session.widget.IndicatorHandler;

public class IndicatorView extends LinearLayout {

    public int normalColor = Color.rgb(0, 0, 0);
    public int selectedColor = Color.rgb(0, 0, 0);
    public int itemSize = 0;
    public int alignment = 0;
    public int count = 0;
    public int currentIndex = 0;

    public Handler handler = new IndicatorHandler(this);

    public int dpToPx(Context context, int dp) {
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 is 7.5,
        // giving 8.
        int pixels = (int) (dp * density + 0.5f);
        return pixels;
    }


    public IndicatorView(Context context) {
        super(context);
        // A layout skips onDraw unless it is told it draws itself.
        setWillNotDraw(false);
    }


    public IndicatorView(Context context, AttributeSet attrs){
        super(context, attrs);
        setWillNotDraw(false);
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.IndicatorView);
            // Attributes are read by index: 0 alignment, 1 normal color, 2 selected color, 3 size,
            // so the styleable's declared order must match.
            normalColor =  a.getColor(1, Color.rgb(0, 0, 0));
            selectedColor =  a.getColor(2, Color.rgb(0, 0, 0));
            // The size attribute is read as a plain integer in dp and converted to pixels once
            // here.
            itemSize = dpToPx(context, a.getInt(3, 0));
            alignment = a.getInt(0, 0);
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        int w = getWidth();
        int h = getHeight();

        // total width of all items including the gaps between them
        int indicatorsEnd = itemSize * 2 * (count - 1)
                + itemSize;


        // A new paint is created on every draw.
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // if zero items then nothing to draw
        if (count > 0) {
            // loop over each item
            for (int i = 0; i < count; i++) {

                if (i == currentIndex) {
                    mPaint.setColor(selectedColor);
                } else {
                    mPaint.setColor(normalColor);
                }

                // With w = 200, itemSize = 10 and count = 3 the row is 50 wide. Centered gives 75,
                // 95, 115; right aligned gives 150, 170, 190, ending at 200; left aligned gives 0,
                // 20, 40.
                int leftX = (w - indicatorsEnd)/2;
                switch (alignment) {
                    case 2:
                        // right aligned: push by the whole free space
                        leftX = w - indicatorsEnd + i * 2 * itemSize;
                        break;
                    case 1:
                        // left aligned
                        leftX = i * 2 * itemSize;
                        break;
                    case 0:
                        // centered
                        leftX =  leftX + i * 2 * itemSize;
                        break;
                    default: // centered
                        leftX =  leftX + i * 2 * itemSize;
                        break;
                }

                int circleX = leftX;
                // Each dot is centered vertically.
                int circleY = (h - itemSize) / 2;
                RectF rectF = new RectF(circleX, circleY, circleX + itemSize,
                        circleY + itemSize);
                canvas.drawOval(rectF, mPaint);


            }
        }
    }


    /*
     * Sets the selected indicator and notifies the handler
     */
    public void setCurrentIndicator (int newCurrent) {
        currentIndex = newCurrent;
        // The view is not invalidated here; any redraw is left to the handler.
        handler.sendEmptyMessage(18);
    }

    public void setIndicatorCount(int count){
        // The count is not checked against currentIndex; an index outside 0 to count-1 leaves no
        // dot highlighted.
        this.count=count;
    }

}
