/*
 * Holds one shared tracker built from the first Context given and sends the download goal until
 * one send has succeeded.
 */
package com.landavik.tracking;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Utility class for app download tracking
 */
public class LandavikTracking {
	
	/**
     * Singleton pattern
     */
	private static LandavikTracking instance;
	
	Context context;
	
	/**
	 * Returns the standard tracker instance
	 */
	public static LandavikTracking getInstance(Context context){
		// Contexts passed on later calls are ignored.
		if(null==instance) 
			instance = new LandavikTracking(context);
		
		return instance;
	}
	
	private LandavikTracking(Context context){
		this.context = context;
	}
	
	public void reportAppDownloadGoal(String eventId) {
		// The flag defaults to false, so a send starts on each call until one gets an HTTP 200.
		boolean bSuccess = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("issuccess", false);
		if (!bSuccess)
			new InstallEventTask(this).execute(eventId);
	}

}
