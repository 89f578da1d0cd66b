/*
 * Turns server JSON text into lists of string maps, one map per element of a data array. Both
 * methods return null for null input. On a JSON error they print it and return the maps built
 * before the failure, so a missing key in the third element yields the first two maps.
 */
package com.solnero.isnapp.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    public static List parseDataList(String json) {
        if (json == null) {
            return null;
        }
        List infoList = new ArrayList();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray dataArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                // Each element is cast to JSONObject; an element of another type throws
                // ClassCastException, which the JSONException handler does not catch.
                JSONObject subData = (JSONObject) dataArray.opt(i);
                Map categoryMap = new HashMap();
                categoryMap.put("oid", subData.getString("oid"));
                categoryMap.put("opt_name", subData.getString("opt_name"));
                categoryMap.put("url", subData.getString("url"));
                infoList.add(categoryMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }
    
    public static List parseCommentList(String json) {
        if (json == null) {
            return null;
        }
        List infoList = new ArrayList();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // The comments sit under data.data; the sibling data.count is copied into every
            // comment map, so all maps carry the same total.
            JSONArray dataArray = dataObject.getJSONArray("data");
            Logger.logInfo("marlow", "length:" + dataArray.length());
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject subData = (JSONObject) dataArray.opt(i);
                Map commentMap = new HashMap();
                commentMap.put("comment", subData.getString("comment"));
                commentMap.put("create_time", subData.getString("create_time"));
                commentMap.put("alias", subData.getString("alias"));
                commentMap.put("account", subData.getString("account"));
                commentMap.put("gid", subData.getString("gid"));
                commentMap.put("count", dataObject.getString("count"));
                infoList.add(commentMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }
}
