/*
 * Puts an IntentSenderRequest into a launch intent under a fixed action and extra key. The
 * finished activity's result code and data come back unchanged as an ActivityResult.
 */
package contracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

public final class StartIntentSenderForResult extends ActivityResultContract {
    public static final Companion companion = new Companion();

    @Override
    public Intent createIntent(Context context, Object o) {
        // The raw contract type passes input as Object, so any input other than an
        // IntentSenderRequest fails this cast with a ClassCastException.
        return buildIntentSenderRequest(context, (IntentSenderRequest)o);
    }


    public Intent buildIntentSenderRequest(Context context, IntentSenderRequest input) {
        Intent intent = (new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")).putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input);
        return intent;
    }

    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }


    public static final class Companion {
        private Companion() {
        }

    }
}
