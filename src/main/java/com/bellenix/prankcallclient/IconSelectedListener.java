/*
 * Writes the spinner's chosen icon code into the calling screen's current profile.
 */
package com.bellenix.prankcallclient;

import android.view.View;
import android.widget.AdapterView;

class IconSelectedListener implements AdapterView.OnItemSelectedListener
{
	final CallingFragment fragment;

	IconSelectedListener(CallingFragment frag) {
		fragment = frag;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// Changes the shared profile object itself, so a list entry that holds it shows the new
		// icon too.
		CallingFragment.currentProfile.iconCode = (Integer) parent.getItemAtPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
