/*
 * Dialog-style screen where the user enters a license key. Tapping activate or pressing the
 * keyboard's done action trims the text. If anything remains, it shows a progress dialog and
 * starts an ActivationTask with this activity and the key. Cancel or a touch outside finishes the
 * screen, and dialog ids are resolved through DialogFactory before falling back to the default.
 */
package biz.talronix.android.lib.license;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.activation.ActivationTask;
import dialogs.DialogFactory;
import app.licensing.LicenseBaseActivity;
import app.licensing.LicenseIds;
import app.licensing.LicenseLayouts;

public class Activate extends LicenseBaseActivity {

    /**
     * Returns null when the input view or its text is missing, which submitKey treats the same as
     * an empty key.
     */
    private String getInputText() {

        final EditText keyInput = (EditText) this.findViewById(LicenseIds.licenseKeyInput);
        if (keyInput == null) {

            return null;
        }

        final Editable text = keyInput.getText();
        if (text == null) {

            return null;
        }
        return text.toString().trim();
    }

    private void onCancelClick(final View view) {

        this.finish();
    }

    private void onActivateClick(final View view) {

        this.submitKey();
    }

    /**
     * Consumes only the done action; any other action returns false so the editor keeps its
     * default handling.
     */
    private boolean onEditorAction(
            final TextView view,
            final int actionId,
            final KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {

            this.submitKey();
            return true;
        }
        return false;
    }

    private void activateLicense(final String value) {

        // Kept in the inherited progressDialog field rather than a local, so code outside this
        // method can reach it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setOwnerActivity(this);
        this.progressDialog.show();

        final ActivationTask activationTask = new ActivationTask(this);
        activationTask.execute(this, value);
    }

    private void submitKey() {

        final String inputText = this.getInputText();
        // Whitespace-only input trims to empty and is ignored without feedback.
        if (TextUtils.isEmpty(inputText)) {

            return;
        }
        this.activateLicense(inputText);
    }

    private void setupListeners() {

        Button button = (Button) this.findViewById(LicenseIds.cancelButton);
        if (button != null) {

            button.setOnClickListener(this::onCancelClick);
        }

        button = (Button) this.findViewById(LicenseIds.activateButton);
        if (button != null) {

            button.setOnClickListener(this::onActivateClick);
        }

        final TextView keyInput = (EditText) this.findViewById(LicenseIds.licenseKeyInput);
        if (keyInput != null) {

            keyInput.setOnEditorActionListener(this::onEditorAction);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(LicenseLayouts.activate);
        this.setFinishOnTouchOutside(true);
        this.setupListeners();
    }

    @Override
    protected Dialog onCreateDialog(final int id) {

        final Dialog dialog = DialogFactory.create(id, this);

        // A null from DialogFactory means it does not handle this id, so the platform default is
        // used.
        return dialog == null ? super.onCreateDialog(id) : dialog;
    }
}
