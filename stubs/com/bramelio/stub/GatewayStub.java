package com.bramelio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the payment gateway, a billing server that can't be had here: orders in memory; tn is its own pay page, a GET pays.
public class GatewayStub {
	private static final Map<String, Boolean> orders = new ConcurrentHashMap<>();//mhtOrderNo -> paid

	public static String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/gateway", exchange -> answer(exchange,
				handle(parse(new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).readLine()), base)));
		server.createContext("/pay", exchange -> {
			orders.replace(parse(exchange.getRequestURI().getRawQuery()).get("mhtOrderNo"), true);
			answer(exchange, "respCode=00");
		});
		server.start();
		return base + "/gateway";
	}

	private static String handle(Map<String, String> form, String base) throws IOException {
		String funcode = form.get("funcode");
		String no = form.get("mhtOrderNo");
		if ("B001".equals(funcode) || "SK001".equals(funcode)) {
			if (no == null || no.isEmpty()) {
				return "respCode=E01&respMsg=" + encode("mhtOrderNo missing");
			}
			orders.put(no, false);
			return "respCode=00&mhtOrderNo=" + encode(no) + ("SK001".equals(funcode) ? "&tn=" + encode(tn(base, no)) : "");
		}
		if (no == null || !orders.containsKey(no)) {
			return "respCode=E02&respMsg=" + encode("unknown order");
		}
		if ("B002".equals(funcode)) {
			return "respCode=00&tn=" + encode(tn(base, no));
		}
		return "respCode=00&tradeStatus=" + (orders.get(no) ? "SUCCESS" : "NOTPAY");//Q001
	}

	private static String tn(String base, String no) throws IOException {
		return base + "/pay?mhtOrderNo=" + encode(no);
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> map = new HashMap<>();
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		return map;
	}

	private static String encode(String s) throws IOException {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
