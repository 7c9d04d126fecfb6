/*
 * Gives activities a base class that creates an AgreementFlow in onCreate, starts it at once and
 * forwards activity and permission results to it. Subclasses implement onAgreementsAccepted, which
 * runs once every gate has passed.
 */
package app.legal;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseAgreementActivity extends AppCompatActivity {

    /**
     * This is created in onCreate, so both forwarding callbacks depend on onCreate having run
     * first.
     */
    private AgreementFlow agreementFlow;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        agreementFlow.onActivityResultFlow(requestCode, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        agreementFlow = new AgreementFlow(this);
        agreementFlow.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        agreementFlow.onPermissionResult(requestCode, grantResults);
    }

    /**
     * Called by AgreementFlow only after the EULA, privacy policy, changelog and permission gates
     * have all passed.
     */
    protected abstract void onAgreementsAccepted();

    /**
     * Subclasses can call this to re-request the storage permission, for example from the
     * rationale dialog.
     */
    public void requestStoragePermission() {
        agreementFlow.requestStoragePermission();
    }
}
