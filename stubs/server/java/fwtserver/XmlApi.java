// Replacement for the app's backend servers, used by tests and the start command; not part of the app.
package fwtserver;

import java.io.StringReader;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import static fwtserver.ReplacementServer.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The XML command envelope (Message/Head/CommandID + Body) posted to every XML API path. Answers
 * carry StateCode/StateInfo and the items the app's SAX handlers read, inside one Body.
 */
class XmlApi {
    private static final Set<String> PER_USER = Set.of("401000013", "401000014", "401000015", "401000040",
            "401000041", "401000046", "401000049", "401000050", "401000051", "401000052");
    private final String cmd;
    private final Map<String, String> b = new HashMap<>();
    private final StringBuilder out = new StringBuilder();

    private XmlApi(String cmd) { this.cmd = cmd; }

    static Resp handle(String body) throws Exception {
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(body)));
        XmlApi x = new XmlApi(d.getElementsByTagName("CommandID").item(0).getTextContent().trim());
        Node bodyEl = d.getElementsByTagName("Body").item(0);
        for (Node n = bodyEl == null ? null : bodyEl.getFirstChild(); n != null; n = n.getNextSibling())
            x.b.put(n.getNodeName(), n.getTextContent().trim());
        return x.run(d.getElementsByTagName("BubList"));
    }

    private String g(String k) { String v = b.getOrDefault(k, ""); return v.equals("null") ? "" : v; }

    private int n(String k, int d) { return toInt(g(k), d); }

    /** Leaf elements at Body level. */
    private void put(Object... kv) {
        for (int i = 0; i < kv.length; i += 2) out.append('<').append(kv[i]).append('>').append(esc(String.valueOf(kv[i + 1]))).append("</").append(kv[i]).append('>');
    }

    private void item(String tag, Object... kv) { out.append('<').append(tag).append('>'); put(kv); out.append("</").append(tag).append('>'); }

    private Resp reply(int code, String info) {
        return xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Message><Head><CommandID>" + esc(cmd) + "</CommandID></Head><Body><StateCode>"
                + code + "</StateCode><StateInfo>" + esc(info) + "</StateInfo>" + out + "</Body></Message>");
    }

    private Resp ok() { return reply(0, "成功"); }

    /**
     * The fields of a NewsInfo-shaped article, URL-encoding the title and (encAll) intro and origin where the app
     * decodes them.
     */
    static Object[] newsFields(Map<String, String> n, boolean encTitle, boolean encAll) {
        String img = img(n.get("img")), text = n.get("text");
        return new Object[] {"NewsID", toInt(n.get("id"), 0), "RegionID", n.get("owner"), "RegionName", regionName(n.get("owner")),
            "ClassID", n.get("cls"), "ClassName", className(n.get("cls")), "NewsTitle", encTitle ? enc(n.get("title")) : n.get("title"), "NewsContent", text,
            "NewsIntro", encAll ? enc(text) : text, "NewsOrigin", encAll ? enc(n.get("origin")) : n.get("origin"),
            "NewsType", img.isEmpty() ? 0 : 1, "ThemeImgUrl", img, "ThumImgUrl", img, "SourceUrl", "", "PostTime", n.get("time"),
            "PageUrl", newsPage("news.example", n)};
    }

    static String newsPage(String host, Map<String, String> n) {
        return "http://" + host + "/FWTWEB/newscontent.aspx?id=" + n.get("id") + "&classid=" + n.get("cls");
    }

    private Resp run(NodeList bubbles) throws Exception {
        Map<String, String> u = PER_USER.contains(cmd) ? find("accounts", "token", g("Token")) : null;
        if (PER_USER.contains(cmd) && u == null) return reply(2, "登录已失效，请重新登录");
        switch (cmd) {
            case "190061": { // update check
                Map<String, String> s = longest("soft", g("RegionID"));
                int latest = toInt(s.get("version"), 0);
                boolean old = n("Version", 0) < latest;
                put("Status", old ? 0 : 1, "Address", old ? "http://www.download.example:8008/downloadapp/fwt-" + latest + ".apk" : "",
                    "Category", s.get("category"));
                return ok();
            }
            case "190060": // party-work Q&A
                for (Map<String, String> r : t("qa"))
                    if (g("ID").isEmpty() || g("ID").equals(r.get("id")))
                        item("PhoneDwzswdAnswerInfo", "ClassId", r.get("cls"), "AnswerID", r.get("id"), "Question", r.get("title"), "Answer", r.get("text"));
                return ok();
            case "190064": { // regions under RegionID, answered as JSON
                List<Object> l = new ArrayList<>();
                for (Map<String, String> r : t("regions"))
                    if (r.get("id").startsWith(g("RegionID")))
                        l.add(obj("RegionID", r.get("id"), "RegionName", r.get("name"), "Level", toInt(r.get("level"), 0),
                            "IsEnable", toInt(r.get("enable"), 0), "ActCode", "", "ORGCode", r.get("org"), "DepartmentId", r.get("dept"),
                            "NetUrl", (r.get("level").equals("1") ? "http://service.example:8202" : "http://region.service.example:8001") + "/FWTAPI2/XMLAPI.aspx",
                            "PsnsUrl", "", "ZswldjUrl", "", "OtherUrl", "", "StateRegionID", r.get("state"), "sortLetters", ""));
                return jsonResp(l);
            }
            case "401000028": { // news of a department, by class, time cursor
                List<Map<String, String>> l = newest(where("news", r -> r.get("owner").equals(g("DepartmentID"))
                        && inClass(r, g("ClassIDs")) && r.get("title").contains(g("SearchKeyWord"))));
                for (Map<String, String> r : before(l, g("GetType"), g("GetLastDateTime"), n("GetMaxSize", 10))) item("NewsInfo", newsFields(r, true, true));
                return ok();
            }
            case "401000029": { // "dept|classes", page number
                String[] dc = g("ClassIDs").split("\\|", 2);
                List<Map<String, String>> l = newest(where("news", r -> (dc.length < 2 || r.get("owner").equals(dc[0])) && inClass(r, dc[dc.length - 1])));
                for (Map<String, String> r : page(l, n("PageNumber", 1), n("PageSize", 10))) item("NewsInfo", newsFields(r, true, true));
                return ok();
            }
            case "401000030": { // topics (TopicType 0) or the articles of topic ClassID
                boolean topics = g("TopicType").equals("0");
                List<Map<String, String>> l = newest(where("topics", r -> topics ? r.get("parent").isEmpty() : r.get("parent").equals(g("ClassID"))));
                for (Map<String, String> r : page(l, n("PageNumber", 1), n("PageSize", 10)))
                    item("DJTopicList", "TopicID", r.get("id"), "TopicName", r.get("name"), "TopicIntro", r.get("text"), "TopicThempic", img(r.get("img")),
                        "TopicTime", r.get("time"), "TopicSource", r.get("source"), "PageUrl", "http://news.example/FWTWEB/topic.aspx?id=" + r.get("id"));
                return ok();
            }
            case "401000018": case "401000020": case "401000021": { // 微博, 活动, 博文
                String kind = cmd.equals("401000018") ? "t" : cmd.equals("401000020") ? "a" : "b";
                String kw = g("keyWord") + g("KeyWord") + g("SearchKeyWord");
                List<Map<String, String>> l = newest(where("sns", r -> r.get("kind").equals(kind) && (r.get("title") + r.get("text") + r.get("author")).contains(kw)));
                for (Map<String, String> r : page(l, n("PageNumber", 1), n("PageSize", 10))) {
                    String id = r.get("id"), url = "http://sns.example/FWTWEB/sns.aspx?id=" + id, a = r.get("author"), time = r.get("time"), text = r.get("text");
                    if (kind.equals("t"))
                        item("TwitterList", "TwitterID", id, "Originator", a, "HeadPhoto", "", "AddName", a, "Content", text, "PostTime", time, "Media", "", "Photo", "", "PageUrl", url);
                    else if (kind.equals("a"))
                        item("ActiveInfo", "ActiveID", id, "ActiveName", r.get("title"), "StartTime", time, "EndTime", r.get("end"), "UserName", a,
                            "PageUrl", url, "PostTime", time, "ActiveIntro", text, "Originator", a, "Content", text);
                    else
                        item("BlogList", "BlogID", id, "BlogTitle", r.get("title"), "AddName", a, "PageUrl", url, "PostTime", time, "BlogIntro", text, "Originator", a, "Content", text);
                }
                return ok();
            }
            case "10100007": { // 手机报, OrderBy cursor
                int max = n("GetMaxSize", 10);
                for (Map<String, String> r : newest(where("news", r -> !g("ClassIDs").isEmpty() && inClass(r, g("ClassIDs"))))) {
                    String ob = r.get("time").replaceAll("\\D", "") + String.format("%06d", toInt(r.get("id"), 0));
                    if (max > 0 && (!g("GetType").equals("2") || g("OrderBy").isEmpty() || ob.compareTo(g("OrderBy")) < 0)) {
                        max--;
                        item("NewsList", "NewsID", r.get("id"), "ClassID", r.get("cls"), "ClassName", className(r.get("cls")), "NewsTitle", enc(r.get("title")),
                            "NewsType", r.get("img").isEmpty() ? 0 : 1, "NewsOrigin", enc(r.get("origin")), "NewsIntro", enc(r.get("text")),
                            "ThemeImgUrl", img(r.get("img")), "LinkUrl", newsPage("content.example", r), "IsPush", 0, "AddTime", r.get("time"), "OrderBy", ob);
                    }
                }
                return ok();
            }
            case "10100006": { // article text
                Map<String, String> r = find("news", "id", g("NewsID"));
                if (r == null) return reply(1, "信息不存在");
                put("NewsContents", enc(r.get("text")));
                return ok();
            }
            case "40100001": // sub-regions
                for (Map<String, String> r : t("regions"))
                    if (r.get("parent").equals(g("RegionID")))
                        item("RegionList", "RegionID", r.get("id"), "RegionName", r.get("name"), "ParentRegionID", r.get("parent"), "status", r.get("enable"));
                return ok();
            case "40100002": { // 办事指南 classes of a region
                List<Map<String, String>> l = where("classes", c -> !c.get("region").isEmpty() && c.get("region").equals(g("RegionID")));
                for (Map<String, String> c : page(l, 1, n("GetMaxSize", 500))) {
                    List<Map<String, String>> in = newest(where("news", r -> r.get("cls").equals(c.get("id"))));
                    item("BSZNClassList", "ClassID", c.get("id"), "ClassName", c.get("name"), "ClassIntro", c.get("text"),
                        "CreateTime", in.isEmpty() ? "" : in.get(0).get("time"), "RegionID", c.get("region"));
                }
                return ok();
            }
            case "40100003": // guides of a class in a region
                for (Map<String, String> r : newest(where("news", r -> r.get("owner").equals(g("RegionID")) && !g("ClassIDs").isEmpty() && inClass(r, g("ClassIDs"))))) {
                    item("ClassList", newsFields(r, false, false));
                }
                return ok();
            case "401000016": { // leaders, OrderBy desc
                List<Map<String, String>> l = where("leaders", r -> r.get("region").equals(g("RegionID")));
                l.sort(Comparator.comparing((Map<String, String> r) -> toInt(r.get("order"), 0)).reversed());
                for (Map<String, String> r : page(l, n("PageNumber", 1), n("PageSize", 10)))
                    item("LeaderInfo", "LeaderID", r.get("id"), "RegionID", r.get("region"), "PostTime", "", "LeaderName", r.get("name"), "Sex", r.get("sex"),
                        "Education", r.get("edu"), "Job", r.get("job"), "PhotoUrl", img("leader" + r.get("id") + ".jpg"), "HomeMobile", r.get("tel"),
                        "Mobile", r.get("mobile"), "PositionRsume", r.get("job"), "PersonalRsume", r.get("text"), "OrderBy", r.get("order"),
                        "Nation", r.get("nation"), "PoliticalFace", r.get("face"));
                return ok();
            }
            case "40100007": { // 信息公开 / 政务公告 of a region, time cursor
                List<Map<String, String>> l = newest(where("news", r -> r.get("owner").equals(g("RegionID")) && inClass(r, g("ClassIDs"))));
                for (Map<String, String> r : before(l, g("GetType"), g("GetLastDateTime"), n("GetMaxSize", 10))) item("NewsInfo", newsFields(r, true, false));
                return ok();
            }
            case "401000039": { // phone book, keyword over names
                List<Map<String, String>> l = where("phones", r -> r.get("region").equals(g("RegionID")) && r.get("name").contains(g("SearchKeyWord")));
                for (Map<String, String> r : page(l, n("PageNumber", 1), n("PageSize", 10)))
                    item("UsefulNumbersInfo", "RegionID", r.get("region"), "RegionName", r.get("name"), "Mobile", r.get("mobile"), "HomeMobile", r.get("tel"),
                        "Email", r.get("email"), "Address", r.get("addr"), "PostTime", "", "PostCode", r.get("code"));
                return ok();
            }
            case "401000053": { // case statistics of a region and its sub-regions
                List<Map<String, String>> l = where("events", r -> r.get("region").startsWith(g("RegionID")));
                // in progress: pending (1), handling (0/3) or overdue (2); done: -1
                item("BusinessStatistics", "StartBusinessCount", l.stream().filter(r -> toInt(r.get("status"), -3) >= 0).count(),
                    "EndBusinessCount", l.stream().filter(r -> r.get("status").equals("-1")).count());
                return ok();
            }
            case "40100005": // cases, page number
                for (Map<String, String> r : page(newest(where("events", r -> r.get("region").startsWith(g("RegionID")))), n("PageNumber", 1), n("PageSize", 10)))
                    item("EventList", "SN", r.get("sn"), "EventName", r.get("title"), "RegionName", regionName(r.get("region")),
                        "PublishUserName", r.get("publisher"), "ResponseUserName", r.get("responder"), "AddTime", r.get("time"), "EventStatus", r.get("status"));
                return ok();
            case "401000032": // cases by serial number
                for (Map<String, String> r : newest(where("events", r -> !g("Sn").isEmpty() && r.get("sn").contains(g("Sn").toUpperCase()))))
                    item("BusinessInfo", "SN", r.get("sn"), "Topic", r.get("title"), "RegionName", regionName(r.get("region")), "Add_Time", r.get("time"),
                        "Approval_State", r.get("status"));
                return ok();
            case "401000015": // badge counts: unread notices (ClassType 1), unsigned documents (2)
                for (int i = 0; i < bubbles.getLength(); i++) {
                    Element e = (Element) bubbles.item(i);
                    String ids = text(e, "ClassIDs"), times = text(e, "Times"), region = u.get("sys");
                    if (text(e, "ClassType").equals("1")) {
                        List<Map<String, String>> l = newest(where("news", r -> r.get("owner").equals(region) && !ids.isEmpty() && inClass(r, ids)
                                && (times.isEmpty() || tkey(r.get("time")).compareTo(tkey(times)) > 0)));
                        String cls = ids.split(",")[0];
                        item("NewsBuble", "ClassID", cls, "ClassName", className(cls), "BubleCount", l.size(), "DocIntro", l.isEmpty() ? "" : l.get(0).get("title"), "BubleType", 2);
                    } else {
                        List<Map<String, String>> l = docs(u);
                        l.removeIf(r -> SIGNED.contains(u.get("userId") + ":" + r.get("id")));
                        item("NewsBuble", "ClassID", 0, "ClassName", "接收文件", "BubleCount", l.size(), "DocIntro", l.isEmpty() ? "" : l.get(0).get("title"), "BubleType", 5);
                    }
                }
                return ok();
            case "401000014": // received documents, time cursor
                for (Map<String, String> r : before(docs(u), g("Type"), g("LastDateTime"), n("MaxSize", 10))) {
                    Map<String, String> s = find("accounts", "userId", r.get("sender")), reg = find("regions", "id", r.get("region"));
                    item("DocumentInfo", "DocumentID", r.get("id"), "PublishOrganID", reg == null ? 0 : reg.get("dept"), "PublishOrganName", r.get("organ"),
                        "DocumentNO", r.get("no"), "DocumentIntro", r.get("text"), "DocumentTitle", r.get("title"), "DocumentType", r.get("type"),
                        "AddTime", r.get("time"), "AddUserID", r.get("sender"), "AddUserName", s == null ? "" : s.get("name"), "FileID", r.get("id"),
                        "FileName", r.get("file"), "FileSize", String.format("%.1fKB", Web.attachment(r).length / 1024.0),
                        "FileUrl", API + "/files/" + r.get("id") + "/" + r.get("file"), "DocumentLevel", r.get("level"),
                        "IsSign", SIGNED.contains(u.get("userId") + ":" + r.get("id")) ? 1 : 0, "PageUrl", API + "/FWTWEB/document.aspx?id=" + r.get("id"));
                }
                return ok();
            case "401000040": // diaries of a region and its sub-regions, time cursor
                for (Map<String, String> r : before(newest(where("diaries", r -> r.get("region").startsWith(g("RegionID")))), g("GetType"), g("GetLastDateTime"), n("GetMaxSize", 10))) {
                    Map<String, String> a = find("accounts", "userId", r.get("userId"));
                    StringJoiner pics = new StringJoiner(";");
                    for (String p : r.get("pics").split(";")) if (!p.isEmpty()) pics.add(API + "/FWTAPI2/DiaryImages/" + p);
                    item("DiaryInfo", "DiaryID", r.get("id"), "UserName", a == null ? r.get("userId") : a.get("name"), "PostTime", r.get("time"),
                        "DiaryContent", enc(r.get("text")), "ThemePic", pics.toString(), "HeadPhoto", img("u" + r.get("userId") + ".jpg"),
                        "RegionID", r.get("region"), "RegionName", regionName(r.get("region")));
                }
                return ok();
            case "401000046": { // diary image upload (URL-encoded Base64)
                byte[] data;
                try { data = Base64.getMimeDecoder().decode(dec(g("FileByte64"))); } catch (IllegalArgumentException e) { data = new byte[0]; }
                if (data.length == 0) return reply(1, "图片数据无效");
                String name = "d" + System.currentTimeMillis() + "-" + (UPLOADS.size() + 1) + ".jpg";
                UPLOADS.put(name, data);
                put("FileName", name, "ImgUrl", API + "/FWTAPI2/DiaryImages/" + name);
                return ok();
            }
            case "401000041": { // publish a diary
                if (g("DiaryContent").isEmpty()) return reply(1, "日记内容不能为空");
                for (String p : g("ThemePic").split(";"))
                    if (!p.isEmpty() && !UPLOADS.containsKey(p)) return reply(1, "图片不存在：" + p);
                t("diaries").add(row("id", nextId("diaries"), "userId", u.get("userId"), "region", u.get("sys"), "time", now(), "text", g("DiaryContent"), "pics", g("ThemePic")));
                return reply(0, "发表成功");
            }
            case "401000049": // the user's SMS groups
                for (Map<String, String> r : page(where("groups", r -> r.get("owner").equals(u.get("userId"))), n("Page", 1), n("Size", 10)))
                    item("GroupList", "GroupID", r.get("id"), "GroupGuid", UUID.nameUUIDFromBytes(("group" + r.get("id")).getBytes(UTF_8)),
                        "GroupName", r.get("name"), "PeopleCount", where("people", p -> p.get("group").equals(r.get("id"))).size());
                return ok();
            case "401000050": case "401000051": case "401000052": {
                Map<String, String> grp = find("groups", "id", g("GroupID"));
                if (grp == null || !grp.get("owner").equals(u.get("userId"))) return reply(1, "分组不存在");
                List<Map<String, String>> people = where("people", p -> p.get("group").equals(grp.get("id")));
                if (cmd.equals("401000050")) {
                    for (Map<String, String> r : page(people, n("Page", 1), n("Size", 10)))
                        item("PeopleList", "PeopleID", r.get("id"), "GroupID", r.get("group"), "PeopleName", r.get("name"), "Sex", r.get("sex"),
                            "Nationality", r.get("nation"), "Birthday", r.get("birthday"), "PeopleGuid", UUID.nameUUIDFromBytes(("people" + r.get("id")).getBytes(UTF_8)),
                            "Mobile", r.get("mobile"));
                    return ok();
                }
                if (cmd.equals("401000051")) {
                    for (Map<String, String> r : page(newest(where("sms", s -> s.get("group").equals(grp.get("id")))), n("Page", 1), n("Size", 10))) {
                        Map<String, String> a = find("accounts", "userId", r.get("sender"));
                        item("GroupSMSList", "SMSID", r.get("id"), "GroupID", r.get("group"), "SendUserID", r.get("sender"),
                            "SendUserName", a == null ? "" : a.get("name"), "SMSContent", r.get("text"), "SendTime", r.get("time"));
                    }
                    return ok();
                }
                if (g("SMSContent").isEmpty()) return reply(1, "短信内容不能为空");
                if (people.isEmpty()) return reply(1, "该分组没有成员");
                t("sms").add(row("id", nextId("sms"), "group", grp.get("id"), "time", now(), "sender", u.get("userId"), "text", g("SMSContent")));
                return reply(0, "短信发送成功");
            }
            case "401000013": // profile update
                if (!g("UserId").equals(u.get("userId"))) return reply(1, "用户不匹配");
                u.put("sex", g("Sex"));
                u.put("mobile", g("Mobile"));
                u.put("qq", g("QQ"));
                u.put("email", g("Email"));
                return reply(0, "修改成功");
            case "401000047": { // user info by user-center id; issues the session token
                Map<String, String> a = find("accounts", "uid", g("UID"));
                if (a == null) return reply(4, "用户不存在");
                if (!a.get("state").equals("1")) return reply(5, "账号未激活");
                a.putIfAbsent("token", UUID.randomUUID().toString().replace("-", ""));
                Map<String, String> reg = find("regions", "id", a.get("sys"));
                String rn = reg == null ? "" : reg.get("name");
                item("UserInfo", "UserID", a.get("userId"), "OrganID", reg == null ? "" : reg.get("org"), "OrganName", rn, "RegionID", a.get("sys"),
                    "RegionName", rn, "DepartmentID", reg == null ? 0 : reg.get("dept"), "DepartmentName", rn, "RoleID", a.get("roleId"),
                    "RoleName", a.get("roleName"), "LoginName", a.get("phone"), "UserName", a.get("name"), "Sex", a.get("sex"), "Mobile", a.get("mobile"),
                    "Email", a.get("email"), "QQ", a.get("qq"), "Duties", a.get("duties"), "DataPermit", a.get("sys"), "IsUsable", a.get("state"),
                    "Photo", img("u" + a.get("userId") + ".jpg"), "StampPassword", "", "CertificateID", "", "InterfaceAddress", XMLAPI, "Token", a.get("token"));
                return ok();
            }
            case "401000048": { // activation (RQType 1) or password reset (2), checked against the issued code
                List<Map<String, String>> rows = where("accounts", a -> a.get("phone").equals(g("MobileNumber")));
                if (rows.isEmpty()) return reply(4, "该手机号未注册");
                if (g("ValidateCode").isEmpty() || !g("ValidateCode").equals(CODES.get(g("MobileNumber")))) return reply(3, "验证码错误");
                if (g("NewsPassWord").length() < 6) return reply(1, "密码格式不正确");
                if (g("RQType").equals("1")) {
                    Map<String, String> s = rows.stream().filter(a -> a.get("sys").equals(g("SystemKey"))).findFirst().orElse(null);
                    if (s == null) return reply(1, "该账号在此地区没有开通系统");
                    s.put("state", "1");
                } else if (!g("RQType").equals("2")) return reply(1, "请求类型错误");
                for (Map<String, String> a : rows) a.put("pwd", md5(g("NewsPassWord").getBytes(UTF_8)));
                return reply(0, g("RQType").equals("1") ? "激活成功" : "密码修改成功");
            }
            default:
                return reply(1, "不支持的命令：" + cmd);
        }
    }

    /** Documents addressed to the user's region or a region above it, newest first. */
    private static List<Map<String, String>> docs(Map<String, String> u) {
        return newest(where("docs", r -> u.get("sys").startsWith(r.get("region"))));
    }

    private static String text(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        String s = l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
        return s.equals("null") ? "" : s;
    }
}
