/*
 * On a tap, asks the call manager for flags when a manager exists, then plays the click animation
 * on the flags button in either case.
 */
package com.bellenix.prankcallclient;

import android.view.View;

import app.control.CallManager;

class ProfileFirstClickListener implements View.OnClickListener
{
	final ModifyProfileFragment profileFragment;
	
	ProfileFirstClickListener(ModifyProfileFragment frag){
		profileFragment = frag;
	}
	
	@Override
	public void onClick(View v) 
	{
		if (CallManager.getInstance() != null)
			CallManager.getInstance().requestFlags();
		profileFragment.flagsButton.startAnimation(profileFragment.clickAnim);
	}
}
