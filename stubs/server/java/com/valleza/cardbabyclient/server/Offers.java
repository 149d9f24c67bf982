// Stand-in for the app's backend, which can't be had: the old (G1) screens' discounts, branches, banks and cities, reports and promotions.
package com.valleza.cardbabyclient.server;

import static com.valleza.cardbabyclient.server.Data.now;
import static com.valleza.cardbabyclient.server.Data.number;
import static com.valleza.cardbabyclient.server.Legacy.json;
import static com.valleza.cardbabyclient.server.LiveApi.metres;
import static com.valleza.cardbabyclient.server.LiveApi.obj;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The G1 discount (youhui) and branch (bankwd) requests with their comments, praise and error
 * reports, the bank and district lists, the promotion and the apply counts. Discounts are the
 * table "g1Discounts" (a merchant's offer per bank: Newstype 1 merchant, 2 activity; Typeid a
 * second-level type whose first digit is its first-level type), branches "g1Branches" (wdtype 1
 * hall, 2 ATM), both placed in a city and a district of "g1Districts"; bank names come from
 * "banks". Replies are the plain JSON the screens' gson entities parse.
 */
final class Offers {

    private Offers() {
    }

    /** city/bankcity.do: [{bankList}, {cityList}, {quList: the districts of shiname}]. */
    static Server.Body bankCity(Map<String, String> p, Data d) {
        List<Object> banks = new ArrayList<>();
        for (Map<String, Object> b : d.list("banks")) {
            banks.add(obj("ztTypeid", b.get("ID"), "ztTypename", b.get("NameShort"), "tel", b.get("Tel"),
                    "appimg", b.get("Logo")));
        }
        List<Object> cities = new ArrayList<>();
        for (Map<String, Object> c : d.list("cities")) {
            cities.add(obj("fid", c.get("ID"), "ftitle", c.get("Name"), "fup", c.get("UpID")));
        }
        List<Object> districts = new ArrayList<>();
        for (Map<String, Object> q : d.list("g1Districts")) {
            if (sameCity(Data.text(q.get("City")), p.get("shiname"))) {
                districts.add(obj("fid", q.get("fid"), "ftitle", q.get("ftitle"), "fup", 0));
            }
        }
        return json(Arrays.asList(obj("bankList", banks), obj("cityList", cities), obj("quList", districts)));
    }

    /**
     * youhui/getYouHuiList.do: Preferences{result, page, data}, filtered by kind, city, type, bank,
     * district, keywords and range (metres from lat/lng), ordered by orderby (1 distance, 2 newest).
     */
    static Server.Body discounts(Map<String, String> p, Data d) {
        double lat = number(p.get("lat"));
        double lng = number(p.get("lng"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : d.list("g1Discounts")) {
            Map<String, Object> y = discount(row, d);
            double fw = lat != 0 || lng != 0 ? metres(lat, lng, number(y.get("Lat")), number(y.get("Lng"))) : 0;
            y.put("fw", Math.round(fw));
            String text = y.get("Shname") + " " + y.get("Newstitle");
            if (matches(y.get("Newstype"), p.get("newstype1")) && sameCity(Data.text(row.get("City")), p.get("citys"))
                    && Data.text(row.get("Typeid")).startsWith(blank(p.get("typeid")))
                    && matches(y.get("Bankid"), p.get("bankid")) && matches(row.get("Qu"), zeroBlank(p.get("qu")))
                    && text.contains(blank(p.get("keywords")))
                    && (blank(p.get("range")).isEmpty() || fw <= number(p.get("range")))) {
                found.add(y);
            }
        }
        if ("1".equals(p.get("orderby"))) {
            found.sort(Comparator.comparingDouble(y -> number(y.get("fw"))));
        } else if ("2".equals(p.get("orderby"))) {
            found.sort(Comparator.comparing((Map<String, Object> y) -> Data.text(y.get("Date"))).reversed());
        }
        return page(found, p.get("pagenum"), p.get("pagesize"), "data");
    }

    /** youhui/getnewsByBankSh.do: the merchant's (shname) offer with the bank bankid, a bare Preference. */
    static Server.Body discountOfBank(Map<String, String> p, Data d) {
        for (Map<String, Object> row : d.list("g1Discounts")) {
            if (Data.text(row.get("Shname")).equals(p.get("shname")) && matches(row.get("Bankid"), p.get("bankid"))) {
                return json(discount(row, d));
            }
        }
        return json(obj("result", "该银行暂无此商户的优惠"));
    }

    /** youhui/getpinlunList.do: Comments{page, data: newest first, result} of the discount yhid. */
    static Server.Body discountComments(Map<String, String> p, Data d) {
        List<Map<String, Object>> found = d.filter("g1DiscountComments", "YhID", p.get("yhid"));
        List<Map<String, Object>> newest = new ArrayList<>();
        for (Map<String, Object> c : found) {
            newest.add(0, Data.without(c, "YhID"));
        }
        return page(newest, p.get("pagenum"), p.get("pagesize"), "data");
    }

    /** youhui/savepinlun.do: a logged-in member's comment on the discount yhid. ResultInfo. */
    static Server.Body saveDiscountComment(Map<String, String> p, Data d) {
        String refused = blank(p.get("username")).isEmpty() ? "请先登录后再评论"
                : blank(p.get("content")).isEmpty() ? "评论内容不能为空" : null;
        if (refused != null || d.find("g1Discounts", "ID", p.get("yhid")) == null) {
            return info("0", refused != null ? refused : "该优惠不存在");
        }
        d.list("g1DiscountComments").add(obj("YhID", p.get("yhid"), "Author", p.get("username"),
                "Userlogo", "", "PostTime", now(), "Content", p.get("content")));
        return info("1", "评论成功");
    }

    /** youhui/saveyhmood.do: one more praise (mtype mood3) or trample (mood1). ResultInfo with both counts. */
    static Server.Body discountMood(Map<String, String> p, Data d) {
        Map<String, Object> row = d.find("g1Discounts", "ID", p.get("yhid"));
        String mood = "mood3".equals(p.get("mtype")) ? "Mood3" : "mood1".equals(p.get("mtype")) ? "Mood1" : null;
        if (row == null || mood == null) {
            return info("0", row == null ? "该优惠不存在" : "操作无效");
        }
        row.put(mood, (long) number(row.get(mood)) + 1);
        return json(obj("status", "1", "result", "操作成功", "mood1", row.get("Mood1"), "mood3", row.get("Mood3")));
    }

    /**
     * bankwd/branchList.do (POST, and GET from the list's Volley request): Branches{wdLists, page,
     * result} of a city, filtered by type, service, bank, district and keyword, nearest first.
     */
    static Server.Body branches(Map<String, String> p, Data d) {
        double lat = number(p.get("lat"));
        double lng = number(p.get("lng"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : d.list("g1Branches")) {
            Map<String, Object> b = branch(row, d);
            b.put("fw", Math.round(metres(lat, lng, number(b.get("lat")), number(b.get("lng")))));
            String text = b.get("banknames") + " " + b.get("bankname") + " " + b.get("bankaddress");
            if (sameCity(Data.text(row.get("city")), p.get("citys")) && matches(b.get("wdtype"), p.get("wdtype"))
                    && Data.text(b.get("servertypes")).contains(blank(p.get("ser")))
                    && matches(b.get("bankid"), zeroBlank(p.get("bankid")))
                    && matches(row.get("quid"), zeroBlank(p.get("quid"))) && text.contains(blank(p.get("keyword")))) {
                found.add(b);
            }
        }
        found.sort(Comparator.comparingDouble(b -> number(b.get("fw"))));
        return page(found, p.get("pagenum"), p.get("pagesize"), "wdLists");
    }

    /** bankwd/getPingLunList.do: DotComments{status, pingLunList: newest first} of the branch commentOutID. */
    static Server.Body branchComments(Map<String, String> p, Data d) {
        List<Object> newest = new ArrayList<>();
        for (Map<String, Object> c : d.filter("g1BranchComments", "commentOutId", p.get("commentOutID"))) {
            newest.add(0, Data.without(c, "userid"));
        }
        return json(obj("status", "1", "pingLunList", newest, "result", ""));
    }

    /** bankwd/saveWdPingLun.do: a logged-in member's (userid) comment on a branch. Result. */
    static Server.Body saveBranchComment(Map<String, String> p, Data d) {
        String refused = blank(p.get("userid")).isEmpty() ? "请先登录后再评论"
                : blank(p.get("commentContent")).isEmpty() ? "评论内容不能为空"
                : d.find("g1Branches", "id", p.get("commentOutID")) == null ? "该网点不存在" : null;
        if (refused != null) {
            return result("0", refused);
        }
        d.list("g1BranchComments").add(obj("commentOutId", p.get("commentOutID"), "userid", p.get("userid"),
                "commentName", p.get("commentName"), "commentContent", p.get("commentContent"), "commentTime", now()));
        return result("1", "评论成功");
    }

    /** bankwd/saveCaiOrZan.do: one more praise (tj) or tread (cai) for the branch picid. Prompt. */
    static Server.Body branchMood(Map<String, String> p, Data d) {
        Map<String, Object> row = d.find("g1Branches", "id", p.get("picid"));
        String field = p.containsKey("tj") ? "praise" : p.containsKey("cai") ? "tread" : null;
        if (row == null || field == null) {
            return result("0", row == null ? "该网点不存在" : "操作无效");
        }
        row.put(field, String.valueOf((long) number(row.get(field)) + 1));
        return result("1", "操作成功");
    }

    /** youhui/saveNewsError.do (newsid, newstitle) and bankwd/savewderror.do (id, titles): a correction. Result. */
    static Server.Body saveError(Map<String, String> p, Data d) {
        boolean branch = p.containsKey("id");
        String id = branch ? p.get("id") : p.get("newsid");
        if (blank(p.get("content")).isEmpty()) {
            return result("0", "请填写纠错内容");
        }
        if (d.find(branch ? "g1Branches" : "g1Discounts", branch ? "id" : "ID", id) == null) {
            return result("0", branch ? "该网点不存在" : "该优惠不存在");
        }
        d.list("g1Corrections").add(obj("Kind", branch ? "bankwd" : "youhui", "ID", id,
                "Title", branch ? p.get("titles") : p.get("newstitle"), "Content", p.get("content"), "Uid", p.get("uid")));
        return result("1", "提交成功，感谢您的纠错");
    }

    /** bankwd/findBankWd.do: a new branch reported by a user; md must be the MD5 of the time t. Result. */
    static Server.Body reportBranch(Map<String, String> p, Data d) throws IOException {
        String md5;
        try {
            md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                    .digest(blank(p.get("t")).getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        if (!md5.equals(p.get("md"))) {
            return result("0", "校验失败");
        }
        if (blank(p.get("bankname")).isEmpty() || blank(p.get("bankaddress")).isEmpty()) {
            return result("0", "请填写网点名称和地址");
        }
        d.list("g1Reports").add(obj("Kind", "bankwd", "Name", p.get("bankname"), "Address", p.get("bankaddress"),
                "Type", p.get("wdtype"), "UserID", p.get("userid")));
        return result("1", "提交成功，感谢您的推荐");
    }

    /** youhui/saveNewslistFind.do: a new merchant reported by a user. Result. */
    static Server.Body reportMerchant(Map<String, String> p, Data d) {
        if (blank(p.get("shname")).isEmpty() || blank(p.get("shaddress")).isEmpty()) {
            return result("0", "请填写商户名称和地址");
        }
        d.list("g1Reports").add(obj("Kind", "youhui", "Name", p.get("shname"), "Address", p.get("shaddress"),
                "BankID", p.get("bankid"), "Type", p.get("newstype"), "Reason", p.get("tjly"), "UserID", p.get("userid")));
        return result("1", "提交成功，感谢您的推荐");
    }

    /** quan/getTuiGuangInfo.do: ActivitiesReminds{data: the promotions}. */
    static Server.Body promotions(Map<String, String> p, Data d) {
        return json(obj("data", d.list("g1Promotions")));
    }

    /** quan/isHaveYouhui.do: Result, status 1 while a promotion runs (flag 1), else 0. */
    static Server.Body hasPromotion(Map<String, String> p, Data d) {
        return result(d.find("g1Promotions", "flag", "1") != null ? "1" : "0", "");
    }

    /** js/applycount.js: [ApplyNumber{cardapply, loansapply}], today's card and loan applications. */
    static Server.Body applyCount(Map<String, String> p, Data d) {
        return json(Arrays.asList(d.object("g1ApplyCount")));
    }

    /** A discount row as the app reads it: its bank's name and the same merchant's offers with other banks. */
    private static Map<String, Object> discount(Map<String, Object> row, Data d) {
        Map<String, Object> y = Data.without(row, "City", "Qu", "Typeid", "Date");
        y.put("Bankname", d.field("banks", row.get("Bankid"), "NameShort"));
        y.put("Banklogo", d.field("banks", row.get("Bankid"), "Logo"));
        List<Object> others = new ArrayList<>();
        for (Map<String, Object> o : d.filter("g1Discounts", "Shname", Data.text(row.get("Shname")))) {
            if (o != row) {
                others.add(obj("bank1", o.get("Bankid"), "bankname", d.field("banks", o.get("Bankid"), "NameShort"),
                        "newszk", o.get("Newszk"), "newstitlez", o.get("NewsTitlez")));
            }
        }
        y.put("Bankother", others);
        for (String field : new String[]{"cards", "Company", "Others"}) {
            y.putIfAbsent(field, new ArrayList<>());
        }
        return y;
    }

    /** A branch row as the app reads it: its bank's full name before the branch's. */
    private static Map<String, Object> branch(Map<String, Object> row, Data d) {
        Map<String, Object> b = Data.without(row, "city", "quid");
        b.put("banknames", d.field("banks", row.get("bankid"), "Name"));
        return b;
    }

    /** One page of rows under the key field, with the page info the lists read. */
    private static Server.Body page(List<Map<String, Object>> rows, String pagenum, String pagesize, String field) {
        int size = Math.max(1, (int) number(blank(pagesize).isEmpty() ? "20" : pagesize));
        int page = Math.max(1, (int) number(pagenum));
        int total = Math.max(1, (rows.size() + size - 1) / size);
        List<Object> part = new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size),
                Math.min(rows.size(), page * size)));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", part.isEmpty() ? "暂无数据" : "");
        reply.put("page", obj("numbertotal", String.valueOf(rows.size()), "pagenum", String.valueOf(size),
                "pagetotal", String.valueOf(total), "page", String.valueOf(page)));
        reply.put(field, part);
        return json(reply);
    }

    private static Server.Body result(String status, String message) {
        return json(obj("status", status, "msg", message, "result", message));
    }

    private static Server.Body info(String status, String message) {
        return json(obj("status", status, "result", message));
    }

    /** True when no value is asked for, or the field (as text) equals it. */
    private static boolean matches(Object field, String wanted) {
        return blank(wanted).isEmpty() || wanted.equals(Data.text(field));
    }

    /** A city named with or without its last 市 ("广州" or "广州市"); none asked for matches all. */
    private static boolean sameCity(String city, String wanted) {
        return blank(wanted).isEmpty() || (city != null && city.replaceAll("市$", "").equals(wanted.replaceAll("市$", "")));
    }

    private static String blank(String s) {
        return s == null || "null".equals(s) ? "" : s.trim();
    }

    /** The lists' "全部" entries send id 0 for no filter. */
    private static String zeroBlank(String s) {
        return "0".equals(s) ? "" : s;
    }

}
