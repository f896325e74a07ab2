/*
 * Forwards each checked-state change of a compound button straight to the call manager's enabled
 * setting.
 */
package com.bellenix.prankcallclient;

import android.widget.CompoundButton;

import app.control.CallManager;

class ProfileCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final ModifyProfileFragment profileFragment;
	
	ProfileCheckListener(ModifyProfileFragment frag){
		profileFragment = frag;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		CallManager.getInstance().setEnabled(isChecked);
	}
}
