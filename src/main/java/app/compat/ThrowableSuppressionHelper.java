/*
 * Adds a suppressed exception to a throwable. Throwable.addSuppressed is used when the runtime's
 * Android SDK level is 19 or higher or cannot be determined. Otherwise the superclass's
 * implementation is used.
 */
package app.compat;

import app.reflect.ThrowableSuppressor;
import app.checks.ParameterChecks;

public class ThrowableSuppressionHelper extends ThrowableSuppressor
{
    /**
     * Holder class, so the reflective lookup runs once, on the first isSdkAtLeast call.
     */
    private static final class SdkIntHolder
    {
        public static final SdkIntHolder INSTANCE = new SdkIntHolder();
        public static final Integer SDK_INT;

        static
        {
            Integer sdkInt;
            try
            {
                // Looked up by reflection so this class loads even where Android's Build class is
                // absent; any failure leaves the level unknown.
                Class<?> versionClass = Class.forName("android.os.Build$VERSION");
                Object fieldValue = versionClass.getField("SDK_INT").get(null);
                sdkInt = (fieldValue instanceof Integer)
                    ? (Integer) fieldValue
                    : null;
            }
            catch (Throwable t)
            {
                sdkInt = null;
            }
            // Non-positive levels are treated as unknown too.
            SDK_INT =  (sdkInt != null) && (sdkInt > 0)
                ? sdkInt
                : null;
        }
    }

    private boolean isSdkAtLeast(int expectedVersion)
    {
        Integer sdkInt = SdkIntHolder.SDK_INT;
        if (sdkInt == null)
        {
            // An unknown level counts as new enough, so runtimes other than Android call
            // Throwable.addSuppressed directly.
            return true;
        }
        return (int) sdkInt >= expectedVersion;
    }

    @Override
    public void addSuppressed(Throwable thrown, Throwable suppressed)
    {
        ParameterChecks.requireNonNull(thrown, "cause");
        ParameterChecks.requireNonNull(suppressed, "exception");
        if (isSdkAtLeast(19))
        {
            thrown.addSuppressed(suppressed);
        }
        else
        {
            super.addSuppressed(thrown, suppressed);
        }
    }
}
