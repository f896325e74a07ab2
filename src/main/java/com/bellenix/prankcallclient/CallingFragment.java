/*
 * Builds the calling screen and keeps its views and state in static fields that its listeners
 * share, each listener being given this fragment. The pitch is restored from preferences into both
 * the bar and PhaseVocoder. CallManager's callHandler and number are pointed at this screen's
 * handler and currentProfile, so currentProfile must be set before the fragment is created. hangUp
 * queues message 0 for the handler, stops the microphone and resets dragMode.
 */
package com.bellenix.prankcallclient;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.util.ArrayList;

import app.control.CallManager;
import app.control.CallProfile;
import voice.PhaseVocoder;
import voice.VoiceRecorder;

/**
 * The calling screen: the handle dragged into the left third calls, into the right third hangs up.
 */
public class CallingFragment extends Fragment
{
	static View connectedView;
	static View ringingView;
	static View activeView;
	static View dragTarget;
	static View hintView;
	static View speakerIcon;
	static Animation dragHintAnim;
	static Animation hintAnim;
	static boolean speakerOn = false;
	static boolean inDropZone = false;
	/**
	 * Set to 1 when the screen is created and to 0 by hangUp.
	 */
	static int dragMode = 0;
	static final String dragTag = "drag";
	/**
	 * Set by MainHandler before the screen swap, and read here without a null check.
	 */
	static CallProfile currentProfile;

	final CallingHandler callHandler = new CallingHandler(this);
	SeekBar pitchBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_calling, container, false);
		connectedView = view.findViewById(R.id.view_connected);
		ringingView = view.findViewById(R.id.view_ringing);
		activeView = view.findViewById(R.id.view_active);
		dragTarget = view.findViewById(R.id.drag_target);
		hintView = view.findViewById(R.id.text_hint);
		speakerIcon = view.findViewById(R.id.image_speaker);
		pitchBar = view.findViewById(R.id.seek_pitch);
		dragHintAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
		hintAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
		dragMode = 1;
		inDropZone = false;

		dragTarget.setOnTouchListener(new DragStartTouchListener(this));
		dragTarget.startAnimation(dragHintAnim);
		view.findViewById(R.id.drop_area).setOnDragListener(new DragTargetListener(this));
		view.findViewById(R.id.button_end).setOnClickListener(new EndCallClickListener(this));
		view.findViewById(R.id.button_speaker).setOnClickListener(new SpeakerToggleClickListener(this));
		((CompoundButton) view.findViewById(R.id.switch_voice)).setOnCheckedChangeListener(new VoiceToggleListener(this));
		((CompoundButton) view.findViewById(R.id.switch_record)).setOnCheckedChangeListener(new RecordModeListener(this));

		float pitch = getActivity().getApplicationContext()
				.getSharedPreferences(PitchSeekBarListener.PREFERENCES, Context.MODE_PRIVATE).getFloat(PitchSeekBarListener.PITCH, 1.0f);
		// The inverse of progressToPitch, (log2(pitch) + 1) * max / 2; with max 100, pitch 2.0
		// gives 100, 1.0 gives 50 and 0.5 gives 0.
		pitchBar.setProgress(Math.round((float) (Math.log(pitch) / Math.log(2.0) + 1.0) * pitchBar.getMax() / 2.0f));
		pitchBar.setOnSeekBarChangeListener(new PitchSeekBarListener(this));
		// The listener is attached after setProgress, so the vocoder is set directly here.
		PhaseVocoder.getInstance().setPitch(pitch);

		// The speaker starts on only for a favorite, and the hint blinks only while it is off.
		speakerOn = currentProfile.favorite;
		speakerIcon.setVisibility(speakerOn ? View.VISIBLE : View.INVISIBLE);
		hintView.setVisibility(speakerOn ? View.INVISIBLE : View.VISIBLE);
		if (speakerOn == false)
			hintView.startAnimation(hintAnim);

		ArrayList<Integer> icons = new ArrayList<Integer>();
		for (int code : getResources().getIntArray(R.array.icon_codes))
			icons.add(code);
		Spinner iconSpinner = view.findViewById(R.id.spinner_icon);
		iconSpinner.setAdapter(new IconTextAdapter(getActivity(), R.layout.icon_text, icons));
		// indexOf gives -1 for an icon that isn't in the array, and max turns that into the first
		// entry.
		iconSpinner.setSelection(Math.max(0, icons.indexOf(currentProfile.iconCode)));
		iconSpinner.setOnItemSelectedListener(new IconSelectedListener(this));

		// Later CALL requests use this number, and their results come to this screen's handler.
		CallManager.getInstance().callHandler = callHandler;
		CallManager.getInstance().number = currentProfile.number;
		return view;
	}

	void hangUp()
	{
		callHandler.sendEmptyMessage(0);
		// Joins the record thread, so this waits until its loop has ended.
		VoiceRecorder.getInstance().stop();
		dragMode = 0;
	}

	/**
	 * With max 100, progress 25 gives 2^-0.5, about 0.707.
	 */
	static float progressToPitch(CallingFragment fragment, int progress)
	{
		// The bar's middle is 1.0, its ends 0.5 and 2.0.
		return (float) Math.pow(2.0, 2.0 * progress / fragment.pitchBar.getMax() - 1.0);
	}
}
