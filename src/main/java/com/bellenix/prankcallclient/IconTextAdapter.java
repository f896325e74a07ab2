/*
 * Shows a list of integer code points as single characters, both in the dropdown rows and in the
 * selected view, by inflating the given layout and filling its icon_text_text view. The list must
 * be an ArrayList of Integers, since the constructor casts it and each row casts its element.
 */
package com.bellenix.prankcallclient;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IconTextAdapter extends ArrayAdapter
{
	Context context;
	int layoutRes;
	ArrayList items;
	
	public IconTextAdapter(Context context, int resource, List items) {
		super(context, resource, items);
		
		layoutRes = resource;
		this.context = context;
		this.items = (ArrayList)items;
	}

	@Override
	public View getDropDownView(int position, View view, ViewGroup parent)
	{
		// Inflates with a null parent, so layout parameters on the resource's root are not
		// applied; a recycled view is reused as it is.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layoutRes, null);
		}
		TextView text = view.findViewById(R.id.icon_text_text);
		text.setText(TextUtil.codePointToString((Integer)items.get(position)));
		
		return view;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layoutRes, null);
		}
		TextView text = view.findViewById(R.id.icon_text_text);
		text.setText(TextUtil.codePointToString((Integer)items.get(position)));
		
		return view;
	}
}
