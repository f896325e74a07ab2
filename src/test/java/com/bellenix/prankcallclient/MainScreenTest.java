/*
 * Drives the main screen: the contact list, the sliding ad panel, removing a favorite, and the
 * profile screen's status, flags and present-profile options. `row` turns a shown list row into
 * six pipe-separated fields, so each assertion can check a whole row as one string. The expected
 * rows assume that favorites are already kept when the list opens, with Fav at 01011112222 first
 * and Bo after it. `touch` sends raw MotionEvents to the panel singleton and idles after each one,
 * so effects can be asserted at once.
 */
package com.bellenix.prankcallclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

import app.control.CallManager;

public class MainScreenTest extends AppTest
{
	ListView list;

	/** A shown row's icon, name, number, heart, flag and flag key. */
	String row(int position)
	{
		// A hidden view contributes an empty field, so every row yields exactly six pipes.
		String texts = "";
		for (int id : new int[] { R.id.contact_item_icon, R.id.contact_item_name, R.id.contact_item_number,
				R.id.text_favorite, R.id.contact_icon_emoji, R.id.contact_icon_string })
		{
			TextView text = list.getChildAt(position).findViewById(id);
			texts += (text.isShown() ? text.getText() : "") + "|";
		}
		return texts;
	}

	ListView startList()
	{
		// Keeps the list in the field that `row` reads.
		return list = start().findViewById(R.id.contact_list);
	}

	@Test
	public void listShowsKeptFavoritesThenContacts()
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		// Column 0 is the name and column 1 the number. The cursor starts at -1, so the first
		// moveToNext lands on row 0.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, new BaseCursor() {
			int row = -1;
			// The second is already a favorite: listed once.
			String[][] rows = { { "Ann", "010-3333-4444" }, { "Fav again", "01011112222" } };
			public boolean moveToNext() { return ++row < rows.length; }
			public String getString(int column) { return rows[row][column]; }
			public void close() { }
		});
		startList();
		// Two favorites plus Ann.
		assertEquals(3, list.getCount());
		// The fields are icon, name, the stored number 01011112222 shown with dashes, the heart,
		// an empty flag emoji and the flag key KR.
		assertEquals("\uD83D\uDE00|Fav|010-1111-2222|\uD83D\uDC96||KR|", row(0));
		// Contacts that are not favorites show no heart.
		assertTrue(row(2).endsWith("|Ann|010-3333-4444|||US|"));
		list.performItemClick(null, 2, 2);
		idle();
		// Tapping a contact moves it to the top of the list.
		assertTrue(row(0).endsWith("|Ann|010-3333-4444|||US|"));
	}

	void touch(int action, float y)
	{
		// The arguments are downTime, eventTime, action, x, y and metaState, with x fixed at 10.
		AdAndPhoneLayout.getInstance().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
		idle();
	}

	@Test
	public void dragMovesPanelThenAdCloseOrTapRevealsIt()
	{
		startList();
		AdAndPhoneLayout panel = AdAndPhoneLayout.getInstance();
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 110);
		// Moving the finger down 10 gives an offset of -10.
		assertEquals(-10.0f, panel.slideOffset, 0.0f);
		assertTrue(list.getAlpha() > 0.5f);
		touch(MotionEvent.ACTION_UP, 110);
		// A short drag springs back when released.
		assertEquals(0.0f, panel.slideOffset, 0.0f);
		// An upward drag of 0.6 of the limit settles fully open once released.
		float far = 100 - panel.slideLimit * 0.6f;
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, far);
		touch(MotionEvent.ACTION_UP, far);
		assertEquals(panel.slideLimit, panel.slideOffset, 0.0f);
		assertEquals(0, activity.mode);
		assertEquals(View.INVISIBLE, MainFragment.sendButton.getVisibility());
		// Closing the ad also closes the panel.
		click(R.id.button_ad_close);
		assertEquals(View.INVISIBLE, MainFragment.adView.getVisibility());
		assertEquals(0.0f, panel.slideOffset, 0.0f);
		panel.slideHandler.sendEmptyMessage(2);
		idle();
		list.performItemClick(null, 1, 1);
		idle();
		assertEquals("010-5555-6666", MainFragment.numberText.getText().toString());
		// After the tap the list shows a single row, and the panel stays closed.
		assertEquals(1, list.getCount());
		assertEquals(0.0f, panel.slideOffset, 0.0f);
		assertEquals(1, activity.mode);
	}

	@Test
	public void longPressBlinksRemoveAndTapRemovesFavorite()
	{
		startList();
		View remove = list.getChildAt(0).findViewById(R.id.button_remove);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		assertSame(MainFragment.blinkAnim, remove.getAnimation());
		assertEquals(View.VISIBLE, remove.getVisibility());
		remove.performClick();
		idle();
		// Removing Fav leaves Bo as the first row.
		assertTrue(row(0).contains("|Bo|"));
		assertEquals(1, list.getCount());
		// The rebuilt row starts with its remove button gone again.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.button_remove).getVisibility());
		// The removal is saved, not only shown.
		assertEquals(1, new CallManager(activity).store.favorites.size());
	}

	ModifyProfileFragment openProfile()
	{
		start();
		click(R.id.button_profile);
		// The profile screen replaces the main fragment in the container.
		return (ModifyProfileFragment) activity.getFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void statusFillsPresentedNumberAndName() throws Exception
	{
		ModifyProfileFragment profile = openProfile();
		profile.statusButton.performClick();
		assertSame(profile.clickAnim, profile.statusButton.getAnimation());
		waitFor(() -> profile.nameText.getText().toString().equals("Tester"));
		// The number reported by STATUS is shown with dashes.
		assertEquals("010-1234-5678", profile.phoneText.getText().toString());
	}

	@Test
	public void flagsLoadAndBackShowsThemInRows() throws Exception
	{
		ModifyProfileFragment profile = openProfile();
		profile.flagsButton.performClick();
		// Waits until the FLAGS reply has been loaded.
		waitFor(() -> CallManager.getInstance().getFlagCodes("KR") != null);
		// What Back does on a device; Robolectric's onBackPressed only finishes.
		activity.getFragmentManager().popBackStackImmediate();
		// Looked up again because the main fragment's views are rebuilt after returning.
		list = activity.findViewById(R.id.contact_list);
		idle();
		for (String number : new String[] { "0105", "" }) {
			MainActivity.getInstance().handler.obtainMessage(11, number).sendToTarget();
			idle();
			// With "0105" the first row shows no flag emoji and the key ZZ. With an empty number
			// it shows the emoji built from KR's loaded codes and no key.
			assertTrue(row(0).endsWith(number.isEmpty() ? "|\uD83C\uDDF0\uD83C\uDDF7||" : "||ZZ|"));
		}
	}

	@Test
	public void checkPresentsProfileOnNextCall() throws Exception
	{
		openProfile().getView().findViewById(R.id.check_present).performClick();
		activity.getFragmentManager().popBackStackImmediate();
		openCall("01055556666");
		drag(DragEvent.ACTION_DROP, 0.1f);
		// The trailing 1 is the argument that the server logs as presenting the profile.
		waitFor(() -> logged("request: CALL 01055556666 1"));
	}
}
