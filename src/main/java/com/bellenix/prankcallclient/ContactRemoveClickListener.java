package com.bellenix.prankcallclient;

import android.view.View;

import app.control.CallManager;

class ContactRemoveClickListener implements View.OnClickListener
{
	final ContactListAdapter adapter;
	private final int position;
	
	ContactRemoveClickListener(ContactListAdapter a, int pos)
	{
		adapter = a;
		// position is the row index at bind time and is used as a visibleItems index when clicked.
		position = pos;
	};
	
	@Override
	public void onClick(View v) {
		// Reads the profile before removeAt shifts visibleItems.
		CallManager.getInstance().store.remove(adapter.visibleItems.get(position));
		adapter.removeAt(position);
		// The row's view is reused for the next item, which was not long-pressed.
		v.setVisibility(View.GONE);
	}
};
