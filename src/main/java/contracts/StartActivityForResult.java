package contracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

/**
 * A contract that launches the given intent unchanged and returns the result code and data
 * as an {@link ActivityResult}.
 */
public final class StartActivityForResult extends ActivityResultContract {

    public static final Companion companion;


    public Intent createIntent(Context context, Object input) {
        return passThroughIntent(context, (Intent)input);
    }

static {
  companion = new Companion();
}


    public Intent passThroughIntent(Context context, Intent input) {
        // The caller's intent is returned as the same object, not a copy.
        return input;
    }

    public ActivityResult parseResult(int resultCode, Intent intent) {
        // The result code is not checked, so cancellations arrive here too, and the data may be
        // null.
        return new ActivityResult(resultCode, intent);
    }


public static final class Companion {
  private Companion() {
  }

}

}
