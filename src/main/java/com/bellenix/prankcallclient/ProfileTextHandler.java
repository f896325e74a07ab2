/*
 * Sets the profile fragment's texts from messages: code 0 shows a formatted phone number and code
 * 1 a name, both read from obj as a String.
 */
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
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			profileFragment.phoneText.setText(TextUtil.formatPhoneNumber((String)msg.obj));
		}
		else if (msg.what == 1) {		
			profileFragment.nameText.setText((String)msg.obj);
		}
	}
};
