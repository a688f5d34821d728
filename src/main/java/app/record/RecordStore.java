/*
 * Keeps the recording entries in one shared instance and mirrors them to SharedPreferences as a
 * JSON array under a single key. The first getInstance call loads that array, or writes an empty
 * one if nothing is stored. Callers change the list and then call save, which rewrites the whole
 * list. While PreferenceStore has no preferences, nothing is read or written.
 */
package app.record;

import android.content.SharedPreferences;

import app.core.PreferenceStore;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordStore {
    public LinkedList<RecordEntry> records = new LinkedList<>();
    public static RecordStore instance;

    public RecordStore() {
        String recordData = null;
        SharedPreferences sp = PreferenceStore.getInstance().preferences;
        if (sp != null) {
            recordData = sp.getString("PREF_RECORD_DATA", null);
        }
        if (recordData == null) {
            // With no stored value the list is still empty, so this writes "[]" and later starts
            // take the parsing branch.
            save();
        } else {
            try {
                records.clear();
                JSONArray jsonArray = new JSONArray(recordData);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // Missing fields come back as 0 from optInt and optLong instead of throwing.
                    records.add(new RecordEntry(
                            obj.optInt("id"),
                            obj.optLong("timestamp"),
                            obj.optLong("duration")));
                }
            } catch (JSONException ex) {
                // A non-object element stops the loop, so only the entries parsed before it stay
                // in the list. Unparsable text leaves the list empty.
                ex.printStackTrace();
            }
        }
    }

    public void save() {
        JSONArray jsonArray = new JSONArray();
        for (RecordEntry record : records) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", record.id);
                obj.put("timestamp", record.timestamp);
                obj.put("duration", record.duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object is added even if a put failed, so that entry is stored with fewer fields.
            jsonArray.put(obj);
        }

        String recordData = jsonArray.toString();

        SharedPreferences sp = PreferenceStore.getInstance().preferences;
        if (sp != null) {
            sp.edit().putString("PREF_RECORD_DATA", recordData).apply();
        }
    }

    public static RecordStore getInstance() {
        if (instance == null) {
            instance = new RecordStore();
        }

        return instance;
    }
}
