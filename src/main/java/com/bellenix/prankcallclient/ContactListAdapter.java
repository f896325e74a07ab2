/*
 * Backs the contact list with two sources, favorites and other contacts, merged into visibleItems,
 * which is what the list shows and what positions index. Adding entries or changing the filter
 * does not touch visibleItems; it is rebuilt only in notifyDataSetChanged, which must be called
 * after such changes. The rebuild puts favorites first, then contacts, keeping only numbers that
 * contain the filter text when one is set. Copy-on-write lists allow iteration while other code
 * changes them.
 */
package com.bellenix.prankcallclient;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import app.control.CallManager;
import app.control.CallProfile;

public class ContactListAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	String filter = "";
	Random random = new Random();

	/**
	 * Non-favorite profiles; addContact skips any whose number is already among the favorites.
	 */
	CopyOnWriteArrayList<CallProfile> contacts = new CopyOnWriteArrayList<CallProfile>();
	/**
	 * Rebuilt by notifyDataSetChanged; every position passed to this adapter indexes this list.
	 */
	CopyOnWriteArrayList<CallProfile> visibleItems = new CopyOnWriteArrayList<CallProfile>();
	CopyOnWriteArrayList<CallProfile> favorites = new CopyOnWriteArrayList<CallProfile>();
	
	public ContactListAdapter(Activity activity)
	{
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}
	
	public void clearContacts() {
		contacts.clear();
	}
	
	/**
	 * Removes from favorites and visible items but not from contacts, and invalidates rather than
	 * rebuilding, so pos must be a visible index that is current at the time of the tap.
	 */
	public void removeAt(int pos) {
		CallProfile profile = visibleItems.get(pos);
		favorites.remove(profile);
		visibleItems.remove(profile);
		notifyDataSetInvalidated();
	}
	
	/**
	 * Duplicates are checked only against favorites, so the same number can be added to contacts
	 * more than once; clearContacts empties them.
	 */
	public void addContact(CallProfile pc) {
		for (CallProfile profile : favorites)
		{
			if (profile.number.equals(pc.number) == true)
				return;
		}
		contacts.add(pc);
	}
	
	public void setFilter(String filter) {
		this.filter = filter;
	}
	
	public CallProfile getEntry(int pos) {
		return visibleItems.get(pos);
	}
	
	/**
	 * A favorite with the same number is replaced, and the new entry goes to the end of the list.
	 */
	public void addFavorite(CallProfile fav)
	{
		CallProfile remove = null;
		for (CallProfile profile : favorites)
		{
			if (profile.number.equals(fav.number) == true) 
				remove = profile;
		}
		if (remove != null)
			favorites.remove(remove);
		favorites.add(fav);
	}
	
	/**
	 * Only favorites are searched, and if several share the number the last one wins; clearing
	 * markerHidden makes getView show the empty marker again.
	 */
	public void clearItemFlag(String number) 
	{
		CallProfile profile = null;
		for (CallProfile pp : favorites) {
			if (pp.number.equals(number))
				profile = pp;
		}
		if (profile != null)
			profile.markerHidden = false;
	}
	
	@Override
	public int getCount()
	{
		return visibleItems.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return visibleItems.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		// Ids are positions, so they change whenever filtering or removal shifts rows.
		return pos;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup viewGroup)
	{		
		CallProfile profile;
		
		// A recycled row is reused, and the texts, marker and flag below are set again for the new
		// profile.
		if (view == null)
			view = inflater.inflate(R.layout.contact_item, null);

		// With an empty visible list the inflated row is returned blank.
		if ((visibleItems != null) && (visibleItems.size() > 0)) 
		{
			profile = visibleItems.get(pos);
			TextView textTitle = view.findViewById(R.id.contact_item_name);
			TextView textDetail = view.findViewById(R.id.contact_item_number);
			TextView textIcon = view.findViewById(R.id.contact_item_icon);
			View emptyMarker = view.findViewById(R.id.text_empty_marker);
			TextView textFav = view.findViewById(R.id.text_favorite);
			
			// The remove listener captures the position, so it acts on whichever profile sits
			// there when tapped.
			view.findViewById(R.id.button_remove).setOnClickListener(new ContactRemoveClickListener(this, pos));

			// Favorites show the single character for code point 0x1F496; other profiles show
			// nothing.
			if (profile.favorite != false)
				textFav.setText(TextUtil.codePointToString(0x1F496));
			else
				textFav.setText("");
			if (profile.markerHidden == true)
				emptyMarker.setVisibility(View.INVISIBLE);
			else
				emptyMarker.setVisibility(View.VISIBLE);

			textTitle.setText(profile.name);
			textDetail.setText(TextUtil.formatPhoneNumber(profile.number));
			textIcon.setText(TextUtil.codePointToString(profile.iconCode));

			TextView emoji = view.findViewById(R.id.contact_icon_emoji);
			TextView flagKeyText = view.findViewById(R.id.contact_icon_string);
			// A null from getFlagCodes means no emoji for that key, so the raw key text is shown
			// instead.
			int[] flagCodes = CallManager.getInstance().getFlagCodes(profile.flagKey);
			if (flagCodes == null) {
				flagKeyText.setText(profile.flagKey);
				flagKeyText.setVisibility(View.VISIBLE);
				emoji.setText("");
			}
			else {
				emoji.setText(TextUtil.codePointsToString(flagCodes)); 
				flagKeyText.setVisibility(View.GONE);
			}
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged()
	{		
		visibleItems.clear();
		
		// Filtering matches only the number, as a plain substring: with filter "55", 01055512345
		// is kept, and names are never checked.
		if (filter.length() != 0)
		{
			for (CallProfile profile : favorites) {
				if (profile.number.contains(filter))
					visibleItems.add(profile);
			}
			for (CallProfile profile : contacts) {
				if (profile.number.contains(filter))
					visibleItems.add(profile);
			}
		}
		else {
			visibleItems.addAll(favorites);
			visibleItems.addAll(contacts);
		}
		// Rebuilding first means the list reads the new count when it is notified.
		super.notifyDataSetChanged();
	}
}
