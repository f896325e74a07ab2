/*
 * Turns a checked-state change into an activity message, code 18 when checked and 19 when
 * unchecked, so the activity decides what each state does.
 */
package com.bellenix.prankcallclient;

import android.widget.CompoundButton;

class RecordModeListener implements CompoundButton.OnCheckedChangeListener
{
	final CallingFragment fragment;
	
	RecordModeListener(CallingFragment frag) {
		fragment = frag;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked == true)
		{
			MainActivity.getInstance().handler.sendEmptyMessage(18);
		}
		else
		{
			MainActivity.getInstance().handler.sendEmptyMessage(19);
		}
	}
}
