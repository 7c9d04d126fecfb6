/*
 * Builds a SignatureView by inflating the layout named biz_talronix_signature_layout from the
 * app's package, then calling initPanel to create and attach the drawing panel. The layout's root
 * must therefore be a SignatureView.
 */
package biz.talronix.signature.view;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class SignatureViewFactory {

	public static SignatureView create(Context context, int width, int height,
			int strokeWidth, int penColor, int backgroundColor) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent, so the caller attaches it and the root's XML layout
		// parameters are not applied.
		SignatureView view = (SignatureView) inflater.inflate(getLayoutID(context), null);

		view.initPanel(width, height, strokeWidth, penColor, backgroundColor);

		return view;
	}

	private static int getLayoutID(Context context) {

		String idName = "biz_talronix_signature_layout";

		return context.getResources().getIdentifier(idName, "layout", context.getPackageName());
	}

}
