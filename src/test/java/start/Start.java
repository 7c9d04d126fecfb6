package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * Extras and preferences are "KEY=VALUE;..." with VALUE as text, or "int:N" / "bool:B";
 * start.files "PATH=NAME;..." copies files into the app's files folder first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static Bundle values(String property) {
        Bundle values = new Bundle();
        for (String pair : System.getProperty(property, "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (value.startsWith("int:")) values.putInt(key, Integer.parseInt(value.substring(4)));
            else if (value.startsWith("bool:")) values.putBoolean(key, Boolean.parseBoolean(value.substring(5)));
            else values.putString(key, value);
        }
        return values;
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(app).edit();
        Bundle prefs = values("start.prefs");
        for (String key : prefs.keySet()) {
            Object value = prefs.get(key);
            if (value instanceof Integer) preferences.putInt(key, (Integer) value);
            else if (value instanceof Boolean) preferences.putBoolean(key, (Boolean) value);
            else preferences.putString(key, (String) value);
        }
        preferences.commit();
        Bundle files = values("start.files");
        for (String path : files.keySet()) {
            File target = new File(app.getFilesDir(), files.getString(path));
            target.getParentFile().mkdirs();
            Files.copy(new File(path).toPath(), target.toPath());
        }
        String name = System.getProperty("start.activity");
        Intent intent = new Intent().setClassName("biz.talronix.signature", name).putExtras(values("start.extras"));
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("== it started " + next);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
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
