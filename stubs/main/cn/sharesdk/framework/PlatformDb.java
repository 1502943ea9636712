/*
 * Stand-in for ShareSDK (cn.sharesdk.framework): the account record a platform keeps for the user
 * who signed in there (id, name, icon, access token and what else the platform tells), kept in
 * memory. exportData() gives the whole record as JSON.
 */
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, Object> data = new LinkedHashMap<String, Object>();

    synchronized void put(String key, Object value) {
        data.put(key, value);
    }

    synchronized String get(String key) {
        Object value = data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    synchronized Map<String, Object> copy() {
        return new LinkedHashMap<String, Object>(data);
    }

    public String getUserId() {
        return get("openid");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getToken() {
        return get("token");
    }

    public synchronized String exportData() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }
}
