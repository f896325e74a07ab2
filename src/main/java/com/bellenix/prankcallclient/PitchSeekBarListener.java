/*
 * Maps the seek bar position to a pitch through CallingFragment.progressToPitch and applies it to
 * the phase vocoder on every change, including changes not made by the user. The pitch is saved to
 * private shared preferences only when the finger lifts, so each drag writes once.
 */
package com.bellenix.prankcallclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import voice.PhaseVocoder;

class PitchSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	/**
	 * Renaming the file or key would lose access to pitch values saved under the old names.
	 */
	static final String PREFERENCES = "ewfi3jitj3i2f32t23tsget32jt";
	static final String PITCH = "fjwengjn32t";

	final CallingFragment fragment;

	PitchSeekBarListener(CallingFragment frag) {
		fragment = frag;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		float pitch = CallingFragment.progressToPitch(fragment, progress);
		PhaseVocoder.getInstance().setPitch(pitch);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();

		float pitch = CallingFragment.progressToPitch(fragment, progress);

		SharedPreferences.Editor pref = MainActivity.getInstance().getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
		pref.putFloat(PITCH, pitch);
		// commit writes synchronously on the calling thread.
		pref.commit();
	}
};
