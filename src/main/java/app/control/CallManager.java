/*
 * Sends each request to the call service at the host and port from the app's resources, always on
 * a new socket and a new background thread. open() writes the request as one UTF-8 line, and
 * readLine() reads the replies one line at a time. requestFlags swaps in a whole new flag table.
 * requestStatus posts two strings to profileHandler as what 0 and what 1. startCall sends the
 * number and the enabled bit, and on an OK reply hands the socket to CallSession through
 * callHandler. Set number, enabled and the handlers before making the matching request.
 */
package app.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bellenix.prankcallclient.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.HashMap;

import voice.CallSession;

/**
 * Talks to the prank-call service: one TCP connection per request, one line each way, then close.
 */
public class CallManager
{
	/**
	 * The last manager constructed, so getInstance returns null until a constructor has run.
	 */
	static CallManager instance;

	public final FavoriteStore store;
	public Handler profileHandler;
	public Handler callHandler;
	public String number;
	public boolean enabled = false;
	/**
	 * The table is replaced whole and never changed in place, and volatile lets the UI thread see
	 * the new one.
	 */
	volatile HashMap<String, int[]> flagCodes = new HashMap<String, int[]>();
	final String host;
	final int port;

	public CallManager(Context context)
	{
		store = new FavoriteStore(context);
		host = context.getString(R.string.server_host);
		port = context.getResources().getInteger(R.integer.server_port);
		instance = this;
	}

	public static CallManager getInstance()
	{
		return instance;
	}

	public int[] getFlagCodes(String key)
	{
		return flagCodes.get(key);
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void requestFlags()
	{
		new Thread() {
			public void run() {
				try (Socket socket = open("FLAGS")) {
					HashMap<String, int[]> table = new HashMap<String, int[]>();
					String line;
					// Reads until end of stream; the line "KR 3 7" gives key KR and codes {3, 7},
					// and a line holding only a key gives an empty array.
					while ((line = readLine(socket.getInputStream())) != null) {
						String[] parts = line.split(" ");
						int[] codes = new int[parts.length - 1];
						for (int i = 1; i < parts.length; ++i)
							codes[i - 1] = Integer.parseInt(parts[i]);
						table.put(parts[0], codes);
					}
					// Any exception, a bad number included, leaves the old table in place.
					flagCodes = table;
				} catch (Exception e) {
				}
			}
		}.start();
	}

	public void requestStatus()
	{
		new Thread() {
			public void run() {
				try (Socket socket = open("STATUS")) {
					// With limit 2, "0101 Tester Name" gives "0101" and "Tester Name"; with no
					// space, the second post fails after the first was sent.
					String[] parts = readLine(socket.getInputStream()).split(" ", 2);
					Message.obtain(profileHandler, 0, parts[0]).sendToTarget();
					Message.obtain(profileHandler, 1, parts[1]).sendToTarget();
				} catch (Exception e) {
				}
			}
		}.start();
	}

	public void startCall()
	{
		// Built on the calling thread, so later changes to number or enabled don't affect this
		// call; for example, number 0101234 with enabled true gives "CALL 0101234 1".
		final String request = "CALL " + number + (enabled ? " 1" : " 0");
		final Handler handler = callHandler;
		new Thread() {
			public void run() {
				try {
					// Not closed automatically, because the session keeps the socket after this
					// thread ends.
					final Socket socket = open(request);
					if ("OK".equals(readLine(socket.getInputStream())) == false) {
						socket.close();
						return;
					}
					// Posted behind the stop that the drop sent before this call, so that stop
					// can't end the new session.
					handler.post(new Runnable() {
						public void run() {
							CallSession.getInstance().start(socket, handler);
						}
					});
					handler.sendEmptyMessage(3);
				} catch (IOException e) {
				}
			}
		}.start();
	}

	Socket open(String request) throws IOException
	{
		Socket socket = new Socket(host, port);
		socket.getOutputStream().write((request + "\n").getBytes("UTF-8"));
		return socket;
	}

	/**
	 * Reads one byte at a time, so nothing after the newline is taken from the stream, where the
	 * call's audio follows. It returns null only at end of stream with no bytes read.
	 */
	static String readLine(InputStream in) throws IOException
	{
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != '\n') {
			if (c < 0)
				return line.size() == 0 ? null : line.toString("UTF-8");
			line.write(c);
		}
		return line.toString("UTF-8");
	}
}
