/*
 * Keeps the most recently attached Context in a volatile field, alongside a concurrent set of
 * listeners. Attaching a context notifies every registered listener. A listener added while a
 * context is held is told at once, before it is stored. Clearing the context notifies nobody.
 */
package app.context;

import android.content.Context;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Intrinsics;

public final class ContextRegistry {

    private final Set listeners = new CopyOnWriteArraySet();

    private volatile Context context;

    public final void attachContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((ContextListener) it.next()).onContextAvailable(context);
        }
    }

    public final void clearContext() {
        context = null;
    }

    public final void addListener(ContextListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Context current = context;
        if (current != null) {
            listener.onContextAvailable(current);
        }
        listeners.add(listener);
    }
}
