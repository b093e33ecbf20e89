/*
 * Stand-in for the pay server: a small HTTP server on 127.0.0.1 that answers the module's services
 * from its own in-memory state. Its port is the setting pay.server.port (a system property; 0 or
 * unset takes a free port and writes it back), which GlobalEnv.getPayUrl() reads.
 * Form services (PayNetHttpConductor) are served at their path, named services (PatchHotdogConductor)
 * at /hotdog?qrt=<name>.
 */
package com.lantalio.payserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atomenv.GlobalEnv;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public class PayServer {

    private static PayServer instance;

    private final HttpServer http;
    private final Map<String, Function<Map<String, String>, JSONObject>> services = new HashMap<>();

    /** Help entries of the QR scanner, in order: {title, content}. */
    public final List<String[]> qrHelp = new ArrayList<>();
    /** Orders behind the QR tokens this server issued. */
    private final Map<String, QrOrder> qrOrders = new HashMap<>();

    private static class QrOrder {
        String scheme;
        String mobile;
        String orderNo;
        boolean showChkPage;
    }

    private PayServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        qrHelp.add(new String[] { "如何扫码付款", "打开扫一扫，对准商户的收款二维码即可付款。" });
        qrHelp.add(new String[] { "扫码后需要验证手机号", "预授权订单需输入下单时的手机号，验证通过后继续支付。" });
        services.put("/scanqr/gethelp", this::qrCodeHelp);
        services.put("/scanqr/schema", this::qrCodeSchema);
    }

    /** Starts the server once, at the port of the setting, and points the setting at it. */
    public static synchronized PayServer start() throws IOException {
        if (instance == null) {
            instance = new PayServer(Integer.parseInt(System.getProperty(GlobalEnv.PAY_PORT, "0")));
            System.setProperty(GlobalEnv.PAY_PORT, String.valueOf(instance.http.getAddress().getPort()));
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        if ("/hotdog".equals(path)) {
            String query = exchange.getRequestURI().getQuery();
            path = query.substring(query.indexOf("qrt=") + 4);
            reply = call(path, body.isEmpty() ? new HashMap<>() : toStrings(JSON.parseObject(body)));
        } else {
            Map<String, String> form = parseForm(body);
            reply = signed(form) ? call(path, form) : result("-1", "签名错误");
        }
        byte[] out = (reply == null ? "" : reply.toJSONString()).getBytes("UTF-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private synchronized JSONObject call(String service, Map<String, String> params) {
        Function<Map<String, String>, JSONObject> handler = services.get(service);
        return handler == null ? null : handler.apply(params);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> toStrings(JSONObject json) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : json.entrySet()) {
            map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return map;
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The sign is the MD5 of the values before it, in order, as the client had them. */
    private static boolean signed(Map<String, String> form) throws IOException {
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if ("sign".equals(e.getKey())) {
                return md5(values.toString()).equals(e.getValue());
            }
            if (!"isAppSupportBind".equals(e.getKey())) {
                values.append("cardHolderName".equalsIgnoreCase(e.getKey())
                        ? URLDecoder.decode(e.getValue(), "UTF-8") : e.getValue());
            }
        }
        return false;
    }

    private static String md5(String content) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** A form service's reply: flag, status and statusmsg. */
    static JSONObject result(String status, String statusmsg) {
        JSONObject json = new JSONObject();
        json.put("flag", true);
        json.put("status", status);
        json.put("statusmsg", statusmsg);
        return json;
    }

    // ---------------------------------------------------------------- QR code

    /** Issues a QR token for an order whose page is the scheme; the order's phone is mobile. */
    public synchronized String issueQrToken(String scheme, String mobile, boolean showChkPage) {
        QrOrder order = new QrOrder();
        order.scheme = scheme;
        order.mobile = mobile;
        order.showChkPage = showChkPage;
        order.orderNo = String.valueOf(System.currentTimeMillis());
        String token = UUID.randomUUID().toString().replace("-", "");
        qrOrders.put(token, order);
        return token;
    }

    private JSONObject qrCodeHelp(Map<String, String> params) {
        List<JSONObject> help = new ArrayList<>();
        for (String[] entry : qrHelp) {
            JSONObject item = new JSONObject();
            item.put("title", entry[0]);
            item.put("content", entry[1]);
            help.add(item);
        }
        JSONObject json = result("0", "");
        JSONObject data = new JSONObject();
        data.put("help", help);
        json.put("data", data);
        return json;
    }

    private JSONObject qrCodeSchema(Map<String, String> params) {
        QrOrder order = qrOrders.get(params.get("token"));
        if (order == null) {
            return result("1", "二维码已失效，请重新扫码");
        }
        JSONObject data = new JSONObject();
        data.put("scheme", order.scheme);
        data.put("mobile", order.mobile);
        data.put("orderNo", order.orderNo);
        data.put("isShowChkPage", order.showChkPage);
        JSONObject json = result("0", "");
        json.put("data", data);
        return json;
    }
}
