package biz.talronix.android.lib.license.exchange;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.android.PrefsStore;

import app.licensing.LicenseStrings;

/**
 * <p>This abstract class should be subclassed and declared as a service in the
 * Android manifest file. Other apps can then bind to it and request the
 * licence key through a {@link Messenger}.</p>
 */
public abstract class ExportLicenseKeyService extends Service {

	/**
	 * The handler keeps this service as its context, so the key reply reads preferences and
	 * strings through the service. Its no-argument constructor binds it to the main looper, where
	 * the service is constructed.
	 */
	private final Messenger messenger = new Messenger(new KeyReplyHandler(this));

	/**
	 * This method returns the result of a binding to this service.
	 */
	@Override
	public IBinder onBind(final Intent intent) {
		return messenger.getBinder();
	}

	/**
	 * This class exports the license key to client apps that send
	 * a message whose what field is 1.
	 */
	private static class KeyReplyHandler extends Handler {

		private Context context;

		public KeyReplyHandler(final Context context) {
			super();

			this.context = context;
		}

		/**
		 * This method returns the licence key to the sender via the
		 * messenger object that is obtained through the message.
		 */
		private void sendLicenseKey(final Messenger messenger) {

			// When no key preference is stored, keyDefault is sent instead.
			final String key = PrefsStore.getStringResource(context,
					LicenseStrings.keyPreference, LicenseStrings.keyDefault);

			final Bundle bundle = new Bundle();

			bundle.putString(context.getString(LicenseStrings.keyBundle), key);

			final Message message = Message.obtain();

			message.setData(bundle);
			// The reply uses the same what value as the request, so a client can match it to its
			// request.
			message.what = 1;

			try {
				messenger.send(message);
			} catch (final RemoteException e) {
			}
		}

		/**
		 * This method handles messages received from client apps.
		 */
		@Override
		public void handleMessage(final Message message) {

			switch (message.what) {
			case 1:
				sendLicenseKey(message.replyTo);
				break;
			default:
				super.handleMessage(message);
			}
		}
	}
}
