/*
 * Loads every stored entry into favorites when constructed, and keeps the list and the preferences
 * in step on enable and remove, writing with commit.
 */
package app.control;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the favorites in SharedPreferences, one entry per number holding "iconCode flagKey name".
 */
public class FavoriteStore
{
	final SharedPreferences prefs;
	public final CopyOnWriteArrayList<CallProfile> favorites = new CopyOnWriteArrayList<CallProfile>();

	FavoriteStore(Context context)
	{
		prefs = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
		for (String number : prefs.getAll().keySet()) {
			String[] parts = prefs.getString(number, "").split(" ", 3);
			// "128512 KR Fav Name" gives icon 128512, flag KR and name "Fav Name"; the name may
			// hold spaces, but the flag key must not.
			CallProfile profile = new CallProfile(parts[2], number, parts[1], Integer.parseInt(parts[0]));
			profile.favorite = true;
			favorites.add(profile);
		}
	}

	public void enable(CallProfile profile)
	{
		profile.favorite = true;
		// CallProfile has no equals, so membership is by object identity, while the preference key
		// is the number.
		if (favorites.contains(profile) == false)
			favorites.add(profile);
		// Also rewrites the entry of a profile that is already a favorite, for example after its
		// icon changed.
		prefs.edit().putString(profile.number, profile.iconCode + " " + profile.flagKey + " " + profile.name).commit();
	}

	public void remove(CallProfile profile)
	{
		profile.favorite = false;
		favorites.remove(profile);
		prefs.edit().remove(profile.number).commit();
	}
}
