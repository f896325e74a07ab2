/*
 * Holds one AudioTrack at a time. start opens a streaming track that play feeds with the call's
 * bytes, and replay swaps it for a static track holding the recording. The track methods are
 * synchronized, so play on CallSession's reader thread can't overlap stop or replay. Each
 * setRecording(true) makes a new buffer, which is kept after recording is turned off so replay can
 * use it.
 */
package voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;

/**
 * Plays the call's audio (8 kHz mono 16-bit) with AudioTrack, keeps it while recording is on and
 * replays the last recording.
 */
public class OpenSLAudioPlayer
{
	static final OpenSLAudioPlayer instance = new OpenSLAudioPlayer();
	AudioTrack track;
	ByteArrayOutputStream recording;
	boolean recordingOn = false;

	public static OpenSLAudioPlayer getInstance()
	{
		return instance;
	}

	synchronized void start()
	{
		stop();
		int size = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// If the minimum is 640 bytes, max gives 1024 and the buffer is 4096; a larger minimum is
		// taken four times.
		track = newTrack(Math.max(size, 1024) * 4, AudioTrack.MODE_STREAM);
		track.play();
	}

	synchronized void play(byte[] data, int length)
	{
		if (track == null)
			return;
		track.write(data, 0, length);
		// recording is never null here, since setRecording(true) creates it before turning
		// recording on.
		if (recordingOn)
			recording.write(data, 0, length);
	}

	public synchronized void setRecording(boolean on)
	{
		if (on)
			recording = new ByteArrayOutputStream();
		recordingOn = on;
	}

	public synchronized void replay()
	{
		if ((recording == null) || (recording.size() == 0))
			return;
		stop();
		byte[] data = recording.toByteArray();
		// The static buffer is exactly the recording's size and is filled before play starts.
		track = newTrack(data.length, AudioTrack.MODE_STATIC);
		track.write(data, 0, data.length);
		track.play();
	}

	static AudioTrack newTrack(int size, int mode)
	{
		return new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size, mode);
	}

	public synchronized void stop()
	{
		if (track == null)
			return;
		track.stop();
		track.release();
		track = null;
	}
}
