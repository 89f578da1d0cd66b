/*
 * STAND-IN for the app's server (service.example: submit_api.php, query.php) and for the
 * WeChat OAuth host (/sns/oauth2/access_token, /sns/userinfo). It is not the real server:
 * a small in-process HTTP server (NanoHTTPD) on 127.0.0.1, test classpath only, written from
 * the app's callers (ApiClient, ResponseParser, JsonParser, TokenFetcher). Its catalog is
 * catalog.json beside it; users, favourites, comments, advice, coins and avatars are kept in
 * memory. Recognition (query.php) matches an upload by its average colour only.
 */
package com.solnero.isnapp.stubserver;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

	private static StubServer instance;

	private final NanoHTTPD http = new NanoHTTPD("127.0.0.1", 0) {
		@Override
		public Response serve(IHTTPSession session) {
			return StubServer.this.serve(session);
		}
	};

	private final JSONObject catalog;
	private final List<JSONObject> products = new ArrayList<JSONObject>();
	private final Map<String, JSONObject> productById = new HashMap<String, JSONObject>();
	private final Map<String, String> categoryNames = new LinkedHashMap<String, String>();

	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	private final Map<String, String> gidByDevice = new HashMap<String, String>();
	private final Map<String, String> gidByAccount = new HashMap<String, String>();
	private final Map<String, Map<String, String>> users = new HashMap<String, Map<String, String>>();
	private final Map<String, Integer> credits = new HashMap<String, Integer>();
	private final Map<String, LinkedList<String>> favourites = new HashMap<String, LinkedList<String>>();
	private final Map<String, LinkedList<Map<String, String>>> comments = new HashMap<String, LinkedList<Map<String, String>>>();
	private final List<Map<String, String>> advice = new ArrayList<Map<String, String>>();
	private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
	private final Map<String, String> openIdByToken = new HashMap<String, String>();
	private int nextGid;
	private volatile boolean down;

	private StubServer() throws IOException, JSONException {
		InputStream in = StubServer.class.getResourceAsStream("/catalog.json");
		catalog = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
		JSONArray cats = catalog.getJSONArray("categories");
		for (int i = 0; i < cats.length(); i++)
			categoryNames.put(cats.getJSONObject(i).getString("oid"), cats.getJSONObject(i).getString("opt_name"));
		JSONArray array = catalog.getJSONArray("products");
		for (int i = 0; i < array.length(); i++) {
			products.add(array.getJSONObject(i));
			productById.put(array.getJSONObject(i).getString("pid"), array.getJSONObject(i));
		}
		reset();
	}

	/** Starts the server once per class loader and points isnapp.server, isnapp.wechat and the picture hosts at it. */
	public static synchronized StubServer start() {
		if (instance == null) {
			try {
				instance = new StubServer();
				instance.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
			} catch (Exception e) {
				throw new IllegalStateException("stand-in server did not start", e);
			}
		}
		System.setProperty("isnapp.server", instance.base());
		System.setProperty("isnapp.wechat", instance.base());
		System.setProperty("isnapp.imagehub", instance.base());
		System.setProperty("isnapp.pichost", instance.base());
		return instance;
	}

	public String base() {
		return "http://127.0.0.1:" + http.getListeningPort();
	}

	/** Back to the catalog: no users, favourites, advice, tokens or recorded requests; seed comments only. */
	public synchronized StubServer reset() {
		requests.clear();
		gidByDevice.clear();
		gidByAccount.clear();
		users.clear();
		credits.clear();
		favourites.clear();
		comments.clear();
		advice.clear();
		avatars.clear();
		openIdByToken.clear();
		nextGid = 10001;
		down = false;
		JSONArray seed = catalog.optJSONArray("comments");
		for (int i = 0; i < seed.length(); i++) {
			JSONObject c = seed.optJSONObject(i);
			Map<String, String> comment = new LinkedHashMap<String, String>();
			for (String key : new String[] { "comment", "create_time", "alias", "account", "gid" })
				comment.put(key, c.optString(key));
			commentsOf(c.optString("pid")).addFirst(comment);
		}
		return this;
	}

	// ---- read-only views and setters for tests ----

	public synchronized List<Map<String, String>> requests() {
		List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : requests)
			copy.add(new LinkedHashMap<String, String>(r));
		return copy;
	}

	public synchronized List<String> favourites(String gid) {
		return favourites.containsKey(gid) ? new ArrayList<String>(favourites.get(gid)) : new ArrayList<String>();
	}

	public synchronized List<Map<String, String>> comments(String pid) {
		List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
		for (Map<String, String> c : commentsOf(pid))
			copy.add(new LinkedHashMap<String, String>(c));
		return copy;
	}

	public synchronized List<Map<String, String>> advice() {
		List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
		for (Map<String, String> a : advice)
			copy.add(new LinkedHashMap<String, String>(a));
		return copy;
	}

	public synchronized int credit(String gid) {
		user(gid);
		return credits.get(gid);
	}

	public synchronized void setCredit(String gid, int credit) {
		user(gid);
		credits.put(gid, credit);
	}

	public synchronized byte[] avatar(String gid) {
		return avatars.get(gid);
	}

	public synchronized String gidForDevice(String deviceId) {
		return gidByDevice.get(deviceId);
	}

	public synchronized String gidForAccount(String account) {
		return gidByAccount.get(account);
	}

	/** The user record of a gid (account, alias, avatar, third_type, device_id, channel_id), or null. */
	public synchronized Map<String, String> userRecord(String gid) {
		return users.containsKey(gid) ? new LinkedHashMap<String, String>(users.get(gid)) : null;
	}

	/** While down, every request gets HTTP 503 (the app then sees a null body). */
	public void setDown(boolean down) {
		this.down = down;
	}

	// ---- HTTP ----

	private Response serve(IHTTPSession session) {
		Map<String, String> files = new HashMap<String, String>();
		Map<String, String> params = new LinkedHashMap<String, String>();
		byte[] upload = null;
		try {
			if (session.getMethod() == Method.POST)
				session.parseBody(files);
			for (Map.Entry<String, List<String>> e : session.getParameters().entrySet())
				params.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
			if (!files.isEmpty())
				upload = Files.readAllBytes(Paths.get(files.values().iterator().next()));
		} catch (Exception e) {
			return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", "bad request");
		}
		String path = session.getUri();
		if (down)
			return NanoHTTPD.newFixedLengthResponse(Response.Status.SERVICE_UNAVAILABLE, "text/plain", "down");
		// image fetches (/pic/, /scal_pic.php, /avatar/) are served but not recorded in requests()
		if (path.startsWith("/pic/"))
			return picture(path.substring(5));
		if ("/scal_pic.php".equals(path))
			return picture(params.getOrDefault("img", ""));
		if (path.startsWith("/avatar/"))
			return avatarPicture(path.substring(8).replace(".jpg", ""));
		Map<String, String> record = new LinkedHashMap<String, String>();
		record.put("path", path);
		record.putAll(params);
		synchronized (this) {
			requests.add(record);
		}
		try {
			JSONObject reply;
			if ("/submit_api.php".equals(path))
				reply = submit(params, upload);
			else if ("/query.php".equals(path))
				reply = query(params, upload);
			else if ("/sns/oauth2/access_token".equals(path))
				reply = accessToken(params);
			else if ("/sns/userinfo".equals(path))
				reply = userInfo(params);
			else
				return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
			return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", reply.toString());
		} catch (JSONException e) {
			return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.toString());
		}
	}

	private synchronized JSONObject submit(Map<String, String> params, byte[] upload) throws JSONException {
		String type = params.getOrDefault("type", "");
		String gid = params.getOrDefault("gid", "");
		switch (type) {
		case "login": {
			String device = params.getOrDefault("device_id", "");
			if (!gidByDevice.containsKey(device))
				gidByDevice.put(device, newUser());
			String userGid = gidByDevice.get(device);
			users.get(userGid).put("device_id", device);
			users.get(userGid).put("channel_id", params.getOrDefault("channel_id", ""));
			return success(new JSONObject().put("gid", userGid));
		}
		case "login_third": {
			String account = params.getOrDefault("account", "");
			if (account.isEmpty())
				return failed();
			if (!gidByAccount.containsKey(account))
				gidByAccount.put(account, newUser());
			String userGid = gidByAccount.get(account);
			for (String key : new String[] { "account", "third_type", "alias", "avatar", "channel_id" })
				users.get(userGid).put(key, params.getOrDefault(key, ""));
			return success(new JSONObject().put("gid", userGid));
		}
		case "get_opt": {
			JSONArray data = new JSONArray();
			for (Map.Entry<String, String> c : categoryNames.entrySet())
				data.put(new JSONObject().put("oid", c.getKey()).put("opt_name", c.getValue())
						.put("url", base() + "/pic/cat_" + c.getKey() + ".png"));
			return success(data);
		}
		case "get_product_hot":
		case "get_product_new":
		case "get_product_cate":
		case "interaction_product": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			String opt = params.getOrDefault("opt_id", "");
			if (type.equals("interaction_product")) {
				if (user(gid) == null)
					return failed();
				for (String pid : favourites.get(gid))
					list.add(productById.get(pid));
			} else {
				list.addAll(products);
			}
			if (type.equals("get_product_cate") || (type.equals("interaction_product") && !opt.isEmpty()))
				list.removeIf(product -> !product.optString("opt_id").equals(opt));
			if (type.equals("get_product_hot"))
				list.sort((a, b) -> interCount(b) - interCount(a));
			if (type.equals("get_product_new"))
				list.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time")));
			int[] limit = limit(params.get("limit"));
			JSONArray data = new JSONArray();
			for (int i = limit[0]; i < list.size() && i < limit[0] + limit[1]; i++)
				data.put(listItem(list.get(i), gid));
			return success(data);
		}
		case "add_interaction": {
			String pid = params.getOrDefault("pid", "");
			String ope = params.getOrDefault("ope", "");
			if (user(gid) == null || !productById.containsKey(pid) || !"2".equals(params.get("itype")))
				return failed();
			if ("1".equals(ope)) {
				if (!favourites.get(gid).contains(pid))
					favourites.get(gid).addFirst(pid);
			} else if ("2".equals(ope)) {
				favourites.get(gid).remove(pid);
			} else {
				return failed();
			}
			return success(new JSONObject().put("inter_count", String.valueOf(interCount(productById.get(pid)))));
		}
		case "interaction_category": {
			if (user(gid) == null)
				return failed();
			JSONArray data = new JSONArray();
			for (Map.Entry<String, String> c : categoryNames.entrySet()) {
				int count = 0;
				for (String pid : favourites.get(gid))
					if (productById.get(pid).getString("opt_id").equals(c.getKey()))
						count++;
				if (count > 0)
					data.put(new JSONObject().put("oid", c.getKey()).put("opt_name", c.getValue()).put("count", String.valueOf(count)));
			}
			return success(data);
		}
		case "get_comment": {
			List<Map<String, String>> all = commentsOf(params.getOrDefault("pid", ""));
			int[] limit = limit(params.get("limit"));
			JSONArray page = new JSONArray();
			for (int i = limit[0]; i < all.size() && i < limit[0] + limit[1]; i++)
				page.put(new JSONObject(all.get(i)));
			return success(new JSONObject().put("count", String.valueOf(all.size())).put("data", page));
		}
		case "add_comment": {
			String pid = params.getOrDefault("pid", "");
			String text = params.getOrDefault("comment", "").trim();
			if (user(gid) == null || !productById.containsKey(pid) || text.isEmpty())
				return failed();
			Map<String, String> comment = new LinkedHashMap<String, String>();
			comment.put("comment", text);
			comment.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
			comment.put("alias", users.get(gid).getOrDefault("alias", ""));
			comment.put("account", users.get(gid).getOrDefault("account", ""));
			comment.put("gid", gid);
			commentsOf(pid).addFirst(comment);
			return success(new JSONObject().put("count", String.valueOf(commentsOf(pid).size())));
		}
		case "add_advice": {
			if (params.getOrDefault("advice", "").trim().isEmpty())
				return failed();
			Map<String, String> a = new LinkedHashMap<String, String>();
			a.put("gid", gid);
			a.put("advice", params.get("advice"));
			a.put("contact", params.getOrDefault("contact", ""));
			advice.add(a);
			return success(new JSONObject());
		}
		case "get_app_event": {
			JSONArray data = new JSONArray();
			JSONArray events = catalog.getJSONArray("events");
			for (int i = 0; i < events.length(); i++)
				if (events.getJSONObject(i).getString("country_id").equals(params.getOrDefault("country_id", "1")))
					data.put(event(events.getJSONObject(i)));
			return success(data);
		}
		case "personal_info": {
			if (user(gid) == null)
				return failed();
			return success(new JSONObject().put("gid", gid).put("credit", credits.get(gid) + ".00"));
		}
		case "bonus_list":
			return success(new JSONObject().put("date", catalog.getString("lottery_date")));
		case "take_bonus": {
			String level = params.getOrDefault("itype", "");
			JSONObject current = null;
			JSONArray events = catalog.getJSONArray("events");
			for (int i = 0; i < events.length() && current == null; i++)
				if (events.getJSONObject(i).getString("country_id").equals(params.getOrDefault("country_id", "1")))
					current = events.getJSONObject(i);
			if (user(gid) == null || current == null || !(level.equals("1") || level.equals("2")))
				return failed();
			int cost = Integer.parseInt(current.getString("type" + level + "_credit"));
			if (credits.get(gid) < cost)
				return failed();
			credits.put(gid, credits.get(gid) - cost);
			return success(new JSONObject().put("credit", credits.get(gid) + ".00"));
		}
		case "update_avatar": {
			if (user(gid) == null || upload == null || upload.length == 0)
				return failed();
			avatars.put(gid, upload);
			String url = base() + "/avatar/" + gid + ".jpg";
			users.get(gid).put("avatar", url);
			return success(new JSONObject().put("avatar", url));
		}
		default:
			return failed();
		}
	}

	/** Recognition stand-in: a decodable image is matched with the 3 products nearest its average colour. */
	private synchronized JSONObject query(Map<String, String> params, byte[] upload) throws JSONException {
		long started = System.currentTimeMillis();
		BufferedImage image = null;
		try {
			if (upload != null)
				image = ImageIO.read(new ByteArrayInputStream(upload));
		} catch (IOException e) {
			image = null;
		}
		if (image == null)
			return failed();
		final int[] avg = averageColour(image);
		List<JSONObject> nearest = new ArrayList<JSONObject>(products);
		nearest.sort((a, b) -> distance(a, avg) - distance(b, avg));
		JSONArray result = new JSONArray();
		for (int i = 0; i < 3 && i < nearest.size(); i++) {
			JSONObject product = nearest.get(i);
			JSONObject shop = catalog.getJSONObject("shop");
			result.put(new JSONObject().put("pid", product.getString("pid")).put("p_name", product.getString("name"))
					.put("price", product.getString("price")).put("sid", shop.getString("sid"))
					.put("url", catalog.getString("shop_url") + product.getString("pid")).put("img", product.getString("pid") + ".png")
					.put("opt", categoryNames.get(product.getString("opt_id"))).put("shop_img", shop.getString("shop_icon"))
					.put("shop_name", shop.getString("shop_name")).put("opt_id", product.getString("opt_id"))
					.put("opt_name", categoryNames.get(product.getString("opt_id"))).put("info", product.getString("name")));
		}
		return new JSONObject().put("status", "matched")
				.put("time", String.format("%.3f", (System.currentTimeMillis() - started) / 1000.0))
				.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.put("uid", params.getOrDefault("gid", "")).put("result", result);
	}

	/**
	 * Any non-empty code is accepted, as often as it is sent, and appid, secret and grant_type are
	 * never read, unlike WeChat's access_token endpoint, which checks the app's appid and secret
	 * and takes each code once and only for a short time. The openid is "wx_" plus the code, so
	 * repeating a code gives the same openid with a new token; for example, code "WX_STANDIN_CODE"
	 * gives openid "wx_WX_STANDIN_CODE".
	 */
	private synchronized JSONObject accessToken(Map<String, String> params) throws JSONException {
		String code = params.getOrDefault("code", "");
		if (code.isEmpty())
			return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
		// The token number is one more than the count already issued since reset, so the first is
		// "wxtoken1". The map only grows, so every earlier token stays valid here, unlike WeChat,
		// where a token lapses after expires_in seconds. The refresh_token returned is accepted by
		// no path on this server, which answers 404 where WeChat has a refresh endpoint.
		String token = "wxtoken" + (openIdByToken.size() + 1);
		openIdByToken.put(token, "wx_" + code);
		return new JSONObject().put("access_token", token).put("expires_in", 7200)
				.put("refresh_token", "refresh_" + token).put("openid", "wx_" + code).put("scope", "snsapi_userinfo");
	}

	/**
	 * Only access_token and openid are read, and a good reply carries just openid, nickname and
	 * headimgurl, unlike WeChat's userinfo, which also returns fields such as sex, province, city,
	 * country and privilege; a caller that reads those will find them missing here.
	 */
	private synchronized JSONObject userInfo(Map<String, String> params) throws JSONException {
		String openId = openIdByToken.get(params.getOrDefault("access_token", ""));
		if (openId == null || !openId.equals(params.get("openid")))
			return new JSONObject().put("errcode", 40014).put("errmsg", "invalid access_token");
		// headimgurl points back at this server's /pic/ path rather than at a WeChat image host.
		// That path gives a 16x16 solid PNG whose colour comes from the openid's hash code, since
		// no product has that id.
		return new JSONObject().put("openid", openId).put("nickname", catalog.getString("wechat_nickname"))
				.put("headimgurl", base() + "/pic/" + openId + ".png");
	}

	// ---- helpers ----

	private String newUser() {
		String gid = String.valueOf(nextGid++);
		user(gid);
		return gid;
	}

	/** The gid's record, made on first sight of a non-empty gid; null for an empty one. */
	private Map<String, String> user(String gid) {
		if (gid == null || gid.isEmpty())
			return null;
		if (!users.containsKey(gid)) {
			users.put(gid, new LinkedHashMap<String, String>());
			credits.put(gid, catalog.optInt("start_credit"));
			favourites.put(gid, new LinkedList<String>());
		}
		return users.get(gid);
	}

	private LinkedList<Map<String, String>> commentsOf(String pid) {
		if (!comments.containsKey(pid))
			comments.put(pid, new LinkedList<Map<String, String>>());
		return comments.get(pid);
	}

	private int interCount(JSONObject product) {
		int count = product.optInt("inter_count");
		for (LinkedList<String> f : favourites.values())
			if (f.contains(product.optString("pid")))
				count++;
		return count;
	}

	/** "offset,count"; a missing or unreadable value is "0,10". */
	private static int[] limit(String limit) {
		try {
			String[] parts = limit.split(",");
			return new int[] { Math.max(0, Integer.parseInt(parts[0].trim())), Integer.parseInt(parts[1].trim()) };
		} catch (RuntimeException e) {
			return new int[] { 0, 10 };
		}
	}

	private JSONObject listItem(JSONObject product, String gid) throws JSONException {
		JSONObject shop = catalog.getJSONObject("shop");
		JSONObject item = new JSONObject();
		item.put("pid", product.getString("pid")).put("product_name", product.getString("name"))
				.put("price", product.getString("price")).put("price_old", product.getString("price_old"))
				.put("url", catalog.getString("shop_url") + product.getString("pid")).put("sid", shop.getString("sid"))
				.put("source_pid", product.getString("pid")).put("create_time", product.getString("create_time"))
				.put("update_time", product.getString("create_time")).put("opt_id", product.getString("opt_id"))
				.put("opt_name", categoryNames.get(product.getString("opt_id"))).put("info", product.getString("name"))
				.put("inter_count", String.valueOf(interCount(product))).put("shop_icon", shop.getString("shop_icon"))
				.put("inter_status", gid != null && favourites.containsKey(gid) && favourites.get(gid).contains(product.getString("pid")) ? "1" : "0")
				.put("img", new JSONArray().put(base() + "/pic/" + product.getString("pid") + ".png"));
		for (String key : new String[] { "img_status", "finish_status", "spider_status", "app_show" })
			item.put(key, "1");
		for (String key : new String[] { "img_change_time", "work_id", "work_time", "work_status", "isbn", "kindle_price", "check_uid" })
			item.put(key, "");
		item.put("is_wrong", "0");
		return item;
	}

	private JSONObject event(JSONObject event) throws JSONException {
		JSONObject item = new JSONObject();
		for (String key : new String[] { "source_id", "is_activity", "wishing", "return_msg", "mode", "opt_id", "cate_str",
				"use_credit", "create_time", "credit_big_product", "credit_small_product", "push_title", "push_description",
				"push_url", "push_img_url", "top_product_title" })
			item.put(key, "");
		item.put("source_id", "8").put("is_activity", "1").put("create_time", event.getString("start_time"));
		for (String key : new String[] { "id", "country_id", "activity_name", "activity_shortname", "start_time", "end_time",
				"type1_credit", "type2_credit", "url" })
			item.put(key, event.getString(key));
		String id = event.getString("id");
		item.put("activity_banner", base() + "/pic/event" + id + ".png")
				.put("type1_credit_banner", base() + "/pic/event" + id + "_1.png")
				.put("type2_credit_banner", base() + "/pic/event" + id + "_2.png");
		return item;
	}

	private static int[] averageColour(BufferedImage image) {
		long r = 0, g = 0, b = 0, n = 0;
		int step = Math.max(1, Math.max(image.getWidth(), image.getHeight()) / 200);
		for (int y = 0; y < image.getHeight(); y += step)
			for (int x = 0; x < image.getWidth(); x += step) {
				int rgb = image.getRGB(x, y);
				r += (rgb >> 16) & 0xff;
				g += (rgb >> 8) & 0xff;
				b += rgb & 0xff;
				n++;
			}
		return new int[] { (int) (r / n), (int) (g / n), (int) (b / n) };
	}

	private static int distance(JSONObject product, int[] rgb) {
		int colour = Integer.parseInt(product.optString("color").substring(1), 16);
		int dr = ((colour >> 16) & 0xff) - rgb[0], dg = ((colour >> 8) & 0xff) - rgb[1], db = (colour & 0xff) - rgb[2];
		return dr * dr + dg * dg + db * db;
	}

	/** A small solid PNG: a product's colour for /pic/<pid>.png, a colour from the name otherwise. */
	private Response picture(String name) {
		String key = name.replace(".png", "");
		int colour = productById.containsKey(key) ? Integer.parseInt(productById.get(key).optString("color").substring(1), 16)
				: key.hashCode() & 0xffffff;
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 16; y++)
			for (int x = 0; x < 16; x++)
				image.setRGB(x, y, colour);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.toString());
		}
		return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(out.toByteArray()), out.size());
	}

	private synchronized Response avatarPicture(String gid) {
		byte[] bytes = avatars.get(gid);
		if (bytes == null)
			return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
		return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "image/jpeg", new ByteArrayInputStream(bytes), bytes.length);
	}

	private static JSONObject success(Object data) throws JSONException {
		return new JSONObject().put("status", "Success").put("data", data);
	}

	private static JSONObject failed() throws JSONException {
		return new JSONObject().put("status", "failed");
	}
}
