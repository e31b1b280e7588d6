/*
 * Stand-in for the app's backend: a small HTTP server on this machine answering every call of the
 * news/video ApiService and of the qrcode ApiService, plus the h5 pages the app opens. Its data
 * comes from stubs/server/data.json; stars, counts, footprints and bound devices live in memory.
 */
package com.pelnelix.ventures.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.qrcode.utils.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StubServer {

    /** Answers are plain JSON; pages embed JSON with the default (HTML-safe) escaping. */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final String BASE = ServerConfig.BASE_URL;
    private static final int PAGE_SIZE = 10;

    private static HttpServer server;
    private static JsonObject data;
    private static final Map<String, Route> routes = new HashMap<>();
    /** member id -> starred keys ("news:5", "theme:12", "video:3"). */
    private static final Map<Integer, Set<String>> stars = new ConcurrentHashMap<>();
    /** "news:5:scan_num" / "video:3:forward_num" / "start:deviceId" -> count. */
    private static final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private static final Map<Integer, List<String>> footprints = new ConcurrentHashMap<>();
    /** device id -> its saved (decrypted) record, holding the invite code it is bound to. */
    private static final Map<String, JsonObject> devices = new ConcurrentHashMap<>();

    interface Route {
        JsonElement answer(Map<String, String> p) throws Exception;
    }

    /** A refused request: code and msg in a BaseResult; HTTP status = code when http, else 200. */
    static class Fail extends RuntimeException {
        final int code;
        final boolean http;

        Fail(int code, String msg, boolean http) {
            super(msg);
            this.code = code;
            this.http = http;
        }
    }

    static {
        get("api/news/category", p -> category());
        get("api/app/config", p -> appConfig(req(p, "app_type")));
        get("api/service/info", p -> ok(service(req(p, "service_id"))));
        get("api/news/area", StubServer::areaNews);
        get("api/news/plate", StubServer::plateContent);
        get("api/news/more", p -> {
            int id = plateId(p);
            return ok(page(news(n -> i(n, "_plate") == id, false), p, "informations"));
        });
        get("api/news/recommend", p -> {
            int id = plateId(p);
            return ok(page(news(n -> i(n, "_rec") == id, true), p, "informations"));
        });
        get("api/news/search", p -> {
            String kw = text(p, "keyword", true);
            return ok(page(news(n -> i(n, "is_adv") != 1 && (s(n, "information_title").contains(kw)
                    || String.valueOf(s(n, "key_words")).contains(kw)), false), p, "informations"));
        });
        get("api/member/menu", StubServer::menu);
        post("api/star/add", p -> star(p, "news", !"false".equals(p.get("is_star"))));
        post("api/star/theme/add", p -> star(p, "theme", !"false".equals(p.get("is_star"))));
        post("api/star/delete", p -> star(p, "news", false));
        post("api/star/theme/delete", p -> star(p, "theme", false));
        post("api/news/incNum", p -> {
            int id = req(p, "information_id");
            JsonObject n = find("news", "information_id", id, "资讯不存在", false);
            String field = text(p, "field", false);
            JsonObject d = obj("information_id", id);
            d.addProperty("field", field);
            d.addProperty("num", i(n, field) + counts.merge("news:" + id + ":" + field, 1, Integer::sum));
            d.addProperty("type", num(p, "type", 0));
            d.addProperty("source", num(p, "source", 0));
            return ok(d);
        });
        post("api/count/upload", p -> {
            String device = text(p, "device_id", false);
            JsonObject d = obj("count", counts.merge("start:" + device, 1, Integer::sum));
            d.addProperty("device_id", device);
            d.addProperty("app_identifier", p.get("app_identifier"));
            return ok(d);
        });
        post("api/footprint/news", p -> {
            int member = member(p);
            int id = req(p, "information_id");
            find("news", "information_id", id, "资讯不存在", false);
            return footprint(member, "news:" + id + ":" + p.get("type") + ":" + p.get("h5url"));
        });
        post("api/footprint/outlink", p -> footprint(member(p), "link:" + req(p, "information_id") + ":"
                + p.get("app_id") + ":" + text(p, "url", false)));
        post("api/member/login", p -> ok(login(text(p, "name", false))));
        // video module
        get("api/video/clazz/list", p -> {
            JsonArray out = new JsonArray();
            list("videoClasses").forEach(c -> out.add(pub(c)));
            return ok(out);
        });
        get("api/video/clazz/videos", StubServer::classVideos);
        get("api/video/plate", StubServer::videoPlates);
        get("api/video/detail", p -> ok(video(video(req(p, "video_id")), optMember(p))));
        post("api/video/star/add", p -> starVideo(p, true));
        post("api/video/star/delete", p -> starVideo(p, false));
        post("api/video/incNum", p -> {
            int id = req(p, "video_id");
            video(id);
            counts.merge("video:" + id + ":" + text(p, "field", false), 1, Integer::sum);
            return ok(null);
        });
        get("api/video/ad", p -> {
            JsonObject v = video(req(p, "video_id"));
            if (!v.has("_ad")) return result(200, "该视频没有广告", null);
            return ok(ad(i(v, "_ad")));
        });
        // qrcode
        post("fcpublic/device/save", p -> saveDevice(text(p, "data", false)));
    }

    /** Starts the server once (later calls do nothing); data.json is read from the working dir. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            File f = new File("stubs/server/data.json");
            InputStream in = f.exists() ? new FileInputStream(f) : StubServer.class.getResourceAsStream("/data.json");
            if (in == null) throw new IllegalStateException("stubs/server/data.json not found");
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            }
            URI uri = URI.create(BASE);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort() < 0 ? 80 : uri.getPort()), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        } catch (IOException e) {
            server = null;
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    /** Stops the server and forgets what it kept in memory. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        for (Map<?, ?> m : new Map<?, ?>[]{stars, counts, footprints, devices}) m.clear();
    }

    private static void get(String path, Route r) {
        routes.put("GET " + path, r);
    }

    private static void post(String path, Route r) {
        routes.put("POST " + path, r);
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = JSON;
        byte[] body;
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method)) p.putAll(params(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
            Route r = routes.get(method + " " + path);
            if (r != null) {
                body = GSON.toJson(r.answer(p)).getBytes(StandardCharsets.UTF_8);
            } else if ("GET".equals(method) && path.matches("img/[\\w.-]+\\.png")) {
                type = "image/png";
                body = png(path);
            } else if ("GET".equals(method) && (path.startsWith("h5/") || path.contains(".html"))) {
                type = "text/html; charset=utf-8";
                body = page(path).getBytes(StandardCharsets.UTF_8);
            } else {
                throw new Fail(404, "未知接口: " + method + " /" + path, true);
            }
        } catch (Fail f) {
            status = f.http ? f.code : 200;
            body = GSON.toJson(result(f.code, f.getMessage(), null)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            body = GSON.toJson(result(500, "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    // ---- news

    private static JsonObject category() {
        JsonArray list = new JsonArray();
        for (JsonObject c : list("channels")) {
            JsonObject o = pub(c);
            if (c.has("_h5")) o.addProperty("url", BASE + "/h5/channel/" + i(c, "plateId"));
            list.add(o);
        }
        return obj("categoryList", list);
    }

    private static JsonObject appConfig(int appType) {
        JsonElement c = data.getAsJsonObject("appConfig").get(String.valueOf(appType));
        if (c == null) throw new Fail(404, "未知的应用类型: " + appType, false);
        JsonObject config = c.getAsJsonObject().deepCopy();
        config.addProperty("siteHomeLogo", BASE + "/img/" + s(config, "siteHomeLogo") + ".png");
        return ok(obj("config", config));
    }

    private static JsonObject areaNews(Map<String, String> p) {
        String code = text(p, "area_code", true);
        if (!code.matches("\\d{6}")) throw new Fail(400, "地区编码错误: " + code, true);
        // 150000 = the region, 150100 = a city with its districts, 150102 = one district.
        String prefix = code.replaceAll("(00)+$", "");
        return ok(page(news(n -> s(n, "_area") != null && s(n, "_area").startsWith(prefix), false), p, "informations"));
    }

    private static JsonObject plateContent(Map<String, String> p) {
        int id = plateId(p);
        JsonObject d = page(news(n -> i(n, "_plate") == id, false), p, "informations");
        JsonArray plates = new JsonArray();
        if (num(p, "page", 1) == 1) {
            for (JsonObject pl : list("plates")) {
                if (i(pl, "_parent") != id) continue;
                JsonObject o = plate(pl);
                JsonArray items = new JsonArray();
                if (pl.has("_services")) {
                    for (JsonElement sid : pl.getAsJsonArray("_services")) items.add(serviceItem(sid.getAsInt()));
                } else {
                    news(n -> i(n, "_plate") == i(pl, "plateId"), false).forEach(items::add);
                }
                o.add("serviceLists", items);
                plates.add(o);
            }
        }
        d.add("plates", plates);
        return ok(d);
    }

    /** A plate's head: plateId, plateName and templateConf.style. */
    private static JsonObject plate(JsonObject pl) {
        JsonObject o = obj("plateId", i(pl, "plateId"));
        o.addProperty("plateName", s(pl, "plateName"));
        o.add("templateConf", obj("style", s(pl, "style")));
        return o;
    }

    private static JsonObject menu(Map<String, String> p) {
        int member = req(p, "member_id");
        if (member < 0) throw new Fail(400, "会员编号错误", true);
        JsonArray out = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("menu")) {
            JsonObject s = findOrNull("services", "serviceId", id.getAsInt());
            if (member > 0 || i(s, "_login") != 1) out.add(service(id.getAsInt()));
        }
        return ok(out);
    }

    private static JsonObject star(Map<String, String> p, String kind, boolean add) {
        int member = member(p);
        int id = req(p, "information_id");
        JsonObject n = find("news", "information_id", id, "资讯不存在", false);
        if ("theme".equals(kind) && i(n, "type") != 2) throw new Fail(400, "该资讯不是专题", false);
        return toggle(member, kind + ":" + id, add);
    }

    private static JsonObject toggle(int member, String key, boolean add) {
        Set<String> set = stars.computeIfAbsent(member, k -> ConcurrentHashMap.newKeySet());
        if (add ? !set.add(key) : !set.remove(key)) throw new Fail(400, add ? "已收藏过" : "尚未收藏", false);
        return result(200, add ? "收藏成功" : "取消收藏成功", null);
    }

    private static JsonObject footprint(int member, String entry) {
        List<String> list = footprints.computeIfAbsent(member, k -> new ArrayList<>());
        synchronized (list) {
            list.add(entry);
            return ok(obj("count", list.size()));
        }
    }

    private static JsonObject login(String name) {
        int id = 10000 + (name.hashCode() & 0x7fffffff) % 90000;
        JsonObject m = obj("member_id", id);
        m.addProperty("member_code", "M" + id);
        m.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("member_name", name);
        m.addProperty("member_nickname", name);
        m.addProperty("member_real_name", name);
        m.addProperty("head_pic", BASE + "/img/m" + id + ".png");
        m.addProperty("mobile", String.format("139%08d", id));
        m.addProperty("email", "m" + id + "@example.com");
        m.addProperty("sex", String.valueOf(id % 2 + 1));
        m.addProperty("status", 1);
        m.addProperty("deleted", 0);
        return m;
    }

    // ---- video

    private static JsonObject classVideos(Map<String, String> p) {
        int cls = req(p, "class_id");
        find("videoClasses", "id", cls, "视频分类不存在", true);
        int state = num(p, "state", 1);
        String kw = p.get("keyword");
        Integer member = optMember(p);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject v : list("videos")) {
            if (i(v, "_class") != cls || (v.has("_state") ? i(v, "_state") : 1) != state) continue;
            if (kw != null && !s(v, "video_title").contains(kw)) continue;
            JsonObject o = video(v, member);
            o.addProperty("style", "card");
            out.add(o);
        }
        JsonObject r = result(200, "ok", null);
        r.remove("data");
        r.add("page", page(out, p, "list"));
        return r;
    }

    private static JsonObject videoPlates(Map<String, String> p) {
        int id = req(p, "plate_id");
        Integer member = optMember(p);
        JsonArray plates = new JsonArray();
        for (JsonObject pl : list("videoPlates")) {
            if (i(pl, "_parent") != id) continue;
            JsonObject o = plate(pl);
            JsonArray videos = new JsonArray();
            for (JsonElement vid : pl.getAsJsonArray("_videos")) videos.add(video(video(vid.getAsInt()), member));
            o.add("videos", videos);
            plates.add(o);
        }
        if (plates.size() == 0) throw new Fail(404, "视频板块不存在: " + id, true);
        return ok(obj("plates", plates));
    }

    private static JsonObject starVideo(Map<String, String> p, boolean add) {
        int member = member(p);
        int id = req(p, "video_id");
        video(id);
        return toggle(member, "video:" + id, add);
    }

    /** A published video, else a refusal. */
    private static JsonObject video(int id) {
        JsonObject v = find("videos", "video_id", id, "视频不存在", false);
        if (v.has("_state") && i(v, "_state") != 1) throw new Fail(404, "视频未发布", false);
        return v;
    }

    private static JsonObject video(JsonObject v, Integer member) {
        int id = i(v, "video_id");
        JsonObject o = pub(v);
        o.addProperty("video_img", BASE + "/img/v" + id + ".png");
        o.addProperty("thumbnail", BASE + "/img/v" + id + ".png");
        o.addProperty("video_src", BASE + "/media/v" + id + (i(v, "type") == 2 ? ".mp3" : ".mp4"));
        o.addProperty("share_url", BASE + "/h5/video/" + id);
        o.addProperty("scan_num", i(v, "scan_num") + counts.getOrDefault("video:" + id + ":scan_num", 0));
        o.addProperty("is_star", member != null && starred(member, "video:" + id) ? 1 : 0);
        for (JsonObject c : list("videoClasses")) {
            if (i(c, "id") == i(v, "_class")) o.addProperty("clazzName", s(c, "showName"));
        }
        if (v.has("_ads")) o.add("adRespList", ads(v.getAsJsonArray("_ads")));
        return o;
    }

    // ---- qrcode

    private static JsonObject saveDevice(String payload) {
        JsonObject d;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CommonUtils.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = c.doFinal(Base64.getDecoder().decode(payload));
            d = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new Fail(400, "设备数据无法解析", false);
        }
        String device = s(d, "device_id");
        String code = s(d, "promotion_code");
        if (device == null || device.isEmpty()) throw new Fail(400, "缺少设备编号", false);
        if (code == null || code.trim().isEmpty()) throw new Fail(400, "邀请码不能为空", false);
        code = code.trim();
        JsonObject invite = null;
        for (JsonObject o : list("inviteCodes")) if (code.equalsIgnoreCase(s(o, "code"))) invite = o;
        if (invite == null) throw new Fail(404, "邀请码“" + code + "”不存在，请核对后重试", false);
        d.addProperty("promotion_code", s(invite, "code"));
        JsonObject saved = devices.putIfAbsent(device, d);
        if (saved == null) return result(200, "绑定成功，邀请单位：" + s(invite, "owner"), null);
        String old = s(saved, "promotion_code");
        if (old.equals(s(invite, "code"))) return result(200, "本设备已绑定邀请码 " + old + "，无需重复绑定", null);
        throw new Fail(409, "本设备已绑定邀请码 " + old + "，不能再绑定 " + s(invite, "code"), false);
    }

    // ---- h5 pages and pictures

    /**
     * h5/ArticleDetail/<id>, h5/pic/<id>/<index>, h5/video|service|ad|channel/<id>, or a page of
     * data.json's "pages" (e.g. application/tvradio/h5/gbList.html). The app appends "/<member id>"
     * (or "/undefined") to inner pages and may add query parameters.
     */
    private static String page(String path) {
        String[] seg = path.split("/");
        String kind = seg.length > 2 && seg[0].equals("h5") ? seg[1] : "";
        int id = kind.isEmpty() ? 0 : lead(seg[2]);
        int at = kind.equals("pic") ? 4 : 3;
        int member = seg.length > at ? lead(seg[at]) : 0;
        String title = null;
        StringBuilder body = new StringBuilder();
        JsonObject o;
        switch (kind) {
            case "ArticleDetail":
            case "pic":
                if ((o = findOrNull("news", "information_id", id)) == null) break;
                JsonObject n = info(o);
                title = s(n, "information_title");
                if (kind.equals("pic")) title += "（第" + (lead(seg.length > 3 ? seg[3] : "") + 1) + "张）";
                body.append("<p>").append(esc(s(n, "time"))).append(' ').append(esc(s(n, "resource"))).append("</p>");
                if (n.has("thumbnail")) {
                    for (String img : s(n, "thumbnail").split(",")) body.append("<img src=\"").append(img).append("\">");
                }
                int type = i(n, "type") == 2 ? 2 : 1;
                JsonObject js = obj("informationId", id);
                js.addProperty("starId", starred(member, (type == 2 ? "theme:" : "news:") + id) ? 1 : 0);
                js.addProperty("type", type);
                js.addProperty("isReprint", o.has("_reprint") ? i(o, "_reprint") : 1);
                js.addProperty("title", s(n, "information_title"));
                body.append("<script>window.tmObj&&tmObj.informationCallback(JSON.stringify(")
                        .append(new Gson().toJson(js)).append("))</script>");
                break;
            case "video":
                if ((o = findOrNull("videos", "video_id", id)) != null) title = s(o, "video_title");
                break;
            case "service":
                if ((o = findOrNull("services", "serviceId", id)) != null) title = s(o, "serviceName");
                break;
            case "ad":
                if ((o = findOrNull("ads", "id", id)) != null) title = s(o, "title");
                break;
            case "channel":
                if ((o = findOrNull("channels", "plateId", id)) == null) break;
                title = s(o, "plateName");
                for (JsonElement e : news(x -> i(x, "_plate") == id, false)) {
                    body.append("<p><a href=\"").append(s(e.getAsJsonObject(), "h5url")).append("\">")
                            .append(esc(s(e.getAsJsonObject(), "information_title"))).append("</a></p>");
                }
                break;
            default:
                Matcher nm = Pattern.compile("([^/]+\\.html)").matcher(path);
                JsonElement t = nm.find() ? data.getAsJsonObject("pages").get(nm.group(1)) : null;
                if (t != null) title = t.getAsString();
        }
        if (title == null) throw new Fail(404, "页面不存在: /" + path, true);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    /** A small picture in a colour of its own, made from its name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage im = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 24; x++) for (int y = 0; y < 24; y++) im.setRGB(x, y, path.hashCode() & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    // ---- item conversions

    /** The Information JSON of a news item: thumbnails, adverts and detail page made from its id. */
    private static JsonObject info(JsonObject n) {
        int id = i(n, "information_id");
        JsonObject o = pub(n);
        StringBuilder thumbs = new StringBuilder();
        for (int k = 1; k <= i(n, "_thumbs"); k++) {
            thumbs.append(k > 1 ? "," : "").append(BASE).append("/img/n").append(id).append('_').append(k).append(".png");
        }
        if (thumbs.length() > 0) {
            o.addProperty("thumbnail", thumbs.toString());
            o.addProperty("information_img", thumbs.toString().split(",")[0]);
        }
        if (!o.has("type")) o.addProperty("type", 1);
        if (n.has("_ads")) o.add("data", ads(n.getAsJsonArray("_ads")));
        if (!n.has("url")) o.addProperty("h5url", BASE + "/h5/ArticleDetail/" + id);
        return o;
    }

    /** The news matching the filter, in data order; recommend adds cover_url. */
    private static List<JsonElement> news(Predicate<JsonObject> filter, boolean recommend) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject n : list("news")) {
            if (!filter.test(n)) continue;
            JsonObject o = info(n);
            if (recommend && o.has("thumbnail")) o.addProperty("cover_url", s(o, "thumbnail"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject service(int id) {
        JsonObject s = find("services", "serviceId", id, "服务不存在", true);
        JsonObject o = pub(s);
        o.addProperty("icon", BASE + "/img/s" + id + ".png");
        if (i(s, "serviceType") != 1) o.addProperty("url", BASE + "/h5/service/" + id);
        return o;
    }

    /** A service as a tile of a news_service plate: an Information opening the service's page. */
    private static JsonObject serviceItem(int id) {
        JsonObject s = service(id);
        JsonObject o = obj("information_title", s(s, "serviceName"));
        o.addProperty("title", s(s, "serviceName"));
        o.addProperty("information_img", s(s, "icon"));
        String url = BASE + "/h5/service/" + id;
        o.addProperty(i(s, "serviceType") == 2 ? "url" : "h5url", url);
        return o;
    }

    private static JsonArray ads(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) out.add(ad(id.getAsInt()));
        return out;
    }

    private static JsonObject ad(int id) {
        JsonObject a = pub(find("ads", "id", id, "广告不存在", false));
        a.addProperty("show_img", BASE + "/img/ad" + id + ".png");
        a.addProperty("resource_url", BASE + ("video".equals(s(a, "promote_type")) ? "/media/ad" + id + ".mp4" : "/img/ad" + id + ".png"));
        a.addProperty("external_url", BASE + "/h5/ad/" + id);
        return a;
    }

    // ---- JSON, paging and parameter helpers

    private static JsonObject result(int code, String msg, JsonElement d) {
        JsonObject r = obj("code", code);
        r.addProperty("msg", msg);
        r.add("data", d);
        return r;
    }

    private static JsonObject ok(JsonElement d) {
        return result(200, "ok", d);
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return o;
    }

    /** One page of a list: {"totalPage": N, listKey: [...]}; page and page_size start at 1. */
    private static JsonObject page(List<JsonElement> all, Map<String, String> p, String listKey) {
        int page = num(p, "page", 1);
        int size = num(p, "page_size", PAGE_SIZE);
        if (page < 1 || size < 1) throw new Fail(400, "页码错误: page=" + page + ", page_size=" + size, true);
        JsonArray items = new JsonArray();
        for (long k = (long) (page - 1) * size; k < Math.min(all.size(), (long) page * size); k++) items.add(all.get((int) k));
        JsonObject o = obj("totalPage", (all.size() + size - 1) / size);
        o.add(listKey, items);
        return o;
    }

    /** A copy without the server's own keys (those starting with "_"). */
    private static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    private static List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject findOrNull(String key, String idKey, int id) {
        for (JsonObject o : list(key)) if (i(o, idKey) == id) return o;
        return null;
    }

    /** The entry with that id, else a 404 refusal (as HTTP status when http). */
    private static JsonObject find(String key, String idKey, int id, String msg, boolean http) {
        JsonObject o = findOrNull(key, idKey, id);
        if (o == null) throw new Fail(404, msg, http);
        return o;
    }

    /** A channel or sub-plate id. */
    private static int plateId(Map<String, String> p) {
        int id = req(p, "plate_id");
        if (findOrNull("channels", "plateId", id) == null) find("plates", "plateId", id, "板块不存在: " + id, true);
        return id;
    }

    private static boolean starred(int member, String key) {
        return stars.getOrDefault(member, java.util.Collections.emptySet()).contains(key);
    }

    private static int member(Map<String, String> p) {
        int m = num(p, "member_id", 0);
        if (m <= 0) throw new Fail(401, "请先登录", false);
        return m;
    }

    private static Integer optMember(Map<String, String> p) {
        return p.containsKey("member_id") ? num(p, "member_id", 0) : null;
    }

    private static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber() ? 0 : e.getAsInt();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int req(Map<String, String> p, String key) {
        if (!p.containsKey(key)) throw new Fail(400, "缺少参数 " + key, true);
        return num(p, key, 0);
    }

    private static int num(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数 " + key + " 不是数字: " + v, true);
        }
    }

    /** A required non-blank text; http: refuse with an HTTP status rather than a code. */
    private static String text(Map<String, String> p, String key, boolean http) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, "缺少参数 " + key, http);
        return v.trim();
    }

    private static int lead(String v) {
        Matcher m = Pattern.compile("^\\d+").matcher(v == null ? "" : v);
        return m.find() ? Integer.parseInt(m.group()) : 0;
    }

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> params(String raw) throws UnsupportedEncodingException {
        Map<String, String> p = new HashMap<>();
        if (raw == null || raw.isEmpty()) return p;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
