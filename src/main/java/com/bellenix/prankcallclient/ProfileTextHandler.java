package com.bellenix.prankcallclient;

import android.os.Handler;
import android.os.Message;

class ProfileTextHandler extends Handler
{
	final ModifyProfileFragment profileFragment;

	ProfileTextHandler(ModifyProfileFragment frag) {
		profileFragment = frag;
	}
	
	@Override
	public void handleMessage(Message arg0) {
		// what 0 sets a formatted phone number and what 1 sets a name. obj must be a String.
		if (arg0.what == 0) {
			profileFragment.phoneText.setText(TextUtil.formatPhoneNumber((String)arg0.obj));
		}
		else if (arg0.what == 1) {		
			profileFragment.nameText.setText((String)arg0.obj);
		}
	}
};
