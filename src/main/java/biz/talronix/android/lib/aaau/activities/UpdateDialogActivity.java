/*
 * On each resume this activity shows dialog id 0, built by DialogFactory with update listeners
 * bound to this activity.
 */
package biz.talronix.android.lib.aaau.activities;

import android.app.Activity;
import android.app.Dialog;

import biz.talronix.android.lib.aaau.dialogs.DialogFactory;

public class UpdateDialogActivity extends Activity {

    @Override
    protected void onResume() {

        super.onResume();

        this.showDialog(0);
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = DialogFactory.createDialog(id, this,
                new UpdatePositiveListener(this),
                new UpdateNegativeListener(this));

        // A null from the factory falls back to Activity's default, which creates no dialog for
        // unknown ids.
        return (dialog == null) ? super.onCreateDialog(id) : dialog;
    }
}
