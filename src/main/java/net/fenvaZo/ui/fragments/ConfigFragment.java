package net.fenvaZo.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.miteto.R;

import java.util.ArrayList;
import java.util.List;

import net.fenvaZo.apps.MiteTo.model.SupportedLanguages;
import net.fenvaZo.module.base.EventsFragmentActivity;

/**
 * Lets the user pick a start page and a language from two spinners. Start-page entries come from
 * the started_fragment string array, and language entries come from the SupportedLanguages
 * constants minus the last one. The saved start-page position is read back into its spinner on
 * setup and on every resume through EventsFragmentActivity. A counter drops the first selection
 * event after setup. Only start-page changes are saved; a language choice has no effect.
 */
public class ConfigFragment extends Fragment implements
		AdapterView.OnItemSelectedListener {
	
	private static final int LAST_OPEN_FRAGMENT_INDICATOR = 99;
	/**
	 * Together with initiateFragment, onItemSelected ignores events while the counter is below
	 * LAST_OPEN_FRAGMENT - 1, which is 1, so exactly one event is dropped.
	 */
	private static final int LAST_OPEN_FRAGMENT = 2;
	private Spinner languageSpinner;
	private Spinner startSpinner;
	private String[] startedPagesValues;
	
	SupportedLanguages[] supportedLanguages;
	private List<String> languageValues;
	
	/**
	 * Counts ignored selection events. It goes from 0 to 1 on the first event and stays at 1
	 * afterwards.
	 */
	private int initiateFragment = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.config_fragment, null);
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		languageSpinner = (Spinner) view.findViewById(R.id.config_language);
		startSpinner = (Spinner) view.findViewById(R.id.config_start_page);

		startedPagesValues = getResources().getStringArray(R.array.started_fragment);
		// showStartPages also calls loadPreferences, so the saved start page is selected before
		// the language spinner is built.
		showStartPages(startedPagesValues);
		
		supportedLanguages = SupportedLanguages.values(); 
		languageValues = new ArrayList<String>();
		
		for (SupportedLanguages language: supportedLanguages){
			languageValues.add(language.getLanguage());
		}
		
		// Drops the last enum constant's language, so spinner position i matches constant ordinal
		// i for every entry shown. The enum needs at least one constant, or remove(-1) throws
		// IndexOutOfBoundsException.
		languageValues.remove(languageValues.size() - 1);
		
		showLanguages(languageValues);
		
		// Listeners are set again though showLanguages and showStartPages already set them; setting
		// twice has no extra effect.
		startSpinner.setOnItemSelectedListener(this);
		languageSpinner.setOnItemSelectedListener(this);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		loadPreferences();
	}
	
	public void loadPreferences(){
		// With any other host activity, the start spinner stays at its default position 0.
		if (getActivity() instanceof EventsFragmentActivity){
			int pos = EventsFragmentActivity.getAppConfigState(getActivity());
			startSpinner.setSelection(pos);
		}
	}

	public void showLanguages(List<String> values) {
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.simple_spinner_item, values);

		// Drop down layout style
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		languageSpinner.setAdapter(dataAdapter);
		languageSpinner.setOnItemSelectedListener(this);

	}

	public void showStartPages(String[] values) {
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.simple_spinner_item, values);

		// Drop down layout style
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		startSpinner.setAdapter(dataAdapter);
		startSpinner.setOnItemSelectedListener(this);
		
		loadPreferences();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Skip the first selection event, fired when the spinners are set up
		if (initiateFragment < LAST_OPEN_FRAGMENT-1){
			// Example: the first event finds the counter at 0, which is below 1, so it becomes 1
			// and the event is dropped. Later events find 1, which is not below 1, and are
			// handled. Only one event is dropped in total, whichever spinner fires it.
			initiateFragment++;
			return;
		}
		
		
		switch (parent.getId()){
		case R.id.config_start_page:
			//start changed
			EventsFragmentActivity.setAppConfigState(parent.getContext(), position);
			break;
		// A language selection is accepted but nothing is stored or applied.
		case R.id.config_language:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
