/*
 * Hosts the screens in R.id.container and owns the handler that the other screens post to. On
 * first creation it adds MainFragment; after a recreation the fragment manager restores the
 * screen. setMode puts in a new screen only when crossing into or out of mode 2.
 */
package com.bellenix.prankcallclient;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;

import app.control.CallManager;

/**
 * The start. mode 0 is the panel hidden, 1 shown and 2 calling; entering or leaving 2 swaps the
 * main and calling screens.
 */
public class MainActivity extends Activity
{
	static MainActivity instance;
	static int clickSoundId;

	final MainHandler handler = new MainHandler(this);
	SoundPool soundPool;
	int mode = 1;
	String number = "";

	public static MainActivity getInstance()
	{
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		clickSoundId = soundPool.load(this, R.raw.click, 1);
		// The constructor registers itself as the shared CallManager before any fragment calls
		// getInstance.
		new CallManager(this);
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().add(R.id.container, new MainFragment()).commit();
		// Not awaited; MainFragment checks the contacts permission itself, so contacts appear on a
		// later creation of the screen.
		requestPermissions(new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO }, 0);
	}

	void setMode(int mode, boolean force)
	{
		// While calling, only a forced change leaves mode 2.
		if ((this.mode == 2) && (force == false))
			return;
		Fragment screen = null;
		if ((mode == 2) && (this.mode != 2))
			screen = new CallingFragment();
		else if ((mode != 2) && (this.mode == 2))
			screen = new MainFragment();
		this.mode = mode;
		// For example, 1 to 2 puts in CallingFragment, while 0 to 1 only stores the mode.
		if (screen != null)
			getFragmentManager().beginTransaction().replace(R.id.container, screen).commit();
	}
}
