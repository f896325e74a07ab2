package com.bellenix.prankcallclient;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainFragmentHandler extends Handler
{
	final MainFragment fragment;

	MainFragmentHandler(MainFragment frag) {
		fragment = frag;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 3) // the profile screen, over the main one until Back
		{
			fragment.getFragmentManager().beginTransaction().replace(R.id.container, new ModifyProfileFragment())
					.addToBackStack(null).commit();
		}
		else if (msg.what == 9) // panel hidden
			MainFragment.sendButton.setVisibility(View.INVISIBLE);
		else if (msg.what == 10) // panel shown
		{
			MainFragment.sendButton.setVisibility(View.VISIBLE);
			MainFragment.sendButton.setClickable(true);
		}
		else if (msg.what == 11) // the panel's hidden ratio
			MainFragment.contactList.setAlpha(0.5f + (Float) msg.obj / 2.0f);
	}
}
