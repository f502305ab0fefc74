// Stands in for the app's server, which can't be had: every path the app calls under /android/,
// with its state in memory, starting from seed.json beside this file.
package com.calvaren.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class AppServer {
	static class Member { String name, passwd, email, mobile; int points; }
	static class Comment { String member, content, time; }
	static class Valuation { int id; String title, note, picture, price, marketPrice; Map<String, Double> prices; List<Comment> comments; }
	static class Price { String member, price, time; int minutes; }
	static class Daily { String id, no, title, products, details, picture, price, start, end; int startHours, endHours; List<Price> prices; }
	static class Identification { String id, title, picture, firm, price, prospectus, parameter, goodsClass, evaluate; int goodsId; boolean hot; List<Comment> square, negative; }
	static class Shop { String url, img; }
	static class Seed { List<Member> members; List<Valuation> valuations; List<Daily> daily; List<Identification> identifications; List<Shop> shop; }

	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final Gson gson = new Gson();
	private final Map<String, Member> members = new HashMap<>();
	private final Seed seed;
	private final HttpServer server;
	private final long started = System.currentTimeMillis();

	public AppServer(int port) throws IOException {
		seed = gson.fromJson(new InputStreamReader(AppServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8), Seed.class);
		for (Member m : seed.members) members.put(m.name, m);
		for (Daily d : seed.daily) {
			d.start = hoursFromStart(d.startHours);
			d.end = hoursFromStart(d.endHours);
			for (Price p : d.prices) p.time = TIME.format(new Date(started + (d.startHours * 60L + p.minutes) * 60000L));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/android/", this::handle);
		server.start();
	}

	/** The address the app takes as Paramz.SERVICER. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/android/";
	}

	public static void main(String[] args) throws IOException {
		AppServer s = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("serving " + s.url());
	}

	private String hoursFromStart(int hours) {
		return TIME.format(new Date(started + hours * 3600000L));
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/android/".length()).replaceFirst("^/+", "");
		Map<String, String> q = params(ex.getRequestURI().getRawQuery());
		q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		byte[] body;
		String type = "application/json; charset=utf-8";
		if (path.startsWith("images/")) {
			body = png(path.substring("images/".length()));
			type = "image/png";
		} else {
			Object answer;
			synchronized (this) {
				answer = answer(path.replaceFirst("/$", ""), q, "http://" + ex.getRequestHeaders().getFirst("Host") + "/android/");
			}
			if (answer == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> params(String s) {
		Map<String, String> map = new HashMap<>();
		if (s == null || s.isEmpty()) return map;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
		return map;
	}

	/** Codes that the app reads digit by digit: the answer holds no other digit. */
	private static Map<String, Object> code(int num) {
		return obj("num", String.valueOf(num));
	}

	private static Double number(String s) {
		try {
			return Double.valueOf(s);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private String now() {
		return TIME.format(new Date());
	}

	private void earn(String member) {
		Member m = members.get(member);
		if (m != null) m.points += 10;
	}

	private Object answer(String path, Map<String, String> q, String base) {
		switch (path) {
		case "doRegister": {
			String name = q.getOrDefault("member_name", "");
			if (name.isEmpty() || members.containsKey(name)) return obj("num", "1", "result", "用户名已被注册");
			Member m = new Member();
			m.name = name;
			m.passwd = q.get("member_passwd");
			m.email = q.get("member_email");
			m.mobile = q.get("member_mobile");
			members.put(name, m);
			return obj("num", "6", "result", "注册成功");
		}
		case "doLogin": {
			Member m = members.get(q.get("member_name"));
			if (m == null || !m.passwd.equals(q.get("member_passwd"))) return obj("num", "1", "result", "用户名或密码错误");
			return obj("num", "6", "result", "登录成功");
		}
		case "findPoints": {
			Member m = members.get(q.get("member_name"));
			return m == null ? code(1) : obj("num", "6", "points", String.valueOf(m.points));
		}
		case "AVIndex": {
			List<Object> list = new ArrayList<>();
			for (Valuation v : seed.valuations) list.add(obj("AVID", v.id, "AVTitle", v.title, "AVNote", v.note, "AVJoin", v.prices.size(), "AVPicture", v.picture));
			return obj("num", 6, "AllValuation", list);
		}
		case "allValuationFind": {
			List<Object> list = new ArrayList<>();
			for (Valuation v : seed.valuations) {
				if (v.title.contains(q.getOrDefault("fuzzyWords", ""))) list.add(obj("AVID", String.valueOf(v.id), "AVTitle", v.title, "AVNote", v.note,
						"AVJoin", String.valueOf(v.prices.size()), "AVPicture", v.picture));
			}
			return obj("AVFindResults", list);
		}
		case "AVDetails": {
			Valuation v = valuation(q.get("AVID"));
			if (v == null) return obj("num", 0, "AVDetails", new ArrayList<>(), "AVComment", new ArrayList<>());
			double sum = 0;
			for (double p : v.prices.values()) sum += p;
			List<Object> comments = new ArrayList<>();
			for (Comment c : v.comments) comments.add(obj("AVCContent", c.content, "AVCCreate_Time", c.time, "member_Name", c.member));
			return obj("num", 6, "AVDetails", List.of(obj("AVID", String.valueOf(v.id), "AVTitle", v.title, "AVPrice", v.price, "AVMarketPrice", v.marketPrice,
					"AVInsidePrice", v.prices.isEmpty() ? "0" : String.format("%.2f", sum / v.prices.size()), "AVJoin", String.valueOf(v.prices.size()),
					"AVPicture", v.picture)), "AVComment", comments);
		}
		case "AVIP": {
			Valuation v = valuation(q.get("AVID"));
			Double price = number(q.get("insidePrice"));
			String member = q.get("member_name");
			if (v == null || price == null || member == null) return code(0);
			if (v.prices.containsKey(member)) return code(3);
			v.prices.put(member, price);
			earn(member);
			return code(6);
		}
		case "AVComment": {
			Valuation v = valuation(q.get("AVID"));
			String content = q.get("content");
			if (v == null || content == null || content.isEmpty()) return code(0);
			Comment c = new Comment();
			c.member = q.get("member_name");
			c.content = content;
			c.time = now();
			v.comments.add(c);
			earn(c.member);
			return code(6);
		}
		case "DVAIndex": {
			List<Object> list = new ArrayList<>();
			for (Daily d : seed.daily) list.add(obj("DVANo", d.no, "DVATitle", d.title, "DVAPicture", d.picture, "DVAID", d.id,
					"DVATurnout", String.valueOf(d.prices.size()), "DVAStartTime", d.start, "DVAEndTime", d.end));
			return obj("num", 6, "DailyValuationActivity", list);
		}
		case "DVADetails": {
			Daily d = daily(q.get("DVAID"));
			if (d == null) return obj("num", 0, "DVADetails", new ArrayList<>());
			String first = d.prices.isEmpty() ? "0" : d.prices.get(0).price, max = first;
			for (Price p : d.prices) if (Double.parseDouble(p.price) > Double.parseDouble(max)) max = p.price;
			return obj("num", 6, "DVADetails", List.of(obj("DVAProducts", d.products, "DVANo", d.no, "DVATitle", d.title, "DVAPicture", d.picture,
					"DVAID", d.id, "DVATurnout", String.valueOf(d.prices.size()), "DVAStartTime", d.start, "DVAFirst", first, "DVAMax", max,
					"DVADetails", d.details)));
		}
		case "DVAReceive": {
			Daily d = daily(q.get("DVAID"));
			String member = q.get("member_name");
			if (d == null || number(q.get("userPrice")) == null || member == null) return code(0);
			for (Price p : d.prices) if (p.member.equals(member)) return code(1);
			String now = now();
			if (now.compareTo(d.start) < 0 || now.compareTo(d.end) > 0) return code(3);
			Price p = new Price();
			p.member = member;
			p.price = q.get("userPrice");
			p.time = now;
			d.prices.add(p);
			earn(member);
			return code(6);
		}
		case "DVALottery": {
			String no = q.getOrDefault("no", "0");
			if (no.equals("0")) return obj("num", String.valueOf(seed.daily.size()));
			for (Daily d : seed.daily) {
				if (!d.no.equals(no)) continue;
				List<Object> winners = new ArrayList<>();
				if (now().compareTo(d.end) > 0) {
					double target = Double.parseDouble(d.price), best = Double.MAX_VALUE;
					for (Price p : d.prices) best = Math.min(best, Math.abs(Double.parseDouble(p.price) - target));
					for (Price p : d.prices) {
						if (Math.abs(Double.parseDouble(p.price) - target) == best) winners.add(obj("member_name", p.member, "setPrice", p.price, "setTime", p.time));
					}
				}
				return obj("num", "6", "DVATitle", d.title, "DVAStartTime", d.start, "DVAEndTime", d.end, "DVAPrice", d.price,
						"winnerOfNumber", String.valueOf(winners.size()), "DVAPicture", d.picture, "winningUser", winners);
			}
			return code(0);
		}
		case "hotFile":
			return obj("HotFile", identifications(true, null));
		case "category":
			return obj("AICategory", identifications(false, q.get("goods_ID")));
		case "AIIndex": {
			Identification newest = seed.identifications.get(seed.identifications.size() - 1);
			List<Object> rest = new ArrayList<>();
			for (Identification i : seed.identifications) if (!i.hot) rest.add(item(i));
			return obj("HotNow", identifications(true, null), "TodayRecommended", List.of(item(newest)), "ImformationDisplay", rest);
		}
		case "allIdentityFind": {
			List<Object> list = new ArrayList<>();
			for (Identification i : seed.identifications) {
				if (!i.title.contains(q.getOrDefault("fuzzyWords", ""))) continue;
				Map<String, Object> date = item(i);
				date.remove("AIID");
				list.add(obj("AIID", i.id, "AIDate", date));
			}
			return obj("AIFindResults", list);
		}
		case "allIdentityDetails": {
			Identification i = identification(q.get("AIID"));
			if (i == null) return obj("AllIdentityDetails", new ArrayList<>());
			Map<String, Object> details = item(i);
			details.putAll(obj("AIProspectus", i.prospectus, "AIGoods_Class", i.goodsClass, "AIParameter", i.parameter, "AIPrice", i.price,
					"AIFirm", i.firm, "AIEvaluate", i.evaluate));
			return obj("AllIdentityDetails", List.of(details), "CommentSquareContractions", comments(i.square, "CS"),
					"CommentNegativesContractions", comments(i.negative, "CN"), "Join", String.valueOf(i.square.size() + i.negative.size()));
		}
		case "commentInfo": {
			Identification i = identification(q.get("AIID"));
			if (i == null) return code(0);
			return "2".equals(q.get("pages")) ? obj("CommentNegativesContractions", comments(i.negative, "CN"))
					: obj("CommentSquareContractions", comments(i.square, "CS"));
		}
		case "editComment": {
			Identification i = identification(q.get("AIID"));
			String option = q.get("squreOrNegative"), member = q.get("member_name");
			if (i == null || member == null || !("1".equals(option) || "2".equals(option))) return code(0);
			for (Comment c : i.square) if (c.member.equals(member)) return code(1);
			for (Comment c : i.negative) if (c.member.equals(member)) return code(1);
			Comment c = new Comment();
			c.member = member;
			c.content = q.getOrDefault("content", "");
			c.time = now();
			("1".equals(option) ? i.square : i.negative).add(c);
			earn(member);
			return code(6);
		}
		case "shopImg": {
			List<Object> list = new ArrayList<>();
			for (Shop s : seed.shop) list.add(obj("url", s.url, "img", base + "images/" + s.img));
			return obj("num", String.valueOf(list.size()), "urlResult", list);
		}
		default:
			return null;
		}
	}

	private Valuation valuation(String id) {
		for (Valuation v : seed.valuations) if (String.valueOf(v.id).equals(id)) return v;
		return null;
	}

	private Daily daily(String id) {
		for (Daily d : seed.daily) if (d.id.equals(id)) return d;
		return null;
	}

	private Identification identification(String id) {
		for (Identification i : seed.identifications) if (i.id.equals(id)) return i;
		return null;
	}

	private static Map<String, Object> item(Identification i) {
		return obj("AIID", i.id, "AITitle", i.title, "AIPicture", i.picture, "AISupport", String.valueOf(i.square.size()),
				"AIOpposition", String.valueOf(i.negative.size()));
	}

	/** Hot items, or those of one category. */
	private List<Object> identifications(boolean hot, String goodsId) {
		List<Object> list = new ArrayList<>();
		for (Identification i : seed.identifications) {
			if (hot ? i.hot : String.valueOf(i.goodsId).equals(goodsId)) list.add(item(i));
		}
		return list;
	}

	private static List<Object> comments(List<Comment> comments, String prefix) {
		List<Object> list = new ArrayList<>();
		for (int n = 0; n < comments.size(); n++) {
			Comment c = comments.get(n);
			list.add(obj(prefix + "ID", String.valueOf(n + 1), prefix + "Content", c.content, prefix + "Create_Time", c.time,
					prefix + "Speaker_ID", c.member, prefix + "Despise", "0", prefix + "Support", "0", prefix + "GenuineOrFake", "0"));
		}
		return list;
	}

	/** A small picture of one solid colour, which follows from the name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f);
		for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
