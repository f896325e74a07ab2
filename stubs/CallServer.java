/*
 * Stand-in for the prank-call service, which places real phone calls and can't be had here. It
 * speaks the service's line protocol, one request per connection: FLAGS lists each country key with
 * its flag's regional-indicator code points, STATUS gives the caller number and name from this
 * program's arguments, and CALL checks the number, answers OK and plays the callee by sending back
 * what it hears until the call's time limit, then closes the call. It logs each request.
 *
 * Run: java stubs/CallServer.java [port] [callerNumber] [callerName] [callSeconds]
 */
import java.io.*;
import java.net.*;

public class CallServer
{
	static final String[] KEYS = { "KR", "US", "JP", "CN", "GB", "DE", "FR" };

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 7700;
		String status = (args.length > 1 ? args[1] : "01099998888") + " " + (args.length > 2 ? args[2] : "Caller");
		long limit = 1000L * (args.length > 3 ? Integer.parseInt(args[3]) : 60);
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("CallServer listening on port " + port);
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket, status, limit)).start();
		}
	}

	static void serve(Socket socket, String status, long limit)
	{
		try (socket) {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			StringBuilder line = new StringBuilder();
			for (int c = in.read(); (c >= 0) && (c != '\n'); c = in.read())
				line.append((char) c);
			System.out.println("request: " + line);
			String[] parts = line.toString().split(" ");
			StringBuilder reply = new StringBuilder();
			if (parts[0].equals("FLAGS")) {
				for (String key : KEYS)
					reply.append(key + " " + (0x1F1E6 + key.charAt(0) - 'A') + " " + (0x1F1E6 + key.charAt(1) - 'A') + "\n");
			}
			else if (parts[0].equals("STATUS"))
				reply.append(status + "\n");
			else if (parts[0].equals("CALL") && (parts.length == 3) && parts[1].matches("[0-9]+")) {
				System.out.println("calling " + parts[1] + (parts[2].equals("1") ? ", presenting the profile" : ", profile hidden"));
				out.write("OK\n".getBytes());
				echo(socket, limit);
				System.out.println("call to " + parts[1] + " closed");
				return;
			}
			else
				reply.append(parts[0].equals("CALL") ? "ERR number must be digits\n" : "ERR unknown request\n");
			out.write(reply.toString().getBytes("UTF-8"));
		} catch (IOException e) {
		}
	}

	static void echo(Socket socket, long limit) throws IOException
	{
		long end = System.currentTimeMillis() + limit;
		byte[] buffer = new byte[4096];
		socket.setSoTimeout(100);
		while (System.currentTimeMillis() < end) {
			try {
				int length = socket.getInputStream().read(buffer);
				if (length < 0)
					return;
				socket.getOutputStream().write(buffer, 0, length);
			} catch (SocketTimeoutException e) {
			}
		}
	}
}
