package voice;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * The call's socket: sends the encoded voice, hands what comes back to the player, and tells the
 * calling screen (message 2) when the service closes the call.
 */
public class CallSession
{
	static final CallSession instance = new CallSession();
	volatile Socket socket;

	public static CallSession getInstance()
	{
		return instance;
	}

	public synchronized void start(final Socket call, final Handler handler)
	{
		socket = call;
		OpenSLAudioPlayer.getInstance().start();
		VoiceEncoder.getInstance().start();
		new Thread() {
			public void run() {
				byte[] buffer = new byte[1024];
				try {
					InputStream in = call.getInputStream();
					int length;
					while ((length = in.read(buffer)) > 0)
						OpenSLAudioPlayer.getInstance().play(buffer, length);
				} catch (IOException e) {
				}
				// Only the far end's close is reported: a call stopped here is hung up already.
				synchronized (CallSession.this) {
					if (socket != call)
						return;
					CallSession.this.stop();
				}
				handler.sendEmptyMessage(2);
			}
		}.start();
	}

	public void send(byte[] data)
	{
		Socket call = socket;
		if (call == null)
			return;
		try {
			call.getOutputStream().write(data);
		} catch (IOException e) {
		}
	}

	public synchronized void stop()
	{
		if (socket == null)
			return;
		try {
			socket.close();
		} catch (IOException e) {
		}
		socket = null;
	}
}
