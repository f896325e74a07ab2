/*
 * Builds the main screen on each creation and keeps its views, animations and adapter in static
 * fields for the handlers. The list gets the favorites first, then, when READ_CONTACTS is granted,
 * each contact phone number in display-name order. It is filtered by the typed number, which
 * MainActivity holds so it survives screen swaps. newProfile makes a profile for a number the list
 * lacks.
 */
package com.bellenix.prankcallclient;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import app.control.CallManager;
import app.control.CallProfile;

/**
 * The main screen: favorites, then the phone's contacts, under the sliding ad-and-phone panel.
 */
public class MainFragment extends Fragment
{
	static MainFragment instance;
	static View adView;
	static ContactListAdapter contactAdapter;
	static ListView contactList;
	static TextView numberText;
	static View sendButton;
	static View replayButton;
	static Animation blinkAnim;
	static Animation slideInAnim;
	static Animation fadeAnim;

	final MainFragmentHandler handler = new MainFragmentHandler(this);

	public static MainFragment getInstance()
	{
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		instance = this;
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		adView = view.findViewById(R.id.ad_view);
		contactList = view.findViewById(R.id.contact_list);
		numberText = view.findViewById(R.id.text_number);
		sendButton = view.findViewById(R.id.button_send);
		replayButton = view.findViewById(R.id.button_replay);
		blinkAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
		slideInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in);
		fadeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);

		// Restores the typed number after a call returns to this screen.
		String number = MainActivity.getInstance().number;
		numberText.setText(TextUtil.formatPhoneNumber(number));
		contactAdapter = new ContactListAdapter(getActivity());
		contactAdapter.setFilter(number);
		for (CallProfile profile : CallManager.getInstance().store.favorites)
			contactAdapter.addFavorite(profile);
		if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			Cursor cursor = getActivity().getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
			while ((cursor != null) && cursor.moveToNext())
				contactAdapter.addContact(newProfile(cursor.getString(0), cursor.getString(1).replaceAll("[^0-9]", "")));
			// A null cursor simply adds no contacts.
			if (cursor != null)
				cursor.close();
		}
		contactAdapter.notifyDataSetChanged();
		contactList.setAdapter(contactAdapter);

		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		contactList.setOnItemLongClickListener(new ContactItemLongClickListener(this));
		view.findViewById(R.id.button_ad_close).setOnClickListener(new AdCloseClickListener(this));
		view.findViewById(R.id.button_profile).setOnClickListener(new ShowPanelClickListener(this));
		sendButton.setOnClickListener(new SendCommandClickListener(this));
		replayButton.setOnClickListener(new ReplayClickListener(this));
		return view;
	}

	static CallProfile newProfile(String name, String number)
	{
		int[] icons = MainActivity.getInstance().getResources().getIntArray(R.array.icon_codes);
		// The flag key is the default locale's country, and the icon is a random one from the
		// array; this needs contactAdapter, so onCreateView must have run.
		return new CallProfile(name, number, Locale.getDefault().getCountry(), icons[contactAdapter.random.nextInt(icons.length)]);
	}
}
