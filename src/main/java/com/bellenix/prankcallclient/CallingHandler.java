/*
 * Updates the calling screen from message codes. Code 3 shows the connected and active views and
 * hides ringing, without touching audio. Codes 0 and 1 do the same, and also stop the call
 * session, audio player and encoder, send code 17 to the activity and play the click sound. Code 2
 * sends code 15 to the activity and hangs up the fragment.
 */
package com.bellenix.prankcallclient;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import voice.CallSession;
import voice.OpenSLAudioPlayer;
import voice.VoiceEncoder;

class CallingHandler extends Handler
{
	final CallingFragment fragment;

	CallingHandler(CallingFragment frag){
		fragment = frag;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 3)
		{
			CallingFragment.connectedView.setVisibility(View.VISIBLE);
			CallingFragment.ringingView.setVisibility(View.INVISIBLE);
			CallingFragment.activeView.setVisibility(View.VISIBLE);
		}
		// Starts a separate if chain, so after the code 3 branch a message is checked again here
		// and matches nothing else.
		if (msg.what == 0)
		{
			CallingFragment.connectedView.setVisibility(View.VISIBLE);
			CallingFragment.ringingView.setVisibility(View.INVISIBLE);
			CallSession.getInstance().stop();
			OpenSLAudioPlayer.getInstance().stop();
			VoiceEncoder.getInstance().stop();
			CallingFragment.activeView.setVisibility(View.VISIBLE);
			MainActivity.getInstance().handler.sendEmptyMessage(17);
			MainActivity.getInstance().soundPool.play(MainActivity.clickSoundId, 0.8f, 0.8f, 0, 0, 1.0f);
		}
		else if (msg.what == 1)
		{
			CallingFragment.connectedView.setVisibility(View.VISIBLE);
			CallingFragment.ringingView.setVisibility(View.INVISIBLE);
			CallSession.getInstance().stop();
			OpenSLAudioPlayer.getInstance().stop();
			VoiceEncoder.getInstance().stop();
			CallingFragment.activeView.setVisibility(View.VISIBLE);
			MainActivity.getInstance().handler.sendEmptyMessage(17);
			MainActivity.getInstance().soundPool.play(MainActivity.clickSoundId, 0.8f, 0.8f, 0, 0, 1.0f);
		}
		else if (msg.what == 2)
		{
			Message reply = new Message();
			reply.what = 15;
			// Passes this handler as the message object, as EndCallClickListener passes itself.
			reply.obj = this;
			MainActivity.getInstance().handler.sendMessage(reply);
			fragment.hangUp();
		}
	}
};
