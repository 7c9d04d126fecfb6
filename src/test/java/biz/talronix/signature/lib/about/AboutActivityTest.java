/*
 * Checks that the about screen shows the application name with its version and that its button
 * closes the activity.
 */
package biz.talronix.signature.lib.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import biz.talronix.signature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsNameAndVersionAndCloses() {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		TextView text = activity.findViewById(R.id.Application);
		// This is an exact match, so any change to the displayed name, the version or the text
		// between them fails here.
		assertEquals("Signature Capture v1.0", text.getText().toString());
		activity.findViewById(R.id.Button).performClick();
		assertTrue(activity.isFinishing());
	}
}
