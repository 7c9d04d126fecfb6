/*
 * Container layout that holds a SignaturePanel and an optional background view, each placed into a
 * holder view looked up by resource name at runtime. initPanel must run after inflation, as the
 * factory does, before the panel-dependent calls work. Until then clearSignature and setBitmap do
 * nothing, getBitmap and getBiometricData return null, and hasSignature needs the panel to exist.
 * On every measure pass the frame and panel are sized to the smaller of the requested panel size
 * and the measured space.
 */
package biz.talronix.signature.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import util.BiometricData;

public class SignatureView extends LinearLayout {

	/**
	 * Requested panel size from initPanel; zero means limited only by the measured space.
	 */
	private int panelWidth;

	private int panelHeight;

	private SignaturePanel panel;

	public SignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ImageView createImageView(ImageView.ScaleType scaleType) {

		ImageView result = new ImageView(getContext());

		result.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		result.setScaleType(scaleType);

		return result;
	}

	/**
	 * Treats zero as unset: (0, 480) gives 480 and (300, 480) gives 300.
	 */
	private int minNonZero(int a, int b) {

		if (a == 0) {
			return b;
		}

		if (b == 0) {
			return a;
		}

		return Math.min(a, b);
	}

	/**
	 * The id is looked up by name, so the layout must define it in the app's package;
	 * getIdentifier returns 0 when it does not exist.
	 */
	private int getSignatureFrameID(Context context) {
		Resources resources = context.getResources();

		String idName = "biz_talronix_signature_SignatureFrame";
		return resources.getIdentifier(idName, "id", context.getPackageName());
	}

	private void resizePanel(Context context, int width, int height) {

		RelativeLayout frame = (RelativeLayout) findViewById(getSignatureFrameID(context));

		int panelWidth = minNonZero(this.panelWidth, width);
		int panelHeight = minNonZero(this.panelHeight, height);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				panelWidth, panelHeight);

		// Frame and panel share the same LayoutParams object.
		frame.setLayoutParams(layoutParams);

		if (panel != null) {
			panel.setLayoutParams(layoutParams);
		}
	}

	private int getBackgroundHolderID() {
		return getResources()
				.getIdentifier(
						"biz_talronix_signature_BackgroundHolder", "id",
						getContext().getPackageName());
	}

	private int getSignaturePanelHolderID() {
		return getResources()
				.getIdentifier(
						"biz_talronix_signature_SignaturePanelHolder",
						"id", getContext().getPackageName());
	}

	public void clearSignature() {
		if (panel != null) {
			panel.clearPanel();
		}
	}

	public boolean hasSignature() {
		return panel.isDrawn();
	}

	public void setBackgroundBitmap(Bitmap background, ImageView.ScaleType scaleType) {
		ImageView view = createImageView(scaleType);
		view.setImageBitmap(background);
		// Replaces any earlier background view.
		setBackgroundView(view);
	}

	public BiometricData getBiometricData() {
		if (panel == null) {
			return null;
		} else {
			return panel.getBiometricData();
		}
	}

	public Bitmap getBitmap() {
		return panel == null ? null : panel.getBitmap();
	}

	/**
	 * Records the requested size for later measure passes; if the holder id is not found, the
	 * panel is created but never attached.
	 */
	void initPanel(int width, int height, int strokeWidth, int penColor,
			int backgroundColor) {
		this.panelWidth = width;
		this.panelHeight = height;

		Context context = getContext();

		panel = new SignaturePanel(context, width, height, strokeWidth,
				penColor, backgroundColor);

		LinearLayout holder = (LinearLayout) findViewById(getSignaturePanelHolderID());
		if (holder != null) {
			holder.addView(panel);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// getSize ignores the spec mode, so under UNSPECIFIED the size may be 0 and minNonZero
		// falls back to the requested panel size.
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);

		Context context = getContext();

		resizePanel(context, width, height);
	}

	public void setBackgroundView(View view) {

		LinearLayout holder = (LinearLayout) findViewById(getBackgroundHolderID());
		if (holder != null) {
			holder.removeAllViews();
			holder.addView(view);
		}
	}

	public void setBitmap(Bitmap bitmap) {
		if (panel != null) {
			panel.setBitmap(bitmap);
		}
	}
}
