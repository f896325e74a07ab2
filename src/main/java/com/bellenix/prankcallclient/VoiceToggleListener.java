/*
 * Starts the voice recorder when the switch becomes checked and stops it when it becomes
 * unchecked.
 */
package com.bellenix.prankcallclient;

import android.widget.CompoundButton;

import voice.VoiceRecorder;

class VoiceToggleListener implements CompoundButton.OnCheckedChangeListener
{
	final CallingFragment fragment;

	VoiceToggleListener(CallingFragment frag) {
		fragment = frag;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
			VoiceRecorder.getInstance().start();
		else
			VoiceRecorder.getInstance().stop();
	}
}
