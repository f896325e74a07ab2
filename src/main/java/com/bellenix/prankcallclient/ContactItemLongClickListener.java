/*
 * On a long press on a contact row, shows and blinks that row's remove button only when the
 * profile is a favorite, and slides the send button away while making it unclickable. Returning
 * true consumes the long press, so no item click follows it.
 */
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
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) 
	{
		CallProfile profile = (CallProfile)MainFragment.contactAdapter.getItem(position);
		if (profile.favorite == true) {
			view.findViewById(R.id.button_remove).setVisibility(View.VISIBLE);
			view.findViewById(R.id.button_remove).startAnimation(MainFragment.blinkAnim);
			MainFragment.sendButton.startAnimation(MainFragment.slideInAnim);
			MainFragment.sendButton.setClickable(false);
		}
		
		return true;
	}
};
