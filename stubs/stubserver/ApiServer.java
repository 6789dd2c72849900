// Stand-in for the app's REST server (shared/API.md): a small HTTP server on the JDK's HttpServer
// that answers every path of the contract from the data of seed.json, held in memory and changed
// by the calls (codes sent, passwords set, tokens issued and dropped, vehicles bound, edited and
// unbound, user info and phone edited, articles read). Answers are computed from that data. Used as
// an HTTP proxy (useAsProxy) it receives the app's fixed http://...example URLs and answers by path.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class ApiServer implements HttpHandler {
    static class User { String id, login, name, phone, password, active, role, lock, group, idNumber, license; int gender; }
    static class Vehicle { String id, terminal, plate, brand, workType, tools, color, group, address, lat, lng; double width, power; int state; List<String> users; }
    static class Block { String terminal, start, end, id; int daysAgo, photos; double area; Double depth, pass, spray, dose, rate, total; transient LocalDateTime from, to; }
    static class Article { String id, time, title, summary, content; int daysAgo; }
    static class Version { String name, versionName, changeLog; int versionCode, upgradeDaysAgo; double size; }
    static class Seed { List<User> users; List<Vehicle> vehicles; List<Block> blocks; List<Article> articles; Version version; }

    private static final int MAX_BINDERS = 3; // one owner and two co-owners per vehicle
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter PHOTO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("GetUserByPhone", "SendLoginCode",
            "ForgetUserPassword", "ValidLoginCode", "SetUserPhonePwd", "AppLogin", "AppAuthCodeLogin", "AppRegister", "CheckVersion"));

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final LocalDate today = LocalDate.now();
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();   // phone -> last code sent
    private final Map<String, String> tokens = new HashMap<>();  // token -> user id
    private final Set<String> read = new HashSet<>();            // "userId/articleId"
    private final Map<String, LocalDateTime> photos = new LinkedHashMap<>(); // photo name -> time taken
    private Seed db;
    private HttpServer server;

    public static ApiServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            api.db = api.gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        api.prepare();
        api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api.server.createContext("/", api);
        api.server.start();
        return api;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (String.valueOf(getPort()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized void setVersionCode(int versionCode) {
        db.version.versionCode = versionCode;
    }

    // Seed days are offsets from today; one that falls in last year moves a year on, so every block is in this year.
    private void prepare() {
        int n = 0;
        for (Block b : db.blocks) {
            LocalDate day = today.minusDays(b.daysAgo);
            if (day.getYear() < today.getYear()) day = day.plusYears(1);
            b.id = "b" + (++n);
            b.from = day.atTime(LocalTime.parse(b.start));
            b.to = day.atTime(LocalTime.parse(b.end));
            long step = minutes(b) / (b.photos + 1);
            for (int i = 1; i <= b.photos; i++) photos.put(b.terminal + "_" + b.from.plusMinutes(step * i).format(PHOTO) + ".jpg", b.from.plusMinutes(step * i));
        }
        db.blocks.sort((x, y) -> x.from.compareTo(y.from));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                respond(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void respond(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = uri.getHost();
        Map<String, String> p = new HashMap<>();
        parse(uri.getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int r; (r = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, r);
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? null : URLDecoder.decode(auth, "UTF-8");
        User me = token == null ? null : user(tokens.get(token));
        String name = path.substring(path.lastIndexOf('/') + 1);

        if (path.equals("/download/app.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk());
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/jpeg", jpeg(name));
        } else if (path.startsWith("/AppView/")) {
            send(ex, 200, "text/html; charset=utf-8", page(name, p).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/api/") || path.equals("/article/article/appdetail")) {
            if (me == null && !OPEN.contains(name)) {
                json(ex, envelope(410, null));
            } else if (name.equals("appdetail")) {
                send(ex, 200, "text/html; charset=utf-8", article(me, p.get("articleId")).getBytes(StandardCharsets.UTF_8));
            } else {
                json(ex, envelope(200, api(name, p, me, token, host)));
            }
        } else {
            send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object api(String name, Map<String, String> p, User me, String token, String host) throws IOException {
        User u;
        Vehicle v;
        switch (name) {
            // ---- login screen ----
            case "GetUserByPhone":
                u = byPhone(p.get("phone"));
                return u == null ? map("status", 2) : map("status", 1, "login_name", u.login, "IsActive", u.active);
            case "SendLoginCode": {
                boolean known = byPhone(p.get("phone")) != null;
                boolean forUser = "4".equals(p.get("tpL")) || "5".equals(p.get("tpL")); // any other tpL: registration
                if (forUser && !known) return status(2, "手机号未注册");
                if (!forUser && known) return status(2, "手机号已注册");
                sendCode(p.get("phone"));
                return status(1, "验证码已发送");
            }
            case "ValidLoginCode":
                return codeOk(p.get("phone"), p.get("authcode")) ? status(1, "验证成功") : status(2, "验证码错误");
            case "SetUserPhonePwd":
                u = byPhone(p.get("phone"));
                if (u == null || empty(p.get("password"))) return status(2, "设置密码失败");
                u.password = p.get("password");
                u.active = "1";
                return status(1, "密码设置成功");
            case "AppLogin":
                u = null;
                for (User x : db.users) if (x.login.equals(p.get("userName"))) u = x;
                return login(u != null && u.password != null && u.password.equals(p.get("password")) ? u : null);
            case "AppAuthCodeLogin":
                return login(codeOk(p.get("phone"), p.get("password")) ? byPhone(p.get("phone")) : null);
            case "ForgetUserPassword":
                u = byPhone(p.get("phone"));
                if (u == null) return status(2, "手机号未注册");
                if (!codeOk(u.phone, p.get("authCode"))) return status(2, "验证码错误");
                u.password = p.get("password");
                return status(1, "密码重置成功");
            case "CheckVersion":
                Version ver = db.version;
                return map("Name", ver.name, "VersionName", ver.versionName, "VersionCode", ver.versionCode, "Size", ver.size,
                        "ChangeLog", ver.changeLog, "DownloadUrl", "http://" + host + "/download/app.apk",
                        "UpgradeDate", today.minusDays(ver.upgradeDaysAgo).atTime(9, 0).format(TIME));
            case "AppRegister":
                if (byPhone(p.get("phone")) != null) return status(2, "手机号已注册");
                if (!codeOk(p.get("phone"), p.get("authCode"))) return status(2, "验证码错误");
                u = new User();
                u.id = "u" + (db.users.size() + 1);
                u.login = u.phone = p.get("phone");
                u.name = p.get("user_name");
                u.password = p.get("password");
                u.gender = "1".equals(p.get("gender")) ? 1 : 0;
                u.active = "1";
                u.role = "2";
                u.lock = "0";
                u.group = "g-" + u.id;
                db.users.add(u);
                return status(1, "注册成功");
            case "LoginOut":
                tokens.remove(token);
                return null;
            // ---- monitor tab ----
            case "GetVechileMonitorList": {
                String q = p.containsKey("querystring") ? p.get("querystring").toUpperCase() : "";
                List<Object> rows = new ArrayList<>();
                for (Vehicle x : group(p.get("groupid"))) if (x.plate.toUpperCase().contains(q)) rows.add(monitorRow(x));
                return map("Count", rows.size(), "data", page(rows, p));
            }
            case "GetWorkRate": {
                List<Vehicle> cars = group(p.get("groupid"));
                int online = 0;
                for (Vehicle x : cars) if (x.state != 3) online++;
                return map("OnlineRate", online + "/" + cars.size());
            }
            // ---- single car ----
            case "GetLatestWorkInfo": {
                List<Block> bs = blocks(p.get("deviceId"));
                Block last = bs.isEmpty() ? null : bs.get(bs.size() - 1);
                return last == null ? null : map("Area", last.area, "TimeLen", minutes(last));
            }
            case "GetCalendarMonthData": {
                String[] ym = p.get("month").trim().split("-");
                TreeMap<LocalDate, double[]> days = new TreeMap<>();
                for (Block b : blocks(p.get("deviceid"))) {
                    if (b.from.getYear() != Integer.parseInt(ym[0]) || b.from.getMonthValue() != Integer.parseInt(ym[1])) continue;
                    double[] d = days.computeIfAbsent(b.from.toLocalDate(), k -> new double[2]);
                    d[0] += b.area;
                    d[1] += minutes(b);
                }
                List<Object> list = new ArrayList<>();
                for (Map.Entry<LocalDate, double[]> e : days.entrySet())
                    list.add(map("Id", p.get("deviceid") + "-" + e.getKey(), "DeviceId", p.get("deviceid"), "DayDate", e.getKey().toString(),
                            "AccArea", r2(e.getValue()[0]), "TimeLen", (int) e.getValue()[1]));
                return list;
            }
            case "GetWorkArealist": {
                LocalDateTime from = time(p.get("dtStart"), false), to = time(p.get("dtEnd"), true);
                List<Object> list = new ArrayList<>();
                for (Block b : blocks(p.get("deviceId"))) if (!b.from.isBefore(from) && !b.from.isAfter(to)) list.add(blockRow(b));
                return list;
            }
            case "GetYearAreaAndTimeLenStatic":
                return yearStats(blocks(p.get("DeviceId")), Integer.parseInt(p.get("Year").trim()));
            case "GetVehicleById":
                v = vehicle(p.get("vehicleId"));
                return v == null ? null : carInfo(v);
            case "EditVehicleInfo":
                v = vehicle(p.get("id"));
                if (v == null || !v.users.contains(me.id)) return status(2, "无权修改该车辆");
                setCar(v, p);
                return status(1, "修改成功");
            case "UnBindVehicle":
                v = vehicle(p.get("id"));
                if (v == null || !v.users.remove(me.id)) return status(2, "未绑定该车辆");
                if (v.users.isEmpty()) v.group = null;
                return status(1, "解绑成功");
            // ---- history record ----
            case "GetImgNameByTerminal": {
                LocalDateTime from = time(p.get("startTime"), false), to = time(p.get("endTime"), true);
                List<String> names = new ArrayList<>();
                for (Map.Entry<String, LocalDateTime> e : photos.entrySet())
                    if (e.getKey().startsWith(p.get("terminalNo") + "_") && !e.getValue().isBefore(from) && !e.getValue().isAfter(to)) names.add(e.getKey());
                return names;
            }
            case "GetLandImgsByImgNames": {
                List<Object> list = new ArrayList<>();
                for (String img : p.get("queryString").split(","))
                    if (photos.containsKey(img.trim()))
                        list.add(map("ImgName", img.trim(), "ImgInfo", Base64.getEncoder().encodeToString(jpeg(img.trim())),
                                "ImgTime", photos.get(img.trim()).format(TIME), "LandNo", null));
                return list;
            }
            // ---- statistics tab ----
            case "GetTotalYearAreaAndTimeLen": {
                List<Block> bs = new ArrayList<>();
                for (Vehicle x : db.vehicles) if (x.users.contains(me.id)) bs.addAll(blocks(x.terminal));
                return yearStats(bs, Integer.parseInt(p.get("Year").trim()));
            }
            case "GetMonthnAndWeekList": {
                List<Object> rows = new ArrayList<>();
                for (Vehicle x : group(p.get("groupid"))) {
                    List<Block> bs = blocks(x.terminal);
                    double[] all = sum(bs, LocalDateTime.MIN, LocalDateTime.MAX);
                    rows.add(map("terminalNo", x.terminal, "CarNum", x.plate,
                            "WeekArea", sum(bs, today.minusDays(6).atStartOfDay(), today.atTime(23, 59, 59))[0],
                            "MonthArea", sum(bs, today.minusDays(29).atStartOfDay(), today.atTime(23, 59, 59))[0],
                            "SumArea", all[0], "WorkLen", (int) all[1]));
                }
                return map("Count", rows.size(), "data", page(rows, p));
            }
            case "GetAreaAndTimeLenByTerminals": {
                LocalDateTime from = time(p.get("startTime"), false), to = time(p.get("endTime"), true);
                double area = 0, len = 0;
                List<Object> rows = new ArrayList<>();
                for (String t : p.get("terminalNos").split(",")) {
                    v = byTerminal(t.trim());
                    double[] s = sum(blocks(t.trim()), from, to);
                    area += s[0];
                    len += s[1];
                    rows.add(map("terminalNo", t.trim(), "CarNum", v == null ? null : v.plate, "SumArea", s[0], "WorkLen", (int) s[1]));
                }
                return map("TotalArea", r2(area), "TotalTimelen", (int) len, "list", rows);
            }
            // ---- mine tab and account screens ----
            case "EditUserPassword":
                u = user(p.get("id"));
                if (u == null || !codeOk(u.phone, p.get("authCode"))) return status(2, "验证码错误");
                u.password = p.get("password");
                return status(1, "密码修改成功");
            case "EditUserPhone": {
                u = user(p.get("id"));
                String phone = after(p.get("phone"));
                if (u == null || !codeOk(u.phone, p.get("identify_code"))) return status(2, "验证码错误");
                if (empty(phone) || (byPhone(phone) != null && byPhone(phone) != u)) return status(2, "该手机号已被使用");
                u.phone = phone;
                return status(1, "手机号修改成功");
            }
            case "SendCodeForBindVehicle":
                u = user(p.get("UserId"));
                if (u == null || byTerminal(p.get("TerNo")) == null) return status(2, "终端编号不存在");
                sendCode(u.phone);
                return status(1, "验证码已发送");
            case "BindVehicle":
                u = user(p.get("userId"));
                v = vehicle(p.get("id"));
                if (u == null || v == null) return status(2, "车辆不存在");
                if (!codeOk(u.phone, p.get("authCode"))) return status(2, "验证码错误");
                if (v.users.contains(u.id)) return status(2, "您已经绑定此车辆");
                if (v.users.size() >= MAX_BINDERS) return status(2, "副绑数量已达到上限，无法绑定");
                if (v.users.isEmpty()) v.group = u.group;
                v.users.add(u.id);
                setCar(v, p);
                return status(1, "绑定成功");
            case "GetVehicleByTerminal": {
                v = byTerminal(p.get("TerNo"));
                if (v == null) return null;
                Map<String, Object> m = carInfo(v);
                m.put("car_owner", m.get("user_id"));
                m.put("IsBind", v.users.contains(p.get("UserId")) ? "1" : "0");
                m.put("EnableBind", v.users.size() < MAX_BINDERS ? "1" : "0");
                return m;
            }
            case "GetUserInfo":
                u = user(p.get("id"));
                return u == null ? null : map("user_name", u.name, "phone", u.phone, "gender", u.gender, "id_number", u.idNumber, "drive_license", u.license);
            case "EditUserInfo":
                u = user(p.get("id"));
                if (u == null) return status(2, "用户不存在");
                if (!empty(after(p.get("user_name")))) u.name = after(p.get("user_name"));
                if (!empty(after(p.get("gender")))) u.gender = Integer.parseInt(after(p.get("gender")));
                if (p.containsKey("id_number")) u.idNumber = empty(after(p.get("id_number"))) ? null : after(p.get("id_number"));
                if (p.containsKey("drive_license")) u.license = empty(after(p.get("drive_license"))) ? null : after(p.get("drive_license"));
                return status(1, "修改成功");
            // ---- push messages ----
            case "PageListArticleWithPageIndex": {
                LocalDateTime until = time(p.get("pushDate"), true); // articles pushed on that day or before
                List<Object> rows = new ArrayList<>();
                for (Article a : db.articles) {
                    String at = pushDate(a);
                    if (today.minusDays(a.daysAgo).isAfter(until.toLocalDate())) continue;
                    rows.add(map("Id", a.id, "Title", a.title, "Summary", a.summary, "Content", a.content, "PushDate", at,
                            "CreateDate", at, "UpdateDate", at, "IsView", read.contains(me.id + "/" + a.id) ? "1" : "0", "ImgUrl", "http://" + host + "/img/"));
                }
                return map("TotalCount", rows.size(), "ArticleModel", page(rows, p));
            }
            default:
                return status(2, "未知接口 " + name);
        }
    }

    // ---- answers built from the data ----

    private Object login(User u) {
        if (u == null) return map("status", 2);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        boolean bound = false;
        for (Vehicle v : db.vehicles) bound |= v.users.contains(u.id);
        return map("status", 1, "role_id", u.role, "islock", u.lock, "Token", token, "UserName", u.name, "LoginName", u.login,
                "Phone", u.phone, "UserId", u.id, "group_id", u.group, "IsBindVehicle", bound ? "1" : "0");
    }

    private Map<String, Object> monitorRow(Vehicle v) {
        List<Block> bs = blocks(v.terminal);
        Block last = bs.isEmpty() ? new Block() : bs.get(bs.size() - 1);
        return map("VehicleId", v.id, "Terminalno", v.terminal, "CarNum", v.plate, "RealTime", last.to == null ? null : last.to.format(TIME),
                "TodayArea", sum(bs, today.atStartOfDay(), LocalDateTime.MAX)[0],
                "TotalArea", sum(bs, LocalDateTime.MIN, today.atStartOfDay().minusSeconds(1))[0],
                "Address", v.address, "CarWorkState", v.state, "work_type", v.workType, "machine_tools", v.tools, "width", String.valueOf(v.width),
                "RealtimeDepth", num(last.depth), "RealtimePercentOfPass", last.pass == null ? null : String.valueOf(last.pass),
                "RealtimeSprayDose", num(last.spray), "RealtimeDose", num(last.dose), "RealtimeFertilizationTotal", num(last.total),
                "RealtimeFertilizationRate", num(last.rate), "CarOwner", v.users.isEmpty() ? null : v.users.get(0), "Lat", v.lat, "Lng", v.lng);
    }

    private Map<String, Object> blockRow(Block b) {
        Vehicle v = byTerminal(b.terminal);
        return map("ID", b.id, "DeviceID", b.terminal, "BlockStartTime", b.from.format(TIME), "BlockEndTime", b.to.format(TIME),
                "BlockArea", b.area, "WorkTimeLen", String.valueOf(minutes(b)), "Location", v.address, "ToolName", tool(v),
                "WORKTYPE", v.workType, "MACHINETOOLS", v.tools, "VEHICLE_NO", v.plate, "lat", v.lat, "lng", v.lng, "Width", String.valueOf(v.width),
                "AvgDepth", b.depth == null ? null : String.valueOf(b.depth), "AvgPercentOfPass", b.pass == null ? null : String.valueOf(b.pass),
                "AverageSprayDose", num(b.spray), "TotalDose", num(b.dose), "AvgFertilizationRate", num(b.rate), "FertilizationTotal", num(b.total));
    }

    private Map<String, Object> carInfo(Vehicle v) {
        return map("id", v.id, "terminal_no", v.terminal, "vehicle_no", v.plate, "brand", v.brand, "work_type", v.workType, "machine_tools", v.tools,
                "width", v.width, "standard_power", v.power, "appearance_color_id", v.color, "user_id", v.users.isEmpty() ? null : v.users.get(0));
    }

    private void setCar(Vehicle v, Map<String, String> p) {
        if (!empty(after(p.get("vehicle_no")))) v.plate = after(p.get("vehicle_no")).toUpperCase();
        if (!empty(after(p.get("standard_power")))) v.power = Double.parseDouble(after(p.get("standard_power")));
        if (!empty(after(p.get("appearance_color_id")))) v.color = after(p.get("appearance_color_id"));
    }

    private Object yearStats(List<Block> bs, int year) {
        double[][] months = new double[12][2];
        for (Block b : bs) {
            if (b.from.getYear() != year) continue;
            months[b.from.getMonthValue() - 1][0] += b.area;
            months[b.from.getMonthValue() - 1][1] += minutes(b);
        }
        double area = 0, len = 0;
        List<Object> list = new ArrayList<>();
        for (int m = 0; m < 12; m++) {
            list.add(map("DayDate", String.format("%d-%02d", year, m + 1), "Area", r2(months[m][0]), "TimeLen", (int) months[m][1]));
            area += months[m][0];
            len += months[m][1];
        }
        return map("total", map("Area", r2(area), "TimeLen", (int) len), "Data", len == 0 ? new ArrayList<>() : list); // a year without work: no months
    }

    // The pages the app shows in a WebView: they hand the bridge "webkit" the JSON it expects (API.md, last section).
    private String page(String name, Map<String, String> p) {
        String call;
        if (name.equals("HistoryTrail")) {
            LocalDateTime from = time(p.get("startTime"), false), to = time(p.get("endTime"), true);
            List<Object> points = new ArrayList<>();
            for (Block b : blocks(p.get("terminalNum"))) {
                for (int i = 0; !b.from.plusMinutes(10 * i).isAfter(b.to); i++) {
                    LocalDateTime at = b.from.plusMinutes(10 * i);
                    if (at.isBefore(from) || at.isAfter(to)) continue;
                    points.add(map("RTime", at.format(TIME), "SPEED", 6.0 + i % 4 * 0.5, "RealtimeDepth", b.depth == null ? null : r2(b.depth + i % 3 - 1),
                            "RealtimeSprayDose", num(b.spray), "RealtimeFertilizationRate", num(b.rate)));
                }
            }
            call = "webkit.getHisSpeed(" + gson.toJson(gson.toJson(points)) + ")";
        } else {
            Vehicle v = byTerminal(p.get("TerNo"));
            List<Block> bs = v == null ? new ArrayList<Block>() : blocks(v.terminal);
            String data = "has no data";
            if (v != null && v.state != 3 && !bs.isEmpty()) {
                Block last = bs.get(bs.size() - 1);
                double[] day = sum(bs, today.atStartOfDay(), LocalDateTime.MAX);
                data = gson.toJson(map("DEVICEID", v.terminal, "WorkState", v.state, "GPSTIME", last.to.format(TIME), "RTIME", last.to.format(TIME),
                        "SPEED", v.state == 1 ? 7.5 : 0.0, "WORKINGAREA", day[0], "WORKINGTIME", day[1], "RealLocation", v.address,
                        "RmachineToolsName", tool(v), "LAT", Double.parseDouble(v.lat), "LNG", Double.parseDouble(v.lng),
                        "RealtimeDepth", num(last.depth), "RealtimePercentOfPass", last.pass == null ? null : String.valueOf(last.pass),
                        "RealtimeSprayDose", num(last.spray), "RealtimeDose", num(last.dose), "RealtimeFertilizationRate", num(last.rate),
                        "RealtimeFertilizationTotal", num(last.total)));
            }
            call = "webkit.javaMethod(" + gson.toJson(data) + ")";
        }
        return "<html><body><script>" + call + "</script></body></html>";
    }

    private String article(User me, String id) {
        for (Article a : db.articles) {
            if (!a.id.equals(id)) continue;
            read.add(me.id + "/" + a.id);
            return "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h3>" + a.title + "</h3><p>"
                    + pushDate(a) + "</p><p>" + a.content + "</p></body></html>";
        }
        return "<html><body><p>文章不存在</p></body></html>";
    }

    private String pushDate(Article a) {
        return today.minusDays(a.daysAgo) + " " + a.time;
    }

    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((db.version.versionName + " (" + db.version.versionCode + ")").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // A small picture whose colour follows its name.
    private static byte[] jpeg(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.WHITE);
        g.fillRect(8, 32, 48, 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    // ---- lookups and small helpers ----

    private User user(String id) {
        for (User u : db.users) if (u.id.equals(id)) return u;
        return null;
    }

    private User byPhone(String phone) {
        for (User u : db.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    private Vehicle vehicle(String id) {
        for (Vehicle v : db.vehicles) if (v.id.equals(id)) return v;
        return null;
    }

    private Vehicle byTerminal(String terminal) {
        for (Vehicle v : db.vehicles) if (v.terminal.equalsIgnoreCase(terminal)) return v;
        return null;
    }

    private List<Vehicle> group(String group) {
        List<Vehicle> list = new ArrayList<>();
        for (Vehicle v : db.vehicles) if (v.group != null && v.group.equals(group)) list.add(v);
        return list;
    }

    private List<Block> blocks(String terminal) {
        List<Block> list = new ArrayList<>();
        for (Block b : db.blocks) if (b.terminal.equalsIgnoreCase(terminal)) list.add(b);
        return list;
    }

    private static String tool(Vehicle v) {
        if ("2".equals(v.workType) && "4".equals(v.tools)) return "深松机";
        if ("4".equals(v.workType)) return "1".equals(v.tools) ? "喷药机" : "施肥机";
        return "";
    }

    private static long minutes(Block b) {
        return Duration.between(b.from, b.to).toMinutes();
    }

    // area and minutes of the blocks starting within [from, to]
    private static double[] sum(List<Block> bs, LocalDateTime from, LocalDateTime to) {
        double[] s = new double[2];
        for (Block b : bs) {
            if (b.from.isBefore(from) || b.from.isAfter(to)) continue;
            s[0] += b.area;
            s[1] += minutes(b);
        }
        s[0] = r2(s[0]);
        return s;
    }

    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:\\s+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");

    // "yyyy-M-d[ H:m[:s]]", day and month possibly unpadded; a bare day means its start or its end
    private static LocalDateTime time(String s, boolean end) {
        Matcher m = DATE.matcher(s == null ? "" : s.trim());
        if (!m.find()) return end ? LocalDateTime.MAX : LocalDateTime.MIN;
        LocalDate d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        if (m.group(4) == null) return end ? d.atTime(23, 59, 59) : d.atStartOfDay();
        return d.atTime(Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
    }

    private <T> List<T> page(List<T> rows, Map<String, String> p) {
        int index = p.containsKey("pageIndex") ? Integer.parseInt(p.get("pageIndex").trim()) : 1;
        int size = p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize").trim()) : 10;
        int from = Math.min(rows.size(), Math.max(0, (index - 1) * size));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stubserver] SMS code " + code + " sent to " + phone);
    }

    private boolean codeOk(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    // the new value of an "old|new" pair (a plain value is taken whole)
    private static String after(String s) {
        return s == null ? null : s.substring(s.indexOf('|') + 1).trim();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double num(Double d) {
        return d == null ? 0.0 : d;
    }

    private static double r2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> status(int status, String value) {
        return map("status", status, "Value", value);
    }

    private static Map<String, Object> envelope(int code, Object data) {
        return map("StatusCode", code, "ExMessage", code == 410 ? "token invalid" : null, "Data", data);
    }

    // the first value of a repeated key wins
    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!key.isEmpty() && !into.containsKey(key)) into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void json(HttpExchange ex, Object answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
