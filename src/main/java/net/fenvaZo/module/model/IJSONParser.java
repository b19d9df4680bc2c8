/*
 * Contract for parsing single JSON objects or arrays, with a per-object validity check.
 */
package net.fenvaZo.module.model;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IJSONParser {
    
	public void parseJSON(JSONObject jsonObject);
	public void parseJSONArray(JSONArray jsonArray);
	public boolean isValidJsonObject(JSONObject jsonObject);
	
}
