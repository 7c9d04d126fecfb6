/*
 * Builds a one-button message dialog whose text travels in the fragment's arguments.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Shows a message with an OK button.
 */
public class MessageDialog extends DialogFragment {

    public static MessageDialog newInstance(final String message) {

        // Keeping the message in arguments rather than a field lets the fragment rebuild with the
        // same text after the system recreates it, for example on rotation.
        final Bundle arguments = new Bundle();
        arguments.putString("message", message);

        final MessageDialog dialog = new MessageDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
