/*
 * Registers this device's messaging token with a server. onHandleIntent copies five string extras
 * into an array and asks InstanceID for a token. On failure it broadcasts through publishResults;
 * otherwise it hands the token and array to saveRegistration. saveRegistration fills blank fields
 * with defaults, posts them and broadcasts the outcome on the Register action. Both broadcasts
 * read the result field, which persists between intents handled by the same instance.
 */
package com.synovex.grabusafiri.service.cloud2devicemessaging;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.synovex.grabusafiri.util.networking.JSONHttpURLConnectionClient;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegIntentService";
    /**
     * Starts at 0. A positive server reply sets it to -1 and a zero reply sets it back to 0; any
     * other reply leaves it as it was.
     */
    private int result = 0;

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {

            String emailId = intent.getStringExtra("emailId");
            String telephoneId = intent.getStringExtra("telephoneId");
            String categoryId = intent.getStringExtra("categoryId");
            String frequencyId = intent.getStringExtra("frequencyId");
            String automated = intent.getStringExtra("automated");

            // saveRegistration reads this array by position, so the order must stay email,
            // telephone, category, frequency, automated.
            String[] param = {emailId, telephoneId, categoryId, frequencyId, automated};

            // Make a call to Instance API
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = null;
            try {
                // This call blocks on the network, which is allowed here because onHandleIntent
                // runs off the main thread.
                token = instanceID.getToken("YOUR_GCM_SENDER_ID",
                        GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            } catch (IOException e) {
                e.printStackTrace();
                // No token to register: report the failure instead of registering a stand-in id
                publishResults(0, null);
                return;
            }

            // Logs only whether a token arrived, never its value.
            Log.i(TAG, "GCM Registration Token received: " + (token != null));

            saveRegistration(token, param);
        }
    }

    private void saveRegistration(String token, String[] param) {
        ContentValues nameValuePairs = new ContentValues();

        String regId = null;
        try {
            // A null token makes trim throw; the catch leaves regId null, and the default below
            // replaces it.
            regId = token.trim();

        } catch (Exception e) {
            e.printStackTrace();
        }
        String emailId = param[0];
        String telephoneId = param[1];
        String categoryId = param[2];
        String frequencyId = param[3];
        // Null or empty becomes 1. Non-numeric text makes parseInt throw NumberFormatException,
        // which nothing here catches, so no broadcast goes out.
        int automated = TextUtils.isEmpty(param[4]) ? 1 : Integer.parseInt(param[4]);

        // Fall back to default values for missing fields
        if (TextUtils.isEmpty(regId))
            regId = "v";
        if (TextUtils.isEmpty(emailId))
            emailId = "p1";
        if (TextUtils.isEmpty(telephoneId))
            telephoneId = "078";
        if (TextUtils.isEmpty(categoryId))
            categoryId = "9";
        if (TextUtils.isEmpty(frequencyId))
            frequencyId = "6";
        if (TextUtils.isEmpty(String.valueOf(automated)))
            automated = 1;

        nameValuePairs.put("regId", regId);
        nameValuePairs.put("emailId", emailId);
        nameValuePairs.put("telephoneId", telephoneId);
        nameValuePairs.put("categoryId", categoryId);
        nameValuePairs.put("frequencyId", frequencyId);
        nameValuePairs.put("automated", automated);
        String method = "https://registry.example/api/grab_usafiri_mobile_register/PostRegister";

        JSONHttpURLConnectionClient jsonHttpClient = new JSONHttpURLConnectionClient();
        // Stays -1 when the post throws, because the catch below does not assign it.
        int flag = -1;
        try {
            flag = jsonHttpClient.PostParams(method.trim(), nameValuePairs, Integer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, a reply of 3 sets result to -1 and a reply of 0 sets it to 0. The -1 left
        // by a failed post keeps the previous result.
        if (flag > 0) {
            result = -1;
        } else if (flag == 0) {
            result = 0;
        }
        // Broadcast the registration result to interested activities
        Intent intent = new Intent("com.synovex.grabusafiri.service.cloud2devicemessaging.Register");
        // Limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("result", result);
        intent.putExtra("token", token);
        // Carries the endpoint string and its character count along with the result.
        intent.putExtra("extras", method + "\nLength:" + method.length());
        this.sendBroadcast(intent);
    }

    private void publishResults(int record, String token) {
        // The only call passes 0, so result is left unchanged and its current value is broadcast,
        // without the "extras" entry that saveRegistration adds.
        if (record > 0) {
            result = -1;
        }
        Intent i = new Intent("com.synovex.grabusafiri.service.cloud2devicemessaging.Register");
        i.setPackage(getPackageName());
        i.putExtra("result", result);
        i.putExtra("token", token);
        this.sendBroadcast(i);

    }
}
