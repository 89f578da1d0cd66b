/*
 * Turns the JSON bodies returned by ApiClient into model objects and single values using org.json.
 * Every public method except parseProductList throws NullPointerException for a null response,
 * while parseProductList returns an empty list. Malformed JSON raises JSONException everywhere
 * except parseProductList, which catches it and returns the items parsed so far. Status checks
 * differ: parseGid and isSuccess look for "Success", parseRecord and parseOptions throw
 * NullPointerException on "failed", and the rest ignore the status. Keys read with optX fall back
 * to empty strings or zero, while keys read with getX must be present.
 */
package com.solnero.isnapp.api;

import com.solnero.isnapp.news.ActivityItem;
import com.solnero.isnapp.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	/**
	 * Each optString call yields an empty string for a missing key, so a sparse entry still
	 * produces a complete ProductInfo.
	 */
	private static ProductInfo parseProduct(JSONObject object){
		ProductInfo product = new ProductInfo();
		product.setPid(object.optString("pid"));
		product.setName(object.optString("p_name"));
		product.setPrice(object.optString("price"));
		product.setSid(object.optString("sid"));
		product.setUrl(object.optString("url"));
		product.setImg(object.optString("img"));
		product.setOpt(object.optString("opt"));
		product.setShopImg(object.optString("shop_img"));
		product.setShopName(object.optString("shop_name"));
		product.setOptId(object.optString("opt_id"));
		product.setOptName(object.optString("opt_name"));
		product.setInfo(object.optString("info"));
		
		return product;
	}
	
	/**
	 * Returns data.gid only when status equals "Success", case-sensitively, and an empty string
	 * otherwise. For example, {"status":"Success","data":{"gid":"42"}} gives "42", while a status
	 * of "success" gives "".
	 */
	public static String parseGid(String responsStr) throws JSONException{
		if (responsStr == null) throw new NullPointerException();
		JSONObject object = new JSONObject(responsStr);
		String gid = "";
		if("Success".equals(object.optString("status"))){
			JSONObject data = object.optJSONObject("data");
			gid = data.optString("gid");
		}
		return gid;
	}
	
	/**
	 * Keeps array order. An entry that is not an object makes getJSONObject throw, which discards
	 * the whole list.
	 */
	private static List<ProductInfo> parseProducts(JSONArray array) throws JSONException{
		List<ProductInfo> products = new ArrayList<ProductInfo>();
		for(int i = 0; i < array.length(); i++){
			JSONObject object = array.getJSONObject(i);
			ProductInfo product = parseProduct(object);
			products.add(product);
		}
		return products;
	}
	/**
	 * optInt gives 0 for a missing or non-numeric count or oid, so a zero can mean either a real
	 * zero or an absent value.
	 */
	private static Category parseOption(JSONObject object){
		
		Category option = new Category();
		option.setCount(object.optInt("count"));
		option.setOid(object.optInt("oid"));
		option.setName(object.optString("opt_name"));
		
		return option;
	}
	/**
	 * Only an exact "failed" status is rejected. Any other status, including an empty one, is
	 * stored on the record. A missing or non-array result key leaves array null, and parseProducts
	 * then throws NullPointerException when it reads the length.
	 */
	public static ApiRecord parseRecord(String responsStr) throws JSONException{
		ApiRecord record = new ApiRecord();
		if (responsStr == null) throw new NullPointerException();
		JSONObject object = new JSONObject(responsStr);
		if("failed".equals(object.optString("status"))) throw new NullPointerException();
		record.setTime(object.optString("time"));
		record.setDate(object.optString("date"));
		record.setStatus(object.optString("status"));
		record.setUid(object.optString("uid"));
		JSONArray array = object.optJSONArray("result");
		List<ProductInfo> result =  parseProducts(array);
		record.setResult(result);
		return record;
	}
	/**
	 * Builds a raw List of UserData from the data array. A null input returns an empty list. Any
	 * JSONException stops the loop and returns the entries added before it, so if the third entry
	 * lacks an img array, two items come back.
	 */
	public static List parseProductList(String slidingData) {
		UserData product = null;
		List products = new ArrayList();
		try {
			JSONObject itemData = null, data = null;
			if (slidingData != null) {

				data = new JSONObject(slidingData);

				JSONArray array = data.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					
					product = new UserData();
					itemData = array.getJSONObject(i);
					product.setPid(itemData.optString("pid"));
					product.setProductName(itemData.optString("product_name"));
					product.setPrice(itemData.optString("price"));
					product.setPriceOld(itemData.optString("price_old"));
					product.setUrl(itemData.optString("url"));
					product.setSid(itemData.optString("sid"));
					product.setSourcePid(itemData.optString("source_pid"));
					product.setCreateTime(itemData.optString("create_time"));
					product.setUpdateTime(itemData.optString("update_time"));
					product.setImgStatus(itemData.optString("img_status"));
					product.setImgChangeTime(itemData.optString("img_change_time"));
					product.setOptId(itemData.optString("opt_id"));
					product.setWorkId(itemData.optString("work_id"));
					product.setWorkTime(itemData.optString("work_time"));
					product.setWorkStatus(itemData.optString("work_status"));
					product.setIsbn(itemData.optString("isbn"));
					product.setKindlePrice(itemData.optString("kindle_price"));
					product.setFinishStatus(itemData.optString("finish_status"));
					product.setIsWrong(itemData.optString("is_wrong"));
					product.setCheckUid(itemData.optString("check_uid"));
					product.setInfo(itemData.optString("info"));
					product.setSpiderStatus(itemData.optString("spider_status"));
					product.setAppShow(itemData.optString("app_show"));
					product.setOptName(itemData.optString("opt_name"));
					product.setInterCount(itemData.optString("inter_count"));
					// The shop icon becomes a query parameter on server()'s scal_pic.php, so the
					// stored value is a full URL rather than the raw icon field.
					product.setShopImg(ApiClient.server() + "/scal_pic.php?img=" +itemData.optString("shop_icon"));
					product.setInterStatus(itemData.optString("inter_status"));
					
					// first image, or empty when there is none
					JSONArray images = itemData.getJSONArray("img");
					// getJSONArray above throws when img is missing or not an array. That lands in
					// the catch and ends the whole list at this entry.
					if (images.length() == 0)
						product.setImg("");
					else
						product.setImg(images.get(0).toString());
					
					products.add(product);
					
				}
			}

		} catch (JSONException e) {

			e.printStackTrace();
			
			// The logged size is the number of entries parsed before the failure, which is also
			// the size of the list returned.
			Logger.logInfo("ApiDebug", "parseProductInfo size:" + products.size());
			Logger.logInfo("ApiDebug", "parseProductInfo JSONException");
		}
		return products;
	}
	/**
	 * True only for an exact, case-sensitive "Success" status. A missing status or any other value
	 * gives false.
	 */
	public static boolean isSuccess(String responsStr) throws JSONException{
		boolean success = false;
		if (responsStr == null) throw new NullPointerException();
		JSONObject object = new JSONObject(responsStr);
		if("Success".equals(object.optString("status"))){
			success = true;
		}
		return success;
	}
	
	/**
	 * Each field is read with getString, so one missing key in any entry throws JSONException and
	 * no list is returned. An entry that is not an object fails the cast with ClassCastException.
	 */
	public static List parseActivities(String responsStr) throws JSONException{
		List activities = new ArrayList();
		if (responsStr == null) throw new NullPointerException();
		JSONObject itemData = new JSONObject(responsStr);
		JSONArray array = itemData.getJSONArray("data");
		
		for(int i = 0; i < array.length(); i++) {
			JSONObject object = (JSONObject)array.opt(i);
        	ActivityItem feedItem = new ActivityItem();
        	feedItem.setId(object.getString("id"));
        	feedItem.setContent(object.getString("activity_name"));
        	feedItem.setTitle(object.getString("activity_shortname"));   
        	feedItem.setSourceId(object.getString("source_id"));           	
        	feedItem.setTime(object.getString("start_time"));
			feedItem.setEndTime(object.getString("end_time"));
        	feedItem.setIsActivity(object.getString("is_activity")); 
        	feedItem.setCountryId(object.getString("country_id"));            	
        	feedItem.setUrl(object.getString("url"));
        	feedItem.setWishing(object.getString("wishing"));
			feedItem.setReturnMsg(object.getString("return_msg"));
        	feedItem.setMode(object.getString("mode"));            	
        	feedItem.setOptId(object.getString("opt_id"));
        	feedItem.setCateStr(object.getString("cate_str"));           	
        	feedItem.setLevel1Coins(object.getString("type1_credit"));
        	feedItem.setImageUrl1(object.getString("type1_credit_banner"));
        	feedItem.setLevel2Coins(object.getString("type2_credit"));
        	feedItem.setImageUrl2(object.getString("type2_credit_banner"));
        	feedItem.setUseCredit(object.getString("use_credit"));           	
        	feedItem.setNewsImageUrl(object.getString("activity_banner"));
        	feedItem.setCreateTime(object.getString("create_time"));
        	feedItem.setCreditBigProduct(object.getString("credit_big_product"));
            feedItem.setCreditSmallProduct(object.getString("credit_small_product")); 
                    	
        	feedItem.setPushTitle(object.getString("push_title"));
        	feedItem.setPushDescription(object.getString("push_description"));
            feedItem.setPushUrl(object.getString("push_url"));
        	feedItem.setPushImgUrl(object.getString("push_img_url"));
            feedItem.setTopProductTitle(object.getString("top_product_title"));
            
            activities.add(feedItem);
			
		}
		return activities;
	}
	
	/**
	 * Requires a data object, because getJSONObject throws without one. A missing credit inside it
	 * gives an empty string.
	 */
	public static String parseCredit(String responsStr) throws JSONException{
		if (responsStr == null) throw new NullPointerException();
		JSONObject object = new JSONObject(responsStr);
		
		JSONObject data = object.getJSONObject("data");
		return data.optString("credit");
	}
	
	/**
	 * Same shape as parseCredit: data must exist, and a missing date gives an empty string.
	 */
	public static String parseDate(String responsStr) throws JSONException{
		if (responsStr == null) throw new NullPointerException();
		JSONObject object = new JSONObject(responsStr);
		
		JSONObject data = object.getJSONObject("data");
		return data.optString("date");
	}
	
	/**
	 * Returns a raw List of Category in array order. An exact "failed" status throws
	 * NullPointerException, and so does a missing data array, through the null array's length
	 * call.
	 */
	public static List parseOptions(String responsStr) throws JSONException{
		List options = new ArrayList();
		if (responsStr == null) throw new NullPointerException();
		JSONObject object = new JSONObject(responsStr);
		if("failed".equals(object.optString("status"))) throw new NullPointerException();
		JSONArray array = object.optJSONArray("data");
		for(int i = 0; i < array.length(); i++){
			JSONObject optionObject = array.getJSONObject(i);
			Category option = parseOption(optionObject);
			options.add(option);
		}
		return options;
	}
}
