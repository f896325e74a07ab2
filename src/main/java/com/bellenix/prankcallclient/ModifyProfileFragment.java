/*
 * Builds the profile screen: two buttons with their click listeners, and a checkbox mirroring
 * CallManager.enabled, which startCall sends as the last field of CALL. It registers a new
 * ProfileTextHandler as CallManager's profileHandler, so status replies, what 0 and 1, come to
 * this screen.
 */
package com.bellenix.prankcallclient;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import app.control.CallManager;

/**
 * The profile screen: the caller number and name that the service presents, the flag table, and
 * whether calls present that profile.
 */
public class ModifyProfileFragment extends Fragment
{
	View flagsButton;
	View statusButton;
	Animation clickAnim;
	TextView phoneText;
	TextView nameText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_profile, container, false);
		flagsButton = view.findViewById(R.id.button_flags);
		statusButton = view.findViewById(R.id.button_status);
		phoneText = view.findViewById(R.id.text_phone);
		nameText = view.findViewById(R.id.text_name);
		clickAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
		flagsButton.setOnClickListener(new ProfileFirstClickListener(this));
		statusButton.setOnClickListener(new ProfileSecondClickListener(this));
		CheckBox check = view.findViewById(R.id.check_present);
		// Checked before the listener is attached, so no change callback fires.
		check.setChecked(CallManager.getInstance().enabled);
		check.setOnCheckedChangeListener(new ProfileCheckListener(this));
		// Replaced on each creation of the view, and the handler is given this fragment.
		CallManager.getInstance().profileHandler = new ProfileTextHandler(this);
		return view;
	}
}
