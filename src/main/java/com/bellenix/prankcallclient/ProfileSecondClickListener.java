/*
 * On a tap, asks the call manager for status when a manager exists, then plays the click animation
 * on the status button in either case.
 */
package com.bellenix.prankcallclient;

import android.view.View;

import app.control.CallManager;

class ProfileSecondClickListener implements View.OnClickListener
{
	final ModifyProfileFragment profileFragment;
	
	ProfileSecondClickListener(ModifyProfileFragment frag){
		profileFragment = frag;
	}
	
	@Override
	public void onClick(View v)
	{
		if (CallManager.getInstance() != null)
			CallManager.getInstance().requestStatus();
		profileFragment.statusButton.startAnimation(profileFragment.clickAnim);
	}
}
