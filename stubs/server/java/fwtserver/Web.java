// Replacement for the app's backend servers, used by tests and the start command; not part of the app.
package fwtserver;

import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static fwtserver.ReplacementServer.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Everything that is not an XML envelope, by path: the user center (port 8120), the platform's JSON
 * lists, documents, videos, goods, travel news, the monitoring log (8111), the education cloud
 * (远教: login, entry, menus, programs, play URLs), and the web pages, images and files the answers link to.
 */
class Web {
    private static final String EDU = "http://edu.example/pcad/";
    private static final Map<String, String> SIDS = new HashMap<>();
    private static final Map<String, String> PAGES = Map.of("newscontent", "news", "topic", "topics", "sns", "sns",
            "document", "docs", "goods", "goods", "informations", "regions", "contactmy", "regions");

    static Resp handle(String path, Map<String, String> q, String body) throws Exception {
        List<String> seg = new ArrayList<>();
        for (String s : path.split("/")) seg.add(dec(s));
        if (path.startsWith("/UserCenter/user/")) return userCenter(seg);
        if (path.startsWith("/api/v1/phone")) { // monitoring: append-only log
            MONITOR_LOG.add(path + " " + body);
            return jsonResp(obj("Body", obj("StateCode", "0", "StateInfo", "")));
        }
        String region = q.getOrDefault("RegionID", "53");
        List<Object> l = new ArrayList<>();
        switch (path) {
            case "/jzpt/getPhoneNewData.action": // banner: picture news (class 1) of the region and the regions above it
                for (Map<String, String> n : newest(where("news", n -> n.get("cls").equals("1") && region.startsWith(n.get("owner")))))
                    if (l.size() < toInt(q.get("GetMaxNumber"), 20))
                        l.add(obj("NewsID", toInt(n.get("id"), 0), "NewsTitle", enc(n.get("title")), "ThemeImgUrl", img(n.get("img")),
                            "PostTime", n.get("time"), "PageUrl", XmlApi.newsPage("news.example", n)));
                return jsonResp(l);
            case "/downloadPhonegg.action": // 简讯 (class 2) of the region and the regions above it
                for (Map<String, String> n : newest(where("news", n -> n.get("cls").equals("2") && region.startsWith(n.get("owner")))))
                    l.add(obj("ID", toInt(n.get("id"), 0), "content", n.get("title"), "regionID", n.get("owner"), "regionName", regionName(n.get("owner")), "time", n.get("time")));
                return jsonResp(l);
            case "/TVAPI/NewsAPI.aspx": // documents (重要文件, 资讯快递) of a department
                for (Map<String, String> n : newest(where("news", n -> n.get("owner").equals(q.getOrDefault("DepartmentID", "")) && inClass(n, q.getOrDefault("ClassIDs", "")))))
                    if (l.size() < toInt(q.get("GetMaxSize"), 20)) l.add(obj(XmlApi.newsFields(n, true, true)));
                return jsonResp(l);
            case "/tv/tv_buildListVideoJsonAuto.action": // video column trees by id
                for (String id : q.getOrDefault("ids", "").split(",")) {
                    Map<String, String> n = find("tvnodes", "id", id.trim());
                    if (n != null) l.add(tvNode(n, n.get("id")));
                }
                return jsonResp(l);
            case "/Services/XCLY_NewsAPI.aspx": { // travel news (class 600), keyword, page number
                String kw = q.getOrDefault("KeyWord", "");
                List<Map<String, String>> all = newest(where("news", n -> n.get("cls").equals("600") && n.get("title").contains(kw)
                        && (!"1".equals(q.get("ImgNews")) || !n.get("img").isEmpty())));
                for (Map<String, String> n : page(all, toInt(q.get("pageNumber"), 1), toInt(q.get("GetMaxSize"), 10)))
                    l.add(obj("ID", toInt(n.get("id"), 0), "NewsID", n.get("id"), "RegionID", n.get("owner"), "RegionName", regionName(n.get("owner")),
                        "ClassID", n.get("cls"), "ClassName", className(n.get("cls")), "NewsTitle", enc(n.get("title")), "NewsContent", n.get("text"),
                        "NewsIntro", enc(n.get("text")), "NewsOrigin", n.get("origin"), "NewsType", "", "ThemeImgUrl", img(n.get("img")),
                        "ThumImgUrl", img(n.get("img")), "NewsUrl", XmlApi.newsPage("travel.example", n), "PostTime", n.get("time")));
                return jsonResp(l);
            }
            case "/ecps/merchandise": return shop(q.getOrDefault("data", "{}"));
            case "/ycjyPhoneLogin.action": { // education-cloud login handed out per region
                Map<String, String> y = longest("yjusers", region);
                return jsonResp(obj("userName", y.get("user"), "userPasswd", y.get("pass"), "loginAddress", "http://edu.example/"));
            }
            case "/pcad/pclogin.php": { // password = lowercase MD5 of the GB2312 bytes
                Map<String, String> y = find("yjusers", "user", q.get("user_name"));
                boolean ok = y != null && md5(y.get("pass").getBytes("GB2312")).equalsIgnoreCase(q.getOrDefault("user_passwd", ""));
                if (ok) SIDS.computeIfAbsent(y.get("user"), k -> {
                    byte[] b = new byte[16]; // 16 bytes: the Base64 ends with "==", which the app cuts remote menu URLs at
                    RANDOM.nextBytes(b);
                    return Base64.getUrlEncoder().encodeToString(b);
                });
                return xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VCOM><result>" + (ok ? 1 : 0) + "</result></VCOM>");
            }
            case "/pcad/pcentry.php": {
                String sid = SIDS.get(q.getOrDefault("user_name", ""));
                return xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VCOM><RESULT>" + (sid == null ? "0</RESULT>" : "1</RESULT><MenuUrl>" + EDU
                        + "pc_menu.php?sid=" + sid + "</MenuUrl><PrgUrl>" + EDU + "pc_prg.php?sid=" + sid + "</PrgUrl><LitvChannelUrl></LitvChannelUrl><TJKJUrl></TJKJUrl><ZTXXUrl></ZTXXUrl>") + "</VCOM>");
            }
            case "/pcad/pc_menu.php": return menus(q);
            case "/pcad/pc_prg.php": return programs(q);
            case "/pcad/play.php": { // play-URL resolver: answers the real URL, Base64-encoded
                Map<String, String> p = find("programs", "id", q.get("movie"));
                if (p == null || !SIDS.containsValue(q.get("sid"))) return xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><EVD></EVD>");
                String url = "http://video" + (1 + toInt(p.get("id").substring(1), 0) % 4) + ".example/media/yj-" + p.get("id") + ".mp4";
                return xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><EVD><Entry><ref HREF=\"" + b64(url) + "\"/></Entry></EVD>");
            }
            case "/": return html("为民服务平台", "", "", "<p>为民服务平台</p>");
        }
        if (path.matches("/(FWTWEB|web)/\\w+\\.aspx")) return webPage(seg.get(2).replace(".aspx", ""), q);
        String name = seg.get(seg.size() - 1);
        if (path.startsWith("/img/") || path.startsWith("/FWTAPI2/DiaryImages/"))
            return UPLOADS.containsKey(name) ? new Resp(200, "image/jpeg", UPLOADS.get(name)) : png(name);
        if (path.startsWith("/files/news/")) { // an article's attachment (its title and text)
            Map<String, String> n = find("news", "id", seg.get(3));
            return n == null || !name.equals(n.get("file")) ? null : new Resp(200, "application/octet-stream", (n.get("title") + "\n\n" + n.get("text") + "\n").getBytes(UTF_8));
        }
        if (path.startsWith("/files/")) {
            Map<String, String> d = find("docs", "id", seg.get(2));
            return d == null ? null : new Resp(200, "application/octet-stream", attachment(d));
        }
        // Every /media/ path gets a short UTF-8 text naming the file, sent as video/mp4, so a
        // player receives no decodable video, where a real media server would return the video
        // itself.
        if (path.startsWith("/media/")) return new Resp(200, "video/mp4", ("FWT video " + name).getBytes(UTF_8));
        // Any path ending in .apk gets a short text instead of an Android package, so an installer
        // given the update download cannot install it.
        if (path.endsWith(".apk")) return new Resp(200, "application/vnd.android.package-archive", ("FWT app " + name).getBytes(UTF_8));
        return null;
    }

    /** loginbyphone, sendsms and povertyuser; answers {"code":0,...} or a negative code with msg. */
    private static Resp userCenter(List<String> seg) throws Exception {
        String op = seg.get(3);
        if (op.equals("sendsms")) { // the phone is whichever path segment names a known account
            String phone = seg.stream().filter(s -> find("accounts", "phone", s) != null).findFirst().orElse(null);
            if (phone == null) return jsonResp(obj("code", -7, "msg", "该手机号未注册"));
            CODES.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return jsonResp(obj("code", 0, "msg", "验证码已发送"));
        }
        boolean login = op.equals("loginbyphone");
        String phone = seg.size() > (login ? 6 : 4) ? seg.get(login ? 6 : 4) : "";
        List<Map<String, String>> rows = where("accounts", a -> a.get("phone").equals(phone));
        if (rows.isEmpty()) return jsonResp(obj("code", -7, "msg", "该手机号未注册"));
        if (login) { // {regionId}/{businessKey}/{phone}/{md5}
            String pwd = seg.size() > 7 ? seg.get(7) : "";
            if (rows.get(0).get("pwd").isEmpty() || !rows.get(0).get("pwd").equalsIgnoreCase(pwd)) return jsonResp(obj("code", -4, "msg", "用户名或密码错误"));
            String region = seg.get(4);
            Map<String, String> main = rows.stream().filter(a -> a.get("sys").equals(region)).findFirst()
                    .orElse(rows.stream().filter(a -> a.get("sys").startsWith(region)).findFirst().orElse(rows.get(0)));
            rows.remove(main);
            Map<String, Object> o = obj("code", 0, "msg", "", "userId", main.get("uid"), "number_other", rows.size(), "sysInfo_main", sys(main, false));
            for (int i = 0; i < rows.size(); i++) o.put("sysInfo" + i, sys(rows.get(i), false));
            return jsonResp(o);
        }
        if (op.equals("povertyuser")) { // {phone}/{code}/{businessKey}: the phone's systems once the code checks
            if (seg.size() < 6 || !seg.get(5).equals(CODES.get(phone))) return jsonResp(obj("code", -1, "msg", "验证码错误"));
            Map<String, Object> o = obj("code", 0, "msg", "", "nbcount", rows.size());
            for (int i = 0; i < rows.size(); i++) o.put("sysInfo" + i, sys(rows.get(i), true));
            return jsonResp(o);
        }
        return null;
    }

    private static Map<String, Object> sys(Map<String, String> a, boolean stateAsText) {
        return obj("systemKey", a.get("sys"), "systemName", regionName(a.get("sys")), "url", API, "userApiurl", API, "directurl", null,
            "state", stateAsText ? a.get("state") : toInt(a.get("state"), 0));
    }

    private static Map<String, Object> tvNode(Map<String, String> n, String root) {
        List<Object> kids = new ArrayList<>(), vids = new ArrayList<>();
        for (Map<String, String> c : t("tvnodes")) if (c.get("parent").equals(n.get("id"))) kids.add(tvNode(c, root));
        for (Map<String, String> v : t("tvdata"))
            if (v.get("node").equals(n.get("id")))
                vids.add(obj("DataId", toInt(v.get("id"), 0), "DataName", v.get("title"), "DataFontDesc", v.get("text"),
                    "DataIndexPicDir", img("v" + v.get("id") + ".jpg"), "DataVideoUrl", "http://video.example/media/dyjy-" + v.get("id") + ".mp4",
                    "DataClassName", v.get("cls"), "DataColumn", toInt(root, 0), "DataClass", toInt(n.get("id"), 0), "DataPlayTime", toInt(v.get("secs"), 0)));
        return obj("id", toInt(n.get("id"), 0), "tvConfigs", kids.isEmpty() ? null : kids, "tvDatas", vids.isEmpty() ? null : vids);
    }

    /** 一村一品: the data JSON is signed with MD5(secret + paramJson + secret). */
    @SuppressWarnings("unchecked")
    private static Resp shop(String data) throws Exception {
        Map<String, Object> req = (Map<String, Object>) parseJson(data);
        String pj = String.valueOf(req.get("paramJson"));
        if (!"YOUR_APP_KEY".equals(req.get("appkey")) || !md5(("YOUR_APP_SECRET" + pj + "YOUR_APP_SECRET").getBytes(UTF_8)).equalsIgnoreCase(String.valueOf(req.get("sign"))))
            return jsonResp(obj("errorCode", 1, "errorMsg", "签名错误"));
        Map<String, Object> p = (Map<String, Object>) parseJson(pj);
        List<Object> out = new ArrayList<>();
        int pages = 1;
        if ("goodsListOvOp".equals(req.get("method"))) {
            String region = String.valueOf(p.getOrDefault("regionId", "")), key = String.valueOf(p.getOrDefault("goodsNameKey", "")),
                cat = String.valueOf(p.getOrDefault("catId", ""));
            List<Map<String, String>> l = newest(where("goods", g -> g.get("region").startsWith(region) && g.get("title").contains(key) && (cat.isEmpty() || cat.equals(g.get("cat")))));
            int rows = Math.max(1, toInt(String.valueOf(p.get("pageRows")), 10));
            pages = (l.size() + rows - 1) / rows;
            for (Map<String, String> g : page(l, toInt(String.valueOf(p.get("pageIndex")), 1), rows))
                out.add(obj("good_id", toInt(g.get("id"), 0), "name", g.get("title"), "sn", g.get("sn"), "weight", Double.valueOf(g.get("weight")),
                    "price", Double.valueOf(g.get("price")), "mktPrice", Double.valueOf(g.get("mkt")), "enableStore", toInt(g.get("stock"), 0),
                    "thumbnail", img(g.get("imgs").split(";")[0]), "storeId", toInt(g.get("store"), 0), "storeName", g.get("storeName"),
                    "pageUrl", "http://www.shop.example/FWTWEB/goods.aspx?id=" + g.get("id"), "webUrl", "http://share.example/FWTWEB/goods.aspx?id=" + g.get("id"),
                    "createTime", millis(g.get("time")), "regionName", regionName(g.get("region")), "regionId", g.get("region")));
        } else if ("goodsDetail".equals(req.get("method"))) {
            Map<String, String> g = find("goods", "id", String.valueOf(p.get("goodsId")));
            if (g != null) {
                StringJoiner imgs = new StringJoiner(";");
                for (String s : g.get("imgs").split(";")) imgs.add(img(s));
                out.add(obj("goodsId", toInt(g.get("id"), 0), "name", g.get("title"), "sn", g.get("sn"), "brandId", 0, "catId", toInt(g.get("cat"), 0),
                    "typeId", 0, "goodsType", "normal", "weight", Double.valueOf(g.get("weight")), "marketEnable", 1, "brief", g.get("text"),
                    "intro", "<p>" + esc(g.get("text")) + "</p>", "price", Double.valueOf(g.get("price")), "cost", Double.valueOf(g.get("price")),
                    "mktprice", Double.valueOf(g.get("mkt")), "createTime", millis(g.get("time")), "lastModify", millis(g.get("time")), "buyCount", 0,
                    "enableStore", toInt(g.get("stock"), 0), "originalImgs", imgs.toString(), "storeId", toInt(g.get("store"), 0),
                    "storeCatId", toInt(g.get("cat"), 0), "buyNum", 0, "commentNum", 0, "goodsTransfeeCharge", 0, "isGroupbuy", 0, "storeName", g.get("storeName")));
            }
        } else return jsonResp(obj("errorCode", 2, "errorMsg", "未知方法"));
        return jsonResp(obj("resultdataJson", obj("totalPageNumber", pages, "data", out)));
    }

    /** Sub-menus of menuid for a logged-in session; MenuMovieCount counts the programs below. */
    private static Resp menus(Map<String, String> q) {
        String sid = q.getOrDefault("sid", "");
        boolean ok = SIDS.containsValue(sid);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VCOM><MenuList><RESULT>" + (ok ? 1 : 0) + "</RESULT>");
        if (ok)
            for (Map<String, String> m : t("menus"))
                if (m.get("parent").equals(q.get("menuid"))) {
                    String id = m.get("id"), type = m.get("type");
                    sb.append("<Menu id=\"").append(esc(id)).append("\"><Menucode>").append(esc(id)).append("</Menucode><MenuDiscription>").append(esc(m.get("text")))
                        .append("</MenuDiscription><MenuLogoPath>http://img.example/img/").append(esc(id)).append(".png</MenuLogoPath><MenuMovieCount>")
                        .append(movies(id)).append("</MenuMovieCount><MenuName>").append(esc(m.get("name"))).append("</MenuName><MenuRemoteUrl>")
                        .append(type.equals("0") || type.equals("1") ? "" : type.equals("3") ? "http://edu.example/?menuid=" + esc(id)
                            : esc(EDU + "pc_menu.php?sid=" + sid + "&menuid=" + id + "&menusource=0"))
                        .append("</MenuRemoteUrl><MenuSource>").append(esc(q.getOrDefault("menusource", "0"))).append("</MenuSource><MenuType>").append(type)
                        .append("</MenuType></Menu>");
                }
        return xml(sb.append("</MenuList></VCOM>").toString());
    }

    private static int movies(String menu) {
        int n = where("programs", p -> p.get("menu").equals(menu)).size();
        for (Map<String, String> m : t("menus")) if (m.get("parent").equals(menu)) n += movies(m.get("id"));
        return n;
    }

    /** Programs of menuid; PlayUrl is "vod://" + Base64("host/path?query") of the play-URL resolver. */
    private static Resp programs(Map<String, String> q) {
        String sid = q.getOrDefault("sid", ""), menu = q.getOrDefault("menuid", "");
        boolean ok = SIDS.containsValue(sid);
        Map<String, String> mm = find("menus", "id", menu);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VCOM><MovieList><RESULT>" + (ok ? 1 : 0) + "</RESULT>");
        if (ok)
            for (Map<String, String> p : where("programs", p -> p.get("menu").equals(menu))) {
                sb.append("<Movie id=\"").append(esc(p.get("id"))).append("\">");
                String[] kv = {"MenuID", menu, "MovieName", p.get("title"), "PicPath", "http://img.example/img/" + p.get("id") + ".png",
                    "PlayUrl", "vod://" + b64("edu.example/pcad/play.php?movie=" + p.get("id") + "&sid=" + sid), "ActorOne", p.get("actor"), "ActorTwo", "",
                    "Caption", p.get("title"), "Director", p.get("director"), "Format", "mp4", "Judge", "", "MovieTypeId", menu,
                    "MovieTypeName", mm == null ? "" : mm.get("name"), "PubArea", p.get("area"), "PubCom", "", "PubYear", p.get("year"), "TimeLen", p.get("secs")};
                for (int i = 0; i < kv.length; i += 2) sb.append('<').append(kv[i]).append('>').append(esc(kv[i + 1])).append("</").append(kv[i]).append('>');
                sb.append("</Movie>");
            }
        return xml(sb.append("</MovieList></VCOM>").toString());
    }

    private static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(UTF_8)); }

    /** Web page of a row: /FWTWEB/{kind}.aspx?id=...; opening a document with &u={userId} signs it. */
    private static Resp webPage(String kind, Map<String, String> q) {
        String table = PAGES.get(kind), id = q.getOrDefault("id", "");
        Map<String, String> r = table == null ? null : find(table, "id", id);
        if (r == null) return null;
        String title = r.getOrDefault("title", r.getOrDefault("name", "")), text = r.getOrDefault("text", r.getOrDefault("intro", ""));
        String meta = r.getOrDefault("time", "") + " " + r.getOrDefault("origin", r.getOrDefault("author", r.getOrDefault("organ", r.getOrDefault("source", ""))));
        String pic = r.getOrDefault("img", r.getOrDefault("imgs", "")).split(";")[0];
        if (kind.equals("informations")) pic = "r" + id + ".jpg"; // the region's picture
        if (title.isEmpty()) title = r.getOrDefault("author", "");
        StringBuilder more = new StringBuilder();
        if (kind.equals("document")) {
            if (q.containsKey("u")) SIGNED.add(q.get("u") + ":" + id);
            more.append("<p>附件：<a href=\"").append(API).append("/files/").append(id).append('/').append(esc(r.get("file"))).append("\">").append(esc(r.get("file"))).append("</a></p>");
        }
        if (kind.equals("newscontent") && !r.getOrDefault("file", "").isEmpty()) // an article's attachment, linked relative to the page
            more.append("<p>附件：<a href=\"/files/news/").append(id).append('/').append(esc(r.get("file"))).append("\">").append(esc(r.get("file"))).append("</a></p>");
        if (kind.equals("contactmy")) {
            title = r.get("name") + " 联系我们";
            for (Map<String, String> p : where("phones", p -> p.get("region").equals(id)))
                more.append("<p>").append(esc(p.get("name"))).append("：").append(esc(p.get("tel").isEmpty() ? p.get("mobile") : p.get("tel"))).append("，").append(esc(p.get("addr"))).append("</p>");
        }
        return html(title, meta.trim(), img(pic), "<div>" + text + "</div>" + more);
    }

    private static Resp html(String title, String meta, String pic, String body) {
        return text("text/html", "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
            + "</title><script>function setFont(s){document.body.style.fontSize=s+'px'}"
            + "function setPattern(n){document.body.style.background=n==0?'#222':'#fff';document.body.style.color=n==0?'#ccc':'#000'}"
            + "function $(s){return{removeAttr:function(a){document.querySelectorAll(s).forEach(function(e){e.removeAttribute(a)})}}}</script></head><body><h2>"
            + esc(title) + "</h2><p>" + esc(meta) + "</p>" + (pic.isEmpty() ? "" : "<img src=\"" + pic + "\" width=\"100%\">") + body + "</body></html>");
    }

    /** The attachment of a document (its text). */
    static byte[] attachment(Map<String, String> d) { return (d.get("no") + "\n" + d.get("title") + "\n\n" + d.get("text") + "\n").getBytes(UTF_8); }

    /** A 120x90 PNG in a colour derived from the name. */
    private static Resp png(String name) throws Exception {
        int w = 120, h = 90, c = name.hashCode() | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) { z.write(c >> 16 & 255); z.write(c >> 8 & 255); z.write(c & 255); }
            }
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(o, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(o, "IDAT", raw.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return new Resp(200, "image/png", o.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(UTF_8);
        crc.update(t);
        crc.update(data);
        o.writeBytes(int4(data.length));
        o.writeBytes(t);
        o.writeBytes(data);
        o.writeBytes(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) { return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}; }
}
