/*
 * Shows an about screen whose label combines the app name with the installed version name, and
 * hands the screen's button to a listener built around this activity.
 */
package biz.talronix.signature.lib.about;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import biz.talronix.signature.R;

public class AboutActivity extends Activity {

	/**
	 * Looks up this app's own package with no extra flags; returns null if the package manager
	 * reports the name as not found.
	 */
	private PackageInfo loadPackageInfo() {

		String packageName = getPackageName();
		PackageManager pm = getPackageManager();

		try {
			return pm.getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			return null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_about);

		TextView application = (TextView) this.findViewById(R.id.Application);

		String name = getString(R.string.app_name);
		PackageInfo packageInfo = this.loadPackageInfo();
		// When lookup fails, the version is empty, so the label reads like "Name v" with nothing
		// after it.
		String version = (packageInfo != null) ? packageInfo.versionName : "";

		application.setText(new StringBuffer().append(name).append(" v")
				.append(version).toString());

		Button button = (Button) this.findViewById(R.id.Button);
		button.setOnClickListener(new AboutButtonListener(this));
	}
}
