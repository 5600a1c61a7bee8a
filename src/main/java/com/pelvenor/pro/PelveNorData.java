/*
 * Wraps a JSONObject with string and int setters and getters. A setter replaces an existing key,
 * and a JSONException from put is printed and the value is dropped.
 */
package com.pelvenor.pro;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key/value data that the game and the SDK exchange, kept as JSON. A missing key reads as "" or 0.
 */
public class PelveNorData {
    private final JSONObject json;

    public PelveNorData() {
        json = new JSONObject();
    }

    /**
     * Unlike the empty constructor, this one throws when the text is not a JSON object.
     */
    public PelveNorData(String data) throws JSONException {
        json = new JSONObject(data);
    }

    public void SetData(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String GetData(String key) {
        return json.optString(key, "");
    }

    public void SetInt(String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int GetInt(String key) {
        // optInt also converts a numeric string, so a value stored with SetData as "12" reads back
        // as 12.
        return json.optInt(key);
    }

    public String DataToString() {
        return json.toString();
    }
}
