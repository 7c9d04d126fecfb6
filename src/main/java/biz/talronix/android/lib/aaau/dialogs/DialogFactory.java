/*
 * Builds the two update dialogs by id. Both share a title, are non-cancelable and take their
 * positive and negative listeners from the caller.
 */
package biz.talronix.android.lib.aaau.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import biz.talronix.signature.R;

/**
 * Dialog 0 offers an update, dialog 1 offers to check again; null for other ids.
 */
public abstract class DialogFactory {

    public static Dialog createDialog(int id, Activity activity,
            DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {

        // Any id other than 0 and 1 returns null without building anything.
        if (id != 0 && id != 1) {
            return null;
        }
        // Because the dialog is not cancelable, back cannot close it and only the two buttons end
        // it. Id 0 pairs the update message with the Update button; id 1 pairs the failed-check
        // message with Retry.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.Update)
                .setMessage(id == 0 ? R.string.UpdateMessage : R.string.update_check_failed)
                .setPositiveButton(id == 0 ? R.string.Update : R.string.retry, positive)
                .setNegativeButton(R.string.Cancel, negative)
                .setCancelable(false)
                .create();
    }
}
