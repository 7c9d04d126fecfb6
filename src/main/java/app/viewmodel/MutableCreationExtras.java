/*
 * Writable extras that copy all entries of the given extras into their own map at construction, or
 * start empty; put replaces any value under an equal key, and get reads that map.
 */
package app.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends CreationExtras {

    public MutableCreationExtras(CreationExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        getExtras().putAll(initialExtras.getExtras());
    }

    public MutableCreationExtras() {
        this(Empty.EMPTY);
    }

    public final void put(Key key, Object t) {
        Intrinsics.checkNotNullParameter(key, "key");
        getExtras().put(key, t);
    }

    @Override
    public Object get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getExtras().get(key);
    }
}
