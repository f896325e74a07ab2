/*
 * On a tap, sends code 14 to the activity's handler, and does nothing while no activity instance
 * exists.
 */
package com.bellenix.prankcallclient;

import android.view.View;

class SendCommandClickListener implements View.OnClickListener 
{
	final MainFragment fragment;

	SendCommandClickListener(MainFragment frag) {
		fragment = frag;
	}

	@Override
	public void onClick(View v) {
		if (MainActivity.getInstance() != null)
			MainActivity.getInstance().handler.sendEmptyMessage(14);
	}
};
