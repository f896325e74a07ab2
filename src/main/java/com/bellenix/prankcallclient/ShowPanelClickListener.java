/*
 * On a tap, sends code 3 to the main fragment's own handler and fades the send button.
 */
package com.bellenix.prankcallclient;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener	
{					
	final MainFragment fragment;
	
	ShowPanelClickListener(MainFragment frag){
		fragment = frag;
	};

	@Override
	public void onClick(View v) {
		fragment.handler.sendEmptyMessage(3);
		MainFragment.sendButton.startAnimation(MainFragment.fadeAnim);
	}
};
