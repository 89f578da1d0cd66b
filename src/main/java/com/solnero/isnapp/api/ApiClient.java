/*
 * Sends the app's requests to a remote service over Apache HttpClient and returns the raw response
 * bodies as strings. Each method builds a fresh DefaultHttpClient and fills a form-encoded or
 * multipart POST, or a plain GET in fetchUrl. It returns the body decoded as UTF-8 only when the
 * status is exactly 200, and null for any other status. Most calls go to submit_api.php and are
 * told apart by their type field, while image search uses query.php and the country check uses
 * check_country.php. The gid and language sent by many calls are read from the IsnappApplication
 * singleton at call time, so they must be set before those calls. Most methods let IOException
 * escape, but searchImage, addInteraction and updateAvatar catch exceptions themselves.
 */
package com.solnero.isnapp.api;

import android.os.Build;

import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.util.CommonUtils;
import com.solnero.isnapp.util.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/** HTTP calls to the image query and submit API. Each returns the response body on status 200, else null. */
public class ApiClient {
	
	/**
	 * Base address for every POST in this class and for the shop icon URLs that ResponseParser
	 * builds. It is read from a system property on each call, so setting the property redirects
	 * later requests without a restart, and the built-in default applies when the property is
	 * unset.
	 */
	static String server() {
		return System.getProperty("isnapp.server", "http://service.example");
	}

	/** Host of the recognition results' product and shop pictures. */
	public static String imageHub() {
		return System.getProperty("isnapp.imagehub", "http://query.imagehub.example");
	}

	/** Host of the same pictures when a history record is queried again. */
	public static String picHost() {
		return System.getProperty("isnapp.pichost", "http://pic.service.example");
	}
	/**
	 * Sends an empty POST and returns the body on status 200. The body is logged with a location
	 * prefix. Network errors propagate as IOException, and any other status yields null.
	 */
	public static String fetchCountry() throws IOException {
		HttpClient httpclient = new DefaultHttpClient();  
        HttpPost post = new HttpPost(server() + "/check_country.php");
        HttpResponse response = null;
        String responseString = null;
        
        response = httpclient.execute(post);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
            responseString = EntityUtils.toString(response.getEntity(), "utf-8");  
            Logger.logInfo("ApiDebug", "location:" + responseString);
        }
		return responseString;
	}
	/**
	 * Uploads the image file at path as a multipart form for recognition. A null path makes new
	 * File throw before the try block, so that exception is not caught here. Every failure after
	 * that point is logged and caught. The method then returns null unless the body had already
	 * been read.
	 */
	public static String searchImage(String path){
		File file = new File(path);  
        HttpPost httpPost = new HttpPost(server() + "/query.php");  
        FileBody bin = new FileBody(file);
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response = null;
        String responseString = null;
        try{
        	  // Only this method and updateAvatar set timeouts: 15 s to connect and 20 s of socket
        	  // silence while reading. The other methods run with the client's default settings.
        	  httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
          	  httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
          	  httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
        	
        	  // Browser-compatible mode with a null boundary lets the library generate the
        	  // boundary, and the UTF-8 charset applies to the part headers.
        	  MultipartEntity multiEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName(HTTP.UTF_8));
        	  multiEntity.addPart("mobile_time", new StringBody(CommonUtils.getCurrentTime()));
        	  multiEntity.addPart("gid", new StringBody(IsnappApplication.getInstance().getGid()));
        	  multiEntity.addPart("sid", new StringBody("4"));
        	  multiEntity.addPart("device_name", new StringBody(Build.MODEL));
        	  multiEntity.addPart("userfile", bin);
          	  multiEntity.addPart("hrs_type", new StringBody("3"));
          	  // Concatenating with an empty string turns whatever getLanguage returns into text,
          	  // so any numeric or object type works here.
          	  multiEntity.addPart("country_idc", new StringBody(""+IsnappApplication.getInstance().getLanguage()));
          	  multiEntity.addPart("source", new StringBody("android"));
        	  httpPost.setEntity(multiEntity);
        	  // The file is read while the request body is written during execute, so an
        	  // unreadable file fails at this point and lands in the catch below.
        	  response = httpclient.execute(httpPost);
        	
        	  if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
               responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);  
               Logger.logInfo("ApiDebug", responseString);
           } else {
               Logger.logInfo("ApiDebug", "apiQuery not response");
           } 
        	
        }catch (Exception e) {  
        	Logger.logInfo("ApiDebug", "Exception apiQuery failed");
        }finally{
        	// Runs on both success and failure, so the connection is released either way. Each
        	// call owns its client, so shutting it down affects no other request.
        	httpclient.getConnectionManager().shutdown();
        }
        
        return responseString;
	}
	/**
	 * Requests one page of interactions of the given type and option id. The limit field is
	 * "offset,10", so offset 20 sends "20,10": ten rows starting after the first twenty. The
	 * caller passes a row offset, not a page number.
	 */
	public static String fetchInteractions(String type, int offset, String optId) throws IOException {
		HttpClient httpclient = new DefaultHttpClient();  
        HttpPost post = new HttpPost(server() + "/submit_api.php");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        HttpResponse response = null;
        String responseString = null;
        // The language value is logged before the request so it can be checked against what the
        // server receives.
        Logger.logInfo("ApiDebug", "" + IsnappApplication.getInstance().getLanguage());
        nameValuePairs.add(new BasicNameValuePair("country_id", "" + IsnappApplication.getInstance().getLanguage()));
        nameValuePairs.add(new BasicNameValuePair("source_id", "8"));
        
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("opt_id", optId));
        nameValuePairs.add(new BasicNameValuePair("gid", IsnappApplication.getInstance().getGid()));
        nameValuePairs.add(new BasicNameValuePair("limit", "" + offset + "," + 10));

        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
        response = httpclient.execute(post);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
            responseString = EntityUtils.toString(response.getEntity(), "utf-8");  
            Logger.logInfo("ApiDebug", responseString);
        }
        return responseString;
	}
	/**
	 * Registers the device with its push channel id. Unlike most calls here it sends no gid and no
	 * country_id. The returned body is logged with a gid prefix.
	 */
	public static String loginDevice(String deviceId, String channelId) throws IOException {
		HttpClient httpclient = new DefaultHttpClient();  
        HttpPost post = new HttpPost(server() + "/submit_api.php");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        HttpResponse response = null;
        String responseString = null;
        
        nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
        nameValuePairs.add(new BasicNameValuePair("channel_id", channelId));
        nameValuePairs.add(new BasicNameValuePair("source_id", "8"));
        nameValuePairs.add(new BasicNameValuePair("type", "login"));
        
        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
        response = httpclient.execute(post);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
            responseString = EntityUtils.toString(response.getEntity(), "utf-8");  
            Logger.logInfo("ApiDebug", "gid:" + responseString);
        }
        return responseString;
	}
	
	
	/**
	 * Records one user action on product pid. Every exception is caught and its stack trace
	 * printed, so callers get null instead of an IOException when the request fails.
	 */
	public static String addInteraction(String pid, String itype, String ope) {
		String responseString = null;
		try{
			HttpClient httpclient = new DefaultHttpClient();  
	        HttpPost post = new HttpPost(server() + "/submit_api.php");
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        HttpResponse response = null;
	        
	        nameValuePairs.add(new BasicNameValuePair("type", "add_interaction"));
	        nameValuePairs.add(new BasicNameValuePair("gid", IsnappApplication.getInstance().getGid()));
	        nameValuePairs.add(new BasicNameValuePair("pid", pid));
	        nameValuePairs.add(new BasicNameValuePair("itype", itype));
	        nameValuePairs.add(new BasicNameValuePair("ope", ope));
	        nameValuePairs.add(new BasicNameValuePair("country_id", "" + IsnappApplication.getInstance().getLanguage()));
	        nameValuePairs.add(new BasicNameValuePair("source_id", "8"));
	        

        	post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
        	response = httpclient.execute(post);
        	
        	if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                responseString = EntityUtils.toString(response.getEntity(), "utf-8");  
                Logger.logInfo("ApiDebug", responseString);
            }
        }catch (Exception e) {  
        	e.printStackTrace();
        }
        return responseString;
	}
	/**
	 * Posts or fetches comments, depending on type. The limit field is page followed by ",2", so
	 * page "4" sends "4,2". The page string goes through unchanged, and each request covers two
	 * rows.
	 */
	public static String postComment(String type, String pid, String page, String comment) throws IOException {
		HttpClient httpclient = new DefaultHttpClient();  
        HttpPost post = new HttpPost(server() + "/submit_api.php");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        HttpResponse response = null;
        String responseString = null;
        
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("country_id", "" + IsnappApplication.getInstance().getLanguage()));
        nameValuePairs.add(new BasicNameValuePair("source_id", "8"));
        nameValuePairs.add(new BasicNameValuePair("pid", pid));
        nameValuePairs.add(new BasicNameValuePair("comment", comment));
        // The empty-string prefix forces string concatenation, so the literal 2 is appended as
        // text rather than added to anything.
        nameValuePairs.add(new BasicNameValuePair("limit", "" + page + "," + "2"));
        nameValuePairs.add(new BasicNameValuePair("gid", IsnappApplication.getInstance().getGid()));
        
        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
        response = httpclient.execute(post);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
            responseString = EntityUtils.toString(response.getEntity(), "utf-8");  
            Logger.logInfo("ApiDebug", responseString);
        }
        return responseString;
	}
	
	/**
	 * Logs in with an external account. Parameter names differ from the form fields: uid is sent
	 * as account, type as third_type, nickname as alias, portrait as avatar, and
	 * callbackRegisterId as channel_id.
	 */
	public static String loginThirdParty(String uid, String type, String nickname, String portrait, String callbackRegisterId) throws IOException {
		HttpClient httpclient = new DefaultHttpClient();  
        HttpPost post = new HttpPost(server() + "/submit_api.php");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        HttpResponse response = null;
        String responseString = null;
        
        nameValuePairs.add(new BasicNameValuePair("type", "login_third"));
        nameValuePairs.add(new BasicNameValuePair("account", uid));
        nameValuePairs.add(new BasicNameValuePair("third_type", type));
        nameValuePairs.add(new BasicNameValuePair("alias", nickname));
        nameValuePairs.add(new BasicNameValuePair("avatar", portrait));
        nameValuePairs.add(new BasicNameValuePair("channel_id", callbackRegisterId));
        nameValuePairs.add(new BasicNameValuePair("source_id", "8"));
        
        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
        response = httpclient.execute(post);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
            responseString = EntityUtils.toString(response.getEntity(), "utf-8");  
            Logger.logInfo("ApiDebug", responseString);
        }
        return responseString;
	}
	
	/**
	 * Fetches the category list. Only the language and gid vary between calls.
	 */
	public static String fetchInteractionCategories() throws IOException {
		HttpClient httpclient = new DefaultHttpClient();  
        HttpPost post = new HttpPost(server() + "/submit_api.php");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        HttpResponse response = null;
        String responseString = null;
        
        nameValuePairs.add(new BasicNameValuePair("type", "interaction_category"));
        nameValuePairs.add(new BasicNameValuePair("country_id", "" + IsnappApplication.getInstance().getLanguage()));
        nameValuePairs.add(new BasicNameValuePair("source_id", "8"));
        nameValuePairs.add(new BasicNameValuePair("gid", IsnappApplication.getInstance().getGid()));
        
        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
        response = httpclient.execute(post);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
            responseString = EntityUtils.toString(response.getEntity(), "utf-8");  
            Logger.logInfo("ApiDebug", responseString);
        }
        return responseString;
	}
	/**
	 * Same request as fetchItems with itype fixed to "1". Only the type is chosen by the caller.
	 */
	public static String fetchCategoryItems(String type) throws IOException {
		HttpClient httpclient = new DefaultHttpClient();  
        HttpPost post = new HttpPost(server() + "/submit_api.php");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        HttpResponse response = null;
        String responseString = null;
        
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("itype", "1"));
        nameValuePairs.add(new BasicNameValuePair("country_id", "" + IsnappApplication.getInstance().getLanguage()));
        nameValuePairs.add(new BasicNameValuePair("source_id", "8"));
        nameValuePairs.add(new BasicNameValuePair("gid", IsnappApplication.getInstance().getGid()));
        
        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
        response = httpclient.execute(post);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
            responseString = EntityUtils.toString(response.getEntity(), "utf-8");  
            Logger.logInfo("ApiDebug", responseString);
        }
        return responseString;
	}
	
	public static String fetchItems(String type, String itype) throws IOException {
		HttpClient httpclient = new DefaultHttpClient();  
        HttpPost post = new HttpPost(server() + "/submit_api.php");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        HttpResponse response = null;
        String responseString = null;
        
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("country_id", "" + IsnappApplication.getInstance().getLanguage()));
        nameValuePairs.add(new BasicNameValuePair("source_id", "8"));
        nameValuePairs.add(new BasicNameValuePair("itype", itype));
        nameValuePairs.add(new BasicNameValuePair("gid", IsnappApplication.getInstance().getGid()));
        
        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
        response = httpclient.execute(post);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
            responseString = EntityUtils.toString(response.getEntity(), "utf-8");  
            Logger.logInfo("ApiDebug", responseString);
        }
        return responseString;
	}
	
	/**
	 * Issues a GET to the full URL given. The URL is not prefixed with server(), so callers pass
	 * absolute addresses. Like fetchCountry, it logs the body with a location prefix.
	 */
	public static String fetchUrl(String url) throws IOException {
		HttpClient httpclient = new DefaultHttpClient();  
        HttpGet get = new HttpGet(url);
        HttpResponse response = null;
        String responseString = null;
        
        response = httpclient.execute(get);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
            responseString = EntityUtils.toString(response.getEntity(), "utf-8");  
            Logger.logInfo("ApiDebug", "location:" + responseString);
        }
		return responseString;
	}
	
	/**
	 * Sends feedback text and contact details. This call carries neither country_id nor source_id,
	 * unlike the other submit_api.php requests.
	 */
	public static String submitAdvice(String content, String contact) throws IOException {
		
		HttpClient httpclient = new DefaultHttpClient();  
        HttpPost post = new HttpPost(server() + "/submit_api.php");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        HttpResponse response = null;
        String responseString = null;
        
        nameValuePairs.add(new BasicNameValuePair("type", "add_advice"));
        nameValuePairs.add(new BasicNameValuePair("gid", IsnappApplication.getInstance().getGid()));
        nameValuePairs.add(new BasicNameValuePair("advice", content));
        nameValuePairs.add(new BasicNameValuePair("contact", contact));
        
        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
        response = httpclient.execute(post);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
            responseString = EntityUtils.toString(response.getEntity(), "utf-8");  
            Logger.logInfo("ApiDebug", responseString);
        }
        return responseString;
	}
	
	/**
	 * Uploads a new avatar image as multipart. The type field travels inside the multipart body
	 * here instead of as a form-encoded pair. A null path throws from new File outside the try
	 * block.
	 */
	public static String updateAvatar(String path){
		File file = new File(path);  
        HttpPost httpPost = new HttpPost(server() + "/submit_api.php");  
        FileBody bin = new FileBody(file);
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response = null;
        String responseString = null;
        try{
        	  httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
          	  httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
          	  httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
        	
        	  MultipartEntity multiEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName(HTTP.UTF_8));
        	  multiEntity.addPart("type", new StringBody("update_avatar"));
        	  multiEntity.addPart("gid", new StringBody(IsnappApplication.getInstance().getGid()));

        	  // The file part is named avatar, the same field name loginThirdParty uses for a
        	  // picture URL string.
        	  multiEntity.addPart("avatar", bin);
          	  multiEntity.addPart("source_id", new StringBody("8"));
        	  httpPost.setEntity(multiEntity);
        	  response = httpclient.execute(httpPost);
        	
        	  if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
               responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);  
               Logger.logInfo("ApiDebug", responseString);
           }
        	
        }catch (Exception e) {  
            // failure returns whatever was read so far
        }finally{
        	// Runs after both success and caught failures, releasing this call's own connection
        	// manager.
        	httpclient.getConnectionManager().shutdown();
        }
        
        return responseString;
	}

}
