/*
 * start launches at most one RecordThread; stop clears its running flag and joins it, so once stop
 * returns the AudioRecord has been stopped and released. The thread reads frames of up to 256
 * samples, pitch-shifts and encodes each one, and sleeps IntervalThread's interval between reads.
 */
package voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.bellenix.prankcallclient.IntervalThread;

import java.util.Arrays;

/**
 * Reads the microphone (8 kHz mono 16-bit) and hands each frame to the PhaseVocoder, then the
 * VoiceEncoder.
 */
public class VoiceRecorder
{
	static final VoiceRecorder instance = new VoiceRecorder();
	RecordThread thread;

	public static VoiceRecorder getInstance()
	{
		return instance;
	}

	public synchronized void start()
	{
		// A second start while a thread exists does nothing.
		if (thread != null)
			return;
		thread = new RecordThread();
		thread.start();
	}

	public synchronized void stop()
	{
		if (thread == null)
			return;
		thread.running = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
		thread = null;
	}

	static class RecordThread extends IntervalThread
	{
		volatile boolean running = true;

		@Override
		public void run()
		{
			int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 1024) * 4);
			if (record.getState() != AudioRecord.STATE_INITIALIZED)
				return;
			record.startRecording();
			short[] frame = new short[256];
			while (running) {
				int length = record.read(frame, 0, frame.length);
				if (length > 0)
					VoiceEncoder.getInstance().encode(PhaseVocoder.getInstance().process(Arrays.copyOf(frame, length)));
				try {
					sleep(interval);
				} catch (InterruptedException e) {
				}
			}
			record.stop();
			record.release();
		}
	}
}
