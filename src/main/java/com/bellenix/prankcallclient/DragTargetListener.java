/*
 * Reacts to a drag over the target view. During the drag it tracks whether the finger is in a drop
 * zone and vibrates on entering one; on drop it acts on the zone. The right third sends code 15 to
 * the activity and hangs up. In dragMode 1, the left third also sends code 1 to the call handler
 * and starts a call.
 */
package com.bellenix.prankcallclient;

import android.content.Context;
import android.os.Message;
import android.os.Vibrator;
import android.view.DragEvent;
import android.view.View;

import app.control.CallManager;

class DragTargetListener implements View.OnDragListener 
{
	final CallingFragment fragment;

	DragTargetListener(CallingFragment frag) {
		fragment = frag;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		switch (event.getAction()) {
		// Leaving the view restores and animates the hint target, the same as a drop does.
		case DragEvent.ACTION_DRAG_EXITED:
			CallingFragment.dragTarget.setVisibility(View.VISIBLE);
			CallingFragment.dragTarget.startAnimation(CallingFragment.dragHintAnim);
			break;
		case DragEvent.ACTION_DRAG_LOCATION:
			// The earlier state is kept so the left-zone check below vibrates only when entering
			// from outside any zone.
			boolean wasInDropZone = CallingFragment.inDropZone;
			// Zones are thirds of the view width: on a 900-pixel view, x above 600 is the right
			// zone and x below 300 the left.
			if (event.getX() > v.getWidth() * 2.0f / 3.0f) {
				if (CallingFragment.inDropZone == false) {
					Vibrator vibrator = (Vibrator) fragment.getActivity()
							.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(30);
				}
				CallingFragment.inDropZone = true;
			} else
				CallingFragment.inDropZone = false;
			
			// In dragMode 1 the left third also vibrates on entry.
			if (CallingFragment.dragMode == 1) {
				if (event.getX() < v.getWidth() / 3.0f) {
					if (wasInDropZone == false) {
						Vibrator vibrator = (Vibrator) fragment.getActivity()
								.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(30);
					}
					CallingFragment.inDropZone = true;
				} else if (event.getX() <= v.getWidth() * 2.0f / 3.0f)
					CallingFragment.inDropZone = false;
			}

			break;
		case DragEvent.ACTION_DROP:			
			CallingFragment.dragTarget.setVisibility(View.VISIBLE);
			CallingFragment.dragTarget.startAnimation(CallingFragment.dragHintAnim);
			
			// Uses the drop coordinates, not inDropZone, so the result follows where the finger
			// was released.
			if (event.getX() > v.getWidth() * 2.0f / 3.0f) {
				Message reply = new Message();
				reply.what = 15;
				reply.obj = CallingFragment.dragTag;
				MainActivity.getInstance().handler.sendMessage(reply);
				fragment.hangUp();
			}

			if (CallingFragment.dragMode == 1) {
				if (event.getX() < v.getWidth() / 3.0f) {
					fragment.callHandler.sendEmptyMessage(1);
					CallManager.getInstance().startCall();
				}
			}
			
			break;
		}
		// Returning true for every event keeps this view receiving the rest of the drag.
		return true;
	}

};
