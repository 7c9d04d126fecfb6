package messages;

/**
 * Loads a message and hands it to its listener.
 */
public interface MessageLoader {

    /**
     * Gets the message text; called off the UI thread.
     */
    interface Listener {
        void onMessage(String text);
    }

    void setListener(Listener listener);

    void load();
}
