/* Stand-in for the app's own HTTP servers (not the maker's code): a small server on 127.0.0.1 for the endpoints
 * that the app's jobs call first. It keeps what the app sends (captchas and SMS codes it issued and the accounts
 * that used them, profiles with the WeChat/QQ accounts bound to them, which then sign in (one no phone is bound to signs in to bind one), teen mode, whose forgotten password is texted to its phone, settings, login devices, TVs logged in by scan, saved receivers, accepted agreements, feedback,
 * orders (the orders page h5/member-center.html lists an account's), uploaded files served back at their link, the info uploaded for a device by key, the messages each account has read) in memory, and answers from
 * that store and from the plain data files beside it (agreement list and pages, home
 * entrances, content cards, resource slots, app config, the message box's notices, the media catalogue that the search looks through, the app's releases for the version check, the wallpaper categories, the films that the video cast searches, the videos that web pages play, the live-TV channels, the enterprise user's spaces with their paid orders, the licence goods (ordered unpaid),
 * licences (which can be unbound), the files saved to each account's list, invoices, to which applied invoices are added, and notices (which can be marked read), and the screen-sharing rooms created, with their members, which the cast meetings share; who joins or leaves one is pushed to the phones of its members through the cast cloud). No SMS leaves this machine: an issued code is printed
 * and kept for sentCode(). The audio-content platform's logins (by a texted code) and album orders are kept too.
 * Orders stay unpaid. An account's bound phone is changed after the codes of the old and the new phone; its rights
 * are all of them for a member (isvip 1), none otherwise; a member's services (member-goods.json) show its expiry and
 * auto-renewal, which it can cancel. */
package com.hpplay.appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AppServer {
    /** The data files that ship with the server (agreements, home-config, cards, resources, app-resources, app-config, h5 pages, static files). */
    public static final String DATA_DIR = "stubs/com/hpplay/appserver/data";
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    private final HttpServer http;
    private final Path data;
    /** The speech and language cloud of the voice assistant, whose address the AI config (app_ai_config) hands out. */
    public final com.alibaba.dashscope.DashScopeServer dashScope;
    private final SecureRandom random = new SecureRandom();

    // the store
    private final Map<String, Code> codes = new HashMap<>();            // mobile -> code last issued
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>(); // mobile -> account
    private final Map<String, String> tokens = new HashMap<>();         // token -> mobile
    private final Map<String, Set<String>> accepted = new HashMap<>();  // device uid -> "id@version" accepted
    private final Map<String, String> captchas = new HashMap<>();       // captcha token -> answer
    private String lastCaptcha;                                          // token of the captcha issued last
    private final Map<String, JsonArray> savedDevices = new HashMap<>(); // phone hash -> receivers cast to
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> cloudMirrorStarts = new ArrayList<>(); // cloud-mirror timings started
    private final Map<String, String> uploadTokens = new HashMap<>();   // upload security token -> bucket
    private final Map<String, byte[]> objects = new HashMap<>();         // "/bucket/key" -> uploaded bytes
    private final Map<String, Integer> workPatterns = new HashMap<>();   // TV uid -> work pattern set (2 private)
    private final Map<String, JsonObject> wifis = new HashMap<>();       // TV uid -> Wi-Fi given to it {ssid, pwd}
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>(); // RTC room code -> room {name, owner, status, members}
    private final Map<String, String> infos = new HashMap<>();           // "device uid/key" -> info uploaded for it
    private final Map<String, String> tvLogins = new HashMap<>();        // TV uid -> mobile of the account it was logged in with
    private final Map<String, Set<Integer>> readMessages = new HashMap<>(); // mobile -> ids of the messages it has read
    private final Map<String, JsonArray> userFiles = new HashMap<>();    // mobile ("" without a login) -> files saved to its list
    private final Map<String, JsonArray> roomFiles = new HashMap<>();    // room code -> the files on its cloud desk
    private final Map<String, JsonArray> cultureWalls = new HashMap<>(); // mobile ("" without a login) -> its culture wall's entries, in the order added
    private int cultureWallIds;
    private final Map<String, String> thirdAccounts = new HashMap<>();   // "thirdtype/uuid" (1 WeChat, 2 QQ) -> mobile bound to it
    private final Map<String, String> thirdTokens = new HashMap<>();     // token of a WeChat/QQ sign-in no phone is bound to yet -> "thirdtype/uuid"
    private final Map<String, String> texts = new HashMap<>();           // mobile -> text message sent last (not a code)

    private static final class Code {
        final String value;
        final long issued;
        String usedBy;

        Code(String value, long issued) {
            this.value = value;
            this.issued = issued;
        }
    }

    /** The port of the server started last: the app keeps the first addresses it built, so a later server takes it again. */
    private static int lastPort;

    /** Starts on a free port of the loopback address (the one of the server before, while it is free), serving the data files under {@code data}. */
    public static AppServer start(Path data) throws IOException {
        return new AppServer(data);
    }

    private AppServer(Path data) throws IOException {
        this.data = data;
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), lastPort), 0);
        } catch (BindException e) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        }
        http = server;
        lastPort = http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
        dashScope = com.alibaba.dashscope.DashScopeServer.start();
        com.hpplay.castcloud.CastCloud.setMirrorRights(this::pushMirrorResult);
    }

    /** The base URL for the app's server setting, e.g. "http://127.0.0.1:40123". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        dashScope.stop();
        com.hpplay.castcloud.CastCloud.setMirrorRights(null);
    }

    /** The password (as the app sent it, an MD5) kept for the account of {@code mobile}, or null. */
    public synchronized String password(String mobile) {
        JsonObject account = accounts.get(mobile);
        return account == null || !account.has("password") ? null : account.get("password").getAsString();
    }

    /** What the captcha picture issued last shows (the answer verify-captcha expects), or null once used. */
    public synchronized String captchaAnswer() {
        return captchas.get(lastCaptcha);
    }

    /** The work pattern last set for the TV of {@code uid} (2: private), or null. */
    public synchronized Integer workPattern(String uid) {
        return workPatterns.get(uid);
    }

    /** The Wi-Fi {ssid, pwd} last uploaded for the TV of {@code uid}, or null. */
    public synchronized JsonObject wifi(String uid) {
        return wifis.get(uid);
    }

    /** The info last uploaded under {@code key} for the device of {@code uid}, or null. */
    public synchronized String info(String uid, String key) {
        return infos.get(uid + "/" + key);
    }

    /** The mobile of the account that a phone's scan logged the TV of {@code uid} in with, or null. */
    public synchronized String tvLogin(String uid) {
        return tvLogins.get(uid);
    }

    /** The order of {@code orderNo} as the app placed it (with "mobile" and "status"), or null. */
    public synchronized JsonObject order(String orderNo) {
        for (JsonObject order : orders) {
            if (order.get("orderNo").getAsString().equals(orderNo)) return order.deepCopy();
        }
        return null;
    }

    /** The orders that the account of {@code mobile} placed, oldest first. */
    public synchronized List<JsonObject> orders(String mobile) {
        List<JsonObject> placed = new ArrayList<>();
        for (JsonObject order : orders) if (order.get("mobile").getAsString().equals(mobile)) placed.add(order.deepCopy());
        return placed;
    }

    /** Offers {@code apk} as the newest receiver APK of the TV app id {@code appId}, served at /tv-apk/<id>.apk. */
    public synchronized void publishTvApk(int appId, byte[] apk) {
        objects.put("/tv-apk/" + appId + ".apk", apk);
    }

    /** Offers {@code apk} as the app's release {@code aversion} of versions.json, served at /releases/<aversion>.apk. */
    public synchronized void publishRelease(long aversion, byte[] apk) {
        objects.put("/releases/" + aversion + ".apk", apk);
    }

    private synchronized JsonObject tvApkUrl(String appId) {
        JsonObject answer = new JsonObject();
        if (!objects.containsKey("/tv-apk/" + appId + ".apk")) {
            answer.addProperty("status", 404);
            answer.addProperty("message", "no release for app id " + appId);
            return answer;
        }
        JsonObject data = new JsonObject();
        data.addProperty("apkurl", url() + "/tv-apk/" + appId + ".apk");
        answer.addProperty("status", 200);
        answer.add("data", data);
        return answer;
    }

    /** What the phone of {@code mobile} received: the SMS code issued last, or null. */
    public synchronized String sentCode(String mobile) {
        Code code = codes.get(mobile);
        return code == null ? null : code.value;
    }

    /** What the phone of {@code mobile} received as a text other than a code (a teen-mode password), or null. */
    public synchronized String sentText(String mobile) {
        return texts.get(mobile);
    }

    /** The feedback and log uploads received, oldest first: their form fields, and "file:<field>" for each file's name. */
    public synchronized List<JsonObject> feedback() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject item : feedback) copy.add(item.deepCopy());
        return copy;
    }

    // ---- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (exchange.getRequestMethod().equals("PUT")) {
                putObject(exchange, path);
                return;
            }
            if (path.equals("/api/lebo-resource/oss/endpoint/put-file")) {
                putFile(exchange);
                return;
            }
            byte[] object;
            synchronized (this) {
                object = objects.get(decode(path));
            }
            if (object == null && path.startsWith("/static/")) { // the files of data/static, e.g. the install guide's step pictures
                Path file = data.resolve(path.substring(1)).normalize();
                if (file.startsWith(data.resolve("static")) && Files.isRegularFile(file)) object = Files.readAllBytes(file);
            }
            if (object != null) {
                exchange.sendResponseHeaders(200, object.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(object);
                }
                return;
            }
            JsonObject params = params(exchange);
            String token = exchange.getRequestHeaders().getFirst("lebo-token");
            if (token == null) token = exchange.getRequestHeaders().getFirst("token");
            if (str(params, "token") == null && token != null) params.addProperty("token", token);
            if (path.startsWith("/h5/")) {
                page(exchange, path.substring("/h5/".length()), str(params, "token"));
                return;
            }
            if (path.equals("/api/voice/prompt") || path.equals("/api/voice/knowledge-base")) { // the assistant's texts
                send(exchange, 200, "text/markdown; charset=utf-8", read("voice/" + path.substring("/api/voice/".length()) + ".md"));
                return;
            }
            JsonObject answer;
            synchronized (this) {
                answer = route(path, params);
            }
            System.out.println("AppServer: " + exchange.getRequestMethod() + " " + path + (answer == null ? " -> 404" : ""));
            if (answer == null) {
                send(exchange, 404, "application/json", error(404, "no such endpoint: " + path).toString());
            } else {
                send(exchange, 200, "application/json", answer.toString());
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", error(500, String.valueOf(e)).toString());
        }
    }

    private JsonObject route(String path, JsonObject p) throws IOException {
        Matcher m;
        if (path.matches("/api/(get-agreement|get-agreement-by-channel|lebo-rabbit/app/agreement/list(/channel)?)")) {
            return tk(agreements(p));
        }
        if (path.matches("/api/(accept-agreement|lebo-rabbit/app/agreement/accept)")) {
            return acceptAgreements(p);
        }
        if (path.matches("/api/(get-home-page-ui-config|lebo-card/app-card/screen-cast-config)")) {
            return tk(homeConfig(p));
        }
        if ((m = Pattern.compile("/api/lebo-card/app-card/(list|list/top|page)").matcher(path)).matches()) {
            return tk(cards(m.group(1), p));
        }
        if (path.equals("/api/lebo-card/app-card/third-party-app/detail")) {
            return tk(thirdPartyApp(str(p, "thirdPartyAppId")));
        }
        if (path.equals("/api/get-video-card-list")) {
            return tk(videoCards(p));
        }
        if ((m = Pattern.compile("/api/new-mobile-login-code/.*/mobile/([^/]+)").matcher(path)).matches()
                || (m = Pattern.compile("/api/get-ver-code/([^/]+)").matcher(path)).matches()) {
            return issueCode(decode(m.group(1)));
        }
        if (path.equals("/api/get-captcha")) {
            return captcha();
        }
        if (path.equals("/api/verify-captcha")) {
            return verifyCaptcha(p);
        }
        if (path.equals("/api/lebo-device/endpoint/network/get-app-config")) {
            return ok(JsonParser.parseString(read("app-config.json")));
        }
        if ((m = Pattern.compile("/api/lebo-mediaasset/app/media-common/(search|suggest)").matcher(path)).matches()) {
            return tk(media(str(p, "text"), m.group(1).equals("suggest")));
        }
        if (path.equals("/api/check-version")) {
            return checkVersion(p);
        }
        if (path.equals("/Author/getMaxVersionUrl/")) { // the TV installer's newest receiver APK of a TV app id
            return tvApkUrl(str(p, "appid"));
        }
        if (path.equals("/api/ad-config") && "pagesetting".equals(str(p, "a"))) { // the ad splash page's settings: the order of its ad sources
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 200);
            answer.add("data", JsonParser.parseString(read("ad-config.json")));
            return answer;
        }
        if (path.equals("/api/vip-res-info") && "paidgoods".equals(str(p, "a"))) {
            JsonObject answer = new JsonObject(); // the goods of a service category, by goods group
            answer.addProperty("status", 200);
            answer.add("data", JsonParser.parseString(read("member-goods.json")).getAsJsonObject().getAsJsonObject("goods").get(str(p, "serverCategoryType")));
            return answer;
        }
        if (path.equals("/api/vip-res-info")) {
            return resources(p);
        }
        if (path.equals("/api/lebo-desk/endpoint/app-resource/app_tv_install/brand_install")) {
            return JsonParser.parseString(read("tv-brands.json")).getAsJsonObject(); // the TV brands of the install guide, and which install in one click
        }
        if ((m = Pattern.compile("/api/lebo-desk/endpoint/app-resource/([^/]+)").matcher(path)).matches()) {
            return appResources(decode(m.group(1)));
        }
        if ((m = Pattern.compile("/api/lebo-desk/endpoint/app-resource/([^/]+)/([^/]+)").matcher(path)).matches()) {
            return appResource(decode(m.group(1)), decode(m.group(2)));
        }
        if ((m = Pattern.compile("/lebo-flux-sdk/user-device-link/(findById|upload|uploadName|delLinkedDevice)").matcher(path)).matches()) {
            return savedDevices(m.group(1), p);
        }
        if (path.equals("/api/lebo-resource/oss/endpoint/ali/upload/get-credential")) {
            return uploadCredential(p);
        }
        if (path.equals("/api/lebo-resource/oss/endpoint/ali-file-callback")) {
            return uploadCallback(p);
        }
        if (path.equals("/api/lebo-security/app/tvWorkPattern/update")) {
            String uid = str(p, "uid");
            if (uid == null || uid.isEmpty()) return tkError(400, "uid is empty");
            workPatterns.put(uid, (int) number(str(p, "workPattern"), 0));
            return tk(new JsonObject());
        }
        if (path.equals("/api/lebo-device/endpoint/network/upload-wifi")) {
            String uid = str(p, "uid");
            if (uid == null || uid.isEmpty()) return error(400, "uid is empty");
            JsonObject wifi = new JsonObject();
            wifi.addProperty("ssid", str(p, "ssid"));
            wifi.addProperty("pwd", str(p, "pwd"));
            wifis.put(uid, wifi);
            return ok(wifi);
        }
        if (path.equals("/api/lebo-device/endpoint/network/upload-info")) {
            String uid = str(p, "uid");
            if (uid == null || uid.isEmpty()) return error(400, "uid is empty");
            infos.put(uid + "/" + str(p, "key"), str(p, "info"));
            return ok(null);
        }
        if (path.equals("/api/lebo-device/endpoint/network/get-info")) {
            String info = infos.get(str(p, "uid") + "/" + str(p, "key"));
            return info == null ? error(404, "no info") : ok(new JsonPrimitive(info));
        }
        if (path.equals("/api/mobile-login")) {
            return login(p);
        }
        if (path.equals("/api/account-password-login")) {
            return passwordLogin(p);
        }
        if (path.equals("/api/register")) {
            return register(p);
        }
        if (path.equals("/api/reset-password")) {
            return resetPassword(p);
        }
        if ((m = Pattern.compile("/api/update-password/([^/]*)/([^/]*)").matcher(path)).matches()) {
            JsonObject account = account(decode(m.group(1)));
            if (account == null) return error(401, "请重新登录");
            account.addProperty("password", decode(m.group(2)));
            return ok(null, "密码设置成功");
        }
        if ((m = Pattern.compile("/api/get-user-info/([^/]*)").matcher(path)).matches()) {
            JsonObject account = account(decode(m.group(1)));
            return account == null ? error(401, "请重新登录") : ok(profile(account));
        }
        if ((m = Pattern.compile("/api/edit-user/([^/]*)/username/([^/]*)").matcher(path)).matches()) {
            return editUser(decode(m.group(1)), decode(m.group(2)), p);
        }
        if ((m = Pattern.compile("/api/reset-nickname/([^/]*)/userid/[^/]*").matcher(path)).matches()) {
            return editUser(decode(m.group(1)), "", p);
        }
        if (path.equals("/api/teen-mode-on-v2")) {
            return teenModeOn(p);
        }
        if (path.equals("/api/teen-mode-off")) {
            return teenModeOff(p);
        }
        if (path.startsWith("/api/teen-mode-")) {
            return teenModeForget(path, account(str(p, "token")));
        }
        if (path.equals("/api/third-login")) {
            String mobile = thirdAccounts.get(str(p, "thirdtype") + "/" + str(p, "uuid"));
            if (mobile != null) return signIn(accounts.get(mobile), false, p);
            // a WeChat/QQ account no phone is bound to: a token without a mobile, which binding a phone makes that phone's
            String token = UUID.randomUUID().toString().replace("-", "");
            thirdTokens.put(token, str(p, "thirdtype") + "/" + str(p, "uuid"));
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            return ok(answer);
        }
        if (path.equals("/api/get-login-devices")) {
            JsonObject account = account(str(p, "token"));
            return account == null ? tkError(401, "请重新登录") : tk(loginDevices(account, str(p, "token")));
        }
        if (path.equals("/api/logout-device")) {
            return logoutDevice(p);
        }
        if (path.equals("/api/authorize-login")) {
            JsonObject account = account(str(p, "token"));
            if (account == null) return error(201, "请重新登录");
            String tv = str(p, "deviceNum");
            if (tv == null || tv.isEmpty()) return error(400, "deviceNum is empty");
            tvLogins.put(tv, account.get("mobile").getAsString());
            return ok(null, "授权成功");
        }
        if (path.equals("/api/feedback")) {
            JsonObject item = p.deepCopy();
            item.addProperty("time", now());
            feedback.add(item);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("msg", "success");
            return answer;
        }
        if ((m = Pattern.compile("/api/member-buy-pay-order/([^/]*)").matcher(path)).matches()) {
            return payOrder(decode(m.group(1)), p);
        }
        if ((m = Pattern.compile("/api/lebo-rabbit/sdk/rtc/room/(create|join|getInfo|leave|dismiss|roomMember/get|roomMember/update|roomMember/kick)").matcher(path)).matches()) {
            return room(m.group(1), p);
        }
        if ((m = Pattern.compile("/api/lebo-rabbit/sdk/app/(v2/createRoom|addRoom|getRoomInfo|getRoomMemberInfoList|saveRoomMemberInfoStatus|quitRoom|dissolutionRoom)").matcher(path)).matches()) {
            return meeting(m.group(1), p);
        }
        if (path.equals("/api/lebo-rabbit/sdk/app/createSession")) { // the cloud desktop's render session
            return cloudRenderSession(p);
        }
        if (path.equals("/api/lebo-rabbit/sdk/app/saveRoomFileInfo")) {
            saveRoomFile(p);
            return tk(new JsonObject());
        }
        if (path.equals("/api/lebo-rabbit/sdk/app/getRoomFileInfoList")) {
            return tk(roomFiles.getOrDefault(String.valueOf(str(p, "code")), new JsonArray()));
        }
        if (path.equals("/api/lebo-rabbit/app/client-control-transfer/get-by-room-code")) { // the room's desk state: the file last opened on it
            JsonArray files = roomFiles.getOrDefault(String.valueOf(str(p, "code")), new JsonArray());
            JsonObject state = new JsonObject();
            state.addProperty("lts", String.valueOf(System.currentTimeMillis()));
            state.addProperty("mode", 0);
            state.addProperty("annotationstate", 0);
            if (files.size() > 0) {
                JsonObject last = files.get(files.size() - 1).getAsJsonObject(), file = new JsonObject();
                file.add("fId", last.get("fileId"));
                file.addProperty("fType", (int) number(str(last, "fileType"), 0));
                state.add("fileinfo", file);
            }
            return tk(new JsonPrimitive(state.toString()));
        }
        if (path.equals("/user/depts")) {
            return enterpriseBean(enterpriseUser());
        }
        if (path.equals("/enterprise")) { // a space's own info, saved by its admin (the space is the form's enterpriseId)
            for (JsonElement e : enterprise().getAsJsonArray("depts")) {
                JsonObject dept = e.getAsJsonObject();
                if (!dept.get("id").getAsString().equals(str(p, "enterpriseId"))) continue;
                if (dept.get("isAdmin").getAsInt() != 1) return enterpriseError(403, "无权修改");
                dept.addProperty("deptName", str(p, "name"));
                dept.addProperty("logo", "");
                dept.add("totalEmployeeNumber", p.get("employeeNumber"));
                dept.add("totalOfficeNumber", p.get("conferenceNumber"));
                return enterpriseBean(JsonNull.INSTANCE);
            }
            return enterpriseError(404, "企业不存在");
        }
        if (path.equals("/products")) { // the licence goods, by product type
            return enterpriseBean(enterprise().getAsJsonArray("products"));
        }
        if (path.equals("/order")) {
            return enterpriseOrder(p);
        }
        if ((m = Pattern.compile("/dept/([^/]+)/license/stat").matcher(path)).matches()) {
            return enterpriseBean(licenseStat(decode(m.group(1))));
        }
        if ((m = Pattern.compile("/dept/([^/]+)/licenses").matcher(path)).matches()) {
            return enterpriseBean(page(licenses(decode(m.group(1)), "1".equals(str(p, "bind")), (int) number(str(p, "type"), 0)), p));
        }
        if ((m = Pattern.compile("/license/([^/]+)/unbind").matcher(path)).matches()) {
            for (JsonElement e : enterprise().getAsJsonArray("licenses")) {
                JsonObject license = e.getAsJsonObject();
                if (!license.get("id").getAsString().equals(decode(m.group(1)))) continue;
                for (String key : new String[]{"deviceName", "uid", "hid", "ehid"}) license.addProperty(key, "");
                license.addProperty("bind", 0);
                return enterpriseBean(JsonNull.INSTANCE);
            }
            return enterpriseError(404, "授权不存在");
        }
        if ((m = Pattern.compile("/dept/([^/]+)/(invoices|invoice/history|invoice)").matcher(path)).matches()) {
            String dept = decode(m.group(1));
            if (m.group(2).equals("invoice")) return applyInvoice(dept, p);
            return enterpriseBean(page(m.group(2).equals("invoices") ? invoiceableOrders(dept) : invoices(dept), p));
        }
        if ((m = Pattern.compile("/invoice/(\\d+)").matcher(path)).matches()) {
            JsonObject invoice = invoice(Long.parseLong(m.group(1)));
            return invoice == null ? error(404, "发票不存在") : enterpriseBean(invoice);
        }
        if (path.equals("/notices")) {
            return enterpriseBean(page(enterprise().getAsJsonArray("notices"), p));
        }
        if ((m = Pattern.compile("/dept/([^/]+)/notices/unread").matcher(path)).matches()) {
            return enterpriseBean(unreadNotices(decode(m.group(1))));
        }
        if ((m = Pattern.compile("/notice/(\\d+)/read").matcher(path)).matches()) {
            for (JsonElement e : enterprise().getAsJsonArray("notices")) {
                if (e.getAsJsonObject().get("id").getAsLong() == Long.parseLong(m.group(1))) e.getAsJsonObject().addProperty("status", 2);
            }
            return enterpriseBean(JsonNull.INSTANCE);
        }
        if ((m = Pattern.compile("/api/check-bind-mobile/([12])/([^/]*)").matcher(path)).matches()) {
            // 207: that WeChat/QQ account is bound to a phone's account already (the app asks before binding it again)
            return thirdAccounts.containsKey(m.group(1) + "/" + decode(m.group(2))) ? error(207, "该账号已绑定其他手机号") : ok(null);
        }
        if ((m = Pattern.compile("/api/bind-mobile/([^/]*)/mobile/([^/]*)/validcode/([^/]*)").matcher(path)).matches()) {
            return bindPhone(decode(m.group(1)), decode(m.group(2)), decode(m.group(3)));
        }
        if ((m = Pattern.compile("/api/bind-mobile/([^/]*)").matcher(path)).matches()) {
            // a WeChat (thirdtype 1) or QQ (2) account bound to the token's account
            JsonObject account = account(decode(m.group(1)));
            if (account == null) return error(401, "请重新登录");
            String type = str(p, "thirdtype");
            if (!"1".equals(type) && !"2".equals(type)) return error(400, "thirdtype is wrong");
            account.addProperty("1".equals(type) ? "hasWx" : "hasQq", 1);
            String before = thirdAccounts.put(type + "/" + str(p, "uuid"), account.get("mobile").getAsString());
            if (before != null && !before.equals(account.get("mobile").getAsString()) && accounts.containsKey(before)) {
                accounts.get(before).addProperty("1".equals(type) ? "hasWx" : "hasQq", 0); // bound away from its former account
            }
            return ok(null, "绑定成功");
        }
        if ((m = Pattern.compile("/api/un-bind-mobile/([^/]*)/([^/]*)/([12])").matcher(path)).matches()) {
            JsonObject account = account(decode(m.group(1)));
            if (account == null || !account.get("mobile").getAsString().equals(decode(m.group(2)))) return error(401, "请重新登录");
            account.addProperty(m.group(3).equals("1") ? "hasWx" : "hasQq", 0);
            String unbound = m.group(3) + "/", unboundMobile = decode(m.group(2));
            thirdAccounts.entrySet().removeIf(e -> e.getKey().startsWith(unbound) && e.getValue().equals(unboundMobile));
            return ok(null, "解绑成功");
        }
        if (path.equals("/api/lebobang-app-infos")) {
            return lebobangApps(p);
        }
        if (path.equals("/api/lebo-resource/oss/endpoint/checking-file")) {
            String key = objectByMd5(str(p, "md5"));
            JsonObject known = new JsonObject();
            if (key != null) known.addProperty("etag", md5(objects.get(key)));
            return tk(key == null ? JsonNull.INSTANCE : known);
        }
        if (path.equals("/api/lebo-resource/oss/endpoint/getTempFileUrl")) {
            JsonArray links = new JsonArray();
            for (String eTag : String.valueOf(str(p, "eTags")).split(",")) {
                String key = objectByMd5(eTag);
                if (key != null) links.add(url() + key);
            }
            return tk(links);
        }
        if (path.equals("/api/lebo-rabbit/send/app/saveFileInfo")) {
            return tk(saveUserFile(p));
        }
        if ((m = Pattern.compile("/api/lebo-rabbit/cultureWall/(add|page|update|delete)(?:/(\\d+))?").matcher(path)).matches()) {
            return cultureWall(m.group(1), m.group(2), p);
        }
        if (path.equals("/api/lebo-vcraw/videoInfo")) { // the video that a web page plays (web-videos.json, by page address)
            JsonObject videos = JsonParser.parseString(read("web-videos.json")).getAsJsonObject();
            String page = String.valueOf(str(p, "url"));
            return videos.has(page) ? tk(videos.get(page)) : tkError(404, "no video on " + page);
        }
        if (path.equals("/ott/v2/epg/dogetAllEpg")) { // the live-TV module's channel list (live-channels.json)
            return JsonParser.parseString(read("live-channels.json")).getAsJsonObject();
        }
        if (path.equals("/api/lebo-rabbit/sdk/app/get-user-files")) {
            return tk(userFiles.getOrDefault(fileOwner(p), new JsonArray()));
        }
        if (path.equals("/api/lebo-desk/endpoint/image/recommend/getRecommendImages")) {
            return wallpapers();
        }
        if (path.equals("/albums/recommend")) {
            // the audio-content module's home: the albums of audio.json
            JsonObject answer = new JsonObject();
            answer.add("albums", JsonParser.parseString(read("audio.json")).getAsJsonObject().get("albums"));
            return answer;
        }
        if (path.equals("/albums/detail")) {
            // an album's tracks; an unknown album is the content server's error answer
            JsonObject tracks = JsonParser.parseString(read("audio.json")).getAsJsonObject().getAsJsonObject("tracks");
            String album = String.valueOf(str(p, "album_id"));
            JsonObject answer = new JsonObject();
            if (!tracks.has(album)) {
                answer.addProperty("error_code", 404);
                answer.addProperty("error_desc", "album not found");
                return answer;
            }
            JsonArray list = tracks.getAsJsonArray(album).deepCopy();
            for (JsonElement e : list) {
                // a path in play_url becomes this server's URL
                String url = str(e.getAsJsonObject(), "play_url");
                if (url != null && url.startsWith("/")) e.getAsJsonObject().addProperty("play_url", url() + url);
            }
            answer.add("tracks", list);
            JsonObject detail = audioAlbum(str(p, "album_id"));
            if (detail != null) answer.add("album", detail);
            return answer;
        }
        if (path.startsWith("/passport/") || path.equals("/pay/album/order")) {
            return audioAccount(path, p);
        }
        if ((m = Pattern.compile("/api/lebo-message/endpoint/msgBox/(list|setStatus)").matcher(path)).matches()) {
            return messageBox(m.group(1), p);
        }
        if (path.equals("/api/change-bind-mobile")) {
            return changeBindMobile(p);
        }
        if ((m = Pattern.compile("/api/member-own-server/([^/]*)").matcher(path)).matches()) {
            return ownServices(account(decode(m.group(1))));
        }
        if (path.equals("/api/rescind-contract-auto-renewals")) {
            JsonObject account = account(str(p, "token"));
            if (account == null) return error(401, "请重新登录");
            JsonObject membership = account.has("memberships") ? account.getAsJsonObject("memberships").getAsJsonObject(str(p, "mtid")) : null;
            if (membership == null || membership.get("isContractUser").getAsInt() != 1) return error(205, "您未开通自动续费");
            membership.addProperty("isContractUser", 0);
            JsonObject status = new JsonObject();
            status.addProperty("status", 1);
            return ok(status, "取消成功");
        }
        if (path.equals("/api/cloud-mirror-available")) {
            // the account's cloud-mirror minutes: the free ones a test gave (orders stay unpaid)
            JsonObject account = account(str(p, "token"));
            if (account == null) return error(401, "请重新登录");
            int minutes = cloudMirrorMinutes(account);
            JsonObject time = new JsonObject();
            time.addProperty("total", minutes);
            JsonArray list = new JsonArray();
            if (minutes > 0) {
                JsonObject free = new JsonObject();
                free.addProperty("serverPriceName", "赠送时长");
                free.addProperty("totalAmount", minutes);
                free.addProperty("leftAmount", minutes);
                list.add(free);
            }
            time.add("list", list);
            return ok(time);
        }
        if (path.equals("/api/cloud-mirror-start")) {
            // a cloud mirror's timing starts: kept as sent (session, cloudMirrorType, senderUid, receiverUid)
            if (account(str(p, "token")) == null) return error(401, "请重新登录");
            cloudMirrorStarts.add(p.deepCopy());
            return ok(null);
        }
        if (path.equals("/api/lebo-member/app/member/relation/rights")) {
            return memberRights(account(str(p, "token")));
        }
        if ((m = Pattern.compile("/api/lebo-member/app/member/relation/rights/both-client/(duration|limit)").matcher(path)).matches()) {
            return rights(m.group(1).equals("limit"), p);
        }
        if ((m = Pattern.compile("/api/lebo-member/app/freeCast/(getShareFreeTime|obtainFreeTime)").matcher(path)).matches()) {
            return freeCast(m.group(1).equals("obtainFreeTime"), p);
        }
        if ((m = Pattern.compile("/api/search/(hot|recommend)").matcher(path)).matches()) {
            return films(m.group(1).equals("recommend") ? str(p, "query") : null);
        }
        if ((m = Pattern.compile("/api/lebo-vod/endpoint/vod/v2/(topTab|listMedia|getMediaInfo|collection(/add|/remove)?)").matcher(path)).matches()) {
            return vod(m.group(1), p);
        }
        if (path.equals("/") && "db".equals(str(p, "c"))) { // the TV-app market (tv-market.json)
            return tvMarket(str(p, "a"), p);
        }
        if ((m = Pattern.compile("/market/view/([^/]+)").matcher(path)).matches()) {
            return tvMarketApp(m.group(1));
        }
        return null;
    }

    /**
     * The account's free cast time (free-cast.json's offer): the first look says type 0, later ones 1; each obtain
     * (after a watched reward video) adds the offer's minutes, up to its daily count, then answers overLimit.
     */
    private JsonObject freeCast(boolean obtain, JsonObject p) throws IOException {
        JsonObject account = account(str(p, "token"));
        if (account == null) return tkError(401, "请重新登录");
        JsonObject offer = JsonParser.parseString(read("free-cast.json")).getAsJsonObject();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int type = account.has("freeCast") ? 1 : 0;
        if (type == 0) account.add("freeCast", new JsonObject());
        JsonObject free = account.getAsJsonObject("freeCast");
        if (!today.equals(str(free, "day"))) {
            free.addProperty("day", today);
            free.addProperty("obtained", 0);
        }
        int minutes = offer.get("incentivAdsSendtime").getAsInt();
        int time = free.has("time") ? free.get("time").getAsInt() : 0;
        int obtained = free.get("obtained").getAsInt();
        if (obtain && obtained < offer.get("dailyTimes").getAsInt()) {
            time += minutes * 60;
            free.addProperty("time", time);
            free.addProperty("obtained", ++obtained);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("type", type);
        answer.addProperty("time", time);
        answer.addProperty("totaltime", time);
        answer.addProperty("overLimit", obtained >= offer.get("dailyTimes").getAsInt() ? 1 : 0);
        answer.addProperty("incentivAdsSendtime", minutes);
        return tk(answer);
    }

    /** Gives the account of {@code mobile} {@code minutes} free minutes of cloud mirroring. */
    public synchronized void giveCloudMirrorMinutes(String mobile, int minutes) {
        accounts.get(mobile).addProperty("cloudMirrorMinutes", minutes);
    }

    /**
     * The cast cloud's answer to a phone starting a cloud mirror, for the account of its session {@code token}: under
     * the server's control, a member (isvip 1) without limit (-1), else the account's free minutes (none: 0).
     */
    private synchronized String pushMirrorResult(String token) {
        JsonObject account = account(token);
        JsonObject data = new JsonObject();
        data.addProperty("rightsServerControl", true);
        data.addProperty("rightsDuration", account != null && account.get("isvip").getAsInt() == 1 ? -1 : cloudMirrorMinutes(account));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("data", data);
        return answer.toString();
    }

    /** The free cloud-mirror minutes a test gave the account (giveCloudMirrorMinutes); 0 for none or no account. */
    private static int cloudMirrorMinutes(JsonObject account) {
        return account != null && account.has("cloudMirrorMinutes") ? account.get("cloudMirrorMinutes").getAsInt() : 0;
    }

    /** The cloud-mirror timings started (cloud-mirror-start), oldest first, as the app sent them. */
    public synchronized List<JsonObject> cloudMirrorStarts() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject item : cloudMirrorStarts) copy.add(item.deepCopy());
        return copy;
    }

    /** Makes the account of {@code mobile} a member of the service type {@code typeId} until {@code expireTime}, signed for auto-renewal by {@code payType} (4 Alipay) or not. */
    public synchronized void grantMembership(String mobile, String typeId, String expireTime, boolean autoRenew, int payType) {
        JsonObject account = accounts.get(mobile);
        if (!account.has("memberships")) account.add("memberships", new JsonObject());
        JsonObject membership = new JsonObject();
        membership.addProperty("expireTime", expireTime);
        membership.addProperty("isContractUser", autoRenew ? 1 : 0);
        membership.addProperty("payType", payType);
        account.getAsJsonObject("memberships").add(typeId, membership);
        account.addProperty("isvip", 1);
        account.addProperty("expireTime", expireTime);
    }

    /** The member service types of member-goods.json, each with the account's membership of it (status 1) or none (0). */
    private JsonObject ownServices(JsonObject account) throws IOException {
        if (account == null) return error(401, "请重新登录");
        JsonObject held = account.has("memberships") ? account.getAsJsonObject("memberships") : new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : JsonParser.parseString(read("member-goods.json")).getAsJsonObject().getAsJsonArray("types")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            JsonObject membership = held.getAsJsonObject(type.get("id").getAsString());
            type.addProperty("status", membership == null ? 0 : 1);
            if (membership != null) for (String key : membership.keySet()) type.add(key, membership.get(key));
            list.add(type);
        }
        return ok(list);
    }

    // ---- the movie tab: the items of media.json that have a video (appLink) or episodes, as films and series

    /**
     * The channels of the feed, the feed, one title (mediaId), and the sender's collections, which add and remove
     * change (kept in memory); each title says whether the sender's account has collected it.
     */
    private JsonObject vod(String call, JsonObject p) throws IOException {
        JsonObject account = account(str(p, "token"));
        if (account != null && !account.has("collections")) account.add("collections", new JsonArray());
        JsonArray collected = account == null ? new JsonArray() : account.getAsJsonArray("collections");
        JsonArray feed = new JsonArray();
        JsonArray channels = new JsonArray();
        Set<String> names = new HashSet<>();
        for (JsonElement e : JsonParser.parseString(read("media.json")).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (!item.has("appLink") && !item.has("episodes")) continue;
            feed.add(vodMedia(item, collected));
            if (names.add(str(item, "channelName"))) {
                JsonObject channel = new JsonObject();
                channel.addProperty("id", String.valueOf(channels.size() + 1));
                channel.addProperty("name", str(item, "channelName"));
                channels.add(channel);
            }
        }
        if (call.equals("topTab")) return ok(channels);
        if (call.equals("listMedia")) {
            JsonObject list = new JsonObject();
            list.add("mediaList", feed);
            return ok(list);
        }
        JsonObject media = null;
        for (JsonElement e : feed) {
            if (e.getAsJsonObject().get("mediaId").getAsString().equals(str(p, "mediaId"))) media = e.getAsJsonObject();
        }
        if (call.equals("getMediaInfo")) return media == null ? error(404, "影片不存在") : ok(media);
        if (account == null) return error(401, "请重新登录");
        if (call.equals("collection")) {
            JsonArray records = new JsonArray();
            for (JsonElement e : feed) if (collected.contains(e.getAsJsonObject().get("mediaId"))) records.add(e);
            return ok(page(records, p));
        }
        if (media == null) return error(404, "影片不存在");
        collected.remove(media.get("mediaId"));
        if (call.equals("collection/add")) collected.add(media.get("mediaId"));
        return ok(null);
    }

    /** A media.json item as a title: one episode of its own video, or its episodes. */
    private static JsonObject vodMedia(JsonObject item, JsonArray collected) {
        String id = str(item, "id");
        JsonArray given = item.has("episodes") ? item.getAsJsonArray("episodes") : null;
        int count = given == null ? 1 : given.size();
        JsonArray episodes = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject source = given == null ? item : given.get(i).getAsJsonObject();
            JsonObject episode = new JsonObject();
            episode.addProperty("episodeId", id + "-" + (i + 1));
            episode.addProperty("mediaId", id);
            episode.addProperty("num", i + 1);
            episode.addProperty("name", str(source, given == null ? "title" : "name"));
            episode.addProperty("playUrl", str(source, "appLink"));
            episodes.add(episode);
        }
        JsonObject partner = new JsonObject();
        partner.addProperty("name", str(item, "channelName"));
        JsonObject media = new JsonObject();
        media.addProperty("mediaId", id);
        media.addProperty("name", str(item, "title"));
        media.addProperty("title", str(item, "title"));
        media.addProperty("aword", str(item, "description"));
        media.addProperty("category", str(item, "channelName"));
        media.addProperty("type", count > 1 ? 2 : 1);
        media.addProperty("isCollect", collected.contains(new JsonPrimitive(id)) ? 1 : 0);
        if (count > 1) media.addProperty("episodeUpdateDescr", "全" + count + "集");
        media.add("partner", partner);
        media.add("episodeList", episodes);
        return media;
    }

    /**
     * The signed-in account's memberships as the member server lists them: the first one, the others under
     * otherMembers, each a VIP (memberIdentity 2) of its type's memberType in member-goods.json; none: no data.
     */
    private JsonObject memberRights(JsonObject account) throws IOException {
        if (account == null) return tkError(401, "请重新登录");
        JsonObject held = account.has("memberships") ? account.getAsJsonObject("memberships") : new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : JsonParser.parseString(read("member-goods.json")).getAsJsonObject().getAsJsonArray("types")) {
            JsonObject type = e.getAsJsonObject();
            JsonObject membership = held.getAsJsonObject(type.get("id").getAsString());
            if (membership == null) continue;
            JsonObject bean = new JsonObject();
            bean.addProperty("memberIdentity", "2");
            bean.add("memberType", type.get("memberType"));
            bean.add("memberTypeId", type.get("id"));
            bean.add("memberTypeName", type.get("typeName"));
            bean.add("expire", membership.get("expireTime"));
            bean.add("rights", new JsonArray());
            list.add(bean);
        }
        if (list.size() == 0) return tk(JsonNull.INSTANCE);
        JsonObject first = list.remove(0).getAsJsonObject();
        first.add("otherMembers", list);
        return tk(first);
    }

    /**
     * The rights server's answer on a right (rightsCode) for the sender's account (its token): a member (isvip 1)
     * holds it in full, without a limit; anyone else, a guest too, holds none, with no trial and no uses left.
     */
    private JsonObject rights(boolean limit, JsonObject p) {
        JsonObject account = account(str(p, "token"));
        boolean member = account != null && account.get("isvip").getAsInt() == 1;
        JsonObject result = new JsonObject();
        result.addProperty("memberIdentity", member ? "2" : "0");
        result.addProperty("isHasRights", member ? "1" : "0");
        result.add("limitParamItems", new JsonArray());
        JsonObject answer = new JsonObject();
        answer.add("rightsResult", result);
        answer.addProperty("serverControl", true);
        answer.addProperty("tryFlag", "0");
        answer.addProperty("systime", System.currentTimeMillis());
        if (limit) {
            answer.addProperty("limit", member ? -1 : 0);
            answer.addProperty("remainTimes", member ? -1 : 0);
            answer.addProperty("incentiveAdsLimit", 0); // and no reward videos that would earn a use
        }
        return tk(answer);
    }

    /**
     * Type 1: the SMS code proves the account's own phone and gives a change token (cToken); type 2: with that
     * token, the code issued to a phone no account holds binds it to the account.
     */
    private JsonObject changeBindMobile(JsonObject p) {
        JsonObject account = account(str(p, "token"));
        if (account == null) return error(401, "请重新登录");
        String mobile = str(p, "mobile");
        String old = account.get("mobile").getAsString();
        String uid = account.get("uid").getAsString();
        if ("2".equals(str(p, "type"))) {
            String cToken = str(p, "cToken");
            if (cToken == null || !cToken.equals(str(account, "cToken"))) return error(205, "请先验证原手机号");
            if (mobile == null || accounts.containsKey(mobile)) return error(203, "该手机号已绑定其他账号");
            if (!spend(mobile, str(p, "validcode"), uid)) return error(202, "验证码错误");
            account.remove("cToken");
            account.addProperty("mobile", mobile);
            accounts.remove(old);
            accounts.put(mobile, account);
            tokens.replaceAll((token, phone) -> phone.equals(old) ? mobile : phone);
            thirdAccounts.replaceAll((third, phone) -> phone.equals(old) ? mobile : phone);
            return ok(null, "绑定成功");
        }
        if (!old.equals(mobile)) return error(206, "请输入当前绑定的手机号");
        if (!spend(mobile, str(p, "validcode"), uid)) return error(202, "验证码错误");
        String cToken = UUID.randomUUID().toString().replace("-", "");
        account.addProperty("cToken", cToken);
        return ok(new JsonPrimitive(cToken));
    }

    /** The film search of the video cast: the channels of films.json, or (for a query) the items whose title holds it. */
    private JsonObject films(String query) throws IOException {
        JsonObject all = JsonParser.parseString(read("films.json")).getAsJsonObject();
        if (query == null) return all;
        JsonArray items = new JsonArray();
        for (JsonElement group : all.getAsJsonArray("groups")) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                if (str(item.getAsJsonObject(), "title").contains(query)) items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    /** The wallpaper categories of wallpapers.json; each image is a picture in its colour, served at its link. */
    private JsonObject wallpapers() throws IOException {
        JsonArray categories = JsonParser.parseString(read("wallpapers.json")).getAsJsonArray();
        for (JsonElement category : categories) {
            for (JsonElement sub : category.getAsJsonObject().getAsJsonArray("secondCategories")) {
                for (JsonElement e : sub.getAsJsonObject().getAsJsonArray("images")) {
                    JsonObject image = e.getAsJsonObject();
                    String key = "/wallpaper/" + image.get("id").getAsString() + ".png";
                    BufferedImage picture = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
                    int colour = Integer.parseInt(image.remove("colour").getAsString(), 16);
                    for (int y = 0; y < 9; y++) {
                        for (int x = 0; x < 16; x++) picture.setRGB(x, y, colour);
                    }
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(picture, "png", png);
                    objects.put(key, png.toByteArray());
                    image.addProperty("imageUrl", url() + key);
                }
            }
        }
        return ok(categories);
    }

    // ---- message box: the notices of messages.json, each unread (1) for an account until it sets it read (2)

    private JsonObject messageBox(String call, JsonObject p) throws IOException {
        JsonObject account = account(str(p, "token"));
        if (account == null) return tkError(401, "请重新登录");
        Set<Integer> read = readMessages.computeIfAbsent(account.get("mobile").getAsString(), k -> new HashSet<>());
        if (call.equals("setStatus")) {
            if ((int) number(str(p, "status"), 0) == 2) {
                for (JsonElement id : JsonParser.parseString(str(p, "msgIds")).getAsJsonArray()) read.add(id.getAsInt());
            }
            return tk(JsonNull.INSTANCE);
        }
        JsonArray all = JsonParser.parseString(read("messages.json")).getAsJsonArray();
        int size = (int) number(str(p, "pageSize"), 20);
        int from = ((int) number(str(p, "index"), 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            JsonObject message = all.get(i).getAsJsonObject().deepCopy();
            message.addProperty("messageStatus", read.contains(message.get("msgId").getAsInt()) ? 2 : 1);
            list.add(message);
        }
        JsonObject data = new JsonObject();
        data.add("msgList", list);
        return tk(data);
    }

    /** Whether the account of {@code mobile} has set the message {@code msgId} read. */
    public synchronized boolean messageRead(String mobile, int msgId) {
        return readMessages.getOrDefault(mobile, new HashSet<>()).contains(msgId);
    }


    // ---- screen-sharing rooms: a room holds its members; the one who created it is the main one, and it lives until dismissed

    /** The RTC room calls; a member's RTC uid is its numeric id in the room's channel, its name that of the token's account or its uid. */
    private JsonObject room(String call, JsonObject p) {
        String uid = str(p, "uid");
        if (call.equals("create")) {
            if (uid == null || uid.isEmpty()) return tkError(400, "uid is empty");
            String code;
            do code = String.valueOf(100000 + random.nextInt(900000)); while (rooms.containsKey(code));
            JsonObject room = new JsonObject();
            room.addProperty("roomCode", code);
            room.addProperty("roomName", str(p, "roomName"));
            room.addProperty("owner", uid);
            room.addProperty("status", 1);
            room.addProperty("createTime", now());
            room.add("members", new JsonArray());
            rooms.put(code, room);
            return tk(roomInfo(room, addMember(room, uid, p, 1)));
        }
        JsonObject room = rooms.get(String.valueOf(str(p, "roomCode")));
        if (room == null) return tkError(404, "房间不存在");
        JsonObject member = member(room, uid);
        boolean open = room.get("status").getAsInt() == 1;
        switch (call) {
            case "getInfo":
                return tk(roomInfo(room, member));
            case "join":
                if (!open) return tkError(410, "房间已结束");
                if (uid == null || uid.isEmpty()) return tkError(400, "uid is empty");
                if (member == null || member.get("status").getAsInt() != 1) roomEvent(room, 1, member = addMember(room, uid, p, 0));
                return tk(roomInfo(room, member));
            case "roomMember/get":
                JsonArray present = new JsonArray();
                for (JsonElement e : room.getAsJsonArray("members")) if (e.getAsJsonObject().get("status").getAsInt() == 1) present.add(e);
                return tk(present);
            case "dismiss":
                if (!room.get("owner").getAsString().equals(uid)) return tkError(403, "只有房主可以解散房间");
                room.addProperty("status", 0);
                return tk(new JsonObject());
            case "roomMember/update":
                if (member == null) return tkError(404, "不在房间中");
                for (String key : new String[]{"isMic", "isSpeaker", "isshare"}) {
                    if (str(p, key) != null) member.addProperty(key, (int) number(str(p, key), 0));
                }
                return tk(new JsonObject());
            default: // leave, kick (the member removed is kickedUid)
                if (call.equals("roomMember/kick")) member = member(room, str(p, "kickedUid"));
                if (member == null) return tkError(404, "不在房间中");
                member.addProperty("status", 0);
                member.addProperty("leaveTime", now());
                if (call.equals("roomMember/kick")) push(member, RTC_ROOM_CMD, roomMessage("cmd", 1, room, member));
                roomEvent(room, 2, member);
                return tk(new JsonObject());
        }
    }

    private static final int RTC_ROOM_EVENT = 0x050001FF, RTC_ROOM_CMD = 0x050002FF; // the pushes' actions

    /** Tells the room's members, through the cast cloud to each one's phone, that {@code member} joined (ev 1) or left (ev 2). */
    private void roomEvent(JsonObject room, int ev, JsonObject member) {
        String event = roomMessage("ev", ev, room, member);
        for (JsonElement e : room.getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("status").getAsInt() == 1) push(e.getAsJsonObject(), RTC_ROOM_EVENT, event);
        }
    }

    private static String roomMessage(String kind, int value, JsonObject room, JsonObject member) {
        JsonObject message = new JsonObject();
        message.addProperty(kind, value);
        message.addProperty("roomCode", room.get("roomCode").getAsString());
        message.add("member", member);
        return message.toString();
    }

    private static void push(JsonObject member, int action, String body) {
        com.hpplay.castcloud.CastCloud.push(member.get("uid").getAsString(), action, body);
    }

    // ---- cast meetings: the meeting page's room calls on the same rooms, a meeting found by its code

    private static final Map<String, String> MEETING_CALLS = Map.of("v2/createRoom", "create", "addRoom", "join",
            "getRoomInfo", "getInfo", "getRoomMemberInfoList", "roomMember/get", "saveRoomMemberInfoStatus", "roomMember/update",
            "quitRoom", "leave", "dissolutionRoom", "dismiss");

    /** A meeting call: its creator is "createUser", a member "uid", the room's code "code"; the mic and speaker come as micStatus and speakerStatus. */
    private JsonObject meeting(String call, JsonObject p) {
        JsonObject q = p.deepCopy();
        String uid = str(p, call.equals("v2/createRoom") ? "createUser" : "uid");
        if (uid != null) q.addProperty("uid", uid);
        q.addProperty("roomCode", str(p, "code"));
        q.addProperty("roomName", str(p, "name"));
        if (str(p, "micStatus") != null) q.addProperty("isMic", str(p, "micStatus"));
        if (str(p, "speakerStatus") != null) q.addProperty("isSpeaker", str(p, "speakerStatus"));
        JsonObject answer = room(MEETING_CALLS.get(call), q);
        if (answer.get("code").getAsInt() != 0 || !answer.get("data").isJsonObject() || !answer.getAsJsonObject("data").has("roomCode")) return answer;
        JsonObject info = answer.getAsJsonObject("data");
        JsonObject room = rooms.get(info.get("roomCode").getAsString());
        if (call.equals("v2/createRoom")) room.addProperty("spaceType", (int) number(str(p, "spaceType"), 0));
        // the room's IM/RTC vendor pair: the first the creating phone can join
        if (call.equals("v2/createRoom")) room.addProperty("raiType", (int) number(String.valueOf(str(p, "sendRaiAbility")).split(",")[0], 0));
        info.addProperty("id", info.get("roomCode").getAsString());
        info.addProperty("name", info.get("roomName").isJsonNull() ? "" : info.get("roomName").getAsString());
        info.addProperty("createUser", room.get("owner").getAsString());
        info.addProperty("spaceType", room.has("spaceType") ? room.get("spaceType").getAsInt() : 0);
        info.addProperty("addRoomPerm", 1);
        if (call.equals("getRoomInfo")) return answer;
        JsonObject member = member(room, uid);
        if (str(p, "username") != null) member.addProperty("username", str(p, "username"));
        info.addProperty("meetingId", info.get("roomCode").getAsString());
        info.addProperty("yunXinImRoomId", info.get("roomCode").getAsString());
        info.addProperty("raiType", room.has("raiType") ? room.get("raiType").getAsInt() : 0);
        JsonObject self = member.deepCopy();
        self.addProperty("roomid", info.get("id").getAsString());
        self.addProperty("userId", uid);
        for (String key : new String[]{"token", "yunXinToken", "yunXinImToken"}) self.add(key, info.get("token"));
        JsonObject bean = new JsonObject();
        bean.add("roomInfo", info);
        bean.add("roomMember", self);
        return tk(bean);
    }

    private static JsonObject member(JsonObject room, String uid) {
        JsonObject found = null;
        for (JsonElement e : room.getAsJsonArray("members")) if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) found = e.getAsJsonObject();
        return found;
    }

    private JsonObject addMember(JsonObject room, String uid, JsonObject p, int main) {
        JsonObject account = account(str(p, "token"));
        JsonObject member = new JsonObject();
        member.addProperty("id", room.getAsJsonArray("members").size() + 1);
        member.addProperty("uuid", 10000 + rooms.size() * 100 + room.getAsJsonArray("members").size() + 1);
        member.addProperty("uid", uid);
        member.addProperty("username", account != null ? account.get("name").getAsString() : uid);
        member.addProperty("ismain", main);
        member.addProperty("role", main == 1 ? 1 : 2);
        member.addProperty("status", 1);
        member.addProperty("isMic", 0);
        member.addProperty("isSpeaker", 0);
        member.addProperty("isshare", 0);
        member.addProperty("dType", 2);
        member.addProperty("appId", (int) number(str(p, "appid"), 0));
        member.addProperty("createTime", now());
        member.addProperty("leaveTime", "");
        JsonObject ip = new JsonObject();
        ip.addProperty("nation", "中国");
        ip.addProperty("province", "");
        ip.addProperty("city", "");
        member.add("ipInfo", ip);
        room.getAsJsonArray("members").add(member);
        return member;
    }

    /** The room as {@code member} sees it: its RTC uid and token, and whether it is the main one. */
    private JsonObject roomInfo(JsonObject room, JsonObject member) {
        JsonObject info = new JsonObject();
        String code = room.get("roomCode").getAsString();
        for (String key : new String[]{"roomName", "status", "createTime"}) info.add(key, room.get(key));
        info.addProperty("roomCode", code);
        info.addProperty("code", code);
        info.addProperty("roomCreateTime", room.get("createTime").getAsString());
        info.addProperty("sysTime", now());
        info.addProperty("roomBusiType", 3);
        info.addProperty("pol", "6");
        info.addProperty("ismain", member != null && member.get("ismain").getAsInt() == 1 ? 1 : 0);
        if (member != null) {
            info.addProperty("uid", member.get("uuid").getAsString());
            info.addProperty("token", UUID.nameUUIDFromBytes((code + member.get("uid").getAsString()).getBytes(StandardCharsets.UTF_8)).toString());
        }
        return info;
    }

    // ---- the version check: the newest release of versions.json above the client's api_version

    /** Status 200 with the newest release newer than the client's, or with no data when the client has the newest. */
    private synchronized JsonObject checkVersion(JsonObject p) throws IOException { // synchronized: it reads the published releases
        long client = number(str(p, "api_version"), 0);
        JsonObject newest = null;
        for (JsonElement e : JsonParser.parseString(read("versions.json")).getAsJsonArray()) {
            long version = e.getAsJsonObject().get("aversion").getAsLong();
            if (version > client && (newest == null || version > newest.get("aversion").getAsLong())) newest = e.getAsJsonObject();
        }
        byte[] apk = newest == null ? null : objects.get("/releases/" + newest.get("aversion").getAsLong() + ".apk");
        if (apk != null) { // a published release is downloaded from here, checked by its md5
            newest.addProperty("aurl", url() + "/releases/" + newest.get("aversion").getAsLong() + ".apk");
            newest.addProperty("amd5", md5(apk).toLowerCase());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("data", newest == null ? JsonNull.INSTANCE : newest);
        return answer;
    }

    // ---- the media search: the items of media.json whose title, description or tags hold the text

    /** The matching items, or for suggestions their titles (at most 20). */
    private JsonArray media(String text, boolean titles) throws IOException {
        JsonArray found = new JsonArray();
        if (text == null || text.isEmpty()) return found;
        for (JsonElement e : JsonParser.parseString(read("media.json")).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if ((str(item, "title") + " " + str(item, "description") + " " + str(item, "tags")).contains(text)
                    && found.size() < 20) {
                if (titles) found.add(str(item, "title"));
                else found.add(item);
            }
        }
        return found;
    }

    // ---- the enterprise service: the user's spaces, their paid orders and the invoices applied for (enterprise.json, then memory)

    private JsonObject enterprise;

    private JsonObject enterprise() throws IOException {
        if (enterprise == null) enterprise = JsonParser.parseString(read("enterprise.json")).getAsJsonObject();
        return enterprise;
    }

    private JsonObject enterpriseUser() throws IOException {
        JsonObject user = enterprise().getAsJsonObject("user").deepCopy();
        user.add("dept", enterprise().getAsJsonArray("depts").deepCopy());
        return user;
    }

    /** The dept's licences of one product type (0: all), bound to a device (bind 1) or not. */
    private JsonArray licenses(String dept, boolean bound, int type) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : enterprise().getAsJsonArray("licenses")) {
            JsonObject license = e.getAsJsonObject();
            if (license.get("deptId").getAsString().equals(dept) && (license.get("bind").getAsInt() == 1) == bound
                    && (type == 0 || license.get("productType").getAsInt() == type)) list.add(license);
        }
        return list;
    }

    /** Per product type of the dept's licences: how many are bound to a device and how many are free. */
    private JsonArray licenseStat(String dept) throws IOException {
        Map<Integer, JsonObject> stats = new LinkedHashMap<>();
        for (JsonElement e : enterprise().getAsJsonArray("licenses")) {
            JsonObject license = e.getAsJsonObject();
            if (!license.get("deptId").getAsString().equals(dept)) continue;
            JsonObject stat = stats.computeIfAbsent(license.get("productType").getAsInt(), type -> {
                JsonObject o = new JsonObject();
                o.addProperty("productType", type);
                o.add("productTypeName", license.get("productTypeName"));
                o.addProperty("bindCount", 0);
                o.addProperty("unbindCount", 0);
                return o;
            });
            String count = license.get("bind").getAsInt() == 1 ? "bindCount" : "unbindCount";
            stat.addProperty(count, stat.get(count).getAsInt() + 1);
        }
        JsonArray list = new JsonArray();
        stats.values().forEach(list::add);
        return list;
    }

    /** The dept's paid orders that no invoice covers, except a refused one. */
    private JsonArray invoiceableOrders(String dept) throws IOException {
        Set<Long> taken = new HashSet<>();
        for (JsonElement e : enterprise().getAsJsonArray("invoices")) {
            JsonObject invoice = e.getAsJsonObject();
            if (invoice.get("status").getAsInt() == 3) continue;
            for (JsonElement id : invoice.getAsJsonArray("orderIds")) taken.add(id.getAsLong());
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : enterprise().getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("deptId").getAsString().equals(dept) && !taken.contains(order.get("id").getAsLong())) list.add(order);
        }
        return list;
    }

    /** The dept's invoices, the newest first, each with its orders and amount. */
    private JsonArray invoices(String dept) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : enterprise().getAsJsonArray("invoices")) {
            if (e.getAsJsonObject().get("deptId").getAsString().equals(dept)) list.add(invoice(e.getAsJsonObject().get("id").getAsLong()));
        }
        JsonArray newest = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) newest.add(list.get(i));
        return newest;
    }

    private JsonObject invoice(long id) throws IOException {
        for (JsonElement e : enterprise().getAsJsonArray("invoices")) {
            JsonObject invoice = e.getAsJsonObject();
            if (invoice.get("id").getAsLong() != id) continue;
            JsonObject answer = invoice.deepCopy();
            JsonArray orders = new JsonArray();
            double amount = 0;
            for (JsonElement orderId : invoice.getAsJsonArray("orderIds")) {
                for (JsonElement o : enterprise().getAsJsonArray("orders")) {
                    if (o.getAsJsonObject().get("id").getAsLong() == orderId.getAsLong()) {
                        orders.add(o);
                        amount += o.getAsJsonObject().get("payAmount").getAsDouble();
                    }
                }
            }
            answer.add("order", orders);
            answer.addProperty("invoiceAmount", Math.round(amount * 100) / 100.0);
            answer.addProperty("taxpayerType", invoice.get("type").getAsInt());
            return answer;
        }
        return null;
    }

    /** A new invoice (under review) over orders of the dept that are still invoiceable; type 1 needs its tax number. */
    private JsonObject applyInvoice(String dept, JsonObject p) throws IOException {
        JsonArray ids = p.has("orderIds") && p.get("orderIds").isJsonArray() ? p.getAsJsonArray("orderIds") : new JsonArray();
        Set<Long> open = new HashSet<>();
        for (JsonElement o : invoiceableOrders(dept)) open.add(o.getAsJsonObject().get("id").getAsLong());
        if (ids.size() == 0) return enterpriseError(400, "请选择要开票的订单");
        for (JsonElement id : ids) {
            if (!open.contains(id.getAsLong())) return enterpriseError(409, "订单 " + id.getAsLong() + " 不可开票");
        }
        int type = (int) number(str(p, "type"), 0);
        String title = str(p, "title");
        String email = str(p, "email");
        if (type != 1 && type != 2) return enterpriseError(400, "抬头类型错误");
        if (title == null || title.isBlank()) return enterpriseError(400, "抬头为空");
        if (type == 1 && (str(p, "registerNo") == null || str(p, "registerNo").isBlank())) return enterpriseError(400, "税号为空");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return enterpriseError(400, "邮箱格式错误");
        long id = 7001;
        for (JsonElement e : enterprise().getAsJsonArray("invoices")) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
        JsonObject invoice = new JsonObject();
        invoice.addProperty("id", id);
        invoice.addProperty("deptId", dept);
        invoice.addProperty("type", type);
        invoice.addProperty("title", title);
        invoice.addProperty("registerNo", type == 1 ? str(p, "registerNo") : "");
        invoice.addProperty("email", email);
        invoice.addProperty("invoiceNo", "");
        invoice.addProperty("status", 1);
        invoice.addProperty("createTime", now());
        invoice.add("orderIds", ids.deepCopy());
        enterprise().getAsJsonArray("invoices").add(invoice);
        return enterpriseBean(invoice(id));
    }

    /** One page ({@code current}, {@code size}) of the list, as {total, size, current, pages, records}. */
    private static JsonObject page(JsonArray all, JsonObject p) {
        int size = (int) Math.max(1, number(str(p, "size"), 20));
        int current = (int) Math.max(1, number(str(p, "current"), 1));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) records.add(all.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.addProperty("size", size);
        page.addProperty("current", current);
        page.addProperty("pages", (all.size() + size - 1) / size);
        page.add("records", records);
        return page;
    }

    /** An order of {@code number} licences of a product for the user, kept unpaid; Alipay's order string names it. */
    private JsonObject enterpriseOrder(JsonObject p) throws IOException {
        JsonObject product = null;
        for (JsonElement type : enterprise().getAsJsonArray("products")) {
            for (JsonElement e : type.getAsJsonObject().getAsJsonArray("product")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(str(p, "productId"))) product = e.getAsJsonObject();
            }
        }
        if (product == null) return enterpriseError(404, "商品不存在");
        long number = number(str(p, "number"), 0);
        if (number < 1) return enterpriseError(400, "购买数量错误");
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1);
        JsonObject order = p.deepCopy();
        order.addProperty("orderNo", orderNo);
        order.addProperty("mobile", enterprise().getAsJsonObject("user").get("phone").getAsString());
        order.addProperty("payAmount", number * product.get("realPrice").getAsDouble());
        order.addProperty("status", "unpaid");
        order.addProperty("time", now());
        orders.add(order);
        JsonObject pay = new JsonObject();
        pay.addProperty("orderInfo", "out_trade_no=" + orderNo + "&status=unpaid");
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return enterpriseBean(pay);
    }

    /** The enterprise service's envelope: {success, code, msg, data}. */
    private static JsonObject enterpriseBean(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject enterpriseError(int code, String message) {
        JsonObject o = error(code, message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    /** How many of the notices to the dept are unread (status 1; 2 is read). */
    private JsonObject unreadNotices(String dept) throws IOException {
        int unread = 0;
        for (JsonElement e : enterprise().getAsJsonArray("notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (notice.get("createDept").getAsString().equals(dept) && notice.get("status").getAsInt() == 1) unread++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("unread", unread);
        return o;
    }

    // ---- agreements and home entrances: the data files, less what this device already accepted

    private JsonArray agreements(JsonObject p) throws IOException {
        Set<String> done = accepted.getOrDefault(str(p, "uid"), new HashSet<>());
        JsonArray list = new JsonArray();
        for (JsonElement e : JsonParser.parseString(read("agreements.json")).getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (done.contains(a.get("agreementId").getAsString() + "@" + a.get("version").getAsString())) continue;
            JsonObject item = a.deepCopy();
            item.addProperty("agreementUrl", url() + "/h5/" + a.get("page").getAsString());
            list.add(item);
        }
        return list;
    }

    private JsonObject acceptAgreements(JsonObject p) throws IOException {
        String uid = str(p, "uid");
        if (uid == null) return tkError(400, "uid missing");
        JsonElement ids = p.get("agreementIds");
        Set<String> wanted = new HashSet<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) wanted.add(id.getAsString());
        } else if (ids != null) {
            for (String id : ids.getAsString().replaceAll("[\\[\\]\" ]", "").split(",")) wanted.add(id);
        }
        Set<String> done = accepted.computeIfAbsent(uid, k -> new HashSet<>());
        for (JsonElement e : JsonParser.parseString(read("agreements.json")).getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (wanted.contains(a.get("agreementId").getAsString())) {
                done.add(a.get("agreementId").getAsString() + "@" + a.get("version").getAsString());
            }
        }
        return tk(new JsonObject());
    }

    /** The rows of home-config.json, without the entrances whose minVersion is above the client's version. */
    private JsonObject homeConfig(JsonObject p) throws IOException {
        JsonObject config = JsonParser.parseString(read("home-config.json")).getAsJsonObject();
        long client = number(str(p, "clientVersion"), Long.MAX_VALUE);
        JsonArray rows = new JsonArray();
        for (JsonElement row : config.getAsJsonArray("rowConfig")) {
            JsonArray items = new JsonArray();
            for (JsonElement item : row.getAsJsonObject().getAsJsonArray("rowInfo")) {
                JsonElement min = item.getAsJsonObject().get("minVersion");
                if (min == null || min.getAsLong() <= client) items.add(item);
            }
            if (items.size() > 0) {
                JsonObject r = new JsonObject();
                r.add("rowInfo", items);
                rows.add(r);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("rowConfig", rows);
        return answer;
    }

    /** The app cards of the request's displayPage as the video-card list: each card's title and its apps. */
    private JsonObject videoCards(JsonObject p) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : cards("list", p).getAsJsonArray()) {
            JsonObject card = e.getAsJsonObject();
            if (!card.has("apps")) continue;
            JsonObject videoCard = new JsonObject();
            videoCard.add("title", card.get("title"));
            videoCard.add("videoInfoList", card.get("apps"));
            list.add(videoCard);
        }
        JsonObject answer = new JsonObject();
        answer.add("videoCardList", list);
        return answer;
    }

    /** The app of cards.json with that app id (its first entry naming a package), or null. */
    private JsonElement thirdPartyApp(String appId) throws IOException {
        java.util.Deque<JsonElement> left = new java.util.ArrayDeque<>(List.of(JsonParser.parseString(read("cards.json"))));
        while (!left.isEmpty()) {
            JsonElement e = left.pop();
            if (e.isJsonArray()) e.getAsJsonArray().forEach(left::add);
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            if (appId != null && appId.equals(str(o, "appId")) && o.has("androidPackage")) return o;
            o.entrySet().forEach(entry -> left.add(entry.getValue()));
        }
        return JsonNull.INSTANCE;
    }

    /** The content cards of cards.json for the request's displayPage: the top ones, the others, or a page of the others. */
    private JsonElement cards(String which, JsonObject p) throws IOException {
        JsonArray cards = new JsonArray();
        for (JsonElement e : JsonParser.parseString(read("cards.json")).getAsJsonArray()) {
            JsonObject card = e.getAsJsonObject();
            boolean top = card.has("top") && card.get("top").getAsBoolean();
            if (card.get("displayPage").getAsString().equals(str(p, "displayPage")) && top == which.equals("list/top")) {
                cards.add(card);
            }
        }
        if (!which.equals("page")) return cards;
        int size = (int) Math.max(1, number(str(p, "size"), 10));
        int current = (int) Math.max(1, number(str(p, "current"), 1));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(cards.size(), current * size); i++) records.add(cards.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("total", cards.size());
        page.addProperty("pages", (cards.size() + size - 1) / size);
        page.add("records", records);
        return page;
    }

    /** An H5 page of data/h5; the orders page lists the orders of the account of {@code token}, paid or not. */
    private void page(HttpExchange exchange, String name, String token) throws IOException {
        Path file = data.resolve("h5").resolve(name).normalize();
        if (!file.startsWith(data.resolve("h5")) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "no page " + name);
        } else {
            StringBuilder rows = new StringBuilder();
            JsonObject account;
            synchronized (this) {
                account = account(token);
            }
            for (JsonObject order : account == null ? new ArrayList<JsonObject>() : orders(account.get("mobile").getAsString())) {
                rows.append("<li>").append(order.get("orderNo").getAsString()).append(" ")
                        .append("unpaid".equals(order.get("status").getAsString()) ? "未支付" : "已支付").append("</li>\n");
            }
            send(exchange, 200, "text/html; charset=utf-8",
                    new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("<!-- orders -->", rows));
        }
    }

    /** The "more" screen's third-party apps: those of lebobang-apps.json for the client's appid, as {status, data}. */
    private JsonObject lebobangApps(JsonObject p) throws IOException {
        JsonObject answer = new JsonObject();
        if (!"lebobang".equals(str(p, "a"))) {
            answer.addProperty("status", 400);
            answer.addProperty("msg", "unknown action " + str(p, "a"));
            return answer;
        }
        JsonArray apps = new JsonArray();
        for (JsonElement e : JsonParser.parseString(read("lebobang-apps.json")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("appid").getAsString().equals(str(p, "appid"))) apps.add(e);
        }
        answer.addProperty("status", 200);
        answer.add("data", apps);
        return answer;
    }

    // ---- SMS codes, login, profile, settings, devices

    private JsonObject issueCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) return error(201, "手机号码格式错误");
        String value = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new Code(value, System.currentTimeMillis()));
        System.out.println("AppServer: SMS to " + mobile + ": " + value);
        return ok(null, "验证码已发送");
    }

    /** True once: the code issued last to this phone, unexpired and unused, is spent for {@code account}. */
    private boolean spend(String mobile, String value, String account) {
        Code code = codes.get(mobile);
        if (code == null || code.usedBy != null || value == null || !code.value.equals(value)
                || System.currentTimeMillis() - code.issued > CODE_LIFETIME_MS) {
            return false;
        }
        code.usedBy = account;
        return true;
    }

    private JsonObject login(JsonObject p) {
        String mobile = str(p, "mobile");
        if (mobile == null) return error(400, "手机号码为空");
        JsonObject account = accounts.get(mobile);
        boolean isNew = account == null;
        String userId = isNew ? String.valueOf(100000 + accounts.size() + 1) : account.get("uid").getAsString();
        if (!spend(mobile, str(p, "validcode"), userId)) return error(202, "验证码错误");
        if (isNew) account = newAccount(mobile, userId);
        return signIn(account, isNew, p);
    }

    private JsonObject newAccount(String mobile, String userId) {
        JsonObject account = new JsonObject();
        account.addProperty("uid", userId);
        account.addProperty("uuid", Integer.parseInt(userId));
        account.addProperty("mobile", mobile);
        account.addProperty("name", mobile);
        account.addProperty("username", mobile);
        account.addProperty("createTime", now());
        account.addProperty("isvip", 0);
        account.addProperty("isTeenMode", 0);
        account.add("devices", new JsonArray());
        accounts.put(mobile, account);
        return account;
    }

    /** The phone, proven by its SMS code, bound to the WeChat/QQ account that signed in without one; its token then holds that phone's account. */
    private JsonObject bindPhone(String token, String mobile, String code) {
        String third = thirdTokens.get(token);
        if (third == null) return error(401, "请重新登录");
        JsonObject account = accounts.get(mobile);
        String userId = account == null ? String.valueOf(100000 + accounts.size() + 1) : account.get("uid").getAsString();
        if (!spend(mobile, code, userId)) return error(202, "验证码错误");
        if (account == null) account = newAccount(mobile, userId);
        account.addProperty(third.startsWith("1/") ? "hasWx" : "hasQq", 1);
        thirdAccounts.put(third, mobile);
        thirdTokens.remove(token);
        tokens.put(token, mobile);
        return ok(null, "绑定成功");
    }

    /** A new token for the account on the requesting device, and the login answer. */
    private JsonObject signIn(JsonObject account, boolean isNew, JsonObject p) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.get("mobile").getAsString());
        JsonObject device = new JsonObject();
        device.addProperty("token", token);
        device.addProperty("uid", str(p, "uid"));
        device.addProperty("deviceType", 2);
        device.addProperty("deviceName", p.has("deviceInfo") ? str(p, "deviceInfo") : "Android");
        device.addProperty("lastLoginTime", now());
        device.addProperty("ipAddress", "127.0.0.1");
        account.getAsJsonArray("devices").add(device);

        JsonObject answer = new JsonObject();
        for (String key : new String[]{"uid", "uuid", "mobile", "name"}) answer.add(key, account.get(key));
        answer.addProperty("token", token);
        answer.addProperty("password", "");
        answer.addProperty("isNew", isNew ? 1 : 0);
        return ok(answer);
    }

    /** An account of a phone with an SMS code issued to it, and a password. */
    private JsonObject register(JsonObject p) {
        String mobile = str(p, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return error(201, "手机号码格式错误");
        if (accounts.containsKey(mobile)) return error(203, "该手机号已注册");
        if (str(p, "password") == null) return error(201, "请设置密码");
        String userId = String.valueOf(100000 + accounts.size() + 1);
        if (!spend(mobile, str(p, "validcode"), userId)) return error(202, "验证码错误");
        JsonObject account = newAccount(mobile, userId);
        account.addProperty("password", str(p, "password"));
        if (str(p, "name") != null) account.addProperty("name", str(p, "name"));
        return ok(null, "注册成功");
    }

    private JsonObject passwordLogin(JsonObject p) {
        String mobile = str(p, "username") != null ? str(p, "username") : str(p, "mobile");
        JsonObject account = mobile == null ? null : accounts.get(mobile);
        JsonElement password = account == null ? null : account.get("password");
        if (password == null || !password.getAsString().equals(str(p, "password"))) return error(203, "账号或密码错误");
        return signIn(account, false, p);
    }

    /** Type 1: the SMS code proves the phone and gives a reset token (cToken); type 2: that token sets the password. */
    private JsonObject resetPassword(JsonObject p) {
        String mobile = str(p, "mobile");
        JsonObject account = mobile == null ? null : accounts.get(mobile);
        if (account == null) return error(204, "该手机号未注册");
        if ("2".equals(str(p, "type"))) {
            String cToken = str(p, "cToken");
            if (cToken == null || !cToken.equals(str(account, "cToken"))) return error(205, "请重新获取验证码");
            account.remove("cToken");
            account.addProperty("password", str(p, "password"));
            return ok(null, "密码设置成功");
        }
        if (!spend(mobile, str(p, "validcode"), account.get("uid").getAsString())) return error(202, "验证码错误");
        String cToken = UUID.randomUUID().toString().replace("-", "");
        account.addProperty("cToken", cToken);
        JsonObject data = new JsonObject();
        data.addProperty("cToken", cToken);
        return ok(data);
    }

    private JsonObject account(String token) {
        String mobile = token == null ? null : tokens.get(token);
        return mobile == null ? null : accounts.get(mobile);
    }

    private static JsonObject profile(JsonObject account) {
        JsonObject profile = account.deepCopy();
        profile.remove("devices");
        profile.remove("password");
        profile.remove("cToken");
        return profile;
    }

    /** Keeps the new user name and the profile fields the request carries. */
    private JsonObject editUser(String token, String username, JsonObject p) {
        JsonObject account = account(token);
        if (account == null) return error(401, "请重新登录");
        for (String key : new String[]{"name", "icon", "city", "sex", "birthday"}) {
            if (str(p, key) != null) account.addProperty(key, str(p, key));
        }
        if (!username.isEmpty()) account.addProperty("username", username);
        return ok(profile(account));
    }

    /** Teen mode goes on with a password, for the account's phone, after an SMS code issued to that phone. */
    private JsonObject teenModeOn(JsonObject p) {
        JsonObject account = account(str(p, "token"));
        if (account == null) return error(401, "请重新登录");
        String phone = str(p, "securityPhone");
        if (str(p, "pwd") == null) return error(201, "请设置密码");
        if (phone == null || !spend(phone, str(p, "verificationCode"), account.get("uid").getAsString())) {
            return error(202, "验证码错误");
        }
        account.addProperty("isTeenMode", 1);
        account.addProperty("teenModePwd", str(p, "pwd"));
        account.addProperty("securityPhone", phone);
        return ok(null);
    }

    private JsonObject teenModeOff(JsonObject p) {
        JsonObject account = account(str(p, "token"));
        if (account == null) return error(401, "请重新登录");
        JsonElement pwd = account.get("teenModePwd");
        if (pwd == null || !pwd.getAsString().equals(str(p, "pwd"))) return error(203, "密码错误");
        account.addProperty("isTeenMode", 0);
        account.remove("teenModePwd");
        return ok(null);
    }

    /** The forgotten teen-mode password: whether it can be sent, the phone it goes to (masked), and the text to that phone. */
    private JsonObject teenModeForget(String path, JsonObject account) {
        if (account == null) return error(401, "请重新登录");
        JsonElement pwd = account.get("teenModePwd");
        String phone = str(account, "securityPhone");
        if (path.equals("/api/teen-mode-forget-check")) return ok(new JsonPrimitive(pwd != null && phone != null));
        if (pwd == null || phone == null) return error(204, "青少年模式未开启");
        if (path.equals("/api/teen-mode-get-phone")) {
            JsonObject data = new JsonObject();
            data.addProperty("securityPhone", phone.substring(0, 3) + "****" + phone.substring(7));
            return ok(data);
        }
        if (!path.equals("/api/teen-mode-forget")) return error(404, "not found");
        texts.put(phone, "青少年模式密码：" + pwd.getAsString());
        System.out.println("AppServer: SMS to " + phone + ": " + texts.get(phone));
        return ok(null, "短信已发送");
    }

    private static JsonArray loginDevices(JsonObject account, String token) {
        JsonArray list = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("devices")) {
            JsonObject device = e.getAsJsonObject().deepCopy();
            device.addProperty("isCurrentDevice", device.get("token").getAsString().equals(token));
            list.add(device);
        }
        return list;
    }

    /** Signs the device of the given uid out of the account: its tokens stop working. */
    private JsonObject logoutDevice(JsonObject p) {
        JsonObject account = account(str(p, "token"));
        if (account == null) return tkError(401, "请重新登录");
        String uid = str(p, "uid");
        JsonArray kept = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("devices")) {
            JsonObject device = e.getAsJsonObject();
            if (uid != null && uid.equals(str(device, "uid"))) {
                tokens.remove(device.get("token").getAsString());
            } else {
                kept.add(device);
            }
        }
        account.add("devices", kept);
        return tk("ok");
    }

    /** A picture of four digits; the digits are the answer that verify-captcha expects with its token. */
    private JsonObject captcha() throws IOException {
        String answer = String.format("%04d", random.nextInt(10000));
        String token = UUID.randomUUID().toString();
        captchas.put(token, answer);
        lastCaptcha = token;
        BufferedImage image = new BufferedImage(answer.length() * 24 + 8, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, 0xFFFFFF);
        }
        for (int i = 0; i < answer.length(); i++) {
            String glyph = DIGITS[answer.charAt(i) - '0'];
            for (int cell = 0; cell < 15; cell++) {
                if (glyph.charAt(cell) != '#') continue;
                for (int dy = 0; dy < 6; dy++) {
                    for (int dx = 0; dx < 5; dx++) image.setRGB(8 + i * 24 + cell % 3 * 5 + dx, 5 + cell / 3 * 6 + dy, 0x202020);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JsonObject data = new JsonObject();
        data.addProperty("base64Image", Base64.getEncoder().encodeToString(png.toByteArray()));
        data.addProperty("token", token);
        return ok(data);
    }

    /** 3x5 cells of each digit. */
    private static final String[] DIGITS = {"####.##.##.####", ".#.##..#..#.###", "###..#####..###", "###..####..####",
            "#.##.####..#..#", "####..###..####", "####..####.####", "###..#..#..#..#", "####.#####.####", "####.####..####"};

    /** The right answer to a captcha (each is good once) has an SMS code texted to the phone. */
    private JsonObject verifyCaptcha(JsonObject p) {
        String answer = captchas.remove(String.valueOf(str(p, "token")));
        if (answer == null || !answer.equals(str(p, "answer"))) return error(202, "答案错误");
        return issueCode(String.valueOf(str(p, "mobile")));
    }

    /** The resource slots of resources.json that sidStr names, in its order; a path becomes this server's URL. */
    private JsonObject resources(JsonObject p) throws IOException {
        JsonObject slots = JsonParser.parseString(read("resources.json")).getAsJsonObject();
        JsonArray list = new JsonArray();
        for (String sid : String.valueOf(str(p, "sidStr")).split(",")) {
            if (!slots.has(sid)) continue;
            for (JsonElement e : slots.getAsJsonArray(sid)) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                String url = str(item, "url");
                if (url != null && url.startsWith("/")) item.addProperty("url", url() + url);
                item.addProperty("sourceId", sid);
                list.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", 200);
        answer.addProperty("msg", "success");
        answer.add("data", list);
        return answer;
    }

    /** The entries of app-resources.json under the slot code (none for another code); a path in eventBody becomes this server's URL. */
    private JsonObject appResources(String code) throws IOException {
        JsonObject slots = JsonParser.parseString(read("app-resources.json")).getAsJsonObject();
        JsonArray list = new JsonArray();
        if (slots.has(code)) {
            for (JsonElement e : slots.getAsJsonArray(code)) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                String body = str(item, "eventBody");
                if (body != null && body.startsWith("/")) item.addProperty("eventBody", url() + body);
                if (item.has("richText") && item.get("richText").isJsonObject()) { // a config: as text, with the AI cloud's address
                    item.addProperty("richText", item.get("richText").toString().replace("{dashscope}", dashScope.host()));
                }
                if (!item.has("code")) item.addProperty("code", code);
                list.add(item);
            }
        }
        return ok(list);
    }

    /** The entry of app-resources.json under the slot code for one app (its appId), or none. */
    private JsonObject appResource(String code, String appId) throws IOException {
        for (JsonElement e : appResources(code).getAsJsonArray("data")) {
            if (appId.equals(str(e.getAsJsonObject(), "appId"))) return ok(e);
        }
        return ok(JsonNull.INSTANCE);
    }

    /** The receivers a user cast to (id: the app's hash of the phone number), kept as the app uploads, renames and deletes them. */
    private JsonObject savedDevices(String action, JsonObject p) {
        String id = str(p, "id");
        if (id == null) return error(400, "id missing");
        JsonArray devices = savedDevices.computeIfAbsent(id, k -> new JsonArray());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "success");
        if (action.equals("findById")) {
            answer.add("data", devices.deepCopy());
            return answer;
        }
        Set<String> named = new HashSet<>();
        if (action.equals("delLinkedDevice") && p.get("devices") != null) {
            for (JsonElement d : p.getAsJsonArray("devices")) named.add(str(d.getAsJsonObject(), "uid"));
        } else {
            named.add(str(p, "uid"));
        }
        JsonObject found = null;
        for (int i = devices.size() - 1; i >= 0; i--) {
            JsonObject device = devices.get(i).getAsJsonObject();
            if (!named.contains(str(device, "uid"))) continue;
            if (action.equals("delLinkedDevice")) devices.remove(i);
            else found = device;
        }
        if (action.equals("upload")) {
            if (found == null) devices.add(found = new JsonObject());
            for (Map.Entry<String, JsonElement> e : p.entrySet()) found.add(e.getKey(), e.getValue());
        } else if (action.equals("uploadName")) {
            if (found == null) return error(1010, "设备不存在");
            found.addProperty("name", str(p, "name"));
        }
        if (found != null) found.addProperty("lastUpdateTime", System.currentTimeMillis());
        return answer;
    }

    // ---- the audio-content platform's accounts (phone and texted code) and album orders, left unpaid

    private final Map<String, String> audioTokens = new HashMap<>(); // access_token -> mobile

    /** The album of audio.json with its price, and whether the user of the access token bought it (never: orders stay unpaid). */
    private JsonObject audioAlbum(String id) throws IOException {
        for (JsonElement e : JsonParser.parseString(read("audio.json")).getAsJsonObject().getAsJsonArray("albums")) {
            if (String.valueOf(e.getAsJsonObject().get("id")).equals(id)) {
                JsonObject album = e.getAsJsonObject();
                album.addProperty("has_bought", false);
                return album;
            }
        }
        return null;
    }

    private JsonObject audioAccount(String path, JsonObject p) throws IOException {
        JsonObject answer = new JsonObject();
        String mobile = str(p, "mobile");
        if (path.equals("/passport/code")) {
            JsonObject sent = issueCode(String.valueOf(mobile));
            answer.addProperty("sent", sent.get("code").getAsInt() == 200);
            return answer;
        }
        if (path.equals("/passport/login")) {
            if (mobile == null || !spend(mobile, str(p, "code"), "audio")) {
                answer.addProperty("error_code", 206);
                answer.addProperty("error_desc", "验证码错误");
                return answer;
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            audioTokens.put(token, mobile);
            answer.addProperty("access_token", token);
            answer.addProperty("expires_in", 7 * 24 * 3600);
            answer.addProperty("uid", "a" + mobile);
            JsonObject user = new JsonObject();
            user.addProperty("id", Long.parseLong(mobile));
            user.addProperty("nickname", "用户" + mobile.substring(7));
            user.addProperty("is_vip", false);
            answer.add("user", user);
            return answer;
        }
        String owner = audioTokens.get(String.valueOf(str(p, "access_token")));
        if (path.equals("/passport/state")) {
            answer.addProperty("valid", owner != null);
            return answer;
        }
        if (owner == null || !path.equals("/pay/album/order") || audioAlbum(str(p, "album_id")) == null) {
            answer.addProperty("error_code", owner == null ? 401 : 404);
            answer.addProperty("error_desc", owner == null ? "请先登录" : "not found");
            return answer;
        }
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1);
        JsonObject order = p.deepCopy();
        order.remove("access_token");
        order.addProperty("orderNo", orderNo);
        order.addProperty("mobile", owner);
        order.addProperty("status", "unpaid");
        orders.add(order);
        answer.addProperty("order_no", orderNo);
        answer.addProperty("pay_url", url() + "/h5/cashier.html?order_no=" + orderNo);
        return answer;
    }

    // ---- orders: placed and left unpaid

    private JsonObject payOrder(String token, JsonObject p) {
        JsonObject account = account(token);
        if (account == null) return error(401, "请重新登录");
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1);
        JsonObject order = p.deepCopy();
        order.addProperty("orderNo", orderNo);
        order.addProperty("mobile", account.get("mobile").getAsString());
        order.addProperty("status", "unpaid");
        order.addProperty("time", now());
        orders.add(order);
        JsonObject pay = new JsonObject();
        pay.addProperty("orderInfo", "out_trade_no=" + orderNo + "&status=unpaid");
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject result = new JsonObject();
        result.addProperty("code", "00");
        result.addProperty("orderNo", orderNo);
        result.add("data", pay);
        return ok(result);
    }

    // ---- object storage: temporary upload credentials, PUT of an object, the upload callback

    private JsonObject uploadCredential(JsonObject p) {
        String bucket = str(p, "code");
        if (bucket == null || bucket.isEmpty()) return error(400, "code is required");
        JsonObject credential = new JsonObject();
        String token = UUID.randomUUID().toString();
        uploadTokens.put(token, bucket);
        credential.addProperty("accessKeyId", "STS." + Long.toHexString(random.nextLong()));
        credential.addProperty("accessKeySecret", Long.toHexString(random.nextLong()));
        credential.addProperty("securityToken", token);
        credential.addProperty("expiration", System.currentTimeMillis() / 1000 + 3600);
        return ok(credential);
    }

    private JsonObject uploadCallback(JsonObject p) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"bucket", "object", "eTag", "fileName", "md5"}) {
            data.addProperty(key, str(p, key));
        }
        data.addProperty("domain", url() + "/" + str(p, "bucket"));
        return ok(data);
    }

    /** A file saved to the account's list: its link is the uploaded object of its etag, else the address it was given. */
    private JsonObject saveUserFile(JsonObject p) {
        String key = objectByMd5(str(p, "etag"));
        String link = key != null ? url() + key : str(p, "originUrl");
        int type = java.util.Arrays.asList("pdf", "doc", "ppt", "xls", "txt")
                .indexOf(String.valueOf(str(p, "fileSuffix")).toLowerCase().replaceFirst("^\\.", "").replaceFirst("x$", "")) + 1;
        JsonObject file = new JsonObject();
        file.addProperty("fileId", str(p, "fileid"));
        file.addProperty("fileName", str(p, "orgname"));
        file.addProperty("fileType", String.valueOf(type));
        file.addProperty("fileUrl", link);
        file.addProperty("parseUrl", link);
        file.addProperty("etag", str(p, "etag"));
        file.addProperty("createTime", now());
        JsonArray files = userFiles.computeIfAbsent(fileOwner(p), k -> new JsonArray());
        for (int i = files.size() - 1; i >= 0; i--) {
            if (file.get("fileId").equals(files.get(i).getAsJsonObject().get("fileId"))) {
                files.remove(i); // a file saved again (opened again on the desk) stands once
            }
        }
        files.add(file);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", link);
        answer.addProperty("fileId", str(p, "fileid"));
        return answer;
    }

    /** The culture wall the office TVs show: its entries (an uploaded file each), listed a page at a time, renamed or deleted by id. */
    private JsonObject cultureWall(String action, String id, JsonObject p) {
        JsonArray wall = cultureWalls.computeIfAbsent(fileOwner(p), k -> new JsonArray());
        if (action.equals("add")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", ++cultureWallIds);
            for (String key : new String[]{"title", "originFileName", "ossFileName", "type", "bucket", "etag"}) {
                entry.addProperty(key, String.valueOf(str(p, key) == null ? "" : str(p, key)));
            }
            entry.addProperty("url", entry.get("originFileName").getAsString());
            entry.addProperty("createTime", now());
            wall.add(entry);
            return tk(new JsonObject()); // an empty body, as for a rename or delete
        }
        if (action.equals("page")) {
            int size = (int) number(str(p, "size"), 10), from = ((int) number(str(p, "current"), 1) - 1) * size;
            JsonArray records = new JsonArray();
            for (int i = wall.size() - 1 - Math.max(from, 0); i >= 0 && records.size() < size; i--) records.add(wall.get(i)); // the newest first
            JsonObject page = new JsonObject();
            page.addProperty("total", wall.size());
            page.add("records", records);
            return tk(page);
        }
        for (int i = 0; id != null && i < wall.size(); i++) {
            if (wall.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                if (action.equals("delete")) wall.remove(i);
                else wall.get(i).getAsJsonObject().addProperty("title", str(p, "title"));
                return tk(new JsonObject()); // an empty body, which the page reads as a non-null bean
            }
        }
        return tkError(404, "文化墙不存在");
    }

    private String fileOwner(JsonObject p) {
        JsonObject account = account(str(p, "token"));
        return account == null ? "" : account.get("mobile").getAsString();
    }

    /** Keeps the object under /bucket/key when its security token was issued for that bucket; answers the callback's body. */
    private void putObject(HttpExchange exchange, String path) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
        String[] parts = path.split("/", 3);
        if (parts.length < 3 || parts[2].isEmpty()) {
            send(exchange, 400, "application/json", "{\"code\":\"InvalidObjectName\",\"message\":\"no bucket or key\"}");
            return;
        }
        String bucket = parts[1];
        String key = decode(parts[2]);
        String answer = "";
        String eTag;
        synchronized (this) {
            if (token == null || !covers(uploadTokens.get(token), bucket)) {
                send(exchange, 403, "application/json", "{\"code\":\"InvalidSecurityToken\",\"message\":\"token not issued for " + bucket + "\"}");
                return;
            }
            objects.put("/" + bucket + "/" + key, body);
            StringBuilder hex = new StringBuilder();
            try {
                for (byte b : java.security.MessageDigest.getInstance("MD5").digest(body)) hex.append(String.format("%02X", b));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            eTag = "\"" + hex + "\"";
            String callback = exchange.getRequestHeaders().getFirst("x-oss-callback");
            if (callback != null) {
                JsonObject c = JsonParser.parseString(new String(Base64.getDecoder().decode(callback), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject p = new JsonObject();
                form(str(c, "callbackBody").replace("${bucket}", bucket).replace("${object}", key).replace("${etag}", hex), p);
                JsonObject reply = route(java.net.URI.create(str(c, "callbackUrl")).getRawPath().replaceAll("/{2,}", "/"), p);
                answer = reply == null ? "" : reply.toString();
            }
        }
        System.out.println("AppServer: PUT " + path + " (" + body.length + " bytes)");
        exchange.getResponseHeaders().set("ETag", eTag);
        send(exchange, 200, "application/json", answer);
    }

    /** A multipart upload of one file (part "file"): kept under /files/, served back at the link it answers. */
    private void putFile(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"[^\r\n]*\r\n(?:[^\r\n]+\r\n)*\r\n").matcher(text);
        if (!m.find()) {
            send(exchange, 200, "application/json", error(400, "no file").toString());
            return;
        }
        int end = text.indexOf("\r\n--", m.end());
        JsonObject data = new JsonObject();
        synchronized (this) {
            String key = "/files/" + (objects.size() + 1) + "-" + m.group(1);
            objects.put(key, java.util.Arrays.copyOfRange(body, m.end(), end < 0 ? body.length : end));
            data.addProperty("link", url() + key);
            data.addProperty("name", m.group(1));
        }
        send(exchange, 200, "application/json", ok(data).toString());
    }

    /** The to-B credential ("lebotob") also covers the buckets the app's shared files go to, by their security type. */
    private static boolean covers(String credentialBucket, String bucket) {
        return bucket.equals(credentialBucket)
                || "lebotob".equals(credentialBucket) && (bucket.equals("lebosecurity") || bucket.equals("filesecurity"));
    }

    /** The key of the object stored with this MD5 (its ETag), or null. */
    private String objectByMd5(String md5) {
        if (md5 == null) return null;
        for (Map.Entry<String, byte[]> e : objects.entrySet()) if (md5(e.getValue()).equalsIgnoreCase(md5.replace("\"", ""))) return e.getKey();
        return null;
    }

    private static String md5(byte[] body) {
        StringBuilder hex = new StringBuilder();
        try {
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(body)) hex.append(String.format("%02X", b));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return hex.toString();
    }

    // ---- envelopes: BaseEntity {success, code, message, data} and TKResponse {code 0, msg, data}

    private static JsonObject ok(JsonElement data) {
        return ok(data, "success");
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 200);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** A file put on a room's cloud desk (by a member or by the desk itself): listed once under its fileId, the last save standing. */
    private void saveRoomFile(JsonObject p) {
        JsonObject file = new JsonObject();
        for (String key : new String[]{"fileId", "fileName", "fileUrl", "fileType", "uid", "permissions"}) file.addProperty(key, str(p, key));
        JsonObject room = rooms.get(String.valueOf(str(p, "code")));
        JsonObject by = room == null || str(p, "uid") == null ? null : member(room, str(p, "uid"));
        file.addProperty("userName", str(p, "username") != null ? str(p, "username") : by != null ? str(by, "username") : null);
        file.addProperty("createTime", now());
        JsonArray files = roomFiles.computeIfAbsent(String.valueOf(str(p, "code")), k -> new JsonArray());
        for (int i = files.size() - 1; i >= 0; i--) {
            if (file.get("fileId").equals(files.get(i).getAsJsonObject().get("fileId"))) files.remove(i);
        }
        files.add(file);
    }

    /** The server would have the cloud-render service start a session for the client's offer; no such service is here. */
    private JsonObject cloudRenderSession(JsonObject p) {
        String offer;
        try {
            offer = JsonParser.parseString(new String(Base64.getDecoder().decode(String.valueOf(str(p, "clientSession"))),
                    StandardCharsets.UTF_8)).getAsJsonObject().get("sdp").getAsString();
        } catch (RuntimeException e) {
            offer = "";
        }
        if (!offer.startsWith("v=0")) return error(400, "clientSession is not an SDP offer");
        // the room's cloud PC starts with its desk app (the room is the session's appParams), but no cloud-render server streams its screen
        if (str(p, "appParams") != null) {
            com.hpplay.clouddesk.CloudDesk.start(str(p, "appParams"), file -> {
                synchronized (this) {
                    saveRoomFile(JsonParser.parseString(file.toString()).getAsJsonObject());
                }
            });
        }
        return error(503, "no cloud-render server is reachable");
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        return o;
    }

    private static JsonObject tk(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    private static JsonObject tkError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", message);
        return o;
    }

    // ---- plumbing

    /** The query's and the body's fields (a JSON object, a form, or a multipart form's text parts and file names). */
    private static JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject p = new JsonObject();
        form(exchange.getRequestURI().getRawQuery(), p);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                p.add(e.getKey(), e.getValue());
            }
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("name=\"([^\"]+)\"(; filename=\"([^\"]*)\")?[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n")
                    .matcher(body);
            while (m.find()) {
                if (m.group(3) != null) {
                    p.addProperty("file:" + m.group(1), m.group(3));
                } else {
                    int end = body.indexOf("\r\n--", m.end());
                    p.addProperty(m.group(1), body.substring(m.end(), end < 0 ? body.length() : end));
                }
            }
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String text, JsonObject into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long number(String s, long otherwise) {
        try {
            return s == null ? otherwise : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- the TV-app market: its home blocks, search and app details from tv-market.json; each app's APK a zip

    private JsonObject tvMarket(String action, JsonObject p) throws IOException {
        JsonObject market = JsonParser.parseString(read("tv-market.json")).getAsJsonObject();
        JsonArray data = new JsonArray();
        if ("dangbei_index".equals(action)) {
            for (JsonElement block : market.getAsJsonArray("index")) {
                JsonArray list = new JsonArray();
                for (JsonElement id : block.getAsJsonObject().getAsJsonArray("apps")) list.add(marketTile(market, id.getAsString()));
                JsonObject b = block.getAsJsonObject().deepCopy();
                b.remove("apps");
                b.add("list", list);
                data.add(b);
            }
        } else if ("dangbei_search".equals(action)) {
            String keyword = String.valueOf(str(p, "keyword")).toLowerCase();
            int size = market.get("pagesize").getAsInt(), skip = (int) (number(str(p, "page"), 1) - 1) * size; // pages from 1
            for (String id : market.getAsJsonObject("apps").keySet()) {
                JsonObject tile = marketTile(market, id);
                if (!keyword.isEmpty() && tile.get("apptitle").getAsString().toLowerCase().contains(keyword)
                        && skip-- <= 0 && data.size() < size) data.add(tile);
            }
        } else {
            return error(404, "unknown market action " + action);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("data", data);
        return answer;
    }

    private JsonObject marketTile(JsonObject market, String id) {
        JsonObject app = market.getAsJsonObject("apps").getAsJsonObject(id);
        JsonObject tile = new JsonObject();
        for (String key : new String[]{"apptitle", "appico", "stitle", "downnum", "appsize"}) tile.add(key, app.get(key));
        tile.addProperty("view", url() + "/market/view/" + id);
        return tile;
    }

    /** An app's detail; its APK (a zip naming the package) is served at its downurl. */
    private JsonObject tvMarketApp(String id) throws IOException {
        JsonObject app = JsonParser.parseString(read("tv-market.json")).getAsJsonObject().getAsJsonObject("apps").getAsJsonObject(id);
        if (app == null) return null;
        app.addProperty("appid", id);
        app.addProperty("downurl", url() + "/market/apk/" + id + ".apk");
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(apk)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("package"));
            zip.write(app.get("packname").getAsString().getBytes(StandardCharsets.UTF_8));
        }
        objects.put("/market/apk/" + id + ".apk", apk.toByteArray());
        return app;
    }
}
