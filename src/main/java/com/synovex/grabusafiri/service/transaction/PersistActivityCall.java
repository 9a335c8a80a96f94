/*
 * Posts the details of one phone call to a remote transaction endpoint on the IntentService worker
 * thread. onHandleIntent reads eight string extras and places them in a fixed order in an array.
 * persist then unpacks that array by index into form fields and sends it. The outcome is kept only
 * in the result field; nothing is sent back to whoever started the service.
 */
package com.synovex.grabusafiri.service.transaction;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;

import com.synovex.grabusafiri.util.networking.JSONHttpURLConnectionClient;

public class PersistActivityCall extends IntentService {
    private final static String TAG = "PersistActCall";
    /**
     * Outcome of the last post: -1 when the server returned a positive number, 0 when it returned
     * zero; any other reply leaves it unchanged.
     */
    private int result = 0;

    public PersistActivityCall() {
        super(PersistActivityCall.class.getSimpleName());
    }

    // Will be called asynchronously by Android
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String callee = intent.getStringExtra("callee");
            final String caller = intent.getStringExtra("caller");
            final String taxiId = intent.getStringExtra("vehicleId");
            final String regId = intent.getStringExtra("regId");

            final String timeBegin = intent.getStringExtra("timeBegin");
            final String timeEnd  = intent.getStringExtra("timeEnd");

            final String locLat  = intent.getStringExtra("lat");
            final String locLon  = intent.getStringExtra("lon");

            // The order must match the indexes persist reads: regId 0, callee 1, caller 2, vehicle
            // id 3, begin and end times 4-5, latitude and longitude 6-7; a missing extra becomes a
            // null entry.
            String[] params = {regId, callee, caller, taxiId, timeBegin, timeEnd, locLat, locLon};
            persist(params);
        }
    }

    private void persist(String[] args){
        ContentValues nameValuePairs = new ContentValues();

        String regId = args[0];
        String callee = args[1];
        String caller = args[2];
        String taxiId = args[3];

        String timeBegin = args[4];
        String timeEnd = args[5];
        String lat = args[6];
        String lon = args[7];

        nameValuePairs.put("regId", regId);
        nameValuePairs.put("callee", callee);
        nameValuePairs.put("caller", caller);
        // The intent's "vehicleId" extra is posted under the field name "taxiId".
        nameValuePairs.put("taxiId", taxiId);

        nameValuePairs.put("timeBegin", timeBegin);
        nameValuePairs.put("timeEnd", timeEnd);
        nameValuePairs.put("lat", lat);
        nameValuePairs.put("lon", lon);

        String method = "https://api.example/api/grab_usafiri_mobile_taxi_trans_call/PostCallTransaction";
        JSONHttpURLConnectionClient jsonHttpClient = new JSONHttpURLConnectionClient();
        // Starts at -1, so if PostParams throws, neither branch below matches and result keeps its
        // previous value.
        int flag = -1;
        try{
            flag = jsonHttpClient.PostParams(method.trim(), nameValuePairs, Integer.class);
        }catch(Exception e){
            e.printStackTrace();
        }

        if(flag > 0) result = -1;
        else if(flag == 0) result = 0;
    }
}
