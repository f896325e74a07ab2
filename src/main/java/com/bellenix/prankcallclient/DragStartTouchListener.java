package com.bellenix.prankcallclient;

import android.view.MotionEvent;
import android.view.View;

class DragStartTouchListener implements View.OnTouchListener 
{
	final CallingFragment fragment;

	DragStartTouchListener(CallingFragment frag) {
		fragment = frag;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_DOWN:
			View.DragShadowBuilder drag = new View.DragShadowBuilder(arg0);
			// The drag carries no data, and the view is hidden so only its shadow moves.
			arg0.startDrag(null, drag, null, 0);
			arg0.clearAnimation();
			arg0.setVisibility(View.INVISIBLE);
			break;
		}
		// Returning false lets the view's own touch handling still run.
		return false;
	}
};
