package com.synovex.grabusafiri.util.location;

import android.location.Location;

public class LocationAccuracyUtil {
	/**
	 * TWO_MINUTES is 1000 * 60 * 2 = 120000 milliseconds.
	 */
	private static final int TWO_MINUTES = 1000 * 60 * 2;
	
	/** Determines whether one Location reading is better than the current Location fix
	  * @param location  The new Location that you want to evaluate
	  * @param currentBestLocation  The current Location fix, to which you want to compare the new one
	  * @return true if location is better than currentBestLocation, false otherwise
	   */
	public static boolean WhichIsBetterLocation(Location location, Location currentBestLocation) {
	    // location must not be null once a current best exists, because its time is read directly.
	    boolean ret;
	    
	    if ( currentBestLocation == null ) ret = true; // any location is better than none
	    else{
	        // Check whether the new location fix is newer or older
	        long timeDelta = location.getTime() - currentBestLocation.getTime();
	        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
	        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
	        boolean isNewer = timeDelta > 0;
	
	        // If it's been more than two minutes since the current location, use the new location
	        // because the user has likely moved
	        if (isSignificantlyNewer) ret = true;
	        // If the new location is more than two minutes older, it must be worse
	        else if (isSignificantlyOlder)  ret = false;
	        else
	        {
		        // Check whether the new location fix is more or less accurate
		        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
		        boolean isLessAccurate = accuracyDelta > 0;
		        boolean isMoreAccurate = accuracyDelta < 0;
		        // For example, a new fix 10 seconds newer with accuracy 250 against 40 gives a
		        // delta of 210. It is rejected even from the same provider.
		        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
	
		        // Check if the old and new location are from the same provider
		        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
	
		        // Determine location quality using a combination of timeliness and accuracy
		        if (isMoreAccurate)  ret = true;
		        else if (isNewer && !isLessAccurate) ret = true;
		        else ret = (isNewer && !isSignificantlyLessAccurate && isFromSameProvider);
	        }
	    }
	    return ret;
	}
	
	/** Checks whether two providers are the same */
	private static boolean isSameProvider(String provider1, String provider2) {
	    // This is null-tolerant: two null providers count as the same provider.
	    if (provider1 == null) {
	      return provider2 == null;
	    }
	    return provider1.equals(provider2);
	}
	
	
	/**
	 * Checks a location against a time marker and a required accuracy.
	 * 
	 * @param minAccuracy required accuracy for the location
	 * @param mark time marker to compare the location time with
	 * @param loc the location to check, may be null
	 * @return true if the location is missing, older than the marker or not accurate enough
	 */
	public static boolean NeedsBetterLocation(final int minAccuracy, final long mark, final Location loc){
		long mintime = Long.MAX_VALUE; 
		float minAcc = Float.MAX_VALUE;
				
		// A null loc leaves both values at their maxima. MAX_VALUE is never below mark, but minAcc
		// then exceeds minAccuracy, so the result is true.
		if(loc!=null){
			final float loc_acc = loc.getAccuracy();
			final long loc_time = loc.getTime();
						
			if(loc_time > mark && loc_acc < minAcc) 
			{ mintime = loc_time; minAcc = loc_acc; }
			else if(loc_time < mark && 
					minAcc ==  Float.MAX_VALUE && 
					loc_time < mintime)
			{ mintime = loc_time;}
		}					
		
		// a location that is too old counts the same as no location
		return mintime < mark || minAcc > minAccuracy;
	}
}
