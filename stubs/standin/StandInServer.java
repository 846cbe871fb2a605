/*
 * Stand-in for the SDK's servers: the account/pay API (game.net.WebServerApi), the framework server
 * (TaldaLiaSERVER_URL), the ad log host (ad.net.WebServerApi.AD_HOST) and the upload, monitor, scan and
 * red-dot hosts. It is NOT the real service: one JDK HttpServer on 127.0.0.1 that the JVM reaches as its
 * HTTP proxy (http.proxyHost/http.proxyPort), answering by request path, with all state in memory.
 */
package standin;

import cn.com.chinatelecom.account.sdk.CtAuth;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * All state is static, and each handler touches it only while holding the class lock, the same
 * lock the static synchronized test methods use. So a test reading orders or requests sees whole
 * requests, never half-applied ones. An instance only wraps the running HttpServer. Because the
 * static block calls reset(), the switches hold their defaults before start() is first called.
 */
public class StandInServer {
    /** Init switches that choose flows, settable by a test; reset() restores the plainest flow. */
    public static String firstPage, captcha, bindPhone, notice, suspension, maintain, isForceUp, visitorPay;
    /** Checks always in force: forced real name, visitor trial, minors' daily time and night window. */
    public static final String VISITOR_MINUTES = "60";
    /**
     * A real-name request that fails REAL_NAME_TRIES times (3) is answered 2211 from then on.
     */
    public static final int NONAGE_MINUTES = 60, REAL_NAME_TRIES = 3;
    /**
     * These are the default night-window values handed out in init's nonage_time_st and
     * nonage_time_end; the start time is later in the day than the end time, so the window runs
     * from 22:00 across midnight to 08:00.
     */
    public static final String NONAGE_START = "2021-01-01 22:00:00", NONAGE_END = "2021-01-01 08:00:00";
    /** Minors' daily minutes and night window that init hands out (settable; reset() restores the defaults above). */
    public static int nonageMinutes;
    /**
     * These are read when init is answered, so a test that changes them affects the next /sdk/init
     * only.
     */
    public static String nonageStart, nonageEnd;
    /** The announcement notice/get answers with. */
    public static String noticeTitle, noticeContent;
    /** A coupon waiting for every account (notice/isShow then answers it, a red dot), or null. */
    public static String coupon;
    /** Path of the update package that init's download_url names on the asking host (null: no download_url). */
    public static String updatePath;
    /** True: the update host ignores Range and always answers 200 with the whole package, as some servers do. */
    public static boolean rangeIgnored;
    /** Paths answered 503, as an overloaded server would (reset() clears it). */
    public static final Set<String> unavailable = ConcurrentHashMap.newKeySet();

    /** Private half (PKCS#8) of the project's key pair; the public half is the manifest's LeLanPublicKey. */
    private static final String PRIVATE_KEY = "MIICdnYFAWRSXwilpqkX0j9TAUMMMEMGVcKrezGpGrXXBwMHADczKIBzMyhJLGPIN+X90lGsVOn1k/aaKY/F4QkU9T0mL1Vaflqs"
            + "cXUyX2KjQPiS9K3tasOsD/sQgwlNs9UdohH+qn+32TpGM9qGUTtZMbOKBY2nD2wN7iXpvixgjMRtBCL6h5bmiiIVgLOon9QnC/oL"
            + "eDlvQ6TBMBFQeeIYnQBuKzRLBESQbGIGdWnk7dOVvk3JfvVE4okpMwbMXzMSIPbVsrdfkLWJxSA1GCSGK7ISBFTI+quy0B7xJ3xC"
            + "KaNAM7jPSPg8nxtnt42KNk92PgoaAVh2nsCPiwNf9Wss1E3zTUyL5u5IEm6ZBKWlfuIvLti5mtZJ0KE705WlrplehqwXKa6NAaJJ"
            + "mQJBAW5abFLXHfFB+3FY/jO3MlOLIL7OLrB9i+bCkJB90K3CFb6ToIzeMji+cDHsDszaaJYtRy1tChPdWYIDUTVivoeHZHICSQBK"
            + "qRXobeYrDk62HAnoBKXjkz+Ieqh5BWrWCgj0Yt4NIL2fxjrLAKUJIVq+0mLMBGt7cGvLl/WX+BNQJEH8SkKUps324GN4+Qv9GZzO"
            + "Zhoku4rmqDmpN7aXproHZHPWfprzxkHnYJNqAoJ4fxyefSPL/w1WHhiYRAvAJfatM1GUFpIDuwBKDK+5AK1NLlvz57pH5cwaAOCA"
            + "8qdKTBwSwgfyuxsXfmNk4H+y73HMOUE8QeB6LLzp2qdB6hoxDEP5HuTmhjOKBCTF3pVatFBtOoOmCX5tNvmphgKiAN9UZAEZsIAG"
            + "JnWz+Hytpsw0okIrRGy3ghadWX4I909xtdqRKsxjbsoEPsl=";
    /**
     * This secret is shared by tick() and sign(), so a login's tick and a framework sign both
     * check against it.
     */
    private static final String TICK_SECRET = "standin-tick-secret";
    /**
     * Two hours: 2 × 3600 × 1000 = 7,200,000 ms after issue.
     */
    private static final long TOKEN_MILLIS = 2 * 3600 * 1000L;
    /**
     * ageFromId multiplies the first 17 ID digits by these weights and sums them to find the
     * expected check character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * The phone, card and day fields start as "" rather than null, so byLogin and byPhone can call
     * equals on them; userType records the path that created the account: "1" or "4" from
     * register, "2" from phoneReg, "3" from phoneRegLogin, "5" from one-key login.
     */
    private static final class Account {
        String id, name, password, phone = "", userType, cardId = "", cardName = "", day = "";
        boolean real;
        int age, realTries, minorNum;
        long visitorSeconds, minorSeconds;
    }

    /**
     * Handlers throw this, and handle() turns it into a body with this code and message while the
     * HTTP status stays 200; data is sent only when non-null (realName uses it for surplus_cnt).
     */
    private static final class Fail extends RuntimeException {
        final int code;
        final JsonObject data;

        Fail(int code, String message, JsonObject data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /**
     * Accounts are keyed by their id in creation order. Ids come from the map size, so entries are
     * never removed except by reset().
     */
    private static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /**
     * Tokens are never removed; tokenUntil holds the expiry of each key in tokenAccounts, and both
     * are filled together in newToken.
     */
    private static final Map<String, Account> tokenAccounts = new HashMap<String, Account>();
    private static final Map<String, Long> tokenUntil = new HashMap<String, Long>();
    /**
     * smsCodes is keyed "phone|sms_type" and a code is removed once it is used; lastSms keeps the
     * newest code per phone for tests and is not cleared on use.
     */
    private static final Map<String, String> smsCodes = new HashMap<String, String>(), lastSms = new HashMap<String, String>();
    /**
     * This maps an account id to the framework user id it was given at its first framework login.
     */
    private static final Map<String, String> frameworkUsers = new HashMap<String, String>();
    /**
     * Orders are keyed by order id in creation order; each holds the pay request's parameters plus
     * order_id, account_id, paid and, once paid, paid_month.
     */
    private static final Map<String, Map<String, String>> orders = new LinkedHashMap<String, Map<String, String>>();
    /**
     * Each one-key access code is accepted once; a second login with the same code fails with
     * 1137.
     */
    private static final Set<String> usedAccessCodes = new HashSet<String>();
    /**
     * This holds every request's parameters per path, in arrival order, including requests
     * answered 503 and download requests.
     */
    private static final Map<String, List<Map<String, String>>> received = new HashMap<String, List<Map<String, String>>>();
    private static final Random random = new SecureRandom();
    /**
     * The package is 300 × 1024 = 307,200 bytes.
     */
    private static final byte[] UPDATE_APK = new byte[300 * 1024];
    /**
     * This counter feeds newOrderId. reset() does not clear it, so order ids keep growing across
     * resets.
     */
    private static int seq;

    static {
        // The fixed seed gives the same package bytes in every run, and this must run before
        // anything serves the package.
        new Random(7).nextBytes(UPDATE_APK);
        reset();
    }

    private final HttpServer http;

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and points this JVM's HTTP proxy at it. */
    public static StandInServer start(int port) {
        try {
            // Binding to loopback keeps the server local. Port 0 lets the system pick a free port,
            // which getPort() then reads back. A backlog of 0 takes the system default.
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            // A single context on "/" routes every path to handle(), which dispatches on the path
            // itself.
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    StandInServer.handle(exchange);
                }
            });
            // No executor is set, so the HttpServer runs every exchange on the one thread that
            // start() creates.
            http.start();
            StandInServer server = new StandInServer(http);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        // Stop waits for no exchange to finish, and clearing the properties restores direct
        // connections for this JVM.
        http.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public static void main(String[] args) throws InterruptedException {
        // With no argument the server listens on 8099; a non-numeric argument throws
        // NumberFormatException.
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("[standin] listening on 127.0.0.1:" + server.getPort()
                + "; run the SDK with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
        // Joining its own thread blocks main forever while the server thread keeps serving.
        Thread.currentThread().join();
    }

    // ---- test-facing API ----

    /** The last SMS code sent to this phone (null if none). */
    public static synchronized String smsCode(String phone) {
        // This is synchronized because the server thread writes lastSms.
        return lastSms.get(phone);
    }

    /** Marks an order paid (as the payment provider would); false if there is no such order. */
    public static synchronized boolean markPaid(String orderId) {
        Map<String, String> order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        // Only orders marked paid count toward a minor's monthly total in checkAdultPay, which
        // matches the year-month stored here against the current one.
        order.put("paid", "true");
        order.put("paid_month", new SimpleDateFormat("yyyy-MM").format(new Date()));
        return true;
    }

    /** Ids of the orders created so far, oldest first. */
    public static synchronized List<String> orderIds() {
        // This returns a copy, so the caller can iterate while requests keep arriving.
        return new ArrayList<String>(orders.keySet());
    }

    /** A copy of an order's fields (the pay page's parameters, order_id, account_id, paid), or null. */
    public static synchronized Map<String, String> order(String orderId) {
        Map<String, String> order = orders.get(orderId);
        // This copy protects the stored order from the caller's edits; the values are immutable
        // strings.
        return order == null ? null : new LinkedHashMap<String, String>(order);
    }

    /** The parameters of every request received on this path (e.g. "/log/role/create"), oldest first. */
    public static synchronized List<Map<String, String>> requests(String path) {
        // Each recorded map is copied, so a test cannot change what later calls return; a path
        // never requested gives an empty list.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        if (received.containsKey(path)) {
            for (Map<String, String> params : received.get(path)) {
                list.add(new LinkedHashMap<String, String>(params));
            }
        }
        return list;
    }

    /** The bytes of the update package served at updatePath. */
    public static byte[] updateApk() {
        // A clone, so a test that changes the array cannot change what is served.
        return UPDATE_APK.clone();
    }

    /** Lets every token issued so far expire (next use answers 1003; token/refreshToken still renews it). */
    public static synchronized void expireTokens() {
        // Only values are replaced while iterating the key set, which is not a structural change,
        // so there is no ConcurrentModificationException; tokens issued later still get the full
        // two hours.
        for (String token : tokenUntil.keySet()) {
            tokenUntil.put(token, 0L);
        }
    }

    /** Forgets all accounts, tokens, codes, orders and requests, and restores the default switches. */
    public static synchronized void reset() {
        // These values select the plainest flow. Each one is copied into initData() or read by a
        // handler on the next request.
        firstPage = "account_login";
        captcha = "hidden";
        bindPhone = "gentle";
        notice = "hidden";
        suspension = "hidden";
        maintain = "hidden";
        isForceUp = "hidden";
        visitorPay = "hidden";
        nonageMinutes = NONAGE_MINUTES;
        nonageStart = NONAGE_START;
        nonageEnd = NONAGE_END;
        noticeTitle = "公告";
        noticeContent = "<p>欢迎来到游戏！</p>";
        coupon = null;
        updatePath = "/download/game-update.apk";
        rangeIgnored = false;
        unavailable.clear();
        accounts.clear();
        tokenAccounts.clear();
        tokenUntil.clear();
        smsCodes.clear();
        lastSms.clear();
        orders.clear();
        frameworkUsers.clear();
        usedAccessCodes.clear();
        // seq is left as it is, so new order ids stay distinct from ones issued before the reset.
        received.clear();
    }

    // ---- dispatch ----

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object out;
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            // The package is matched before parsing and before the unavailable check, so a 503
            // listing never applies to it; a non-GET request to that path falls through to
            // answer(), which has no case for it and gives 404.
            if (path.equals(updatePath) && "GET".equals(exchange.getRequestMethod())) {
                download(exchange, path);
                return;
            }
            // A GET takes its parameters from the query string; any other method reads the body as
            // form-encoded UTF-8.
            Map<String, String> p = parse("GET".equals(exchange.getRequestMethod()) ? uri.getRawQuery() : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A path listed as unavailable is still recorded below, so tests can see that the
            // client tried it.
            boolean down = unavailable.contains(path);
            // The plain HashMaps are read and written only under this lock, which also serializes
            // answers with the test API.
            synchronized (StandInServer.class) {
                if (!received.containsKey(path)) {
                    received.put(path, new ArrayList<Map<String, String>>());
                }
                received.get(path).add(p);
                try {
                    // answer() returns null for an unknown path; that null and the down case are
                    // both replaced after the lock is released.
                    out = down ? null : answer(uri.getHost(), path, p);
                } catch (Fail f) {
                    // A Fail is an application error: the body carries its code while the HTTP
                    // status stays 200.
                    out = reply(f.code, f.getMessage(), f.data);
                }
            }
            if (down) {
                status = 503;
                out = reply(503, "服务暂不可用", null);
            } else if (out == null) {
                status = 404;
                out = reply(404, "no such path: " + path, null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = reply(500, String.valueOf(e), null);
        }
        byte[] bytes = (out instanceof String ? (String) out : ascii(out.toString())).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (out instanceof String ? "text/html" : "application/json") + ";charset=utf-8");
        // The length is known before sending, so the body goes out with a fixed Content-Length.
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    /** The update package, whole (200) or from the asked "bytes=N-" on (206; 416 when N is past the end). */
    private static void download(HttpExchange exchange, String path) throws IOException {
        // The Range header is recorded as the parameter "range", or as "" when it is absent, so
        // tests can check resumed downloads.
        String range = exchange.getRequestHeaders().getFirst("Range");
        synchronized (StandInServer.class) {
            if (!received.containsKey(path)) {
                received.put(path, new ArrayList<Map<String, String>>());
            }
            Map<String, String> p = new LinkedHashMap<String, String>();
            p.put("range", range == null ? "" : range);
            received.get(path).add(p);
        }
        if (rangeIgnored) {
            // Dropping the header makes the answer below a plain 200 with the whole package, as a
            // server that ignores Range would send.
            range = null;
        }
        int from = 0;
        // Only "bytes=N-" and "bytes=N-M" are understood, and any end M is ignored: the rest of
        // the package is always sent. Any other Range keeps from at 0 but is still answered 206.
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            // The digits between "bytes=" and '-' give the start. For "bytes=1000-" the answer is
            // 206 with Content-Range "bytes 1000-307199/307200" and 306,200 bytes; a number too
            // large for an int throws, and handle() turns that into a 500.
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        if (from >= UPDATE_APK.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + UPDATE_APK.length);
            exchange.sendResponseHeaders(416, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (UPDATE_APK.length - 1) + "/" + UPDATE_APK.length);
        }
        // The declared length is the bytes left after the start, which matches the write below.
        exchange.sendResponseHeaders(range == null ? 200 : 206, UPDATE_APK.length - from);
        OutputStream os = exchange.getResponseBody();
        os.write(UPDATE_APK, from, UPDATE_APK.length - from);
        os.close();
    }

    /**
     * Dispatch is by path alone; the host is used only to build init's download_url. A JsonObject
     * or String is the answer, null means no such path, and a Fail carries an error code.
     */
    private static Object answer(String host, String path, Map<String, String> p) {
        Account a;
        switch (path) {
            // account/pay API (WebServerApi.HOST)
            case "/sdk/init":
                return ok(initData(host));
            case "/account/create":
                return register(p);
            case "/account/login":
                // byLogin also matches a bound phone number, so a phone-registered user can log in
                // here with a password.
                a = byLogin(p.get("name"));
                if (a == null || !a.password.equals(p.get("password"))) {
                    throw fail(2102, "账号或密码错误");
                }
                return ok(login(a, false, ""));
            case "/account/phoneRegLogin":
                // The SMS code is checked and used up first. An unknown phone then gets a new
                // account whose name and phone are the number and whose password is a random
                // 8-digit string: 42 gives "00000042". The password comes back RSA-encrypted so
                // the client can show it.
                checkSms(p);
                a = byPhone(p.get("phone_number"));
                boolean created = a == null;
                if (created) {
                    a = newAccount(p.get("phone_number"), String.format("%08d", random.nextInt(100000000)), p.get("phone_number"), "3");
                }
                return ok(login(a, created, encryptPrivate(a.password)));
            case "/account/phoneReg":
                // The duplicate check runs before checkSms, so a 2106 leaves the SMS code usable.
                // A short password fails only after the code has been used up.
                if (byLogin(p.get("phone_number")) != null) {
                    throw fail(2106, "该手机号已注册");
                }
                checkSms(p);
                checkPassword(p.get("password"));
                return ok(login(newAccount(p.get("phone_number"), p.get("password"), p.get("phone_number"), "2"), true, ""));
            case "/account/loginByToken":
                // This issues a fresh token each time; the token used for the request stays valid
                // until it expires.
                return ok(login(account(p), false, ""));
            case "/account/OneKeyLogin":
                return oneKeyLogin(p);
            case "/sms/send":
            case "/sms/sendBAR":
                // Both paths share one handler, so either accepts every SMS type.
                return sendSms(p);
            case "/account/resetPwd":
                // The account is found by its bound phone, and the new password is returned in
                // data.
                a = byPhone(p.get("phone_number"));
                if (a == null) {
                    throw fail(2105, "该手机号未注册");
                }
                checkSms(p);
                checkPassword(p.get("password"));
                a.password = p.get("password");
                return ok(obj("password", a.password));
            case "/account/changePwdByName":
                a = byLogin(p.get("name"));
                // Checks run in this order: name and old password (2102), then the confirmation
                // (2108), then the length (2107).
                if (a == null || !a.password.equals(p.get("old_password"))) {
                    throw fail(2102, "原密码错误");
                }
                if (p.get("password") == null || !p.get("password").equals(p.get("password_confirm"))) {
                    throw fail(2108, "两次输入的密码不一致");
                }
                checkPassword(p.get("password"));
                a.password = p.get("password");
                return ok(obj("password", a.password));
            case "/phone/bind":
                // The token is checked before the phone, so a bad token answers 1006 or 1003
                // first. A phone already bound to any account, including this one, answers 2104.
                a = account(p);
                if (byPhone(p.get("phone_number")) != null) {
                    throw fail(2104, "该手机号已绑定其他账号");
                }
                checkSms(p);
                a.phone = p.get("phone_number");
                return ok(obj("phone_number", a.phone));
            case "/card/real":
                return realName(account(p), p.get("card_name"), p.get("card_id"));
            case "/card/info":
                a = account(p);
                // Only a complete 18-character card id is masked: the first 3 and last 4
                // characters are kept with 11 stars between. An account without a real name gets
                // "".
                String masked = a.cardId.length() == 18 ? a.cardId.substring(0, 3) + "***********" + a.cardId.substring(14) : "";
                return ok(obj("age", a.age, "card_id", masked, "card_name", a.cardName, "is_real", a.real));
            case "/card/getAge":
                return ok(obj("age", account(p).age));
            case "/token/refreshToken":
                // This looks the token up without account(), so an expired token can still be
                // renewed; the new token is added and the old one kept.
                a = tokenAccounts.get(p.get("token"));
                if (a == null) {
                    throw fail(1006, "token非法");
                }
                return ok(obj("token", newToken(a)));
            case "/token/verifyToken":
                account(p);
                return ok(new JsonObject());
            case "/notice/isShow":
                account(p);
                // When a coupon is set, data becomes {"coupon":{"title":coupon}}; otherwise data
                // is empty.
                return ok(coupon == null ? new JsonObject() : obj("coupon", obj("title", coupon)));
            case "/device/act":
                return ok(new JsonObject());
            case "/account/getDuration":
                a = account(p);
                rollDay(a);
                // Type 1 reports all-time visitor minutes with num 0; any other type reports
                // today's minor minutes and over-limit count. Seconds become minutes by integer
                // division, so 119 seconds reports 1.
                return "1".equals(p.get("type")) ? ok(obj("num", 0, "duration", a.visitorSeconds / 60))
                        : ok(obj("num", a.minorNum, "duration", a.minorSeconds / 60));
            case "/account/setDuration":
                return setDuration(account(p), p);
            case "/captcha/check":
                // Only presence is checked: any non-empty ticket and rand_str pass.
                if (empty(p.get("ticket")) || empty(p.get("rand_str"))) {
                    throw fail(2002, "请先完成图形验证");
                }
                return reply(0, "ok", null);
            case "/notice/get":
                account(p);
                LocalDate today = LocalDate.now();
                // The announcement runs from the start of today to the end of the seventh day
                // after.
                return ok(obj("title", noticeTitle, "start_date", today + " 00:00:00", "end_date", today.plusDays(7) + " 23:59:59",
                        "redirect_url", "", "content", noticeContent, "author", "运营团队"));
            // pay host
            case "/pay/init":
                account(p);
                return ok(obj("pay_type", "1"));
            case "/pay/wap":
                // The answer is an HTML page, not JSON, so handle() sends it as text/html.
                return payPage(account(p), p);
            case "/pay/query": {
                a = account(p);
                Map<String, String> order = orders.get(p.get("order_id"));
                // An order belonging to another account answers 2302 just like a missing one, and
                // an order stays unpaid until a test calls markPaid().
                if (order == null || !a.id.equals(order.get("account_id"))) {
                    throw fail(2302, "订单不存在");
                }
                if (!"true".equals(order.get("paid"))) {
                    throw fail(2301, "订单未支付");
                }
                return reply(0, "支付成功", null);
            }
            case "/pay/card/checkAdult":
                return checkAdultPay(account(p), p.get("amount"));
            // monitor, step log, scan, ad log and channel report hosts: kept for requests(path)
            case "/index.php/monitor/client":
                // This answer has no code/message wrapper, unlike most API paths.
                return obj("success", true, "message", "ok");
            case "/zhanmeng/message":
                // A scan still needs a valid token, so an expired one answers 1003.
                account(p);
                return reply(0, "扫码成功", null);
            // framework server (TaldaLiaSERVER_URL, buried log URL)
            case "/user/getToken":
                return frameworkAuth(p);
            case "/user/entry":
                return obj("code", 1, "message", "ok");
            case "/pay/uc/getPaySign":
                // The new order id is not stored in orders, so pay/query does not know it.
                return obj("suc", true, "paySign", sign(p), "order_id", newOrderId());
            case "/pay/samsung/getLoginSign":
                // The login parameters come back sorted with the sign appended:
                // a=1&b=2&sign=<sha1>.
                return obj("loginParams", sorted(p) + "&sign=" + sign(p));
            case "/sdk/upload":
            case "/log/role/create":
            case "/log/role/level-up":
            case "/log/role/login":
            case "/log/play-duration":
            case "/report/activation":
            case "/report/login":
            case "/user/device":
            case "/user/role":
                // These paths are only recorded for requests(path) and always answer code 0.
                return reply(0, "ok", null);
            default:
                return null;
        }
    }

    // ---- handlers ----

    private static JsonObject initData(String host) {
        // Most flags are fixed. The switches and the minor settings come from the static fields.
        // download_url names the host the client asked, so with the proxy set the download also
        // returns here; it is "" when updatePath is null. nonage_duration goes out as a number,
        // visitor_duration as a string.
        return obj("logo", "hidden", "suspension", suspension, "user_protocol", "display", "auth_name", "hard",
                "auth_pay", "hard", "bind_phone", bindPhone, "account_reg", "display", "pay_warning", "display",
                "first_page", firstPage, "maintain", maintain, "notice", notice, "maintain_brief", "服务器维护中，请稍后再来",
                "notice_brief", "", "kf_qq_number", "10000", "no_code_brief", "收不到验证码请联系客服", "card_auth_name", "display",
                "help", "display", "one_key_login", "display", "is_force_up", isForceUp, "download_url", updatePath == null ? "" : "http://" + host + updatePath, "up_memo", "发现新版本，请更新",
                "visitor", "display", "visitor_pay", visitorPay, "visitor_duration", VISITOR_MINUTES, "nonage_duration", nonageMinutes,
                "nonage_time_st", nonageStart, "nonage_time_end", nonageEnd, "adult", "display", "captcha", captcha);
    }

    private static JsonObject register(Map<String, String> p) {
        String name = p.get("name");
        // Checks run in this order: missing fields (1000), the captcha only when the switch is
        // "display" (2002), a duplicate name (2001), then the password length (2107).
        if (empty(name) || empty(p.get("password"))) {
            throw fail(1000, "参数错误");
        }
        if ("display".equals(captcha) && (empty(p.get("ticket")) || empty(p.get("rand_str")))) {
            throw fail(2002, "请先完成图形验证");
        }
        // byLogin also matches bound phones, so a name equal to another account's phone is refused
        // too.
        if (byLogin(name) != null) {
            throw fail(2001, "账号已存在");
        }
        checkPassword(p.get("password"));
        // user_type "1" is kept and anything else becomes "4". No token is returned, so the client
        // must log in afterwards.
        newAccount(name, p.get("password"), "", "1".equals(p.get("user_type")) ? "1" : "4");
        return ok(obj("captcha", captcha));
    }

    private static JsonObject oneKeyLogin(Map<String, String> p) {
        String accessCode = p.get("accessCode");
        if (empty(p.get("onekey_app_id")) || empty(p.get("onekey_app_secret")) || empty(accessCode)
                || empty(p.get("authCode")) || !usedAccessCodes.add(accessCode)) {
            throw fail(1137, "一键登录失败，请使用其他方式登录");
        }
        // The carrier tells the number the access code was issued for: the carrier stand-in's device number.
        String phone = CtAuth.phoneNumber;
        Account a = byPhone(phone);
        boolean created = a == null;
        if (created) {
            // A number seen for the first time gets a new account of user type "5" with a random
            // 8-digit password.
            a = newAccount(phone, String.format("%08d", random.nextInt(100000000)), phone, "5");
        }
        return ok(login(a, created, ""));
    }

    private static JsonObject sendSms(Map<String, String> p) {
        String phone = p.get("phone_number"), type = p.get("sms_type");
        // The phone must be 11 digits starting with 1.
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw fail(2101, "手机号格式错误");
        }
        if (!"phone_reg_login".equals(type) && !"findpwd_auth".equals(type) && !"phone_bind_auth".equals(type)) {
            throw fail(1000, "参数错误");
        }
        // Password reset codes are sent only to registered phones, and bind codes only to unbound
        // ones.
        if ("findpwd_auth".equals(type) && byPhone(phone) == null) {
            throw fail(2105, "该手机号未注册");
        }
        if ("phone_bind_auth".equals(type) && byPhone(phone) != null) {
            throw fail(2104, "该手机号已绑定其他账号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        // A new code replaces any earlier one for the same phone and type, so only the latest is
        // accepted.
        smsCodes.put(phone + "|" + type, code);
        lastSms.put(phone, code);
        System.out.println("[sms] " + phone + ": " + code);
        return reply(0, "发送成功", null);
    }

    private static JsonObject realName(Account a, String name, String cardId) {
        // Checks run in this order: already real (2216), tries used up (2211), then the identity
        // check. A success does not reset realTries.
        if (a.real) {
            throw fail(2216, "该账号已实名认证");
        }
        if (a.realTries >= REAL_NAME_TRIES) {
            throw fail(2211, "实名认证次数已用完，请联系客服");
        }
        // Trimming and uppercasing let a lowercase final 'x' pass.
        int age = ageFromId(cardId == null ? "" : cardId.trim().toUpperCase());
        // The name must be at least two CJK characters or middle dots. After the third failure
        // surplus_cnt is 0, and the next request answers 2211.
        if (age < 0 || name == null || !name.trim().matches("[\\u4e00-\\u9fa5·]{2,}")) {
            a.realTries++;
            throw new Fail(2210, "身份信息不正确，请重新输入", obj("surplus_cnt", REAL_NAME_TRIES - a.realTries));
        }
        a.real = true;
        a.age = age;
        a.cardId = cardId.trim().toUpperCase();
        a.cardName = name.trim();
        return ok(obj("age", age, "is_real", true));
    }

    /** Age from the birth date (digits 7-14) of an 18-digit ID number with a valid check digit; -1 if invalid. */
    private static int ageFromId(String id) {
        // The id must be 17 digits followed by a digit or X.
        if (!id.matches("\\d{17}[\\dX]")) {
            return -1;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum modulo 11 picks the expected check character: a remainder of 2 requires
        // 'X', and 0 requires '1'.
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return -1;
        }
        try {
            // Characters 7 to 14 are read as yyyyMMdd. An impossible date throws and gives -1, and
            // so does a birth date after today.
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            // Only full years count, so an age stays one lower until the birthday this year.
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** duration is in seconds; type 1 visitor (all-time), 2 minor, 3 minor past the daily limit (counted in num). */
    private static JsonObject setDuration(Account a, Map<String, String> p) {
        long seconds;
        try {
            // A missing or non-numeric duration throws NumberFormatException and is answered 1000.
            seconds = Long.parseLong(p.get("duration"));
        } catch (NumberFormatException e) {
            throw fail(1000, "参数错误");
        }
        // The day rolls over before adding, so yesterday's minor time is not counted toward today.
        rollDay(a);
        // Visitor seconds never reset. Any type other than 1 adds minor time, and only type 3 also
        // counts toward num.
        if ("1".equals(p.get("type"))) {
            a.visitorSeconds += seconds;
        } else {
            a.minorSeconds += seconds;
            if ("3".equals(p.get("type"))) {
                a.minorNum++;
            }
        }
        return reply(0, "ok", null);
    }

    private static void rollDay(Account a) {
        String today = LocalDate.now().toString();
        // A new account's day is "", so its first call here resets the counters and stamps today.
        if (!today.equals(a.day)) {
            a.day = today;
            a.minorSeconds = 0;
            a.minorNum = 0;
        }
    }

    /** The web pay page: creates the order unpaid and hands its id to the SDK's JS bridge. */
    private static String payPage(Account a, Map<String, String> p) {
        // A non-numeric or missing amount parses as 0 and is refused.
        if (empty(p.get("product_id")) || amount(p.get("amount")) <= 0) {
            throw fail(1000, "参数错误");
        }
        String id = newOrderId();
        // The order keeps every request parameter except sign and token, so pay/query and
        // checkAdultPay can read the amount back.
        Map<String, String> order = new LinkedHashMap<String, String>(p);
        order.remove("sign");
        order.remove("token");
        order.put("order_id", id);
        order.put("account_id", a.id);
        order.put("paid", "false");
        orders.put(id, order);
        // On load the page sends the OrderId action with the new id through androidjs.messages,
        // and the link sends GoBack.
        return "<html><head><meta charset=\"utf-8\"><title>stand-in pay</title></head><body>"
                + "<p>订单 <span id=\"order_id\">" + id + "</span>：" + p.get("subject") + " ￥" + p.get("amount") + "（未支付）</p>"
                + "<script>androidjs.messages('{\"action\":\"OrderId\",\"message\":\"" + id + "\"}');</script>"
                + "<a href=\"javascript:androidjs.messages('{&quot;action&quot;:&quot;GoBack&quot;,&quot;message&quot;:&quot;&quot;}')\">返回</a>"
                + "</body></html>";
    }

    /** Framework login check: the LeLan login's tick must sign its account and ts; the framework user is made at first login. */
    private static JsonObject frameworkAuth(Map<String, String> p) {
        Account a = accounts.get(p.get("account"));
        // The account parameter is the account id. The tick must equal sha1("id|ts|secret") as
        // login() issued it. Any mismatch answers {"suc":false} with no code.
        if (a == null || empty(p.get("ts")) || !tick(a.id, p.get("ts")).equals(p.get("tick"))) {
            return obj("suc", false);
        }
        String userId = frameworkUsers.get(a.id);
        boolean first = userId == null;
        if (first) {
            // Framework ids count up from 200001 in first-login order.
            userId = String.valueOf(200001 + frameworkUsers.size());
            frameworkUsers.put(a.id, userId);
        }
        // The token here is random and not stored anywhere.
        return obj("suc", true, "uid", userId, "userID", userId, "sdkUserID", a.id, "username", a.name, "sdkUsername", a.name,
                "token", randomHex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "extension", "", "isFirstLogin", first ? 1 : 0);
    }

    /** Minors' payment limits: under 8 none; 8-15 50 a payment, 200 a month; 16-17 100 and 400. */
    private static JsonObject checkAdultPay(Account a, String amountText) {
        if (!a.real) {
            throw fail(2214, "根据国家规定，充值前需要完成实名认证");
        }
        // Checks run in this order: real name required (2214), adults pass, under 8 refused
        // (2212), bad amount (1000), single limit (2213), then the monthly limit (2215).
        if (a.age >= 18) {
            return reply(0, "ok", null);
        }
        if (a.age < 8) {
            throw fail(2212, "根据国家规定，未满8周岁的用户不能充值");
        }
        double amount = amount(amountText);
        if (amount <= 0) {
            throw fail(1000, "参数错误");
        }
        // For example, at age 15 with 180 already paid this month, a payment of 30 passes the
        // single limit of 50 but 180 + 30 = 210 exceeds 200, so it answers 2215.
        int single = a.age < 16 ? 50 : 100, monthly = a.age < 16 ? 200 : 400;
        if (amount > single) {
            throw fail(2213, "根据国家规定，您单次充值不能超过" + single + "元");
        }
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        double paid = 0;
        for (Map<String, String> order : orders.values()) {
            // Only orders marked paid in the current month count, because unpaid orders have no
            // paid_month.
            if (a.id.equals(order.get("account_id")) && month.equals(order.get("paid_month"))) {
                paid += amount(order.get("amount"));
            }
        }
        if (paid + amount > monthly) {
            throw fail(2215, "根据国家规定，您每月充值累计不能超过" + monthly + "元");
        }
        return reply(0, "ok", null);
    }

    // ---- accounts, tokens, codes ----

    private static Account newAccount(String name, String password, String phone, String userType) {
        Account a = new Account();
        // Ids come from the map size, so the first account is "100001", and they stay unique only
        // because accounts are never removed one at a time.
        a.id = String.valueOf(100001 + accounts.size());
        a.name = name;
        a.password = password;
        a.phone = phone;
        a.userType = userType;
        accounts.put(a.id, a);
        return a;
    }

    /** Login by account name or bound phone number. */
    private static Account byLogin(String name) {
        for (Account a : accounts.values()) {
            // The first match in creation order wins. An empty name never matches, which matters
            // because unbound accounts have phone "".
            if (!empty(name) && (a.name.equals(name) || a.phone.equals(name))) {
                return a;
            }
        }
        return null;
    }

    private static Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (!empty(phone) && a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** The account of the request's token: 1006 if unknown, 1003 if expired. */
    private static Account account(Map<String, String> p) {
        String token = p.get("token");
        // A missing token looks up null, which the HashMap answers with null, so it is answered
        // 1006.
        Account a = tokenAccounts.get(token);
        if (a == null) {
            throw fail(1006, "token非法");
        }
        // Every key in tokenAccounts has an expiry here, because newToken fills both maps.
        if (tokenUntil.get(token) < System.currentTimeMillis()) {
            throw fail(1003, "token已过期");
        }
        return a;
    }

    private static String newToken(Account a) {
        // 16 random bytes give 32 hex characters.
        String token = randomHex(16);
        tokenAccounts.put(token, a);
        tokenUntil.put(token, System.currentTimeMillis() + TOKEN_MILLIS);
        return token;
    }

    /** LoginData's data; tick signs account_id and ts so the framework server can check the login. */
    private static JsonObject login(Account a, boolean registered, String passwordRsa) {
        // ts is in whole seconds. Each login issues a new token, and bind_phone echoes the current
        // switch.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        return obj("account_id", a.id, "is_real", a.real, "name", a.name, "phone_number", a.phone, "tick", tick(a.id, ts),
                "ts", ts, "token", newToken(a), "user_type", a.userType, "is_reg_login", registered, "is_card", a.real ? 1 : 0,
                "password_rsa", passwordRsa, "age", a.age, "bind_phone", bindPhone);
    }

    private static String tick(String accountId, String ts) {
        // For account 100001 the signed text is "100001|<ts>|" followed by the secret;
        // frameworkAuth recomputes it the same way.
        return sha1(accountId + "|" + ts + "|" + TICK_SECRET);
    }

    /** The framework server's sign: SHA-1 of the parameters sorted by key plus its secret. */
    private static String sign(Map<String, String> p) {
        return sha1(sorted(p) + TICK_SECRET);
    }

    private static String sorted(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap orders the keys by String order, and the values are joined raw, not
        // URL-encoded: {b=2, a=1} gives "a=1&b=2".
        for (Map.Entry<String, String> e : new TreeMap<String, String>(p).entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static String newOrderId() {
        // The time to the second plus the counter, which runs only under the class lock, so two
        // orders in the same second still differ.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes as two hex digits, giving 40 characters
                // in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void checkSms(Map<String, String> p) {
        // The key uses the request's sms_type, so the client must send the same type it asked the
        // code for.
        String key = p.get("phone_number") + "|" + p.get("sms_type");
        String code = smsCodes.get(key);
        if (code == null || !code.equals(p.get("code"))) {
            throw fail(2103, "验证码错误");
        }
        // The code is removed only on a match, so a wrong guess leaves it valid for another try.
        smsCodes.remove(key);
    }

    private static void checkPassword(String password) {
        // The length must be 6 to 20 characters inclusive.
        if (password == null || password.length() < 6 || password.length() > 20) {
            throw fail(2107, "密码长度应在6~20位之间");
        }
    }

    /** RSA with the private key, PKCS#1 padding, Base64: what RSAUtils.decryptPublic undoes with the public key. */
    private static String encryptPrivate(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // The key is decoded and a new Cipher made on each call, so no cipher state is shared
            // between requests.
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- small helpers ----

    private static Fail fail(int code, String message) {
        return new Fail(code, message, null);
    }

    private static JsonObject ok(JsonObject data) {
        return reply(0, "ok", data);
    }

    private static JsonObject reply(int code, String message, JsonObject data) {
        JsonObject o = obj("code", code, "message", message);
        if (data != null) {
            // code and message are always present; data appears only when given.
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        // The arguments are alternating key and value pairs. Numbers and booleans stay JSON
        // numbers and booleans, elements are added as they are, null becomes "", and anything else
        // becomes its toString() text.
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v == null ? "" : v.toString()));
        }
        return o;
    }

    /** JSON with every non-ASCII character escaped, so any client charset reads it right. */
    private static String ascii(String json) {
        StringBuilder sb = new StringBuilder();
        for (char c : json.toCharArray()) {
            sb.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    private static double amount(String text) {
        try {
            // null throws NullPointerException, which is caught, so a missing amount reads as 0
            // like a malformed one.
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            // Each byte is written as two lowercase hex digits.
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (query != null) {
            // Pairs without '=' or with an empty key are dropped, and a repeated key keeps its
            // last value: "a=1&b&=2&a=3" gives {a=3}. URLDecoder also turns '+' into a space.
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }
}
