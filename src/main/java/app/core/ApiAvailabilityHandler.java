/*
 * Handles message 1 by checking whether Play services are available and posting an error
 * notification when the result is user-resolvable. Any other message code is logged and ignored.
 * Messages run on the creating thread's looper, or on the main looper if that thread has none.
 */
package app.core;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.handler.MessageHandler;

final class ApiAvailabilityHandler extends MessageHandler
{
  final ApiAvailability apiAvailability;
  private final Context appContext;

  public ApiAvailabilityHandler(ApiAvailability apiAvailability, Context context)
  {
    super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
    this.apiAvailability = apiAvailability;
    // Keeps only the application context, so a handler that lives longer does not retain an
    // Activity passed in.
    this.appContext = context.getApplicationContext();
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch(msg.what) {
      case 1: {
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(appContext);
        if (apiAvailability.isUserResolvableError(resultCode)) {
          apiAvailability.showErrorNotification(appContext, resultCode);
          break;
        } else
          break;
      }
      default:
        Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + 
                msg.what);
        break;
    }
  }
}
