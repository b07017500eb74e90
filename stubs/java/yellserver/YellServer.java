// Stand-in for the app's backend, which cannot be had here. It serves every call of the app's
// RequestInterface and FileUploadInterface with its own state, kept in memory: accounts and
// tokens, yells with their labels, joins, images and wishes, and the dictionaries that ship in
// stubs/resources/yell-server.json. It also serves the covers, the yell images, the change log and
// the share and invite pages. The "SMS" with a verification code is a line on its console.
package yellserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

public class YellServer implements HttpHandler {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int NOT_JOINED = 5;
    private static final List<String> OPEN = Arrays.asList("validCode", "login", "getAppVersion", "listSchool", "listTag");
    /** The parameters each call signs, by the names the app signs them under. */
    private static final Map<String, String[]> SIGNED = new HashMap<>();

    static {
        String[][] calls = {
                {"validCode", "mobile"}, {"login", "code", "mobile", "cid"}, {"logoff"},
                {"registerWithInvitationLink", "gender"}, {"fillInfoStepOne", "gender", "code"},
                {"improveUserInfo", "id", "name", "gender", "grade", "blood", "horo", "school", "cid"},
                {"modInfo", "k", "v"}, {"getUserInfo"}, {"findUser", "uuid"}, {"listSchool"}, {"listTag"},
                {"getAppVersion"}, {"listYell", "cat", "p", "o", "n"},
                {"getYellList", "cat", "p", "school", "label", "stime", "etime", "o", "n"}, {"listTopYell"},
                {"getYell", "id"}, {"getUserYellList", "uuid", "p", "n"}, {"getPublishedYell", "o"},
                {"getJoinedYell", "o"}, {"checkActivitiesPublished"},
                {"publishYell", "cat", "stime", "title", "type", "site", "poiuid", "content", "cost", "payment",
                        "require", "team", "label", "link"},
                {"modYell", "id", "k", "v"}, {"getShareUrl", "id"}, {"getInviteUrl", "id"}, {"join", "id"},
                {"listMember", "id", "n"}, {"accept", "id", "status"}, {"reject", "id", "status"},
                {"getYellImage", "id"}, {"delYellImg", "id"}, {"addYellImg", "id"},
                {"addWish", "title", "site", "time", "content"}, {"listWish"},
                {"testAuth", "title", "stime", "site"}, {"testPush"}};
        for (String[] c : calls) SIGNED.put(c[0], Arrays.copyOfRange(c, 1, c.length));
    }

    private static YellServer running;

    private final HttpServer http;
    private final String key;
    private final Gson gson = new Gson();
    private final Random random = new Random();

    private JsonObject seed;
    private boolean inviteRequired;
    private int nextId;
    private final Map<String, String> codes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<Yell> yells = new ArrayList<>();
    private final List<Join> joins = new ArrayList<>();
    private final List<Image> images = new ArrayList<>();
    private final List<Wish> wishes = new ArrayList<>();

    private YellServer(int port, String key) throws IOException {
        this.key = key;
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /**
     * Starts the server on this machine's port, or clears the one already running, with the seed
     * data of yell-server.json.
     */
    public static synchronized YellServer start(int port, String signKey) throws IOException {
        if (running == null) running = new YellServer(port, signKey);
        running.reset();
        return running;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("yell server on port " + args[0]);
    }

    /** The code last sent by "SMS" to this number. */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** Whether new accounts must give an invite code (userStatus 3) rather than only a gender (4). */
    public synchronized void setInviteRequired(boolean required) {
        inviteRequired = required;
    }

    /**
     * Adds a yell as its manager would publish it, without the daily limit, and returns its id.
     */
    public synchronized int addYell(String managerUid, int cat, String title, long startTime, String labels) {
        Yell y = new Yell();
        y.id = nextId++;
        y.manager = managerUid;
        y.cat = cat;
        y.title = title;
        y.startTime = startTime;
        y.cover = "cat" + cat + ".png";
        y.createTime = y.modifiedTime = System.currentTimeMillis() + y.id;
        setLabels(y, labels);
        yells.add(y);
        return y.id;
    }

    private synchronized void reset() throws IOException {
        seed = new JsonParser().parse(new InputStreamReader(resource("yell-server.json"), UTF_8)).getAsJsonObject();
        inviteRequired = seed.get("inviteRequired").getAsBoolean();
        nextId = 100;
        codes.clear();
        users.clear();
        yells.clear();
        joins.clear();
        images.clear();
        wishes.clear();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.id = nextId++;
            u.registerTime = now;
            users.add(u);
        }
        for (JsonElement e : seed.getAsJsonArray("yells")) {
            JsonObject o = e.getAsJsonObject();
            Yell y = gson.fromJson(o, Yell.class);
            y.id = nextId++;
            y.createTime = now;
            y.startTime = now + o.get("startInHours").getAsLong() * 3600000L;
            y.cover = "cat" + y.cat + ".png";
            setLabels(y, o.get("labelIds").getAsString());
            yells.add(y);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/api/")) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Image upload = null;
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(parse(new String(body, UTF_8)));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                upload = part(body, type.substring(type.indexOf("boundary=") + 9), "img");
            }
            Object answer;
            synchronized (this) {
                answer = call(path.substring(5), p, upload, "http://" + ex.getRequestHeaders().getFirst("Host"));
            }
            if (answer instanceof Page) send(ex, 200, envelope(((Page) answer).data, ((Page) answer).num, "ok"));
            else if (answer instanceof Message) send(ex, 200, envelope(null, 0, ((Message) answer).text));
            else send(ex, 200, envelope(answer, 0, "ok"));
        } catch (Fail f) {
            send(ex, f.status, envelope(null, 0, f.getMessage(), f.status, f.msgCode));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope(null, 0, "服务器内部错误", 500, 0));
        }
    }

    private Object call(String name, Map<String, String> p, Image upload, String host) {
        String[] signed = SIGNED.get(name);
        if (signed == null) throw new Fail(404, 0, "没有这个接口");
        if (!sign(signed, p).equals(p.get("sign"))) throw new Fail(403, 0, "签名错误");
        User me = null;
        if (!OPEN.contains(name)) {
            me = userBy(p.get("token"), true);
            if (me == null || !me.uid.equals(p.get("uid"))) throw new Fail(401, 100, "请重新登录");
        }
        switch (name) {
            case "validCode": {
                String code = String.valueOf(1000 + random.nextInt(9000));
                codes.put(p.get("mobile"), code);
                System.out.println("SMS to " + p.get("mobile") + ": 验证码 " + code);
                return new Message("验证码已发送");
            }
            case "login": {
                String mobile = p.get("mobile");
                if (!p.get("code").equals(codes.get(mobile))) throw new Fail(400, 0, "验证码错误");
                codes.remove(mobile);
                User u = userBy(mobile, false);
                if (u == null) {
                    u = new User();
                    u.id = nextId++;
                    u.uid = "u" + u.id;
                    u.mobile = mobile;
                    u.inviteCode = "I" + u.id;
                    u.registerTime = System.currentTimeMillis();
                    u.userStatus = inviteRequired ? 3 : 4;
                    users.add(u);
                }
                u.token = UUID.randomUUID().toString().replace("-", "");
                return userJson(u, true);
            }
            case "logoff":
                me.token = "";
                return new Message("已退出");
            case "registerWithInvitationLink":
                me.gender = integer(p, "gender");
                me.userStatus = 0;
                return new Message("注册成功");
            case "fillInfoStepOne": {
                String code = p.get("code");
                boolean known = false;
                for (JsonElement c : seed.getAsJsonArray("inviteCodes")) known |= c.getAsString().equals(code);
                for (User u : users) known |= u != me && code != null && code.equals(u.inviteCode);
                if (!known) throw new Fail(400, 0, "邀请码无效");
                me.gender = integer(p, "gender");
                me.userStatus = 0;
                return new Message("注册成功");
            }
            case "improveUserInfo": {
                String uniqueId = p.get("id");
                if (uniqueId == null || uniqueId.isEmpty()) throw new Fail(400, 0, "ID 不能为空");
                for (User u : users) {
                    if (u != me && uniqueId.equals(u.uniqueId)) throw new Fail(400, 0, "ID 已被占用");
                }
                me.uniqueId = uniqueId;
                me.nickName = p.get("name");
                me.gender = integer(p, "gender");
                me.grade = p.get("grade");
                me.bloodType = integer(p, "blood");
                me.horoscope = integer(p, "horo");
                me.school = integer(p, "school");
                me.userStatus = 1;
                return new Message("已保存");
            }
            case "modInfo": {
                int k = integer(p, "k");
                if (k == 2) me.nickName = p.get("v");
                else if (k == 7) me.activityVisible = integer(p, "v");
                else if (k == 8) me.strangerVisible = integer(p, "v");
                else throw new Fail(400, 0, "不能修改这一项");
                return new Message("已修改");
            }
            case "getUserInfo":
                return userJson(me, false);
            case "findUser": {
                User u = userBy(p.get("uuid"), null);
                if (u == null) throw new Fail(404, 0, "没有这个用户");
                return userJson(u, false);
            }
            case "listSchool":
                return new Page(seed.getAsJsonArray("schools"), seed.getAsJsonArray("schools").size());
            case "listTag":
                return new Page(seed.getAsJsonArray("tags"), seed.getAsJsonArray("tags").size());
            case "getAppVersion": {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("id", 1);
                v.put("key", "APP_ANDROID_VERSION");
                v.put("value", seed.get("version").getAsString());
                return new Page(Collections.singletonList(v), 1);
            }
            case "listYell":
            case "getYellList":
                return yellList(p, me);
            case "listTopYell": {
                List<Yell> list = new ArrayList<>();
                for (Yell y : yells) if (y.top == 1) list.add(y);
                return page(list, 1, list.size(), me);
            }
            case "getYell":
                return yellJson(yell(integer(p, "id")), me);
            case "getUserYellList": {
                List<Yell> list = new ArrayList<>();
                for (Yell y : yells) if (y.manager.equals(p.get("uuid"))) list.add(y);
                sort(list, 1);
                return page(list, integer(p, "p"), integer(p, "n"), me);
            }
            case "getPublishedYell":
            case "getJoinedYell": {
                List<Yell> list = new ArrayList<>();
                for (Yell y : yells) {
                    if (name.equals("getPublishedYell") ? y.manager.equals(me.uid) : join(y, me) != null) list.add(y);
                }
                sort(list, integer(p, "o") == 1 ? 3 : 1);
                return page(list, 1, list.size(), me);
            }
            case "checkActivitiesPublished": {
                Map<String, Integer> counts = new LinkedHashMap<>();
                counts.put("countPerDay", published(me, false));
                counts.put("countPerWeek", published(me, true));
                return counts;
            }
            case "publishYell":
                return publish(p, me);
            case "modYell": {
                Yell y = owned(yell(integer(p, "id")), me);
                if (integer(p, "k") != 7) throw new Fail(400, 0, "不能修改这一项");
                y.status = integer(p, "v");
                y.modifiedTime = System.currentTimeMillis();
                return new Message("已修改");
            }
            case "getShareUrl":
                return host + "/share/" + yell(integer(p, "id")).id;
            case "getInviteUrl":
                return host + "/invite/" + yell(integer(p, "id")).id + "?code=" + me.inviteCode;
            case "join":
                return joinYell(yell(integer(p, "id")), me);
            case "listMember": {
                Yell y = owned(yell(integer(p, "id")), me);
                List<Object> list = new ArrayList<>();
                for (Join j : joins) if (j.activityId == y.id) list.add(joinJson(j));
                return new Page(list, list.size());
            }
            case "accept":
            case "reject": {
                Join j = null;
                for (Join x : joins) if (x.id == integer(p, "id")) j = x;
                if (j == null) throw new Fail(404, 0, "没有这个报名");
                owned(yell(j.activityId), me);
                j.status = name.equals("accept") ? 1 : 2;
                return new Message(name.equals("accept") ? "已确认" : "已拒绝");
            }
            case "getYellImage": {
                Yell y = yell(integer(p, "id"));
                List<Object> list = new ArrayList<>();
                for (Image i : images) {
                    if (i.activityId != y.id) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", i.id);
                    m.put("file", i.file);
                    list.add(m);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", y.id);
                data.put("status", refresh(y).status);
                data.put("owner", y.manager);
                data.put("activityId", y.id);
                data.put("mimeList", list);
                return data;
            }
            case "addYellImg": {
                Yell y = owned(yell(integer(p, "id")), me);
                if (upload == null) throw new Fail(400, 0, "没有照片");
                upload.id = nextId++;
                upload.activityId = y.id;
                upload.file = upload.id + (upload.type.endsWith("png") ? ".png" : ".jpg");
                images.add(upload);
                return new Message("已上传");
            }
            case "delYellImg": {
                for (Image i : images) {
                    if (i.id != integer(p, "id")) continue;
                    owned(yell(i.activityId), me);
                    images.remove(i);
                    return new Message("已删除");
                }
                throw new Fail(404, 0, "没有这张照片");
            }
            case "addWish": {
                Wish w = new Wish();
                w.id = nextId++;
                w.title = p.get("title");
                w.site = p.get("site");
                w.time = p.get("time");
                w.content = p.get("content");
                w.uid = me.uid;
                w.date = System.currentTimeMillis();
                if (w.title == null || w.title.trim().isEmpty()) throw new Fail(400, 0, "愿望不能为空");
                wishes.add(0, w);
                return new Message("已许愿");
            }
            case "listWish": {
                List<Wish> list = new ArrayList<>();
                for (Wish w : wishes) if (w.uid.equals(me.uid)) list.add(w);
                return new Page(list, list.size());
            }
            default:
                return new Message("ok");
        }
    }

    private Object publish(Map<String, String> p, User me) {
        if (me.userStatus != 1) throw new Fail(403, 500, "请先完善个人信息");
        String title = p.get("title");
        if (title == null || title.trim().isEmpty()) throw new Fail(400, 0, "请填写标题");
        if (p.get("stime") == null || Long.parseLong(p.get("stime")) <= 0) throw new Fail(400, 0, "请选择开始时间");
        int type = integer(p, "type");
        if (published(me, false) >= 2) throw new Fail(400, 0, "每天最多发起两个约");
        if (type == 1 && published(me, true) >= 1) throw new Fail(400, 0, "每周只能发起一个公开约");
        Yell y = new Yell();
        y.id = nextId++;
        y.manager = me.uid;
        y.cat = integer(p, "cat");
        y.title = title;
        y.startTime = Long.parseLong(p.get("stime"));
        y.type = type;
        y.site = p.get("site");
        y.poiUid = p.get("poiuid");
        y.content = p.get("content");
        y.cost = p.get("cost");
        y.payment = integer(p, "payment");
        y.require = p.get("require");
        y.teamType = p.get("team") == null ? -1 : integer(p, "team");
        y.link = p.get("link");
        y.cover = "cat" + y.cat + ".png";
        y.createTime = y.modifiedTime = System.currentTimeMillis();
        setLabels(y, p.get("label"));
        yells.add(y);
        return new Message("发起成功");
    }

    private Page yellList(Map<String, String> p, User me) {
        int cat = integer(p, "cat"), school = integer(p, "school"), label = integer(p, "label");
        long from = p.get("stime") == null ? 0 : Long.parseLong(p.get("stime"));
        long to = p.get("etime") == null ? 0 : Long.parseLong(p.get("etime"));
        List<Yell> list = new ArrayList<>();
        for (Yell y : yells) {
            if (cat != 0 && y.cat != cat) continue;
            if (school != 0 && userBy(y.manager, null).school != school) continue;
            if (label != 0 && !hasLabel(y, label)) continue;
            if (from != 0 && (y.startTime < from || y.startTime >= to)) continue;
            list.add(y);
        }
        sort(list, integer(p, "o"));
        return page(list, integer(p, "p"), integer(p, "n"), me);
    }

    /** 0: top first, then newest; 1: newest; 2: starting soonest; 3: oldest. */
    private static void sort(List<Yell> list, final int order) {
        Collections.sort(list, new Comparator<Yell>() {
            @Override
            public int compare(Yell a, Yell b) {
                if (order == 0 && a.top != b.top) return b.top - a.top;
                if (order == 2) return Long.compare(a.startTime, b.startTime);
                if (order == 3) return Long.compare(a.createTime, b.createTime);
                return a.createTime != b.createTime ? Long.compare(b.createTime, a.createTime) : b.id - a.id;
            }
        });
    }

    private Page page(List<Yell> list, int page, int size, User me) {
        List<Object> out = new ArrayList<>();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < list.size() && i < from + size; i++) out.add(yellJson(list.get(i), me));
        return new Page(out, list.size());
    }

    private int published(User me, boolean publicThisWeek) {
        LocalDate day = LocalDate.now();
        if (publicThisWeek) day = day.with(DayOfWeek.MONDAY);
        long since = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        int n = 0;
        for (Yell y : yells) {
            if (y.manager.equals(me.uid) && y.createTime >= since && (!publicThisWeek || y.type == 1)) n++;
        }
        return n;
    }

    private Object joinYell(Yell y, User me) {
        if (y.manager.equals(me.uid)) throw new Fail(400, 0, "不能加入自己发起的约");
        if (me.userStatus != 1) throw new Fail(403, 500, "请先完善个人信息");
        if (refresh(y).status != 0) throw new Fail(400, 0, "报名已经结束");
        if (join(y, me) != null) throw new Fail(400, 0, "已经报名了");
        Join j = new Join();
        j.id = nextId++;
        j.activityId = y.id;
        j.uid = me.uid;
        j.status = y.type == 1 ? 1 : 0;
        j.createTime = System.currentTimeMillis();
        joins.add(j);
        y.applyNum++;
        if (me.gender == 1) y.male++;
        else y.female++;
        return new Message("已报名");
    }

    private Join join(Yell y, User me) {
        for (Join j : joins) if (j.activityId == y.id && j.uid.equals(me.uid)) return j;
        return null;
    }

    private Yell yell(int id) {
        for (Yell y : yells) if (y.id == id) return refresh(y);
        throw new Fail(404, 0, "没有这个约");
    }

    private static Yell owned(Yell y, User me) {
        if (!y.manager.equals(me.uid)) throw new Fail(403, 0, "只有发起人可以这样做");
        return y;
    }

    /** A yell whose start has passed reads as done. */
    private static Yell refresh(Yell y) {
        if ((y.status == 0 || y.status == 1) && y.startTime < System.currentTimeMillis()) y.status = 3;
        return y;
    }

    private void setLabels(Yell y, String labels) {
        y.labelMaps = new ArrayList<>();
        for (String s : labels == null ? new String[0] : labels.split(",")) {
            if (s.trim().isEmpty()) continue;
            int labelId = Integer.parseInt(s.trim());
            for (JsonElement t : seed.getAsJsonArray("tags")) {
                JsonObject tag = t.getAsJsonObject();
                if (tag.get("id").getAsInt() != labelId) continue;
                LabelMap m = new LabelMap();
                m.id = nextId++;
                m.activityId = y.id;
                m.labelId = labelId;
                m.labelColor = tag.get("color").getAsInt();
                m.labelSize = tag.get("size").getAsInt();
                y.labelMaps.add(m);
            }
        }
        y.labels = y.labelMaps.size();
    }

    private static boolean hasLabel(Yell y, int label) {
        for (LabelMap m : y.labelMaps) if (m.labelId == label) return true;
        return false;
    }

    /** By token (true), by mobile (false) or by uid (null). */
    private User userBy(String value, Boolean token) {
        if (value == null || value.isEmpty()) return null;
        for (User u : users) {
            if (value.equals(token == null ? u.uid : token ? u.token : u.mobile)) return u;
        }
        return null;
    }

    private JsonObject userJson(User u, boolean withToken) {
        JsonObject j = gson.toJsonTree(u).getAsJsonObject();
        if (!withToken) j.remove("token");
        return j;
    }

    private JsonObject yellJson(Yell y, User me) {
        JsonObject j = gson.toJsonTree(refresh(y)).getAsJsonObject();
        Join mine = me == null ? null : join(y, me);
        j.addProperty("owner", me != null && y.manager.equals(me.uid));
        j.addProperty("joinStatus", mine == null ? NOT_JOINED : mine.status);
        User manager = userBy(y.manager, null);
        if (manager != null) j.add("user", userJson(manager, false));
        return j;
    }

    private JsonObject joinJson(Join j) {
        JsonObject o = gson.toJsonTree(j).getAsJsonObject();
        o.add("user", userJson(userBy(j.uid, null), false));
        return o;
    }

    private String sign(String[] names, Map<String, String> p) {
        String[] parts = new String[names.length];
        for (int i = 0; i < names.length; i++) parts[i] = names[i] + (p.containsKey(names[i]) ? p.get(names[i]) : "null");
        Arrays.sort(parts);
        StringBuilder s = new StringBuilder();
        for (String part : parts) s.append(part);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.append(key).toString().getBytes(UTF_8))) {
                hex.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int integer(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            throw new Fail(400, 0, "参数不对: " + name);
        }
    }

    private String envelope(Object data, int num, String message) {
        return envelope(data, num, message, 200, 0);
    }

    private String envelope(Object data, int num, String message, int status, int msgCode) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msgCode", msgCode);
        o.addProperty("message", message);
        o.addProperty("num", num);
        if (data != null) o.add("data", gson.toJsonTree(data));
        return o.toString();
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        if (path.startsWith("/leplay/cover/")) {
            InputStream in = resource("covers/" + parts[parts.length - 1]);
            if (in != null) {
                sendBytes(ex, 200, "image/png", readAll(in));
                return;
            }
        } else if (path.startsWith("/leplay/mime/")) {
            synchronized (this) {
                for (Image i : images) {
                    if (path.equals("/leplay/mime/" + i.activityId + "/" + i.file)) {
                        sendBytes(ex, 200, i.type, i.bytes);
                        return;
                    }
                }
            }
        } else if (path.equals("/changelog.txt")) {
            sendBytes(ex, 200, "text/plain; charset=UTF-8", readAll(resource(seed.get("changeLog").getAsString())));
            return;
        } else if (path.startsWith("/share/") || path.startsWith("/invite/")) {
            Yell y;
            synchronized (this) {
                y = yell(Integer.parseInt(parts[2]));
            }
            String html = "<html><head><meta charset=\"utf-8\"><title>" + y.title + "</title></head><body><h1>"
                    + y.title + "</h1><p>" + y.site + "</p><p>" + (path.startsWith("/invite/")
                    ? "邀请码：" + ex.getRequestURI().getQuery().replace("code=", "") : y.content) + "</p></body></html>";
            sendBytes(ex, 200, "text/html; charset=UTF-8", html.getBytes(UTF_8));
            return;
        }
        sendBytes(ex, 404, "text/plain", "not found".getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        sendBytes(ex, status, "application/json; charset=UTF-8", json.getBytes(UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static InputStream resource(String name) {
        return YellServer.class.getResourceAsStream("/" + name);
    }

    private static Map<String, String> parse(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) m.put(URLDecoder.decode(pair, "UTF-8"), "");
            else m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    /** The named file part of a multipart body. */
    private static Image part(byte[] body, String boundary, String name) {
        byte[] dash = ("--" + boundary).getBytes(UTF_8);
        int at = 0;
        while ((at = indexOf(body, dash, at)) >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(UTF_8), at);
            if (headersEnd < 0) break;
            String headers = new String(body, at, headersEnd - at, UTF_8);
            int end = indexOf(body, ("\r\n--" + boundary).getBytes(UTF_8), headersEnd);
            if (headers.contains("name=\"" + name + "\"") && end > 0) {
                Image i = new Image();
                i.bytes = Arrays.copyOfRange(body, headersEnd + 4, end);
                i.type = "image/jpeg";
                for (String h : headers.split("\r\n")) {
                    if (h.toLowerCase().startsWith("content-type:")) i.type = h.substring(13).trim();
                }
                return i;
            }
            at = headersEnd;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static class Fail extends RuntimeException {
        final int status;
        final int msgCode;

        Fail(int status, int msgCode, String message) {
            super(message);
            this.status = status;
            this.msgCode = msgCode;
        }
    }

    /** An answer with no data, only a message. */
    private static class Message {
        final String text;

        Message(String text) {
            this.text = text;
        }
    }

    /** A list with the total number of rows it was cut from. */
    private static class Page {
        final Object data;
        final int num;

        Page(Object data, int num) {
            this.data = data;
            this.num = num;
        }
    }

    private static class User {
        int id, gender, school, bloodType, horoscope, userStatus, activityVisible, strangerVisible, role, level;
        String uid, token = "", mobile, uniqueId = "", nickName = "", grade = "", inviteCode;
        long registerTime;
    }

    private static class Yell {
        int id, cat, status, payment, teamType = -1, type, top, applyNum, male, female, totalNum, labels;
        String manager, title, site = "", poiUid = "", content = "", cost = "", require = "", link = "", cover;
        long createTime, startTime, endTime, modifiedTime;
        List<LabelMap> labelMaps = new ArrayList<>();
    }

    private static class LabelMap {
        int id, activityId, labelId, labelColor, labelSize;
    }

    private static class Join {
        int id, activityId, status;
        String uid;
        long createTime;
    }

    private static class Image {
        transient int activityId;
        transient byte[] bytes;
        transient String type;
        int id;
        String file;
    }

    private static class Wish {
        int id, wishStatus;
        String title, content, site, time, uid;
        long date;
    }
}
