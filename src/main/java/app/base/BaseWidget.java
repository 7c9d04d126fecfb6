package app.base;

import android.content.Context;

import app.android.HttpClient;
import app.android.Strings;

import biz.talronix.signature.R;

import messages.MessageLoader;

/**
 * Loads the message text for its key from the vendor server on a worker thread; the listener
 * gets it only when the server has one.
 */
public class BaseWidget implements MessageLoader {

    private final Context context;
    private final String key;
    private Listener listener;

    public BaseWidget(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        final String url = context.getString(R.string.url_messages) + key;
        // The request runs on a new thread, and the listener is called on that worker thread, not
        // the UI thread.
        new Thread(() -> {
            String text = HttpClient.get(url);
            // Null or blank replies are dropped without any call.
            if (Strings.hasText(text) && listener != null) {
                listener.onMessage(text.trim());
            }
        }).start();
    }
}
