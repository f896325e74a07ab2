/*
 * Animates the ad-and-phone layout by changing its bottom margin, driven by message codes posted
 * to this handler. Code 0 moves the layout by a pixel delta, but only while sliding is enabled.
 * Codes 2 and 1 step the offset 100 pixels toward the slide limit or toward zero, resending
 * themselves after a 16 ms pause until that end is reached. The offset stays between slideLimit
 * and zero, so slideLimit is at or below zero, and each move reports offset divided by limit to
 * the main fragment.
 */
package com.bellenix.prankcallclient;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class AdSlideHandler extends Handler
{
	final AdAndPhoneLayout layout;

	AdSlideHandler(AdAndPhoneLayout aLayout) {
		layout = aLayout;
	}
	
	@Override
	public void handleMessage(Message msg)
	{		
		if (msg.what == 0) // move ad view by offset (in pixels)
		{
			if (layout.sliding == false)
				return;

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
			float newOffset = layout.slideOffset + (Float)msg.obj;
			// The whole move is rejected rather than clamped: with limit -600 and offset -550, a
			// delta of -80 gives -630 and nothing changes.
			if ((newOffset < layout.slideLimit) || (newOffset > 0.0f))
				return;

			layout.slideOffset = newOffset;
			params.setMargins(0, 0, 0, (int)layout.slideOffset);
			layout.setLayoutParams(params);
			layout.invalidate();
			
			Message ratioMsg = new Message();
			ratioMsg.what = 11;
			// The ratio is 0 at offset zero and 1 at the limit; with limit -600 and offset -300 it
			// is 0.5.
			ratioMsg.obj = layout.slideOffset / layout.slideLimit;
			if (MainFragment.getInstance() != null)
				MainFragment.getInstance().handler.sendMessage(ratioMsg);
		}
		else if (msg.what == 2) // animated hiding
		{
			// Clearing sliding makes code 0 moves return early during the animation; sliding is
			// set again only once the end is reached and the activity mode is not 2.
			layout.sliding = false;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
			
			float offset = layout.slideOffset;
			// Clamps the step so the last one lands exactly on the limit: from -550 with limit
			// -600, -650 would overshoot, so the offset becomes -600.
			if (offset - 100.0f <= layout.slideLimit)
				offset = layout.slideLimit;
			else
				offset = offset - 100.0f;

			// Tests the offset from before this step, so the end actions run on the message after
			// the one that reached the limit.
			if (layout.slideOffset <= layout.slideLimit)
			{
				if (MainFragment.getInstance() != null)
					MainFragment.getInstance().handler.sendEmptyMessage(9);
				MainActivity.getInstance().setMode(0, false);
				if (MainActivity.getInstance().mode != 2)
					layout.sliding = true;
			}
			else
			{
				layout.slideOffset = offset;
				params.setMargins(0, 0, 0, (int) layout.slideOffset);
				layout.setLayoutParams(params);
				layout.invalidate();

				try {
					// Blocks this handler's thread for about one frame; the message queued next
					// then forms the animation loop.
					Thread.sleep(16);
				} catch (InterruptedException e1) {
				}
				layout.slideHandler.sendEmptyMessage(2);

				Message numberMsg = new Message();
				numberMsg.what = 11;
				numberMsg.obj = "";
				// Each hiding step sends an empty number to the activity with code 11.
				MainActivity.getInstance().handler.sendMessage(numberMsg);
				
				Message ratioMsg = new Message();
				ratioMsg.what = 11;
				ratioMsg.obj = layout.slideOffset / layout.slideLimit;
				if (MainFragment.getInstance() != null)
					MainFragment.getInstance().handler.sendMessage(ratioMsg);
			}
		}
		else if (msg.what == 1) // animated revealing
		{
			layout.sliding = false;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();

			float offset = layout.slideOffset;
			// Mirror of the hiding clamp: from -60, adding 100 would pass zero, so the offset
			// becomes 0.
			if (offset + 100.0f >= 0)
				offset = 0;
			else
				offset = offset + 100.0f;


			if (layout.slideOffset >= 0.0f)
			{
				if (MainFragment.getInstance() != null)
					MainFragment.getInstance().handler.sendEmptyMessage(10);
				MainActivity.getInstance().setMode(1, false);
				if (MainActivity.getInstance().mode != 2)
					layout.sliding = true;
			}
			else
			{
				layout.slideOffset = offset;
				params.setMargins(0, 0, 0, (int) layout.slideOffset);
				layout.setLayoutParams(params);
				layout.invalidate();

				try {
					Thread.sleep(16);
				} catch (InterruptedException e) {
				}
				layout.slideHandler.sendEmptyMessage(1);
				
				Message ratioMsg = new Message();
				ratioMsg.what = 11;
				ratioMsg.obj = layout.slideOffset / layout.slideLimit;
				if (MainFragment.getInstance() != null)
					MainFragment.getInstance().handler.sendMessage(ratioMsg);
			}				
		}
	};
}
