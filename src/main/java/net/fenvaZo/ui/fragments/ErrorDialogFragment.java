package net.fenvaZo.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/* Wraps a given Dialog in a DialogFragment. */
public class ErrorDialogFragment extends DialogFragment {



    private Dialog mDialog = null;


  public void setDialog(Dialog dialog) {
    mDialog = dialog;
  }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Recreated by the system without its dialog: nothing is shown.
        if (mDialog == null)
            setShowsDialog(false);
        return mDialog;
    }
}
