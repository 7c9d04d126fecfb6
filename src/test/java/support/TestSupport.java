package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the vendor server stand-in (stubs/VendorServer.java) once for the test run, and waits
 * for work that the app does on other threads.
 */
public final class TestSupport {

    private static Process process;

    /**
     * A server already listening on 8765 is reused, so at most one process is started per run. The
     * method is synchronized so that two callers cannot both start one.
     */
    public static synchronized void start() throws Exception {
        if (answers()) return;
        // Runs the source file directly with the JDK that runs the tests.
        String java = System.getProperty("java.home") + "/bin/java";
        process = new ProcessBuilder(java, "stubs/VendorServer.java")
                .redirectErrorStream(true).redirectOutput(new File("target/stand-in.log")).start();
        // Stops the server when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Waits up to 30 s (300 × 100 ms) but returns even if nothing answers; callers then fail
        // in their own waits.
        for (int i = 0; i < 300 && !answers(); i++) Thread.sleep(100);
    }

    private static boolean answers() {
        // Only checks that something accepts connections on the port; the socket is closed at
        // once.
        try (Socket socket = new Socket("localhost", 8765)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // The looper runs before each check, so results posted from other threads can arrive.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Forgets FileProvider's roots, which it keeps in a static field across tests while each test
     * has its own data folder.
     */
    public static void resetFileProvider() throws ReflectiveOperationException {
        // getDeclaredField throws NoSuchFieldException if FileProvider has no field of this name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** True when the latest dialog is showing with this message. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only dialogs with a view android.R.id.message, as AlertDialog has, can match.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return dialog != null && dialog.isShowing() && message != null && text.equals(message.getText().toString());
    }
}
