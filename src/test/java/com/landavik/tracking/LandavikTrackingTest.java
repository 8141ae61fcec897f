/*
 * Checks LandavikTracking's app-download reporting against a local HTTP server. report() records
 * each query and answers with a chosen status, and each test asserts the stored issuccess flag and
 * which queries arrived.
 */
package com.landavik.tracking;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LandavikTrackingTest {
	List<String> queries = new ArrayList<>();
	LandavikTracking tracker = LandavikTracking.getInstance(RuntimeEnvironment.getApplication());
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(tracker.context);

	// reports ids to a server answering status; returns the flag
	boolean report(int status, String... ids) throws Exception {
		// Running AsyncTasks inline makes each request finish before reportAppDownloadGoal
		// returns, so the server sees it before stop and the flag is read after it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/tracking/pixel/sdkeventtracking.php", e -> {
			queries.add(e.getRequestURI().getQuery());
			// A length of -1 sends the status with no response body.
			e.sendResponseHeaders(status, -1);
			e.close();
		});
		server.start();
		for (String id : ids)
			tracker.reportAppDownloadGoal(id);
		server.stop(0);
		return prefs.getBoolean("issuccess", false);
	}

	@Test
	public void reportsOnce() throws Exception {
		// The second identical id sends nothing, so only one query is expected, e.g.
		// appid=<package>&uniqid=install 1.
		assertTrue(report(200, "install 1", "install 1"));
		assertEquals(List.of("appid=" + tracker.context.getPackageName() + "&uniqid=install 1"), queries);
	}

	@Test
	public void retriesAndSkipsEmptyId() throws Exception {
		// Clearing preferences keeps an earlier true issuccess from hiding the failure.
		prefs.edit().clear().commit();
		// With status 500 the repeated id is expected to go out again while the empty id sends
		// nothing, giving two queries from three ids.
		assertFalse(report(500, "install-1", "install-1", ""));
		assertEquals(2, queries.size());
	}
}
