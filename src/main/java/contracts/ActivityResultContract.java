package contracts;

import android.content.Context;
import android.content.Intent;

/**
 * Describes how an activity is started for a result and how that result is read back.
 */
public abstract class ActivityResultContract<I, O> {

    /**
     * Create an intent that can be used to start an Activity for result.
     *
     * @param context Context for starting this intent.
     * @param input   Parameters to put into this intent.
     * @return The intent used to launch the request.
     */
    public abstract Intent createIntent(Context context, I input);

    /**
     * Convert the result code and data of the finished activity to an output type.
     *
     * @param resultCode The integer result code returned by the child activity.
     * @param intent     The data returned by the activity, may be null.
     * @return the resulting output data.
     */
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * Returns a result that is available right away, without launching an activity, or null if
     * the activity has to be launched. This implementation always returns null.
     *
     * @param context Context for creating an intent.
     * @param input   Parameters for the contract.
     * @return {@link SynchronousResult} object holding immediate result value or null.
     */
    public SynchronousResult getSynchronousResult(Context context, I input) {
        // Returning null means the activity is always launched and its result arrives through
        // parseResult.
        return null;
    }

    /**
     * Holds a result produced without launching an activity. A null value inside it is still a
     * result, unlike a null SynchronousResult, which means the activity must be launched.
     */
    public static final class SynchronousResult {
        private final Object value;

        /**
         * A synchronous result container
         *
         * @param value The value of the (synchronous) result
         */
        public SynchronousResult(Object value) {
            this.value = value;
        }

        /**
         * Get the value of the result
         *
         * @return The value of the result
         */
        public final Object getValue() {
            return this.value;
        }
    }
}
