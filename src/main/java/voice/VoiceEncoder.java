package voice;

/**
 * While a call runs, turns the voice's 16-bit frames into little-endian bytes for the CallSession.
 */
public class VoiceEncoder
{
	static final VoiceEncoder instance = new VoiceEncoder();
	volatile boolean running = false;

	public static VoiceEncoder getInstance()
	{
		return instance;
	}

	void start()
	{
		running = true;
	}

	public void stop()
	{
		running = false;
	}

	void encode(short[] frame)
	{
		if (running == false)
			return;
		byte[] data = new byte[frame.length * 2];
		for (int i = 0; i < frame.length; ++i) {
			data[2 * i] = (byte) frame[i];
			data[2 * i + 1] = (byte) (frame[i] >> 8);
		}
		CallSession.getInstance().send(data);
	}
}
