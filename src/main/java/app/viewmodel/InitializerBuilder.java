/*
 * Collects pairs of a view model class and a function that creates it, converting each Kotlin
 * class to its Java class. Duplicate classes are kept. build copies the pairs into an array for a
 * new factory, so later additions do not reach factories already built.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class InitializerBuilder {

    private final List initializers = new ArrayList();

    public final void addInitializer(KClass clazz, Function1 initializer) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        initializers.add(new InitializerEntry(JvmClassMappingKt.getJavaClass(clazz), initializer));
    }

    public final ViewModelProvider.Factory build() {
        return new InitializerViewModelFactory(
                (InitializerEntry[]) initializers.toArray(new InitializerEntry[0])
        );
    }
}
