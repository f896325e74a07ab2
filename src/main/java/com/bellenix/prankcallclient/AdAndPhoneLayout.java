package com.bellenix.prankcallclient;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The panel at the bottom of the main screen: the ad bar, then the number, Send and Replay.
 */
public class AdAndPhoneLayout extends LinearLayout
{
	static AdAndPhoneLayout instance;

	final AdSlideHandler slideHandler = new AdSlideHandler(this);
	boolean sliding = true;
	float slideOffset = 0.0f;
	float slideLimit = 0.0f;
	float lastY;

	public AdAndPhoneLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		instance = this;
	}

	public static AdAndPhoneLayout getInstance()
	{
		return instance;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		slideLimit = -(h - findViewById(R.id.ad_view).getMeasuredHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A step upward is positive; letting go past half the way hides the panel.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			Message step = new Message();
			step.what = 0;
			step.obj = lastY - event.getRawY();
			slideHandler.sendMessage(step);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
			slideHandler.sendEmptyMessage(slideOffset < slideLimit / 2.0f ? 2 : 1);
		lastY = event.getRawY();
		return true;
	}
}
