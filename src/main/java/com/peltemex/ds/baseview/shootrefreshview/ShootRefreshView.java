/*
 * Draws a refresh indicator: a progress arc, or a spinning gradient circle while the spin runs,
 * plus six spokes inside it. setProgress sets the arc's sweep; start restarts the endless spin;
 * finish stops it and starts the short end animation; reset, also run on detach, returns to idle.
 * onDraw reads shared fields (spoke angle, spoke rotation, spin offset, arc sweep) that the
 * animators change through listeners and Property objects built with this view. The same fields
 * are exposed by static accessors. Center and radius come from onSizeChanged and stay zero before
 * it.
 */
package com.peltemex.ds.baseview.shootrefreshview;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.peltemex.ds.R;

import app.util2.DensityUtils;
import app.base.anim.EndListener;
import app.base.anim.EndUpdateListener;
import app.base.anim.RefreshIndicator;
import app.base.anim.RotationProperty;
import app.base.anim.SpinUpdateListener;
import app.base.anim.StartUpdateListener;
import app.base.anim.SweepEndListener;
import app.base.anim.SweepProperty;
import app.base.anim.SweepUpdateListener;

/**
 * Custom #RefreshIndicator to show an animated circle with spokes in the center
 */
public class ShootRefreshView extends View implements RefreshIndicator {

	public static final int STATE_IDLE = 1;
	public static final int STATE_ACTIVE = 2;
	/**
	 * Equal to STATE_ACTIVE, so drawSpokes keeps drawing while finishing, exactly as while active.
	 */
	public static final int STATE_FINISHING = STATE_ACTIVE;

	/**
	 * About 30 degrees; animator ranges use half of it, 15, as an offset.
	 */
	public static final float ANGLE_30_DEG = (float) Math.toDegrees(0.5235987901687622D);
	public static final int START_ANGLE_DEGREES = -90;
	public static final int SPOKE_STEP_DEGREES = 60;
	public static final float ANGLE_72_RAD = 1.2566371F;
	public static final float ANGLE_30_RAD = 0.5235988F;
	public static final float ANGLE_60_RAD = 1.0471976F;
	public static final int FULL_CIRCLE_DEGREES = 360;

	public static final int DURATION_SHORT_MS = 80;
	public static final int DURATION_LONG_MS = 480;
	public static final int DURATION_FAST_MS = 100;
	public static final int DURATION_MEDIUM_MS = 300;
	public static final int DURATION_SPIN_MS = 500;
	public static final float SQRT_3 = (float) Math.sqrt(3);

	public static final int COLOR_WHITE = Color.parseColor("#ffffffff");
	public static final int COLOR_GRAY = Color.parseColor("#ffdadada");
	public static final int COLOR_GRAY_FADED = Color.parseColor("#0ddadada");
	/**
	 * Shared by the arc, the circle and the spokes, so each draw step sets or clears the shader it
	 * needs.
	 */
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final RectF bounds = new RectF();

	/**
	 * Spoke lean in radians; rotationDegrees turns the whole spoke group, spinOffset turns the
	 * gradient circle, and arcSweep is the arc length in degrees, 0 to 360.
	 */
	public float sweepRadians;
	public float rotationDegrees;
	public float spinOffset;
	public float arcSweep;

	public int state = STATE_IDLE;
	public int strokeWidth;
	public int strokeColor;
	public int gradientStartColor;
	public int gradientEndColor;
	public int radius;
	public int centerX;
	public int centerY;

	public Shader gradientShader;

	public ValueAnimator startAnimator;
	public ValueAnimator sweepAnimator;
	public ValueAnimator endAnimator;
	public ValueAnimator spinAnimator;

	public static final Property<ShootRefreshView, Float> SWEEP_PROPERTY = new SweepProperty(
			Float.class, null);
	public static final Property<ShootRefreshView, Float> ROTATION_PROPERTY = new RotationProperty(
			Float.class, null);

	public ShootRefreshView(Context context) {
		this(context, null);
	}

	public ShootRefreshView(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Order matters: paint needs the stroke values read first, and reset cancels spinAnimator, so
	 * the animators must exist before it runs.
	 */
	public ShootRefreshView(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		readStyleAttributes(context, attrs);
		initPaint();
		initAnimators();
		reset();
	}

	private void readStyleAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ShootRefreshView);
		strokeColor = typedArray.getColor(2, COLOR_WHITE);
		gradientStartColor = typedArray.getColor(1, COLOR_GRAY);
		gradientEndColor = typedArray.getColor(0, COLOR_GRAY_FADED);
		// Default stroke width comes from DensityUtils.dp2px with 1.
		strokeWidth = typedArray.getDimensionPixelSize(3,
				DensityUtils.dp2px(getContext(), 1));
		typedArray.recycle();
		// Centered at (0, 0) because drawProgress translates the canvas to the view's center
		// before drawing with it.
		gradientShader = new SweepGradient(0, 0, new int[]{gradientStartColor, gradientEndColor}, new float[]{0, 1});
	}

	private void initPaint() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(strokeColor);
	}

	private void initAnimators() {
		// Runs from -255 to -235 degrees in 100 ms, since half of 30 is 15.
		startAnimator = ValueAnimator.ofFloat(
				new float[]{-(ANGLE_30_DEG / 2.0F) - 240F, -(ANGLE_30_DEG / 2.0F) - 220F});
		startAnimator.setInterpolator(new LinearInterpolator());
		startAnimator.setDuration(DURATION_FAST_MS);
		startAnimator.addUpdateListener(new StartUpdateListener(this));

		// Together over 300 ms: the spoke lean goes from 30 to 72 degrees (in radians) and the
		// rotation from -135 to -15 degrees.
		PropertyValuesHolder sweepValuesHolder = PropertyValuesHolder.ofFloat(
				SWEEP_PROPERTY, new float[]{ANGLE_30_RAD, ANGLE_72_RAD});
		PropertyValuesHolder rotationValuesHolder = PropertyValuesHolder.ofFloat(
				ROTATION_PROPERTY, new float[]{-(ANGLE_30_DEG / 2.0F) - 120, -(ANGLE_30_DEG / 2.0F)});

		sweepAnimator = ObjectAnimator.ofPropertyValuesHolder(
				this, sweepValuesHolder, rotationValuesHolder);
		sweepAnimator.setInterpolator(new LinearInterpolator());
		sweepAnimator.setDuration(DURATION_MEDIUM_MS);
		sweepAnimator.addUpdateListener(new SweepUpdateListener(this));
		sweepAnimator.addListener(new SweepEndListener(this));

		// Spoke lean from 0 to 30 degrees, in radians, over 80 ms.
		endAnimator = ValueAnimator.ofFloat(0, ANGLE_30_RAD);
		endAnimator.setInterpolator(new LinearInterpolator());
		endAnimator.setDuration(DURATION_SHORT_MS);
		endAnimator.addUpdateListener(new EndUpdateListener(this));
		endAnimator.addListener(new EndListener(this));

		// One full turn every 500 ms, repeating until cancelled.
		spinAnimator = ValueAnimator.ofFloat(0, FULL_CIRCLE_DEGREES);
		spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
		spinAnimator.setInterpolator(new LinearInterpolator());
		spinAnimator.setDuration(DURATION_SPIN_MS);
		spinAnimator.addUpdateListener(new SpinUpdateListener(this));
	}

	@Override
	public void onShow() {
		// Nothing needs to be done
	}

	@Override
	public void start() {
		state = STATE_ACTIVE;
		spinOffset = 0;
		rotationDegrees = 0;
		sweepRadians = 0;

		// Cancelling first makes the spin restart from 0 rather than continue.
		if (spinAnimator.isRunning()) {
			spinAnimator.cancel();
		}
		spinAnimator.start();
	}

	@Override
	public void setProgress(float progressAbsolute, float progressNormalized) {
		// Clamped to 0..1, so 1.4 gives a full 360-degree arc and 0.25 gives 90, from twelve to
		// three o'clock.
		progressNormalized = Math.max(0, progressNormalized);
		progressNormalized = Math.min(1, progressNormalized);
		arcSweep = progressNormalized * FULL_CIRCLE_DEGREES;
		invalidate();
	}

	@Override
	public void finish() {
		state = STATE_FINISHING;
		if (spinAnimator.isRunning()) {
			spinAnimator.cancel();
		}
		endAnimator.start();
	}

	@Override
	public void onHide() {
		// Nothing needs to be done
	}

	@Override
	public void onDetachedFromWindow() {
		// Cancels the spin before the view leaves the window.
		reset();
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawProgress(canvas);
		drawSpokes(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: a 100 x 80 view with no padding and stroke 2 gives bounds 2..98 by 2..78,
		// radius 38, center (50, 40).
		bounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
		bounds.inset(strokeWidth, strokeWidth);
		radius = (int) (Math.min(bounds.width(), bounds.height()) / 2);

		centerX = (int) bounds.centerX();
		centerY = (int) bounds.centerY();
	}

	@Override
	public void reset() {
		// state
		state = STATE_IDLE;

		// cancel animators
		spinAnimator.cancel();

		// painters
		sweepRadians = ANGLE_72_RAD;
		// -255 is startAnimator's first value and sweepRadians matches sweepAnimator's last.
		rotationDegrees = -(ANGLE_30_DEG / 2.0F) - 240F;
		spinOffset = 0;
		invalidate();
	}

	private void drawProgress(Canvas canvas) {
		canvas.save();

		// The spinning circle is rotated by spinOffset from twelve o'clock; otherwise the plain
		// arc starts there and runs arcSweep degrees clockwise.
		if (spinAnimator.isRunning()) {
			canvas.translate(centerX, centerY);
			canvas.rotate(START_ANGLE_DEGREES + spinOffset);

			// drawSpokes clears the shader each frame, so it is set again here when missing.
			if (paint.getShader() != gradientShader) {
				paint.setShader(gradientShader);
			}
			canvas.drawCircle(0, 0, radius, paint);
		} else {
			paint.setShader(null);
			canvas.drawArc(bounds, START_ANGLE_DEGREES, arcSweep, false, paint);
		}
		canvas.restore();
	}

	/**
	 * Draws six spokes around the center unless the view is idle.
	 */
	private void drawSpokes(Canvas canvas) {
		if (state == STATE_IDLE) {
			return;
		}
		// Spokes use the plain stroke color, not the gradient.
		paint.setShader(null);
		canvas.save();

		canvas.translate(centerX, centerY);
		canvas.rotate(rotationDegrees);

		double tg, tg60;
		// Six spokes, each turned another 60 degrees; the inner save and restore keep turns from
		// adding up.
		for (int i = 0; i < 360 / SPOKE_STEP_DEGREES; i++) {
			canvas.save();
			canvas.rotate(-i * SPOKE_STEP_DEGREES);

			// Each spoke starts at the top and leans θ = sweepRadians below horizontal. Up to 30
			// degrees it ends where it meets the circle, at (r·sin2θ, −r·cos2θ); at 30 that is
			// (0.87r, −0.5r), the next spoke's start. Past 30 it ends where it crosses that next
			// spoke, with slope tan(θ+60°); at 72 degrees about (0.35r, 0.07r).
			if (sweepRadians > ANGLE_30_RAD) {
				tg = Math.tan(sweepRadians);
				tg60 = Math.tan(sweepRadians + ANGLE_60_RAD);
				canvas.drawLine(0, -radius,
						radius * (float) ((1 - (SQRT_3 * tg60)) / (2 * (tg - tg60))),
						radius * (float) ((2 * tg60 - tg - SQRT_3 * tg * tg60) / (2 * (tg - tg60))), paint);
			} else {
				tg = Math.tan(sweepRadians);
				canvas.drawLine(0, -radius,
						(float) (2 * tg * radius / (Math.pow(tg, 2) + 1)),
						(float) ((Math.pow(tg, 2) - 1) * radius / (Math.pow(tg, 2) + 1)), paint);
			}
			canvas.restore();
		}
		canvas.restore();
	}

	/**
	 * Static accessors read or write a given view's animated fields; each setter returns the value
	 * it stored.
	 */
	public static float getSweepRadians(ShootRefreshView view) {
		return view.sweepRadians;
	}

	public static float setSweepRadians(ShootRefreshView view, float deg) {
		view.sweepRadians = deg;
		return deg;
	}

	public static float getRotationDegrees(ShootRefreshView view) {
		return view.rotationDegrees;
	}

	public static float setRotationDegrees(ShootRefreshView view, float deg) {
		view.rotationDegrees = deg;
		return deg;
	}

	public static float setSpinOffset(ShootRefreshView view, float deg) {
		view.spinOffset = deg;
		return deg;
	}

	public static ValueAnimator getSweepAnimator(ShootRefreshView view) {
		return view.sweepAnimator;
	}

}
