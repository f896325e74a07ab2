/*
 * When the finger goes down on a view, starts a system drag using the view as its own shadow and
 * hides the view. Returning false leaves the touch unconsumed for the view's other handlers.
 */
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
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			View.DragShadowBuilder drag = new View.DragShadowBuilder(v);
			v.startDrag(null, drag, null, 0);
			v.clearAnimation();
			v.setVisibility(View.INVISIBLE);
			break;
		}
		return false;
	}
};
