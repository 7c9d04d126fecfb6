/*
 * On each resume this activity shows dialog id 1, built by DialogFactory with retry listeners that
 * hold this activity. If the factory returns null for an id, the platform's default dialog
 * creation is used.
 */
package biz.talronix.android.lib.aaau.activities;

import android.app.Activity;
import android.app.Dialog;

import biz.talronix.android.lib.aaau.dialogs.DialogFactory;

public class RetryDialogActivity extends Activity {
    
    @Override
    protected void onResume() {
        
        super.onResume();
        
        // With managed dialogs, onCreateDialog runs only on the first showDialog for an id, and
        // later resumes reuse that dialog.
        this.showDialog(1);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        
        Dialog dialog = DialogFactory.createDialog(id, this,
                new RetryPositiveListener(this),
                new RetryNegativeListener(this));
        
        return (dialog == null) ? super.onCreateDialog(id) : dialog;
    }
}
