package com.eldero.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the app's portal servers (portal interfaces, comments, second space, leader mailbox and its
 * upload, weather service, update download): one local HTTP server answering all of their paths. Its content
 * comes from a JSON data file (system property portal.data, default stubs/portal-data.json); what the app sends
 * is kept in memory and shows in later answers. Port: system property portal.port (default 18080).
 */
public class PortalServer {

	/** One endpoint: the request's parameters in, the reply (JSONObject, JSONArray, String or byte[]; null = 404) out. */
	interface Handler {
		Object answer(Map<String, String> q) throws Exception;
	}

	static final String PORTAL = "/mportal/jmportal/interfaces/";
	/** path → handler; a path ending in "*" answers every file of its folder */
	static final Map<String, Handler> routes = new HashMap<>();
	static final Map<String, Integer> counts = new HashMap<>();
	static JSONObject data;
	private static HttpServer server;

	static {
		routes.put(PORTAL + "obt_site_state.jsp", q -> data.getJSONObject("siteState"));
		routes.put(PORTAL + "obt_site_guidepic.jsp", q -> data.getJSONObject("guide"));
		routes.put(PORTAL + "obt_count_num.jsp", q -> new JSONObject().put("count", count("visit")));
		routes.put(PORTAL + "obt_push_classfication.jsp", q -> data.getJSONArray("pushSorts"));
		routes.put(PORTAL + "obt_channel.jsp", q -> channels());
		routes.put(PORTAL + "obt_channelcate_firstpic_2.8.jsp", PortalServer::firstPics);
		routes.put(PORTAL + "obt_cate_more_info.jsp", q -> page(articles(q.get("resourceId"), "", ""), q));
		routes.put(PORTAL + "obt_cate_more_ipad.jsp", q -> page(articles(q.get("resourceId"), q.get("max_id"), q.get("since_id")), q));
		routes.put("/pics/*", q -> image(q.get("file")));
	}

	/** Starts the server once per JVM (later calls, also from other class loaders, do nothing). */
	public static synchronized void start() throws IOException, JSONException {
		if (System.getProperty("portal.running") != null) return;
		System.setProperty("java.awt.headless", "true");
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("portal.data", "stubs/portal-data.json"))), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("portal.port", 18080)), 0);
		server.createContext("/", PortalServer::handle);
		server.start();
		System.setProperty("portal.running", "true");
	}

	public static void main(String[] args) throws IOException, JSONException {
		start();
		System.out.println("portal server on http://127.0.0.1:" + server.getAddress().getPort());
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String folder = path.substring(0, path.lastIndexOf('/') + 1);
		Handler handler = routes.containsKey(path) ? routes.get(path) : routes.get(folder + "*");
		String type = "text/html;charset=UTF-8";
		int status = 200;
		byte[] out;
		try {
			Map<String, String> q = params(ex);
			q.put("file", path.substring(folder.length()));
			Object reply = handler == null ? null : handler.answer(q);
			if (reply == null) {
				status = 404;
				out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
			} else if (reply instanceof byte[]) {
				out = (byte[]) reply;
				type = path.endsWith(".png") ? "image/png" : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
			} else {
				out = reply.toString().replace("{host}", "http://" + ex.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		System.out.println("portal: " + status + " " + ex.getRequestMethod() + " " + path);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	/** The query's and a form body's parameters. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		for (String part : new String[] { ex.getRequestURI().getRawQuery(), type.startsWith("multipart") ? null : body }) {
			if (part == null) continue;
			for (String pair : part.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) q.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
			}
		}
		return q;
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static synchronized int count(String name) {
		counts.merge(name, 1, Integer::sum);
		return counts.get(name);
	}

	/** Items of list whose field (as text) is one of the comma-separated ids. */
	static JSONArray withIds(JSONArray list, String field, String ids) throws JSONException {
		JSONArray found = new JSONArray();
		String all = "," + ids + ",";
		for (int i = 0; i < list.length(); i++)
			if (all.contains("," + list.getJSONObject(i).opt(field) + ",")) found.put(list.getJSONObject(i));
		return found;
	}

	/** Page nowpage (from 1) of linages items. */
	static JSONArray page(List<JSONObject> list, Map<String, String> q) {
		int size = Integer.parseInt(q.getOrDefault("linages", "10")), from = (Integer.parseInt(q.getOrDefault("nowpage", "1")) - 1) * size;
		return new JSONArray(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
	}

	// ---- answers ----

	/** The resources' articles, newest first, each with orderid = its place among all articles (oldest 1); only those
	 *  older than maxId and newer than sinceId (vc_infotime, as the app sends them) where these are given. */
	static List<JSONObject> articles(String resIds, String maxId, String sinceId) throws JSONException {
		JSONArray all = data.getJSONArray("articles"), found = withIds(all, "i_inforesourceid", resIds);
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < found.length(); i++) {
			JSONObject article = found.getJSONObject(i);
			int orderid = 0;
			for (int j = 0; j < all.length(); j++) if (time(all.getJSONObject(j)) <= time(article)) orderid++;
			if ((maxId == null || maxId.isEmpty() || time(article) < Long.parseLong(maxId)) && (sinceId == null || sinceId.isEmpty() || time(article) > Long.parseLong(sinceId)))
				list.add(new JSONObject(article.toString()).put("orderid", String.valueOf(orderid)));
		}
		list.sort((a, b) -> Long.compare(time(b), time(a)));
		return list;
	}

	/** The channel or resource (with "resources" = its channel) of that id, or null. */
	static JSONObject find(String kind, String id) throws JSONException {
		JSONArray channels = data.getJSONArray("channels");
		for (int i = 0; i < channels.length(); i++) {
			JSONObject channel = channels.getJSONObject(i);
			if (kind.equals("channels") && id.equals(channel.optString("i_id"))) return channel;
			JSONArray found = withIds(channel.getJSONArray("resources"), "i_id", id);
			if (kind.equals("resources") && found.length() > 0) return found.getJSONObject(0);
		}
		return null;
	}

	/** Comma list of a channel's resource ids. */
	static String resIds(JSONObject channel) throws JSONException {
		StringBuilder ids = new StringBuilder();
		JSONArray resources = channel.getJSONArray("resources");
		for (int i = 0; i < resources.length(); i++) ids.append(resources.getJSONObject(i).get("i_id")).append(',');
		return ids.toString();
	}

	/** The newest article of the given resources (comma list), or an empty object. */
	static JSONObject newest(String resIds) throws JSONException {
		JSONArray articles = withIds(data.getJSONArray("articles"), "i_inforesourceid", resIds);
		JSONObject best = new JSONObject().put("vc_infotime", "0");
		for (int i = 0; i < articles.length(); i++)
			if (time(articles.getJSONObject(i)) > time(best)) best = articles.getJSONObject(i);
		return best;
	}

	static long time(JSONObject article) {
		return Long.parseLong(article.optString("vc_infotime", "0"));
	}

	/** "1" when the article is newer than the since-time at index in the comma list (empty: "0"). */
	static String haveNew(JSONObject article, String sinceTimes, int index) {
		String[] times = sinceTimes.split(",", -1);
		return index < times.length && !times[index].isEmpty() && time(article) > Long.parseLong(times[index]) ? "1" : "0";
	}

	/** The channels with their resources, each with its newest article's title. */
	static Object channels() throws JSONException {
		JSONArray channels = new JSONArray(data.getJSONArray("channels").toString());
		for (int i = 0; i < channels.length(); i++) {
			JSONObject channel = channels.getJSONObject(i);
			JSONArray resources = channel.getJSONArray("resources");
			for (int j = 0; j < resources.length(); j++) {
				JSONObject resource = resources.getJSONObject(j);
				resource.put("vc_resfirstinfo", newest(resource.optString("i_id")).optString("vc_infotitle")).put("haveNew", "0");
			}
			channel.put("vc_info", newest(resIds(channel)).optString("vc_infotitle")).put("haveNew", "0");
		}
		return channels;
	}

	/** Picture, newest title and news state of each resource and channel asked for. */
	static Object firstPics(Map<String, String> q) throws JSONException {
		JSONObject reply = new JSONObject().put("resource", new JSONArray()).put("channel", new JSONArray());
		String[] resIds = q.getOrDefault("resourceId", "").split(","), channelIds = q.getOrDefault("channelId", "").split(",");
		for (int i = 0; i < resIds.length; i++) {
			JSONObject resource = find("resources", resIds[i]);
			if (resource == null) continue;
			JSONObject article = newest(resIds[i]);
			reply.getJSONArray("resource").put(new JSONObject().put("i_id", resource.get("i_id")).put("vc_respic", resource.optString("vc_respic"))
					.put("vc_resfirstinfo", article.optString("vc_infotitle")).put("haveNew", haveNew(article, q.getOrDefault("resSinceInfoTimes", ""), i)));
		}
		for (int i = 0; i < channelIds.length; i++) {
			JSONObject channel = find("channels", channelIds[i]);
			if (channel == null) continue;
			JSONObject article = newest(resIds(channel));
			reply.getJSONArray("channel").put(new JSONObject().put("i_id", channel.get("i_id")).put("vc_pic", channel.optString("vc_pic"))
					.put("vc_info", article.optString("vc_infotitle")).put("haveNew", haveNew(article, q.getOrDefault("channelSinceInfoTimes", ""), i)));
		}
		return reply;
	}

	/** A picture named in the data's "images" (colour, size): a vertical gradient with a light disc. */
	static byte[] image(String name) throws IOException, JSONException {
		JSONObject spec = data.getJSONObject("images").optJSONObject(name);
		if (spec == null) return null;
		int width = spec.optInt("width", 96), height = spec.optInt("height", 96);
		Color color = Color.decode(spec.getString("color"));
		BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setPaint(new GradientPaint(0, 0, color, 0, height, color.darker().darker()));
		g.fillRect(0, 0, width, height);
		g.setColor(new Color(255, 255, 255, 160));
		g.fillOval(width / 4, height / 2 - width / 4, width / 2, width / 2);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(picture, name.endsWith(".png") ? "png" : "jpg", out);
		return out.toByteArray();
	}
}
