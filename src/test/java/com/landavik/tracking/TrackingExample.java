/*
 * Sends one app-download report for the id given in the eventId system property, with AsyncTasks
 * run inline so the request completes first, then prints the issuccess flag it left in the default
 * preferences.
 */
package com.landavik.tracking;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// The library's example: an app's report, on Robolectric
@RunWith(RobolectricTestRunner.class)
public class TrackingExample {
	@Test
	public void report() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		LandavikTracking.getInstance(RuntimeEnvironment.getApplication()).reportAppDownloadGoal(System.getProperty("eventId"));
		System.out.println("issuccess=" + PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("issuccess", false));
	}
}
