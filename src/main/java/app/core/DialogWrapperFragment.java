/*
 * Wraps a given Dialog in a DialogFragment so a FragmentManager shows it and manages its
 * lifecycle. newInstance clears the dialog's own cancel and dismiss listeners and keeps an
 * optional cancel listener, which onCancel forwards to. When no dialog is held, for example when
 * the fragment was built without newInstance, onCreateDialog turns dialog display off and returns
 * an empty AlertDialog instead.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.internal.Preconditions;

public class DialogWrapperFragment extends DialogFragment
{
  private Dialog dialog;
  private DialogInterface.OnCancelListener cancelListener;
  private Dialog fallbackDialog;

  public static DialogWrapperFragment newInstance(Dialog dialog, 
          DialogInterface.OnCancelListener cancelListener) 
  {
    final DialogWrapperFragment rootFragment = new DialogWrapperFragment();
    final Dialog resultDialog = (Dialog) Preconditions.checkNotNull(dialog, 
            "Cannot display null dialog");
    // Clearing these leaves only the fragment's callbacks to react when the dialog is cancelled or
    // dismissed.
    resultDialog.setOnCancelListener(null);
    resultDialog.setOnDismissListener(null);
    rootFragment.dialog = resultDialog;
    if (cancelListener != null)
      rootFragment.cancelListener = cancelListener;
    return rootFragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    if (dialog == null) {
      // With showsDialog off, the fragment does not display the placeholder dialog returned below.
      setShowsDialog(false);
      if (fallbackDialog == null) {
        // The placeholder is created once and reused. checkNotNull fails if the fragment has no
        // context yet.
        fallbackDialog = new AlertDialog.Builder(
                (Context) Preconditions.checkNotNull(getContext())).create();
      }
      return fallbackDialog;
    }

    return dialog;
  }

  @Override
  public void show(FragmentManager manager, String tag)
  {
    super.show(manager, tag);
  }

  /**
   * Invoke the cancel listener if it exists
   */
  @Override
  public void onCancel(DialogInterface dialogInterface)
  {
    if (cancelListener != null)
      cancelListener.onCancel(dialogInterface);
  }
}
