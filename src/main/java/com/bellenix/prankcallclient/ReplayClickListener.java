/*
 * On a tap, fades the replay button and sends code 22 to the activity's handler.
 */
package com.bellenix.prankcallclient;

import android.view.View;

class ReplayClickListener implements View.OnClickListener 
{
	final MainFragment fragment;

	ReplayClickListener(MainFragment frag) {
		fragment = frag;
	}

	@Override
	public void onClick(View v) {
		MainFragment.replayButton.startAnimation(MainFragment.fadeAnim);
		MainActivity.getInstance().handler.sendEmptyMessage(22);
	}
};
