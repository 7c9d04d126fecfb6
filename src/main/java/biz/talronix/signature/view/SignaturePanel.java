/*
 * Captures a handwritten signature. Touch events build a smoothed path for each stroke, finished
 * strokes are painted into an offscreen bitmap, and onDraw shows that bitmap with the stroke in
 * progress on top. Each down, move and up event is also appended as a text line to a log that
 * getBiometricData wraps. The bitmap is created once a size is known, in the constructor,
 * onSizeChanged or the first onDraw, and is filled with the background color. After the first
 * finished stroke it is no longer replaced on resize, and clearPanel swaps it for a blank one of
 * the same size.
 */
package biz.talronix.signature.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import util.BiometricData;

import java.util.Arrays;

/**
 * A panel designed for signature capture.
 */
class SignaturePanel extends View {

	private float lastX;

	private float lastY;

	private Bitmap bitmap;

	private Canvas canvas;

	private Paint strokePaint;

	private Paint bitmapPaint;

	private StringBuilder log;

	/**
	 * Set once bitmap and canvas exist; onDraw checks it to create them lazily when neither the
	 * constructor nor onSizeChanged did.
	 */
	private boolean bitmapReady = false;

	/**
	 * One-shot flag: setBitmap sets it, and the next ensureBitmap call clears it without
	 * allocating.
	 */
	private boolean suppressResize = false;

	private Path path;

	/**
	 * True after a stroke has been committed to the bitmap; it stops ensureBitmap from discarding
	 * the signature, and clearPanel resets it.
	 */
	private boolean drawn = false;

	private int color = Color.TRANSPARENT;

	/**
	 * Whether the current stroke gained any segment; a tap with no movement is drawn as a dot
	 * instead.
	 */
	private boolean moved = false;

	public SignaturePanel(Context context, int width, int height, int strokeWidth, int penColor, int backgroundColor) {
		super(context);

		// A zero size becomes MATCH_PARENT (-1), which also fails the positive check below, so the
		// bitmap waits for onSizeChanged or onDraw.
		if (width == 0) {
			width = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		if (height == 0) {
			height = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		setLayoutParams(new ViewGroup.LayoutParams(width, height));

		configurePaint(strokeWidth, penColor);

		this.color = backgroundColor;

		path = new Path();
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		log = new StringBuilder();

		bitmapReady = false;

		if (width > 0 && height > 0) {
			ensureBitmap(width, height);
		}
	}

	/**
	 * On OutOfMemoryError the allocation is retried once after requesting garbage collection; a
	 * second failure propagates. Every pixel is then set to the background color, so 300x200 needs
	 * an array of 60000 ints.
	 */
	private Bitmap newBitmap(int width, int height) {
		Bitmap result;

		try {
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			System.gc();
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		int[] colors = fillPixels(color, width * height);

		result.setPixels(colors, 0, width, 0, 0, width, height);

		return result;
	}

	private int[] fillPixels(int color, int length) {
		int[] colors = new int[length];
		Arrays.fill(colors, color);
		return colors;
	}

	private void ensureBitmap(int width, int height) {

		// Once a stroke is committed the existing bitmap is kept, even when the new size differs.
		if (drawn) {
			return;
		}

		// a bitmap set from outside is kept on the next resize
		if (suppressResize) {
			suppressResize = false;
			return;
		}

		bitmap = newBitmap(width, height);

		canvas = new Canvas(bitmap);

		bitmapReady = true;
	}

	private void configurePaint(int strokeWidth, int penColor) {

		strokePaint = new Paint();

		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setColor(penColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(strokeWidth);
	}

	private void addQuadSegment(float x, float y) {

		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);

		if ((dx > 0) || (dy > 0)) {
			// The previous touch point is the control point and the midpoint to the new point is
			// the end, so consecutive curves join smoothly; from (10,10) to (20,30) the curve ends
			// at (15,20). A repeated point adds no segment.
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;

			moved = true;
		}
	}

	private void startStroke(float x, float y) {
		path.reset();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
		moved = false;
	}

	/**
	 * Closes the path to the last touch point, or draws a dot for a tap, then commits it to the
	 * bitmap and empties the path so onDraw no longer paints it separately.
	 */
	private void endStroke() {

		if (moved) {
			path.lineTo(lastX, lastY);
		} else {
			canvas.drawPoint(lastX, lastY, strokePaint);
		}

		canvas.drawPath(path, strokePaint);
		path.reset();

		drawn = true;
	}

	/**
	 * Keeps the dimensions but recycles the old bitmap, so a bitmap obtained earlier from
	 * getBitmap can no longer be drawn.
	 */
	public void clearPanel() {

		// reset the touch log
		log.setLength(0);

		if (bitmap == null) {
			return;
		}

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		bitmap.recycle();
		bitmap = null;

		bitmap = newBitmap(width, height);

		canvas = new Canvas(bitmap);

		invalidate();

		drawn = false;
	}

	public BiometricData getBiometricData() {
		return new BiometricData(getContext(), log.toString());
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	boolean isDrawn() {
		return this.drawn;
	}

	/**
	 * Later strokes draw straight into this bitmap, so it must be mutable for the Canvas below.
	 * Its size becomes the layout size, and suppressResize keeps the resize that follows from
	 * replacing it.
	 */
	public void setBitmap(Bitmap bitmap) {
		suppressResize = true;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				bitmap.getWidth(), bitmap.getHeight());

		setLayoutParams(layoutParams);

		this.bitmapReady = true;

		this.bitmap = bitmap;

		canvas = new Canvas(this.bitmap);

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (!bitmapReady) {
			ensureBitmap(getWidth(), getHeight());
		}

		// Committed strokes come from the bitmap; the path holds only the stroke still being
		// drawn.
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		canvas.drawPath(path, strokePaint);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);

		width = getWidth();
		height = getHeight();

		ensureBitmap(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();
		float pressure = event.getPressure();
		// Wall-clock milliseconds are logged, not the event's own time.
		long timestamp = System.currentTimeMillis();

		// every touch event is logged with its time, position and pressure
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			log.append("TS " + timestamp + " " + x + ", " + y + ", " + pressure
					+ "\n");
			startStroke(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			log.append("TM " + timestamp + " " + x + ", " + y + ", " + pressure
					+ "\n");
			addQuadSegment(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			log.append("TU " + timestamp + " " + pressure + "\n");
			endStroke();
			invalidate();
			break;
		}

		return true;
	}
}
