/*
 * Sends a download-goal event to a tracking endpoint off the main thread and records success in
 * the default shared preferences. The first argument becomes the URL-encoded uniqid, and the
 * tracker's context supplies the package name as appid. Only an HTTP 200 response sets
 * "issuccess", the flag LandavikTracking reads before starting another task.
 */
package com.landavik.tracking;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class InstallEventTask extends AsyncTask<String, Void, Void> {
	final LandavikTracking tracker;
	
	InstallEventTask(LandavikTracking tracker){
		this.tracker = tracker;
	}
	@Override
	protected Void doInBackground(String... params) {
		return sendEvent(params);
	}		
	
	private Void sendEvent(String... params) { 
		// A null, empty or missing first argument sends nothing, and arguments beyond the first
		// are ignored.
		if (params == null || params.length <= 0 || TextUtils.isEmpty(params[0]))
			return null;
		
        // tracking URL carrying the package name and the event id
        String link = "http://tracking.example/tracking/pixel/sdkeventtracking.php" +
        		"?appid=" + tracker.context.getPackageName() +
        		"&uniqid=" + Uri.encode(params[0]);
        
        try {
            HttpGet request = new HttpGet(link);
            
           DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(request);
            // Any other status leaves the flag unset, so a later report sends the event again.
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            	// remember the success so the event is reported only once
            	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(tracker.context);
    			SharedPreferences.Editor editor = settings.edit();
    			editor.putBoolean("issuccess", true);
    			editor.commit();
            }
            httpClient.getConnectionManager().shutdown();
            
        } catch (ParseException pe) {
            // Errors are only logged, which leaves the flag unset.
            pe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return null;
    }
}
