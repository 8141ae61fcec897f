// Stand-in for the tracking server, on port 80 (see stubs/hosts): records an install by printing it.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

public class TrackingServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/tracking/pixel/sdkeventtracking.php", e -> {
			String query = "&" + e.getRequestURI().getQuery();
			boolean recorded = query.contains("&appid=") && query.contains("&uniqid=");
			if (recorded)
				System.out.println("install " + query.substring(1));
			e.sendResponseHeaders(recorded ? 200 : 400, -1);
			e.close();
		});
		server.start();
	}
}
