package net.fenvaZo.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.miteto.R;

/**
 * Shows the purchase_items layout in a dialog with no title bar that closes when the user touches
 * outside it. onCreateView supplies the content and onCreateDialog sets up the window.
 */
public class CustomDialogFragment extends DialogFragment {
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
		View rootView = inflater.inflate(R.layout.purchase_items, container, false);
		
        return rootView;
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);

		// The window feature must be requested before content is set. DialogFragment sets the
		// onCreateView content only after this method returns.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
