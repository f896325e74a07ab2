/*
 * Drives the calling screen under Robolectric with a synthetic microphone and a capture of
 * everything played. A shadow AudioRecord source supplies a continuous 400 Hz sine, and every
 * buffer written to an AudioTrack is appended to `played` and kept as `lastWrite`. `call` connects
 * a call, and `talk` runs the voice path until every captured sample has come back and been
 * played. The tests use these to check drag gestures, error replies, the favorite toggle, the
 * saved pitch, hang-up and replay.
 */
package com.bellenix.prankcallclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.view.*;
import android.widget.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.*;
import org.robolectric.shadows.*;

import app.control.CallManager;
import voice.PhaseVocoder;

/** The microphone hears a 400 Hz tone; the stand-in echoes it. */
public class CallingScreenTest extends AppTest
{
	/**
	 * Every read and write locks this stream, because the audio listener and the test's wait
	 * conditions both touch it.
	 */
	final ByteArrayOutputStream played = new ByteArrayOutputStream();
	/**
	 * Holds only the single most recent AudioTrack write, not a concatenation of writes.
	 */
	byte[] lastWrite;
	/**
	 * Counts samples produced since the test began and doubles as the sine's phase index, so
	 * consecutive reads join into one unbroken wave. JUnit makes a new instance per test, so this
	 * starts at 0 each time.
	 */
	int samplesRead;

	@Before
	public void tone()
	{
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				// Amplitude 8000 at 400 Hz with 8000 samples per second gives 20 samples per
				// cycle. For example, samplesRead 5 gives sin(2π·400·5/8000) = sin(π/2), which is
				// a sample of 8000.
				for (int i = 0; i < size; ++i, ++samplesRead)
					data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 400 * samplesRead / 8000.0));
				// Every request is filled completely, so reads are never short.
				return size;
			}
		});
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			synchronized (played) {
				played.write(data, 0, data.length);
				lastWrite = data;
			}
		});
	}

	int played()
	{
		synchronized (played) {
			return played.size();
		}
	}

	boolean onMainScreen()
	{
		return activity.getFragmentManager().findFragmentById(R.id.container) instanceof MainFragment;
	}

	void call() throws Exception
	{
		openCall("01011112222");
		// Dropping at 0.1 of the width, the left side, places the call.
		drag(DragEvent.ACTION_DROP, 0.1f);
		waitFor(() -> CallingFragment.connectedView.getVisibility() == View.VISIBLE);
		// The pause and idle let work posted after the connection run before the test goes on.
		Thread.sleep(300);
		idle();
	}

	/** Voice on until some audio is back, then off until all of it is. */
	void talk() throws Exception
	{
		int before = played();
		click(R.id.switch_voice);
		// 20000 bytes is 10000 16-bit samples, 1.25 s of audio at 8000 Hz.
		waitFor(() -> played() > before + 20000);
		click(R.id.switch_voice);
		// Each sample is 2 bytes, so this holds only once every captured sample has been echoed
		// and played.
		waitFor(() -> played() == 2 * samplesRead);
	}

	@Test
	public void leftDropPlacesCallAndOkShowsActiveView() throws Exception
	{
		start();
		openCall("01011112222");
		assertEquals(View.INVISIBLE, CallingFragment.activeView.getVisibility());
		drag(DragEvent.ACTION_DROP, 0.1f);
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.click));
		// The CALL still goes out with a final argument other than 1, which the server logs as
		// profile hidden.
		assertFalse(CallingFragment.currentProfile.markerHidden);
		waitFor(() -> logged("calling 01011112222, profile hidden"));
		assertEquals(View.INVISIBLE, CallingFragment.ringingView.getVisibility());
		assertEquals(View.VISIBLE, CallingFragment.activeView.getVisibility());
	}

	@Test
	public void rightDropHangsUp()
	{
		start();
		openCall("01011112222");
		ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
		for (float x : new float[] { 0.1f, 0.9f }) {
			drag(DragEvent.ACTION_DRAG_LOCATION, 0.5f);
			drag(DragEvent.ACTION_DRAG_LOCATION, x);
			// Entering a side zone from the middle vibrates once for 30 ms. A second move inside
			// the same zone adds nothing after the reset.
			assertEquals(30, vibrator.getMilliseconds());
			ShadowVibrator.reset();
			drag(DragEvent.ACTION_DRAG_LOCATION, x);
			assertEquals(0, vibrator.getMilliseconds());
		}
		drag(DragEvent.ACTION_DROP, 0.9f);
		assertTrue(onMainScreen());
	}

	@Test
	public void errorGivesNoCallAndFarEndClosingReturnsToMainScreen() throws Exception
	{
		start();
		openCall("01011112222");
		// A number that is not all digits makes the server reply ERR, so the call never connects.
		CallManager.getInstance().number = "12ab";
		CallManager.getInstance().startCall();
		waitFor(() -> logged("request: CALL 12ab 0"));
		Thread.sleep(200);
		idle();
		assertEquals(View.INVISIBLE, CallingFragment.connectedView.getVisibility());
		CallManager.getInstance().number = "01011112222";
		drag(DragEvent.ACTION_DROP, 0.1f);
		// A valid call connects and then waits until the far end closes it.
		waitFor(() -> onMainScreen());
	}

	@Test
	public void sendOpensListedProfileWhoseSpeakerAndIconChange()
	{
		start();
		click(R.id.button_send);
		assertEquals(1, activity.mode);
		openCall("01011112222");
		assertEquals(View.VISIBLE, CallingFragment.speakerIcon.getVisibility());
		click(R.id.button_speaker);
		assertEquals(activity.getString(R.string.tts_disabled), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, CallingFragment.hintView.getVisibility());
		// A fresh CallManager reads the kept store, so the count reflects what was saved rather
		// than in-memory state.
		assertEquals(1, new CallManager(activity).store.favorites.size());
		click(R.id.button_speaker);
		assertEquals(activity.getString(R.string.tts_enabled), ShadowToast.getTextOfLatestToast());
		assertEquals(2, new CallManager(activity).store.favorites.size());
		((Spinner) activity.findViewById(R.id.spinner_icon)).setSelection(3);
		idle();
		assertEquals(activity.getResources().getIntArray(R.array.icon_codes)[3], CallingFragment.currentProfile.iconCode);
	}

	@Test
	public void keptPitchShiftsVoiceThatComesBack() throws Exception
	{
		start();
		openCall("01011112222");
		SeekBar bar = activity.findViewById(R.id.seek_pitch);
		bar.setProgress(79);
		// setProgress alone does not call onStopTrackingTouch, so the test calls it directly.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		click(R.id.button_end);
		// Resetting the shared vocoder forces the next call to take its pitch from the kept
		// setting.
		PhaseVocoder.getInstance().setPitch(1.0f);
		call();
		assertEquals(79, ((SeekBar) activity.findViewById(R.id.seek_pitch)).getProgress());
		talk();
		byte[] audio = played.toByteArray();
		int crossings = 0;
		// The loop skips the first 2048 samples and then compares the high byte (odd index,
		// little-endian) of each sample with that of the next, over 8000 samples, which is one
		// second. Two sign changes make one cycle.
		for (int i = 4096; i < 4096 + 16000; i += 2)
			if ((audio[i + 1] < 0) != (audio[i + 3] < 0))
				++crossings;
		// Unshifted input would give 400 cycles, so 598 ± 30 means the pitch rose about 1.5 times.
		assertEquals(598, crossings / 2, 30);
	}

	@Test
	public void endHangsUpAndStopsEachPart() throws Exception
	{
		start();
		call();
		click(R.id.switch_voice);
		waitFor(() -> played() > 20000);
		click(R.id.button_end);
		assertTrue(onMainScreen());
		int read = samplesRead;
		int heard = played();
		Thread.sleep(300);
		// Neither count moves during 300 ms, which shows that both capture and playback stopped.
		assertEquals(read, samplesRead);
		assertEquals(heard, played());
	}

	@Test
	public void replayPlaysWhatTheCallRecorded() throws Exception
	{
		start();
		call();
		talk();
		int from = played();
		click(R.id.switch_record);
		talk();
		click(R.id.switch_record);
		// Only the bytes played while recording was on.
		byte[] recorded = Arrays.copyOfRange(played.toByteArray(), from, played());
		click(R.id.button_end);
		click(R.id.button_replay);
		// Replay must hand the whole recording to the track in one write.
		assertArrayEquals(recorded, lastWrite);
	}
}
