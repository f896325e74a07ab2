/*
 * Toggles the calling screen's static speakerOn flag and keeps the icon, the hint and the stored
 * profile in step with it. Turning it off hides the speaker icon, removes the current profile from
 * the call manager's store, and shows a centered toast and the animated hint. Turning it on does
 * the reverse: it enables the profile in the store, shows the icon and hides the hint.
 */
package com.bellenix.prankcallclient;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.control.CallManager;

class SpeakerToggleClickListener implements View.OnClickListener
{
	final CallingFragment fragment;
	
	SpeakerToggleClickListener(CallingFragment frag) {
		fragment = frag;
	}
	
	@Override
	public void onClick(View v) {
		if (CallingFragment.speakerOn == true)
		{
			CallingFragment.speakerOn = false;
			CallingFragment.speakerIcon.setVisibility(View.INVISIBLE);		
			CallManager.getInstance().store.remove(CallingFragment.currentProfile);
			Toast toast = Toast.makeText(fragment.getActivity(), R.string.tts_disabled, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			CallingFragment.hintView.setVisibility(View.VISIBLE);
			CallingFragment.hintView.startAnimation(CallingFragment.hintAnim);
		}
		else
		{
			CallingFragment.speakerOn = true;
			CallingFragment.speakerIcon.setVisibility(View.VISIBLE);
			CallManager.getInstance().store.enable(CallingFragment.currentProfile);
			Toast toast = Toast.makeText(fragment.getActivity(), R.string.tts_enabled, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			CallingFragment.hintView.setVisibility(View.INVISIBLE);
			CallingFragment.hintView.clearAnimation();
		}
	}
};
