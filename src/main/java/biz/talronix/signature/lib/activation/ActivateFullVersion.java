package biz.talronix.signature.lib.activation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import biz.talronix.android.util.InstallationSource;
import biz.talronix.signature.R;

/**
 * <p>
 * The <code>ActivateFullVersion</code> class is used to do the license
 * activation needed to enable features in the full version of this product.
 */
public class ActivateFullVersion extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activate_full_version);

        this.setupOnClickListener();
    }

    private void setupOnClickListener() {

        Button button = (Button) this.findViewById(R.id.ButtonActivate);

        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        EditText editText = (EditText) this
                .findViewById(R.id.EditTextInvoiceID);

        String id = editText.getText().toString();

        // An empty invoice ID is ignored: no progress dialog appears and no request starts.
        if (id == null || id.length() == 0) {
            return;
        }

        // The progress dialog stays up until the handler, which receives it, dismisses it.
        ProgressDialog dialog = ProgressDialog.show(this, this
                .getString(R.string.ActivateFullVersion), "");

        String pkg = this.getPackageName();
        // Package name and installation source go with the invoice ID in the activation request.
        String src = InstallationSource.get(this);

        ActivationHandler handler = new ActivationHandler(this, dialog);

        // activation request runs off the UI thread; the handler reports back
        ActivationThread thread = new ActivationThread(handler, pkg, id, src);
        // Each click with a non-empty ID starts a separate thread and progress dialog.
        thread.start();
    }
}
