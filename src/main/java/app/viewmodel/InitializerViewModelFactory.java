/*
 * Creates a view model by scanning every entry for one whose class equals the requested class,
 * then calling its function with the extras.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class InitializerViewModelFactory implements ViewModelProvider.Factory {

    private final InitializerEntry[] initializers;

    public InitializerViewModelFactory(InitializerEntry... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        InitializerEntry[] initializers = this.initializers;
        int length = initializers.length;
        ViewModel viewModel = null;
        int i = 0;
        // The loop does not stop at a match, so with duplicate classes the last matching entry
        // decides; if its function returns something that is not a ViewModel, the result is null
        // even when an earlier entry succeeded.
        while (i < length) {
            InitializerEntry entry = initializers[i];
            i++;
            if (Intrinsics.areEqual(entry.getClazz(), modelClass)) {
                Object model = entry.getInitializer().invoke(extras);
                viewModel = model instanceof ViewModel ? (ViewModel) model : null;
            }
        }
        // Both the no-match case and a non-ViewModel result end here.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }
        return viewModel;
    }
}
