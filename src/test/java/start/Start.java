/*
 * Launches the activity named by the start.activity property under Robolectric. It can first mark
 * the agreements accepted and copy files into the signatures folder. It then lets the activity run
 * for about two seconds and prints the visible texts of its window and of any showing dialog.
 * Finally it saves a PNG of the window to target/start.png. values builds the launch extras, and
 * printTexts walks the view tree depth first.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.android.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The start command (README): opens one activity of the app under Robolectric, prints the texts
 * it shows and writes target/start.png. Not a test; surefire runs it only with -Pstart.
 * Extras are "KEY=VALUE;..." with VALUE as text, or "int:N" / "bool:B"; start.accepted=true
 * accepts the agreements first; start.files "PATH;..." copies files into the signature
 * folder first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Splits on ';' and each pair at its first '=', so a value may itself contain '='. Pairs
     * without '=' are skipped, including the empty string from an unset property. Example:
     * "id=7;n=int:3;on=bool:true" gives String id "7", int n 3 and boolean on true.
     */
    private static Bundle values(String property) {
        Bundle values = new Bundle();
        for (String pair : System.getProperty(property, "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            // A malformed int: value throws NumberFormatException and ends the run. bool: takes
            // anything, with every value but "true" (in any case) becoming false.
            if (value.startsWith("int:")) values.putInt(key, Integer.parseInt(value.substring(4)));
            else if (value.startsWith("bool:")) values.putBoolean(key, Boolean.parseBoolean(value.substring(5)));
            else values.putString(key, value);
        }
        return values;
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("start.accepted")) {
            // As if the EULA and privacy policy were accepted and this version's changelog seen.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("eula_accepted", true)
                    .putBoolean("privacy_policy_accepted", true)
                    .putInt("version_number", AppInfo.versionCode(app)).commit();
        }
        File signatures = new File(app.getFilesDir(), "signatures");
        // mkdirs comes first because Files.copy needs the parent folder. Without REPLACE_EXISTING,
        // a file of the same name already there makes the copy throw.
        signatures.mkdirs();
        for (String path : System.getProperty("start.files", "").split(";")) {
            if (path.isEmpty()) continue;
            Files.copy(new File(path).toPath(), new File(signatures, new File(path).getName()).toPath());
        }
        String name = System.getProperty("start.activity");
        // start.activity must be a fully qualified class name, since it serves as both the
        // intent's component and the class loaded below.
        Intent intent = new Intent().setClassName("biz.talronix.signature", name).putExtras(values("start.extras"));
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Twenty rounds of a 100 ms sleep plus main-looper idling give background work about two
        // seconds to post results before anything is read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
        // peek only reports the started intent and leaves it queued.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("== it started " + next);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Draws the decor view at its laid-out size, and the NATIVE graphics mode makes the canvas
        // render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree, and empty texts are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
