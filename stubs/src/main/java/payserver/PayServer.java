/*
 * Plain stand-in for the SDK maker's pay and account server, which can't be had here. It listens
 * on 127.0.0.1 at the port it is given and answers in the JSON form the SDK reads
 * ({"code":1,"data":{...}}, else {"code":0,"msg":...}):
 *   /pay/start           orderID, payType, sign -> a new order id and its H5 page address
 *   /pay/query           orderID -> payState, which stays 0: nobody pays here
 *   /user/bindphonecode  uid, token, phone, sign -> a codeToken; the code "sent" is printed
 *   /user/bindphone      uid, phone, codeToken, code, sign -> the qq and qq link
 *   /pay/h5, /pay/success: the pages the pay dialog shows; /files/NAME: a file of its folder.
 * Each sign is checked with the SDK's rule: the MD5 (hex) of the other fields as key=value sorted
 * by key and joined with '&', followed by the key; a wrong one gets code 0.
 * Run: mvn -q -pl stubs exec:java -Dexec.mainClass=payserver.PayServer
 *        [-Dpayserver.port=8765] [-Dpayserver.key=PRODUCT_KEY] [-Dpayserver.files=stubs/files]
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PayServer {
    private final HttpServer server;
    private final String key;
    private final File files;
    private final String qq;
    private final Map<String, Integer> orders = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();
    private final Random random = new Random();

    public PayServer(int port, String key, File files, String qq) throws IOException {
        this.key = key;
        this.files = files;
        this.qq = qq;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("[pay server] listening at " + getRootUrl());
    }

    public static void main(String[] args) throws IOException {
        new PayServer(Integer.getInteger("payserver.port", 8765), System.getProperty("payserver.key", "PRODUCT_KEY"),
                new File(System.getProperty("payserver.files", "stubs/files")), System.getProperty("payserver.qq", "10001"));
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last code "sent" to a phone, as printed. */
    public String getSentCode(String phone) {
        return sentCodes.get(phone);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.startsWith("/files/")) {
                File file = new File(files, path.substring("/files/".length()));
                if (file.isFile() && file.getParentFile().getCanonicalFile().equals(files.getCanonicalFile())) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/pay/h5") || path.equals("/pay/success")) {
                String page = "<html><body>" + (path.endsWith("success") ? "支付成功" : "订单待支付") + " "
                        + exchange.getRequestURI().getQuery() + "</body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                String reply = answer(path, form(body));
                System.out.println("[pay server] " + path + " " + body + " -> " + reply);
                send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String path, Map<String, String> form) {
        switch (path) {
            case "/pay/start": {
                if (!signed(form)) {
                    return error("sign error");
                }
                String orderId = "H5" + orderCount.incrementAndGet();
                orders.put(orderId, 0);
                return ok("\"orderId\":" + quote(orderId) + ",\"cpOrderID\":" + quote(form.get("orderID"))
                        + ",\"h5Addr\":" + quote(getRootUrl() + "/pay/h5?orderID=" + orderId));
            }
            case "/pay/query": {
                Integer payState = orders.get(String.valueOf(form.get("orderID")));
                return payState == null ? error("no such order") : ok("\"orderID\":" + quote(form.get("orderID")) + ",\"payState\":" + payState);
            }
            case "/user/bindphonecode": {
                if (!signed(form)) {
                    return error("sign error");
                }
                String phone = form.get("phone");
                if (phone == null || phone.isEmpty()) {
                    return error("phone required");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                String codeToken = UUID.randomUUID().toString();
                codes.put(codeToken, phone + ":" + code);
                sentCodes.put(phone, code);
                System.out.println("[pay server] code for " + phone + ": " + code);
                return ok("\"codeToken\":" + quote(codeToken));
            }
            case "/user/bindphone": {
                if (!signed(form)) {
                    return error("sign error");
                }
                String expected = codes.get(String.valueOf(form.get("codeToken")));
                if (expected == null || !expected.equals(form.get("phone") + ":" + form.get("code"))) {
                    return error("wrong code");
                }
                codes.remove(form.get("codeToken"));
                return ok("\"qq\":" + quote(qq) + ",\"qqUrl\":" + quote(getRootUrl() + "/qq/" + qq));
            }
            default:
                return error("unknown request " + path);
        }
    }

    private boolean signed(Map<String, String> form) {
        Map<String, String> fields = new TreeMap<>(form);
        String sign = fields.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + key).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)).equals(sign);
        } catch (Exception e) {
            return false;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new TreeMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String ok(String data) {
        return "{\"code\":1,\"data\":{" + data + "}}";
    }

    private static String error(String message) {
        return "{\"code\":0,\"msg\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        return "\"" + String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
