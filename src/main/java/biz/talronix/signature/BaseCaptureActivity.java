/*
 * Runs the signature drawing screen. onCreate builds CaptureSettings from the launching intent,
 * creates the SignatureView, starts loading an optional background image and restores any bitmap
 * kept in the SignatureViewModel. The save menu item calls startSave, which resolves the output
 * path and runs the task a subclass supplies through createSaveTask, with results arriving through
 * ResultCallback. onDestroy writes the current bitmap back into the view model so a recreated
 * activity shows the same drawing.
 */
package biz.talronix.signature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;

import base.SignatureViewModel;

import biz.talronix.signature.view.SignatureView;
import biz.talronix.signature.view.SignatureViewFactory;

import capture.CaptureIds;
import capture.CaptureMenus;
import capture.CaptureStrings;

import app.signature.SignatureUploadTask;

import java.io.File;

public abstract class BaseCaptureActivity extends AppCompatActivity implements
        SignatureUploadTask.ResultCallback,
        SignatureBitmapLoader.LoadListener {

    protected CaptureSettings settings;
    private SignatureViewModel viewModel;
    private SignatureView signatureView;

    private void restoreSignature() {

        // The view model is obtained here, so onDestroy depends on this having run in onCreate.
        viewModel = new ViewModelProvider(this)
                .get(SignatureViewModel.class);

        final Bitmap bitmap = viewModel.getBitmap();

        if (bitmap == null) {
            return;
        }

        signatureView.setBitmap(bitmap);
    }

    /**
     * This method reroutes file requests to an internal location
     * when necessary, i.e. when the app targets API 30 or later and
     * was called by another app.
     */
    private String resolveOutputPath(final String pathName) {

        // A null path passes through unchanged, as when only an upload URL is given.
        if (pathName == null) {
            return pathName;
        }

        final String callerName = getCallingPackage();
        final String packageName = getPackageName();

        if (packageName.equals(callerName)) {
            // called from inside the app
            return pathName;
        }

        final int targetSdkVersion = getApplicationInfo().targetSdkVersion;

        // Apps targeting below API 30 write to the caller's path as given.
        if (targetSdkVersion < 30) {
            return pathName;
        }

        final String prefix;

        if (settings.shouldKeepSignature()) {
            prefix = getSignatureDirectory(this);
        } else {
            prefix = getCacheDir().getAbsolutePath();
        }

        // Only the last name component is kept: a caller asking for /sdcard/Download/sig.png with
        // keepSignature off gets sig.png inside the cache directory.
        final File file = new File(pathName);
        final String name = file.getName();

        return new File(prefix, name).getAbsolutePath();
    }

    /**
     * Returns a folder under the app's internal files directory, named by a string resource;
     * DefaultApiIntro lists signatures from the same place.
     */
    public static String getSignatureDirectory(final Activity activity) {
        final String name = activity.getString(CaptureStrings.signatureFolder);
        final File dir = activity.getFilesDir();
        return new File(dir, name).getAbsolutePath();
    }

    protected void startSave() {

        final String fileName = settings.getFileName();
        final String uploadUrl = settings.getUploadUrl();

        // With neither a file nor an upload target there is nothing to save, so the activity ends
        // cancelled without a result intent.
        if (fileName == null && uploadUrl == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        String output = resolveOutputPath(fileName);

        // The resolved path is stored back so the completion handler finds the file that was
        // actually written.
        settings.setFileName(output);

        final AsyncTask task = createSaveTask(this);

        // The arguments are positional and must stay in the order the task reads them: path,
        // upload URL, bitmap, biometric data, crop flag, success URL, failure URL, background
        // color.
        task.execute(
                output,
                uploadUrl,
                signatureView.getBitmap(),
                signatureView.getBiometricData(),
                settings.shouldCrop(),
                settings.getSuccessUrl(),
                settings.getFailureUrl(),
                settings.getBackgroundColor());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Night mode is set before super.onCreate so night resources apply from the first
        // inflation.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        super.onCreate(savedInstanceState);

        settings = new CaptureSettings(this);
        setTitle(settings.getTitle());

        signatureView = SignatureViewFactory.create(
                this,
                settings.getWidth(),
                settings.getHeight(),
                settings.getStrokeWidth(),
                settings.getStrokeColor(),
                settings.getBackgroundColor());

        // The image arrives later through onBitmapLoaded, where a null result leaves the
        // background unchanged.
        new SignatureBitmapLoader(this)
                .execute(settings.getBackgroundImage());

        restoreSignature();

        setContentView(signatureView);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        final MenuInflater inflater = getMenuInflater();

        inflater.inflate(CaptureMenus.capture, menu);

        // Every capture menu item is shown in the action bar when space allows.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {

        viewModel.setBitmap(signatureView.getBitmap());

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // A first press of Back while the view holds a signature shows a warning and is consumed,
        // so the drawing isn't lost by accident; held-key repeats get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (signatureView.hasSignature()) {

                Toast.makeText(this, CaptureStrings.unsavedWarning,
                        Toast.LENGTH_LONG).show();

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == CaptureIds.clear) {
            signatureView.clearSignature();
            return true;
        } else if (id == CaptureIds.save) {
            startSave();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap) {

        if (bitmap != null) {
            signatureView.setBackgroundBitmap(bitmap,
                    ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    protected void finishWithError(final String errorMessage) {

        final Intent intent = new Intent();

        // The error text goes back to the caller in this extra, together with RESULT_CANCELED.
        intent.putExtra("biz.talronix.signature.ErrorMessage",
                errorMessage);

        setResult(RESULT_CANCELED, intent);

        finish();
    }

    protected abstract SignatureUploadTask createSaveTask(
            final SignatureUploadTask.ResultCallback listener);
}
