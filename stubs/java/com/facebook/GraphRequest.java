// Stand-in for a Facebook Graph "me" request: answers with a profile from the facebook.* system properties.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * This makes no network call. The profile comes from facebook.* system properties or fixed
     * defaults, only for the known field names, and other requested fields are dropped, unlike a
     * real Graph request, which asks the server.
     */
    public void executeAsync() {
        final JSONObject user = new JSONObject();
        String firstName = System.getProperty("facebook.first_name", "Jan");
        String lastName = System.getProperty("facebook.last_name", "Novak");
        String id = System.getProperty("facebook.id", "100000000000001");
        for (String field : parameters.getString("fields", "id,name").split(",")) {
            String value;
            switch (field) {
                case "id": value = id; break;
                case "email": value = "fan@example.com"; break;
                case "first_name": value = firstName; break;
                case "last_name": value = lastName; break;
                case "name": value = firstName + " " + lastName; break;
                case "gender": value = "male"; break;
                case "link": value = "http://facebook.example/" + id; break;
                case "locale": value = "cs_CZ"; break;
                case "timezone": value = "1"; break;
                case "updated_time": value = "2015-01-01T00:00:00+0000"; break;
                case "verified": value = "true"; break;
                case "birthday": value = "01/31/1990"; break;
                default: continue;
            }
            try {
                user.put(field, System.getProperty("facebook." + field, value));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(user, new GraphResponse());
            }
        });
    }

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }
}
