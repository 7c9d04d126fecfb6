package base;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;

/**
 * Keeps the drawn signature across the recreation of the capture screen.
 */
public class SignatureViewModel extends ViewModel {

	/**
	 * Kept across configuration changes with the ViewModel, though not after the process is
	 * killed.
	 */
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(final Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
