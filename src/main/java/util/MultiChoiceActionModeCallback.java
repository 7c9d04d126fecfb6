package util;

import android.view.ActionMode;
import android.view.Menu;
import android.widget.AbsListView;

import menus.MenuIds;

/**
 * Multi-choice action mode listener, which shows the number of checked items as the title of
 * the action mode.
 */
public abstract class MultiChoiceActionModeCallback
        implements AbsListView.MultiChoiceModeListener {

    /**
     * Indicates the number of items that are currently checked.
     */
    private int checkedCount;

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        mode.getMenuInflater().inflate(MenuIds.multiChoice, menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        // False tells the framework the menu was not changed.
        return false;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        // Reset so the next action mode starts counting from zero.
        checkedCount = 0;
    }

    @Override
    public void onItemCheckedStateChanged(final ActionMode mode, final int position,
                                          final long id, final boolean checked) {
        // The count follows check events rather than querying the list, so each change must be
        // reported exactly once.
        if (checked) {
            ++checkedCount;
        } else {
            --checkedCount;
        }

        // Show the number of selected items
        mode.setTitle(checkedCount + "");
    }
}
