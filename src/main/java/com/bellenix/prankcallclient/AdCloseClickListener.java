/*
 * Handles a tap on the ad's close control by starting the layout's reveal animation (code 1) and
 * hiding the shared ad view.
 */
package com.bellenix.prankcallclient;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener	
{					
	final MainFragment fragment;
	
	AdCloseClickListener(MainFragment frag){
		fragment = frag;
	}
	
	@Override
	public void onClick(View v)
	{
		if (AdAndPhoneLayout.getInstance() != null)
			AdAndPhoneLayout.getInstance().slideHandler.sendEmptyMessage(1);
		MainFragment.adView.setVisibility(View.INVISIBLE);
	}
}
