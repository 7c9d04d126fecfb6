/*
 * Base for key-value extras backed by an insertion-ordered map that subclasses reach through
 * getExtras; the Empty singleton returns null for every key without reading the map.
 */
package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class CreationExtras {

    private final Map extras = new LinkedHashMap();

    public abstract Object get(Key key);

    public interface Key {
    }

    public static final class Empty extends CreationExtras {

        public static final Empty EMPTY = new Empty();

        private Empty() {
        }

        @Override
        public Object get(Key key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }
    }

    public final Map getExtras() {
        return extras;
    }

}
