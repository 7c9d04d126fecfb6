package contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

/**
 * Typed only through casts: the input must be a String[], or a ClassCastException is thrown. The
 * output maps each permission name to whether it was granted.
 */
public final class RequestMultiplePermissions extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object o) {
        return buildRequestIntent(context, (String[])o);
    }

    @Override
    public SynchronousResult getSynchronousResult(Context context, Object o) {
        return checkSelfPermissions(context, (String[])o);
    }

    public static final Companion companion = new Companion();

    /**
     * Create an intent that will launch the permissions request activity to request a set of
     * permissions.
     */
    public Intent buildRequestIntent(Context context, String[] input) {
        return companion.createIntent(input);
    }

    /**
     * If and only if all permissions in the array have already been granted will we return a map
     * of permission results to avoid launching the permission request activity.
     */
    public SynchronousResult checkSelfPermissions(Context context, String[] input) {
        // Short circuit if we are requesting no permissions
        if (input.length == 0) {
            // With no permissions asked, an empty map is returned and no activity is launched.
            return (new SynchronousResult(MapsKt.emptyMap()));
        }

        boolean allPermissionsGranted = true;
        for (String permission : input) {
            // One missing grant is enough to launch the request, and then every permission in the
            // array is requested, including those already granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }

        return allPermissionsGranted ? new SynchronousResult(toMap(input)) : null;
    }

    /**
     * Maps each returned permission to whether it was granted; empty if the request was not
     * completed.
     */
    @Override
    public Map parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] permissions = intent
                .getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent
                .getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // A missing array of either kind counts as no answer.
        if (grantResults == null || permissions == null) {
            return MapsKt.emptyMap();
        }
        Collection<Boolean> values  = new ArrayList<Boolean>(grantResults.length);
        for (int result : grantResults) {
            Boolean res = result == PackageManager.PERMISSION_GRANTED;
            values.add(res);
        }
        // Null names are dropped before pairing, and zip stops at the shorter list, so entries
        // left without a partner are not in the map.
        Iterable<Pair<String, Boolean>> tmp = CollectionsKt.zip(
                ArraysKt.filterNotNull(permissions),
                values);
        // If a name repeats, the later pair wins.
        return MapsKt.toMap(tmp);
    }

    /**
     * Maps every given permission to true.
     */
    private Map toMap(String[] permissions) {
        int n = permissions.length;
        // mapCapacity sizes the table so that n entries fit without rehashing, with a floor of 16.
        // LinkedHashMap keeps the request order, and duplicate names collapse to one key.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(n), 16);
        Map destination = new LinkedHashMap(capacity);

        for (String permission : permissions) {
            Pair pair = TuplesKt.to(permission, true);
            destination.put(pair.getFirst(), pair.getSecond());
        }
        return destination;
    }

    public static final class Companion {


        private Companion() {
        }

        public final Intent createIntent(String[] input) {
            // Uses the same extra key that parseResult reads the permission names from.
            Intent intent = (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")).putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            return intent;
        }

    }
}
