package com.bellenix.prankcallclient;

import android.view.View;
import android.widget.AdapterView;

import app.control.CallProfile;

class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener 
{
	final MainFragment fragment;

	ContactItemLongClickListener(MainFragment frag) {
		fragment = frag;
	}

	@Override
	public boolean onItemLongClick(AdapterView arg0, View arg1, int arg2, long arg3) 
	{
		CallProfile profile = (CallProfile)MainFragment.contactAdapter.getItem(arg2);
		// Only favorites get the blinking remove button, and meanwhile the send button slides in
		// unclickable.
		if (profile.favorite == true) {
			arg1.findViewById(R.id.button_remove).setVisibility(View.VISIBLE);
			arg1.findViewById(R.id.button_remove).startAnimation(MainFragment.blinkAnim);
			MainFragment.sendButton.startAnimation(MainFragment.slideInAnim);
			MainFragment.sendButton.setClickable(false);
		}
		
		// Returning true consumes the long press, so no item click follows.
		return true;
	}
};
