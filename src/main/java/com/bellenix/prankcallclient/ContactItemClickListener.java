/*
 * On a tap on a contact row, sends that contact's number to the activity under code 11, then
 * starts the reveal animation (code 1).
 */
package com.bellenix.prankcallclient;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener implements AdapterView.OnItemClickListener 
{
	final MainFragment fragment;

	ContactItemClickListener(MainFragment frag) {
		fragment = frag;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// position indexes the filtered visibleItems list, so the number matches the tapped row.
		Message numberMsg = new Message();
		numberMsg.what = 11;
		numberMsg.obj = MainFragment.contactAdapter.getEntry(position).number;
		MainActivity.getInstance().handler.sendMessage(numberMsg);

		// When no layout instance exists, the number is still sent but no animation starts.
		if (AdAndPhoneLayout.getInstance() != null) {
			AdAndPhoneLayout.getInstance().slideHandler.sendEmptyMessage(1);
		}
	}
};
