/*
 * Acts on the activity's message codes on the main thread: the typed number, starting a call,
 * going back, clearing an item's flag, the recording switch and replay. Codes 11, 14 and 17 use
 * MainFragment's static fields, so the main screen must have been created.
 */
package com.bellenix.prankcallclient;

import android.os.Handler;
import android.os.Message;

import app.control.CallProfile;
import voice.OpenSLAudioPlayer;

class MainHandler extends Handler
{
	final MainActivity activity;

	MainHandler(MainActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 11) // the number in the panel, which also filters the list
		{
			activity.number = (String) msg.obj;
			MainFragment.numberText.setText(TextUtil.formatPhoneNumber(activity.number));
			MainFragment.contactAdapter.setFilter(activity.number);
			MainFragment.contactAdapter.notifyDataSetChanged();
		}
		else if (msg.what == 14) // call the number
		{
			if (activity.number.length() == 0)
				return;
			CallProfile profile = null;
			// Scans every entry, so if a number is both a favorite and a contact, the later entry
			// wins.
			for (int i = 0; i < MainFragment.contactAdapter.getCount(); ++i) {
				if (MainFragment.contactAdapter.getEntry(i).number.equals(activity.number))
					profile = MainFragment.contactAdapter.getEntry(i);
			}
			if (profile == null)
				profile = MainFragment.newProfile(activity.number, activity.number);
			CallingFragment.currentProfile = profile;
			// Forced; from mode 2 nothing is swapped, because the mode stays 2.
			activity.setMode(2, true);
		}
		else if (msg.what == 15) // back to the main screen
			activity.setMode(1, true);
		else if (msg.what == 17)
			MainFragment.contactAdapter.clearItemFlag(activity.number);
		else if ((msg.what == 18) || (msg.what == 19))
			OpenSLAudioPlayer.getInstance().setRecording(msg.what == 18);
		else if (msg.what == 22)
			OpenSLAudioPlayer.getInstance().replay();
	}
}
