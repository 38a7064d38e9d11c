// Stand-in for the app's backend, which cannot be had: a small replacement server that keeps all
// its data in memory, for local runs and tests. It serves the endpoints the app calls under /api/
// (JSON envelope {success, message, content}), placeholder images under /img/, and stores avatar
// uploads that the OSS SDK PUTs to it. WeChat sign-in and WeChat Pay are not rebuilt: wxlogin takes
// the code the WeChat app would hand over, and an order stays unpaid unless a test calls
// markOrderPaid.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ReplacementServer {

    /** Gold for a tree that reaches full growth (the Kotlin share page shows 20). */
    static final int GROW_REWARD = 20;
    /** Gold for sharing a grown tree once (the Kotlin share page shows 100). */
    static final int SHARE_REWARD = 100;
    /** Gold for the inviter when a new user signs in with the inviter's code. */
    static final int INVITE_REWARD = 50;
    /** The placeholders WechatHelper puts in its PayReq; the order signature covers them. */
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID", WX_PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";

    static final Set<String> ENDPOINTS = new HashSet<>(Arrays.asList("wxlogin", "userInfo", "signout",
            "nickname", "portrait", "habitList", "habitSign", "habitSignCancel", "create", "update",
            "plantTree", "delete", "habitSort", "habitDetail", "yearSign", "allForest", "treeList", "trans",
            "vipproduct", "viporder", "vipresult", "myTeam", "circleSelectTeam", "circleJoin", "circleCreate",
            "circleUpdate", "circleDetail", "circleOut", "circleHabit", "circleUserList", "circleHabitList",
            "shareHabit", "invitationRecord", "logoff"));

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "replacement-server");
        t.setDaemon(true);
        return t;
    });
    private final String payKey = hex(16);
    private long lastId = 1000;
    private int daysPassed;

    private final Map<String, User> usersByWxCode = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Tree> trees = new ArrayList<>();
    private final List<Product> products = new ArrayList<>();
    private final Map<String, Habit> habits = new LinkedHashMap<>();
    private final List<Txn> txns = new ArrayList<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Invite> invites = new ArrayList<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();

    public ReplacementServer(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        trees.add(new Tree("1", "小橡树", 0, 21, "oak"));
        trees.add(new Tree("2", "樱花树", 50, 30, "cherry"));
        trees.add(new Tree("3", "银杏树", 100, 45, "ginkgo"));
        products.add(new Product("1", "月度会员", 1800, 30, "30天VIP，种树不花金币，免广告"));
        products.add(new Product("2", "季度会员", 4500, 90, "90天VIP，种树不花金币，免广告"));
        products.add(new Product("3", "年度会员", 12800, 365, "365天VIP，种树不花金币，免广告"));
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return host() + "/api/";
    }

    private String host() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * The billing stand-in's only way to pay: a test marks the order of {@code viporder} paid, and
     * its user becomes VIP for the product's days. Returns false for an unknown or already paid order.
     */
    public synchronized boolean markOrderPaid(String prepayId) {
        Order o = orders.get(prepayId);
        if (o == null || o.paid) return false;
        o.paid = true;
        User u = usersById.get(o.userId);
        u.vipUntil = Math.max(System.currentTimeMillis(), u.vipUntil) + o.product.days * 86_400_000L;
        return true;
    }

    /** A test's way to let days pass (negative to go back): moves the day the habits are judged by. */
    public synchronized void passDays(int days) {
        daysPassed += days;
    }

    public static void main(String[] args) throws InterruptedException {
        ReplacementServer s = new ReplacementServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("Replacement server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/api/")) {
                String name = path.substring(5);
                if (!ENDPOINTS.contains(name)) {
                    send(ex, 404, "text/plain", "no such endpoint".getBytes(UTF_8));
                    return;
                }
                Map<String, String> params = params(ex);
                String json;
                synchronized (this) {
                    json = gson.toJson(call(name, params, ex.getRequestHeaders().getFirst("token")));
                }
                send(ex, 200, "application/json;charset=UTF-8", json.getBytes(UTF_8));
            } else if (path.startsWith("/img/") && "GET".equals(method)) {
                byte[] png = image(path.substring(5));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            } else if ("PUT".equals(method) && !path.startsWith("/img/")) {
                // Avatar upload in the OSS path style: PUT /<bucket>/<objectKey>.
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                synchronized (this) {
                    objects.put(path, body);
                    objectTypes.put(path, type == null ? "application/octet-stream" : type);
                }
                ex.getResponseHeaders().set("ETag", "\"" + toHex(MessageDigest.getInstance("MD5").digest(body)).toUpperCase() + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", hex(12).toUpperCase());
                send(ex, 200, null, new byte[0]);
            } else {
                byte[] body;
                String type;
                synchronized (this) {
                    body = "GET".equals(method) ? objects.get(path) : null;
                    type = objectTypes.get(path);
                }
                if (body == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                else send(ex, 200, type, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Query parameters, then the form body (urlencoded or multipart) on top of them. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        urlEncoded(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (b != null && type.toLowerCase().startsWith("multipart/") && b.find()) {
            Pattern name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = head < 0 ? null : name.matcher(part.substring(0, head));
                if (m == null || !m.find()) continue;
                String value = part.substring(head + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                p.put(m.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        } else if (body.length > 0) {
            urlEncoded(new String(body, UTF_8), p);
        }
        return p;
    }

    private static void urlEncoded(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** Placeholder PNGs from the classpath (server/img/), else from stubs/server/img/ on disk. */
    private static byte[] image(String name) throws IOException {
        if (!name.matches("[a-z0-9_]+\\.png")) return null;
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/server/img/" + name)) {
            if (in != null) return readAll(in);
        }
        Path file = Paths.get("stubs", "server", "img", name);
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    // ---- envelope and dispatch ----

    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private Map<String, Object> call(String name, Map<String, String> p, String token) {
        User u = token == null ? null : tokens.get(token);
        if (u == null && !"wxlogin".equals(name)) return map("success", "111111", "message", "请重新登录");
        try {
            return map("success", "1", "message", "操作成功", "content", dispatch(name, p, u, token));
        } catch (Fail f) {
            // The app takes any code of one or two characters for success, so a refusal needs a longer one.
            return map("success", "500", "message", f.getMessage());
        }
    }

    private Object dispatch(String name, Map<String, String> p, User u, String token) {
        switch (name) {
            case "wxlogin": return login(p);
            case "userInfo": return userJson(u);
            case "signout": tokens.remove(token); return null;
            case "logoff": logOff(u); return null;
            case "nickname": u.nickname = req(p, "name"); return null;
            case "portrait": u.avatar = req(p, "portrait"); return null;
            case "habitList": return mine(u).stream().map(this::habitJson).collect(Collectors.toList());
            case "habitSign": sign(own(u, req(p, "habitId")), u); return null;
            case "habitSignCancel": cancelSign(own(u, req(p, "habitId"))); return null;
            case "create": create(u, p); return null;
            case "update": apply(own(u, req(p, "habitId")), p, false); return null;
            case "plantTree": plant(u, own(u, req(p, "habitId")), p); return null;
            case "delete": delete(own(u, req(p, "habitId"))); return null;
            case "habitSort": sort(u, req(p, "sort")); return null;
            case "habitDetail": return detail(visible(u, req(p, "habitId")), p.get("month"));
            case "yearSign": return yearSign(visible(u, req(p, "habitId")), num(p, "year", 0));
            case "allForest": return mine(u).stream().map(this::habitJson).collect(Collectors.toList());
            case "treeList": return trees.stream().map(this::treeJson).collect(Collectors.toList());
            case "trans": return records(u, p);
            case "shareHabit": share(u, own(u, req(p, "habitId"))); return null;
            case "invitationRecord": return invitations(u, p);
            case "vipproduct": return products.stream().map(Product::json).collect(Collectors.toList());
            case "viporder": return order(u, req(p, "productId"));
            case "vipresult": return payResult(u, req(p, "prepayId"));
            case "myTeam": return teams.values().stream().filter(t -> t.members.containsKey(u.id))
                    .map(t -> teamJson(t, u)).collect(Collectors.toList());
            case "circleSelectTeam": return teams.values().stream().filter(t -> t.code.equals(p.get("teamCode")))
                    .findFirst().map(t -> teamJson(t, u)).orElse(null);
            case "circleJoin": join(u, team(req(p, "teamId")), p.get("habitId")); return null;
            case "circleCreate": createTeam(u, p); return null;
            case "circleUpdate": updateTeam(u, team(req(p, "teamId")), p); return null;
            case "circleDetail": return teamDetail(u, member(u, req(p, "teamId")));
            case "circleOut": leave(u, member(u, req(p, "teamId"))); return null;
            case "circleHabit": member(u, req(p, "teamId")).members.put(u.id, own(u, req(p, "habitId")).id); return null;
            case "circleUserList": return teamMembers(member(u, req(p, "teamId")));
            case "circleHabitList": return teamHabits(member(u, req(p, "teamId")), p);
            default: throw new IllegalStateException(name);
        }
    }

    // ---- users ----

    static final class User {
        String id, wxCode, invitationCode, nickname, avatar;
        int balance;
        long vipUntil;
    }

    private Map<String, Object> login(Map<String, String> p) {
        String code = req(p, "code");
        User u = usersByWxCode.get(code);
        boolean isNew = u == null;
        if (isNew) {
            u = new User();
            u.id = id();
            u.wxCode = code;
            u.invitationCode = uniqueCode(usersById.values().stream().map(x -> x.invitationCode).collect(Collectors.toSet()));
            u.nickname = "用户" + u.invitationCode;
            u.avatar = host() + "/img/avatar.png";
            usersByWxCode.put(code, u);
            usersById.put(u.id, u);
            String by = p.get("invitationCode");
            for (User inviter : usersById.values()) {
                if (inviter != u && inviter.invitationCode.equals(by)) {
                    invites.add(new Invite(id(), inviter.id, u.id, by, System.currentTimeMillis()));
                    gold(inviter, INVITE_REWARD, "邀请好友奖励", 4, u.id);
                }
            }
        }
        String token = hex(16);
        tokens.put(token, u);
        return map("id", u.id, "nickname", u.nickname, "avatarPath", u.avatar, "token", token,
                "invitationCode", u.invitationCode, "shareUrl", shareUrl(u), "isBingWeChat", 1, "isBingApple", 0,
                "isNew", isNew);
    }

    /** Removes the account and all it owns; the same WeChat account signs in later as a new user. */
    private void logOff(User u) {
        usersById.remove(u.id);
        usersByWxCode.remove(u.wxCode);
        tokens.values().removeIf(x -> x == u);
        habits.values().removeIf(h -> h.userId.equals(u.id));
        txns.removeIf(t -> t.userId.equals(u.id));
        orders.values().removeIf(o -> o.userId.equals(u.id));
        invites.removeIf(i -> i.inviterId.equals(u.id) || i.inviteeId.equals(u.id));
        for (Team t : new ArrayList<>(teams.values())) if (t.members.containsKey(u.id)) leave(u, t);
    }

    private String shareUrl(User u) {
        return host() + "/invite?invitationCode=" + u.invitationCode;
    }

    private static boolean vip(User u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    private Map<String, Object> userJson(User u) {
        return map("id", u.id, "userId", u.id, "type", "wechat", "userRole", 0, "advRewardTime", 0,
                "balance", u.balance, "freezingBalance", 0, "availableBalance", u.balance, "userCode", u.invitationCode,
                "avatarPath", u.avatar, "nickname", u.nickname, "isVip", vip(u) ? 1 : 0, "validityTime", u.vipUntil,
                "advRewardTimeMax", 0, "version", 0, "isDeleted", "0", "shareUrl", shareUrl(u));
    }

    /** A user as TeamBean.ForestUser / CircleMemberBean.Content, whose validityTime is an int: seconds. */
    private Map<String, Object> memberJson(User u) {
        return map("id", u.id, "nickname", u.nickname, "avatarPath", u.avatar, "isVip", vip(u) ? 1 : 0,
                "validityTime", (int) (u.vipUntil / 1000));
    }

    // ---- gold ----

    static final class Txn {
        String id, userId, name, orderId;
        int amount, orderType;
        long time;
    }

    /** Changes a balance and records it; orderType 1 tree bought, 2 tree grown, 3 share, 4 invitation. */
    private void gold(User u, int amount, String name, int orderType, String orderId) {
        u.balance += amount;
        Txn t = new Txn();
        t.id = id();
        t.userId = u.id;
        t.name = name;
        t.amount = amount;
        t.orderType = orderType;
        t.orderId = orderId;
        t.time = System.currentTimeMillis();
        txns.add(t);
    }

    private Map<String, Object> records(User u, Map<String, String> p) {
        List<Txn> all = txns.stream().filter(t -> t.userId.equals(u.id)).collect(Collectors.toList());
        Collections.reverse(all);
        int size = num(p, "pageSize", 20);
        List<Object> list = page(all, size, num(p, "pageNumber", 1)).stream().map(t -> map("id", t.id,
                "userId", t.userId, "type", "gold", "transactionType", t.amount >= 0 ? "INCOME" : "EXPEND",
                "transactionAmount", Math.abs(t.amount), "orderType", t.orderType, "transactionName", t.name,
                "orderId", t.orderId, "isDeleted", "0", "version", 0, "createTime", t.time, "updateTime", t.time))
                .collect(Collectors.toList());
        // pages lets the Kotlin GoldRecordActivity stop paging (it reads "pages" beside the records).
        return map("total", all.size(), "pages", pages(all.size(), size), "list", list);
    }

    static final class Invite {
        final String id, inviterId, inviteeId, code;
        final long time;

        Invite(String id, String inviterId, String inviteeId, String code, long time) {
            this.id = id;
            this.inviterId = inviterId;
            this.inviteeId = inviteeId;
            this.code = code;
            this.time = time;
        }
    }

    private Map<String, Object> invitations(User u, Map<String, String> p) {
        List<Invite> all = invites.stream().filter(i -> i.inviterId.equals(u.id)).collect(Collectors.toList());
        Collections.reverse(all);
        List<Object> list = page(all, num(p, "pageSize", 20), num(p, "pageNumber", 1)).stream().map(i -> map(
                "id", i.id, "inviterUserId", i.inviterId, "inviteeUserId", i.inviteeId, "useInvitation", i.code,
                "nickname", usersById.get(i.inviteeId).nickname, "des", "邀请好友奖励", "isReward", 1,
                "reward", INVITE_REWARD, "isDeleted", "0", "version", 0, "createTime", i.time, "updateTime", i.time))
                .collect(Collectors.toList());
        return map("total", all.size(), "list", list);
    }

    // ---- trees ----

    static final class Tree {
        final String id, name, art;
        final int price, need;

        Tree(String id, String name, int price, int need, String art) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.need = need;
            this.art = art;
        }
    }

    private Tree tree(String id) {
        return trees.stream().filter(t -> t.id.equals(id)).findFirst().orElseThrow(() -> new Fail("树木不存在"));
    }

    private String icon(Tree t, String stage) {
        return host() + "/img/" + t.art + "_" + stage + ".png";
    }

    private Map<String, Object> treeJson(Tree t) {
        Map<String, Object> m = map("id", t.id, "treeName", t.name, "treeNumber", Integer.parseInt(t.id));
        for (int i = 0; i < 8; i++) m.put("treeIcon" + i, icon(t, String.valueOf(i)));
        m.putAll(map("treeIconDeath", icon(t, "dead"), "treeIconShop", icon(t, "shop"), "version", 0,
                "isDeleted", "0", "needSignTimes", t.need, "treePrice", t.price));
        return m;
    }

    /** Trees are free for VIPs; others pay the price in gold. */
    private void buy(User u, Tree t, String habitId) {
        if (t.price == 0 || vip(u)) return;
        if (u.balance < t.price) throw new Fail("金币不足");
        gold(u, -t.price, "种植" + t.name, 1, habitId);
    }

    // ---- habits ----

    static final class Habit {
        String id, userId, name, icon, type, days, remind, question;
        List<Integer> dayList = new ArrayList<>();
        int times, sort, isEasy;
        final List<Plant> plants = new ArrayList<>();
        final List<Sign> signs = new ArrayList<>();
    }

    static final class Plant {
        String id, treeId;
        int isEasy, signTimes, isShare;
        boolean dead;
        LocalDate planted, grownOn;
    }

    /** type 0 = signed that day, 1 = the tree died for missing that day (strict mode only). */
    static final class Sign {
        String id, plantId, treeId;
        int type, continuous;
        LocalDate date;
    }

    private LocalDate today() {
        return LocalDate.now().plusDays(daysPassed);
    }

    private List<Habit> mine(User u) {
        return habits.values().stream().filter(h -> h.userId.equals(u.id))
                .sorted(Comparator.comparingInt((Habit h) -> h.sort)).collect(Collectors.toList());
    }

    private Habit own(User u, String id) {
        Habit h = habits.get(id);
        if (h == null || !h.userId.equals(u.id)) throw new Fail("习惯不存在");
        return h;
    }

    /** The user's own habit, or one a fellow circle member has bound to a circle they share. */
    private Habit visible(User u, String id) {
        Habit h = habits.get(id);
        if (h != null && (h.userId.equals(u.id) || teams.values().stream()
                .anyMatch(t -> t.members.containsKey(u.id) && id.equals(t.members.get(h.userId))))) return h;
        throw new Fail("习惯不存在");
    }

    private void create(User u, Map<String, String> p) {
        Tree t = tree(req(p, "treeId"));
        Habit h = new Habit();
        h.id = id();
        h.userId = u.id;
        h.icon = "1";
        h.sort = mine(u).stream().mapToInt(x -> x.sort + 1).max().orElse(0);
        apply(h, p, true);
        buy(u, t, h.id);
        h.isEasy = mode(p.get("isEasy"));
        newPlant(h, t);
        habits.put(h.id, h);
    }

    /** Sets the habit's own fields from create/update params; absent optional ones stay. */
    private void apply(Habit h, Map<String, String> p, boolean creating) {
        String name = creating ? req(p, "habitName") : p.getOrDefault("habitName", h.name);
        String type = creating ? req(p, "type") : p.getOrDefault("type", h.type);
        if (name.trim().isEmpty()) throw new Fail("习惯标题不能为空");
        if (!Arrays.asList("day", "week", "month").contains(type)) throw new Fail("打卡频率无效");
        String icon = p.getOrDefault("icon", h.icon);
        if (!icon.matches("\\d{1,4}")) throw new Fail("图标无效");
        List<Integer> days = h.dayList;
        String daysJson = p.containsKey("days") ? p.get("days") : h.days;
        if (p.containsKey("days") || creating) {
            try {
                days = daysJson == null || daysJson.isEmpty() ? new ArrayList<>()
                        : Arrays.stream(gson.fromJson(daysJson, int[].class)).boxed().collect(Collectors.toList());
            } catch (RuntimeException e) {
                throw new Fail("打卡日期无效");
            }
            if (days.stream().anyMatch(d -> d < 1 || d > 7)) throw new Fail("打卡日期无效");
            daysJson = gson.toJson(days);
        }
        int times = "day".equals(type) ? 0 : num(p, "times", h.times);
        if (!"day".equals(type) && (times < 1 || times > ("week".equals(type) ? 7 : 31))) throw new Fail("打卡次数无效");
        h.name = name;
        h.type = type;
        h.icon = icon;
        h.dayList = days;
        h.days = daysJson;
        h.times = times;
        h.remind = p.getOrDefault("remind", h.remind);
        h.question = p.getOrDefault("question", h.question);
    }

    private static int mode(String isEasy) {
        return "no".equals(isEasy) || "1".equals(isEasy) ? 1 : 0;
    }

    private void newPlant(Habit h, Tree t) {
        Plant pl = new Plant();
        pl.id = id();
        pl.treeId = t.id;
        pl.isEasy = h.isEasy;
        pl.planted = today();
        h.plants.add(pl);
    }

    private void plant(User u, Habit h, Map<String, String> p) {
        int status = status(cur(h));
        if (status != 10 && status != 20) throw new Fail("当前的树还在生长中");
        Tree t = tree(req(p, "treeId"));
        buy(u, t, h.id);
        h.isEasy = mode(p.get("isEasy"));
        newPlant(h, t);
    }

    private void delete(Habit h) {
        habits.remove(h.id);
        for (Team t : teams.values()) t.members.replaceAll((user, habit) -> h.id.equals(habit) ? null : habit);
    }

    private void sort(User u, String json) {
        JsonElement ids;
        try {
            ids = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            throw new Fail("排序无效");
        }
        if (!ids.isJsonArray()) throw new Fail("排序无效");
        for (int i = 0; i < ids.getAsJsonArray().size(); i++) own(u, ids.getAsJsonArray().get(i).getAsString()).sort = i;
    }

    private static boolean scheduled(Habit h, LocalDate d) {
        return !"day".equals(h.type) || h.dayList.isEmpty() || h.dayList.contains(d.getDayOfWeek().getValue());
    }

    private static Set<LocalDate> signed(Habit h) {
        return h.signs.stream().filter(s -> s.type == 0).map(s -> s.date).collect(Collectors.toCollection(TreeSet::new));
    }

    /** Signed days counted back from d; a scheduled day without a sign ends the run. */
    private static int streak(Habit h, LocalDate d) {
        TreeSet<LocalDate> dates = (TreeSet<LocalDate>) signed(h);
        int n = 0;
        for (; !dates.isEmpty() && !d.isBefore(dates.first()); d = d.minusDays(1)) {
            if (dates.contains(d)) n++;
            else if (scheduled(h, d)) break;
        }
        return n;
    }

    /**
     * The current tree, after settling whether it died: a strict-mode (isEasy 1) tree dies on the
     * first missed scheduled day (day habits) or on a whole week/month after planting with fewer
     * signs than times.
     */
    private Plant cur(Habit h) {
        Plant pl = h.plants.get(h.plants.size() - 1);
        if (pl.dead || pl.grownOn != null || pl.isEasy != 1) return pl;
        LocalDate end = today().minusDays(1), missed = null;
        Set<LocalDate> dates = signed(h);
        if ("day".equals(h.type)) {
            for (LocalDate d = pl.planted.plusDays(1); missed == null && !d.isAfter(end); d = d.plusDays(1))
                if (scheduled(h, d) && !dates.contains(d)) missed = d;
        } else {
            boolean week = "week".equals(h.type);
            LocalDate from = week ? pl.planted.with(DayOfWeek.MONDAY).plusWeeks(1) : pl.planted.withDayOfMonth(1).plusMonths(1);
            while (missed == null) {
                LocalDate to = week ? from.plusDays(6) : from.plusMonths(1).minusDays(1), f = from;
                if (to.isAfter(end)) break;
                if (dates.stream().filter(d -> !d.isBefore(f) && !d.isAfter(to)).count() < h.times) missed = to;
                from = week ? from.plusWeeks(1) : from.plusMonths(1);
            }
        }
        if (missed != null) {
            pl.dead = true;
            h.signs.add(newSign(pl, 1, missed));
        }
        return pl;
    }

    private Sign newSign(Plant pl, int type, LocalDate date) {
        Sign s = new Sign();
        s.id = id();
        s.plantId = pl.id;
        s.treeId = pl.treeId;
        s.type = type;
        s.date = date;
        return s;
    }

    private int stage(Plant pl) {
        return pl.dead ? 10 : Math.min(7, pl.signTimes * 7 / tree(pl.treeId).need);
    }

    /** 0..7 growing, 7 also on the day the tree grew, 10 dead, 20 grown and waiting for a new tree. */
    private int status(Plant pl) {
        if (pl.dead) return 10;
        if (pl.grownOn != null) return pl.grownOn.equals(today()) ? 7 : 20;
        return stage(pl);
    }

    private String plantIcon(Plant pl) {
        return icon(tree(pl.treeId), pl.dead ? "dead" : String.valueOf(stage(pl)));
    }

    private void sign(Habit h, User u) {
        Plant pl = cur(h);
        LocalDate today = today();
        if (signed(h).contains(today)) throw new Fail("今天已经打过卡了");
        if (pl.dead) throw new Fail("树已经枯萎了，请重新种一棵树");
        if (pl.grownOn != null) throw new Fail("树已经长成了，请种一棵新的树");
        Sign s = newSign(pl, 0, today);
        h.signs.add(s);
        s.continuous = streak(h, today);
        pl.signTimes++;
        if (pl.signTimes >= tree(pl.treeId).need) {
            pl.grownOn = today;
            gold(u, GROW_REWARD, "种成" + tree(pl.treeId).name + "奖励", 2, pl.id);
        }
    }

    private void cancelSign(Habit h) {
        cur(h);
        Sign s = h.signs.stream().filter(x -> x.type == 0 && x.date.equals(today())).findFirst()
                .orElseThrow(() -> new Fail("今天还没有打卡"));
        Plant pl = h.plants.stream().filter(x -> x.id.equals(s.plantId)).findFirst().get();
        if (pl.grownOn != null) throw new Fail("树已经长成了，不能取消打卡");
        h.signs.remove(s);
        pl.signTimes--;
    }

    private void share(User u, Habit h) {
        Plant pl = cur(h);
        if (pl.grownOn == null) throw new Fail("树还没有长成");
        if (pl.isShare == 1) throw new Fail("已经分享过了");
        pl.isShare = 1;
        gold(u, SHARE_REWARD, "分享" + tree(pl.treeId).name + "奖励", 3, pl.id);
    }

    private Map<String, Object> habitJson(Habit h) {
        Plant pl = cur(h);
        Tree t = tree(pl.treeId);
        LocalDate today = today();
        TreeSet<LocalDate> dates = (TreeSet<LocalDate>) signed(h);
        LocalDate from = "month".equals(h.type) ? today.withDayOfMonth(1) : today.with(DayOfWeek.MONDAY);
        Map<String, Object> m = map("id", h.id, "habitCode", "H" + h.id, "habitName", h.name, "type", h.type,
                "times", h.times, "cycleTime", dates.subSet(from, true, today, true).size(),
                "successNum", h.plants.stream().filter(x -> x.grownOn != null).count(), "signDays", h.days,
                "icon", h.icon, "question", h.question, "remind", h.remind,
                "lastTime", dates.isEmpty() ? null : dates.last().toString(), "status", status(pl), "sort", h.sort,
                "userId", h.userId, "createBy", h.userId, "isDeleted", "0", "version", 0,
                "isAlarm", h.remind == null || h.remind.replaceAll("[\\[\\]\\s]", "").isEmpty() ? 0 : 1,
                "isEasy", h.isEasy, "treeId", pl.treeId, "treeIcon", plantIcon(pl), "totalSignTime", dates.size(),
                // continuousSign comes before optimumTime: the Kotlin Habit reads both into one field
                // (alternate names), and the last one wins, which should be the longest run.
                "continuousSign", streak(h, dates.contains(today) ? today : today.minusDays(1)),
                "optimumTime", h.signs.stream().mapToInt(s -> s.continuous).max().orElse(0),
                "isSign", dates.contains(today) ? 1 : 0, "isShare", pl.isShare);
        for (int i = 0; i < 8; i++) m.put("treeIcon" + i, icon(t, String.valueOf(i)));
        List<Object> forest = new ArrayList<>();
        for (int i = h.plants.size() - 1; i >= 0; i--) {
            Plant x = h.plants.get(i);
            forest.add(map("id", x.id, "treeId", x.treeId, "habitId", h.id, "userId", h.userId, "type", h.type,
                    "times", h.times, "signTimes", x.signTimes, "isShare", x.isShare, "treeName", tree(x.treeId).name,
                    "signDays", h.days, "treeIcon", plantIcon(x), "status", stage(x), "isEasy", x.isEasy,
                    "createBy", h.userId, "version", 0, "isDeleted", "0", "treeStatus", stage(x)));
        }
        m.put("forestPlantTreeInfos", forest);
        return m;
    }

    private Map<String, Object> signJson(Habit h, Sign s) {
        return map("id", s.id, "treeId", s.treeId, "habitId", h.id, "userId", h.userId, "plantTreeId", s.plantId,
                "type", s.type, "signDate", s.date.toString(), "signMonth", s.date.toString().substring(0, 7),
                "signWeek", s.date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), "signWeekDay", s.date.getDayOfWeek().getValue(),
                "continuousSign", s.continuous, "isDeleted", "0", "version", 0, "createBy", h.userId);
    }

    private List<Sign> signsByDate(Habit h) {
        return h.signs.stream().sorted(Comparator.comparing((Sign s) -> s.date)).collect(Collectors.toList());
    }

    /** The habit with its sign rows, only those of month ("yyyy-MM") when one is given. */
    private Map<String, Object> detail(Habit h, String month) {
        Map<String, Object> m = habitJson(h);
        m.put("forestSignInfos", signsByDate(h).stream()
                .filter(s -> month == null || month.isEmpty() || s.date.toString().startsWith(month + "-"))
                .map(s -> signJson(h, s)).collect(Collectors.toList()));
        return m;
    }

    /** Only the days signed in that year: the Java year view marks every row it gets as signed. */
    private List<Object> yearSign(Habit h, int year) {
        cur(h);
        return signsByDate(h).stream().filter(s -> s.type == 0 && s.date.getYear() == year)
                .map(s -> signJson(h, s)).collect(Collectors.toList());
    }

    // ---- circles ----

    static final class Team {
        String id, name, code, icon, des, owner;
        long created;
        /** member user id → id of the habit the member bound to this circle, or null. */
        final Map<String, String> members = new LinkedHashMap<>();
    }

    private Team team(String id) {
        Team t = teams.get(id);
        if (t == null) throw new Fail("该圈子不存在");
        return t;
    }

    private Team member(User u, String id) {
        Team t = team(id);
        if (!t.members.containsKey(u.id)) throw new Fail("你不在这个圈子里");
        return t;
    }

    private void createTeam(User u, Map<String, String> p) {
        Team t = new Team();
        t.id = id();
        t.owner = u.id;
        t.created = System.currentTimeMillis();
        t.code = uniqueCode(teams.values().stream().map(x -> x.code).collect(Collectors.toSet()));
        String habit = p.get("habitId");
        t.members.put(u.id, habit == null || habit.isEmpty() ? null : own(u, habit).id);
        updateTeam(u, t, p);
        teams.put(t.id, t);
    }

    private void updateTeam(User u, Team t, Map<String, String> p) {
        if (!t.owner.equals(u.id)) throw new Fail("只有圈主可以修改圈子");
        String icon = req(p, "icon");
        if (!icon.matches("\\d{1,4}")) throw new Fail("图标无效");
        t.name = req(p, "name");
        t.icon = icon;
        t.des = p.getOrDefault("des", "");
    }

    private void join(User u, Team t, String habitId) {
        if (t.members.containsKey(u.id)) throw new Fail("你已经在这个圈子里了");
        t.members.put(u.id, habitId == null || habitId.isEmpty() ? null : own(u, habitId).id);
    }

    /** A member leaves; the circle goes with its last member, ownership to the next member. */
    private void leave(User u, Team t) {
        t.members.remove(u.id);
        if (t.members.isEmpty()) teams.remove(t.id);
        else if (t.owner.equals(u.id)) t.owner = t.members.keySet().iterator().next();
    }

    private Map<String, Object> teamJson(Team t, User u) {
        return map("id", t.id, "name", t.name, "teamCode", t.code, "icon", t.icon, "des", t.des, "createBy", t.owner,
                "peopleNumber", t.members.size(), "isHabit", t.members.get(u.id) != null ? 1 : 0,
                "userRole", t.owner.equals(u.id) ? 1 : 0,
                "forestUserList", t.members.keySet().stream().map(id -> memberJson(usersById.get(id))).collect(Collectors.toList()));
    }

    private Map<String, Object> teamDetail(User u, Team t) {
        User owner = usersById.get(t.owner);
        String habit = t.members.get(u.id);
        return map("id", t.id, "name", t.name, "icon", t.icon, "des", t.des, "createTime", t.created,
                "nickname", owner.nickname, "avatarPath", owner.avatar, "peopleNumber", t.members.size(),
                "isHabit", habit != null ? 1 : 0, "teamCode", t.code,
                "forestHabitInfo", habit == null ? null : habitJson(habits.get(habit)));
    }

    /** Members; the circle's owner has userRole 2, as CircleMemberFragment looks for. */
    private List<Object> teamMembers(Team t) {
        return t.members.keySet().stream().map(id -> {
            Map<String, Object> m = memberJson(usersById.get(id));
            m.put("userRole", t.owner.equals(id) ? 2 : 0);
            return m;
        }).collect(Collectors.toList());
    }

    private Map<String, Object> teamHabits(Team t, Map<String, String> p) {
        List<Habit> all = t.members.values().stream().filter(id -> id != null && habits.containsKey(id))
                .map(habits::get).collect(Collectors.toList());
        int size = num(p, "pageSize", 20), number = num(p, "pageNum", 1);
        List<Object> list = page(all, size, number).stream().map(h -> {
            Map<String, Object> m = habitJson(h);
            m.put("nickname", usersById.get(h.userId).nickname);
            m.put("avatarPath", usersById.get(h.userId).avatar);
            return m;
        }).collect(Collectors.toList());
        return map("pageNum", number, "pageSize", size, "size", list.size(), "total", all.size(),
                "pages", pages(all.size(), size), "list", list);
    }

    // ---- VIP (billing stand-in: orders stay unpaid unless markOrderPaid is called) ----

    static final class Product {
        final String id, name, detail;
        final int price, days;

        Product(String id, String name, int price, int days, String detail) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.days = days;
            this.detail = detail;
        }

        Map<String, Object> json() {
            return map("id", id, "name", name, "price", price, "days", days, "des", name, "detail", detail,
                    "activity", 0, "sort", Integer.parseInt(id), "status", 1, "version", 0, "isDeleted", "0");
        }
    }

    static final class Order {
        String userId;
        Product product;
        boolean paid;
    }

    private Map<String, Object> order(User u, String productId) {
        Order o = new Order();
        o.userId = u.id;
        o.product = products.stream().filter(x -> x.id.equals(productId)).findFirst()
                .orElseThrow(() -> new Fail("商品不存在"));
        String prepayId = "wx" + hex(14), nonce = hex(16), timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        orders.put(prepayId, o);
        String signed = "appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_PARTNER_ID
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + payKey;
        try {
            signed = toHex(MessageDigest.getInstance("MD5").digest(signed.getBytes(UTF_8))).toUpperCase();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return map("prepayid", prepayId, "noncestr", nonce, "timestamp", timestamp, "sign", signed);
    }

    private Map<String, Object> payResult(User u, String prepayId) {
        Order o = orders.get(prepayId);
        if (o == null || !o.userId.equals(u.id)) throw new Fail("订单不存在");
        if (!o.paid) throw new Fail("订单未支付");
        return map("des", "支付成功，VIP会员有效期至" + Instant.ofEpochMilli(u.vipUntil).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String req(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail("缺少参数" + key);
        return v;
    }

    private static int num(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数" + key + "无效");
        }
    }

    private static <T> List<T> page(List<T> all, int size, int number) {
        int from = (Math.max(number, 1) - 1) * Math.max(size, 1);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + Math.max(size, 1)));
    }

    private static int pages(int total, int size) {
        return (total + Math.max(size, 1) - 1) / Math.max(size, 1);
    }

    private String id() {
        return String.valueOf(++lastId);
    }

    /** A six-digit code not in taken (circle numbers, invitation codes). */
    private String uniqueCode(Set<String> taken) {
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (taken.contains(code));
        return code;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String toHex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
