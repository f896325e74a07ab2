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
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {

		// arg2 indexes the filtered visibleItems list, so the number matches the tapped row.
		Message numberMsg = new Message();
		numberMsg.what = 11;
		numberMsg.obj = MainFragment.contactAdapter.getEntry(arg2).number;
		MainActivity.getInstance().handler.sendMessage(numberMsg);

		// The phone layout is then revealed.
		if (AdAndPhoneLayout.getInstance() != null) {
			AdAndPhoneLayout.getInstance().slideHandler.sendEmptyMessage(1);
		}
	}
};
