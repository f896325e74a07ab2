/*
 * On a tap, sends code 15 to the activity, passing this listener as the message object, then hangs
 * up the calling fragment.
 */
package com.bellenix.prankcallclient;

import android.os.Message;
import android.view.View;

class EndCallClickListener implements View.OnClickListener
{
	final CallingFragment fragment;
	
	EndCallClickListener(CallingFragment frag){
		fragment = frag;
	};
	
	@Override
	public void onClick(View v)
	{
		Message reply = new Message();
		reply.what = 15;
		reply.obj = this;
		MainActivity.getInstance().handler.sendMessage(reply);
		fragment.hangUp();
	}
};
