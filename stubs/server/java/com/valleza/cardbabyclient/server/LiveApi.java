// Stand-in for the app's backend, which can't be had: the stand-in server's answers to the app's numbered requests.
package com.valleza.cardbabyclient.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The live requests, by the integer key the app's ApiConfig maps to {@code /api/N}. Each answer is
 * the reply JSON (as maps and lists) in the envelope its caller parses. To serve another key, write
 * a method taking (params, data) and put it into {@link #KEYS}.
 */
final class LiveApi {

    /** One request: params are the decrypted (or plain) string params. */
    interface Api {
        Object reply(Map<String, String> p, Data d);
    }

    static final Map<Integer, Api> KEYS = new HashMap<>();

    /** Keys the app sends and reads in the clear. */
    static final Set<Integer> PLAIN = new HashSet<>(Arrays.asList(72, 263));

    /** Keys that are web pages loaded by a WebView, not requests. */
    static final Set<Integer> PAGES = new HashSet<>(Arrays.asList(16, 262, 290, 291, 294));

    static {
        KEYS.put(3, LiveApi::search);
        KEYS.put(20, (p, d) -> cities(d, false));
        KEYS.put(21, (p, d) -> cities(d, true));
        KEYS.put(41, LiveApi::feedback);
        KEYS.put(48, LiveApi::myLoans);
        KEYS.put(49, LiveApi::myCardApplications);
        KEYS.put(50, LiveApi::refreshUser);
        KEYS.put(66, LiveApi::messages);
        KEYS.put(67, LiveApi::message);
        KEYS.put(281, LiveApi::collectedCards);
        KEYS.put(288, LiveApi::collectedLoans);
        KEYS.put(68, LiveApi::banners);
        KEYS.put(69, LiveApi::creditToMoney);
        KEYS.put(70, LiveApi::memberInfo);
        KEYS.put(71, LiveApi::saveMemberInfo);
        KEYS.put(72, LiveApi::checkRealName);
        KEYS.put(73, LiveApi::firstStartPopup);
        KEYS.put(261, LiveApi::progressBanks);
        KEYS.put(263, LiveApi::cityByName);
        KEYS.put(277, LiveApi::bankPhones);
        KEYS.put(297, LiveApi::searchHint);
        KEYS.put(32, Accounts::byPhone);
        KEYS.put(33, Accounts::register);
        KEYS.put(34, Accounts::login);
        KEYS.put(35, Accounts::changePassword);
        KEYS.put(39, Accounts::resetPassword);
        KEYS.put(40, Accounts::nickname);
        KEYS.put(258, Accounts::smsCode);
        KEYS.put(276, Accounts::avatar);
        KEYS.put(6, Products::cardDetail);
        KEYS.put(8, (p, d) -> Products.cardSeries(p, d, true));
        KEYS.put(9, (p, d) -> Products.cardSeries(p, d, false));
        KEYS.put(18, Products::likeLoans);
        KEYS.put(19, Products::loanDetail);
        KEYS.put(56, Products::cardCentre);
        KEYS.put(57, Products::hobbies);
        KEYS.put(58, Products::hobbyCards);
        KEYS.put(65, Products::loanCentre);
        KEYS.put(279, (p, d) -> Products.collect(p, d, true));
        KEYS.put(280, (p, d) -> Products.collect(p, d, false));
        KEYS.put(7, Comments::productCommentsQuestions);
        KEYS.put(24, Comments::otherAnswers);
        KEYS.put(36, (p, d) -> Comments.memberQuestions(p, d, "FromUser"));
        KEYS.put(37, Comments::memberAnswers);
        KEYS.put(38, (p, d) -> Comments.memberQuestions(p, d, "ToUser"));
        KEYS.put(264, Comments::replies);
        KEYS.put(265, Comments::question);
        KEYS.put(273, Comments::ask);
        KEYS.put(274, Comments::reply);
        KEYS.put(275, Comments::like);
        KEYS.put(292, Comments::answer);
        KEYS.put(293, Comments::setBest);
        KEYS.put(295, Comments::allComments);
        KEYS.put(296, Comments::productQuestions);
        KEYS.put(22, G2Screens::creditIndex);
        KEYS.put(23, G2Screens::loansIndex);
        KEYS.put(25, G2Screens::loanApplyOptions);
        KEYS.put(257, G2Screens::cityInfo);
        KEYS.put(259, G2Screens::loanApply);
        KEYS.put(272, (p, d) -> G2Screens.hotTags(d, "cards", "Theme", true));
        KEYS.put(278, (p, d) -> G2Screens.hotTags(d, "loans", "Tags", false));
        KEYS.put(1, Search::hotWords);
        KEYS.put(2, Search::suggestions);
        KEYS.put(4, Search::loanConditions);
        KEYS.put(5, Search::cardConditions);
        KEYS.put(53, Search::nearby);
    }

    private LiveApi() {
    }

    /** 20 all cities, 21 the hot ones: D [City{cityFirstLetter, cityList:[{cityName, cityId}]}], by letter. */
    static Object cities(Data d, boolean hotOnly) {
        Map<String, List<Object>> groups = new TreeMap<>();
        for (Map<String, Object> c : d.list("cities")) {
            if (!hotOnly || "1".equals(Data.text(c.get("Hot")))) {
                groups.computeIfAbsent(Data.text(c.get("Letter")), k -> new ArrayList<>())
                        .add(obj("cityName", c.get("Name"), "cityId", Data.text(c.get("ID"))));
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            out.add(obj("cityFirstLetter", g.getKey(), "cityList", g.getValue()));
        }
        return obj("data", out);
    }

    /** 50: the logged-in user again, by ID. C1. */
    static Object refreshUser(Map<String, String> p, Data d) {
        Map<String, Object> user = d.find("users", "ID", p.get("ID"));
        if (user == null) {
            return fail("用户不存在");
        }
        return obj("code", 1, "msg", obj("data", Data.without(user, "PassWord")));
    }

    /** 68: the banners of one place, by code. {"data":{"bannerList":[AD]}}. */
    static Object banners(Map<String, String> p, Data d) {
        return obj("data", obj("bannerList", Products.banners(d, p.get("code"))));
    }

    /** 73: the popup shown on a first start. {"code":1,"data":{URL, Title, Description}}. */
    static Object firstStartPopup(Map<String, String> p, Data d) {
        Map<String, Object> popup = d.object("firstStartPopup");
        if (popup == null) {
            return fail("暂无活动");
        }
        return obj("code", 1, "data", popup);
    }

    /** 263 (plain GET): a city's ID and its province's ID, by name. MD. */
    static Object cityByName(Map<String, String> p, Data d) {
        Map<String, Object> city = d.find("cities", "Name", p.get("cityName"));
        if (city == null) {
            return fail("没有该城市");
        }
        return obj("msg", obj("data", obj("ID", Data.text(city.get("ID")), "UpID", Data.text(city.get("UpID")))));
    }

    /** 297: the search box hint for a position. D SearchBase{KeyWord}. */
    static Object searchHint(Map<String, String> p, Data d) {
        Map<String, Object> hint = d.find("searchHints", "Position", p.get("Position"));
        if (hint == null) {
            return fail("没有搜索提示");
        }
        return obj("data", obj("KeyWord", hint.get("KeyWord")));
    }

    /** 3, the universal search: the answer of the search core the request names; D list. */
    static Object search(Map<String, String> p, Data d) {
        switch (String.valueOf(p.get("core"))) {
            case "6":
                return obj("data", outlets(p, d));
            case "0":
                return Search.mixed(p, d);
            case "1":
                return Search.cards(p, d);
            case "2":
                return Search.loans(p, d);
            case "4":
                return Search.questions(p, d);
            case "5":
                return Search.comments(p, d);
            default:
                return fail("不支持的搜索类型");
        }
    }

    /**
     * Bank outlets within distance m of latitude/longitude, nearest first, as BankNet; a keyword
     * (a city or a bank name) keeps those whose city, name, bank or address holds it.
     */
    static List<Map<String, Object>> outlets(Map<String, String> p, Data d) {
        double lat = Double.parseDouble(p.get("latitude"));
        double lng = Double.parseDouble(p.get("longitude"));
        double range = Double.parseDouble(p.get("distance"));
        String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : d.list("outlets")) {
            Map<String, Object> bank = d.find("banks", "ID", Data.text(o.get("BankID")));
            double olat = ((Number) o.get("Latitude")).doubleValue();
            double olng = ((Number) o.get("Longitude")).doubleValue();
            long metres = Math.round(metres(lat, lng, olat, olng));
            String text = o.get("City") + " " + o.get("Name") + " " + bank.get("Name") + " " + o.get("Address");
            if (metres <= range && text.contains(keyword)) {
                out.add(obj("bankId", o.get("BankID"), "bankwdId", o.get("ID"), "bankLogo", bank.get("Logo"),
                        "bankName", bank.get("Name"), "bankwdName", o.get("Name"), "address", o.get("Address"),
                        "latitude", olat, "longitude", olng, "distance", metres));
            }
        }
        out.sort(Comparator.comparingLong(m -> (Long) m.get("distance")));
        return out;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The fields of a member's profile (key 71's second form); with the certification they make the finish rate. */
    private static final String[] PROFILE = {"City", "HighestEducation", "Marriage", "WorkType", "IncomeRange"};

    /** A member's certification and profile row (memberInfo); an empty one, kept when add is set, if none. */
    private static Map<String, Object> member(Data d, String id, boolean add) {
        Map<String, Object> m = d.find("memberInfo", "MemberID", id);
        if (m == null) {
            m = obj("MemberID", Long.valueOf(id), "Attestation", 0);
            if (add) {
                d.list("memberInfo").add(m);
            }
        }
        return m;
    }

    private static boolean filled(Object v) {
        String t = Data.text(v);
        return t != null && !t.isEmpty() && !"0".equals(t);
    }

    /** 69: credit-to-cash: finish rate, profile written, help text, certified. {"data":{...}}. */
    static Object creditToMoney(Map<String, String> p, Data d) {
        if (d.find("users", "ID", p.get("ID")) == null) {
            return fail("用户不存在");
        }
        Map<String, Object> m = member(d, p.get("ID"), false);
        int certified = filled(m.get("Attestation")) ? 1 : 0;
        int done = certified;
        for (String f : PROFILE) {
            done += filled(m.get(f)) ? 1 : 0;
        }
        return obj("data", obj("FinishRate", done * 100 / (PROFILE.length + 1), "Write",
                done - certified == PROFILE.length ? 1 : 0, "HelpInfo", d.object("creditToMoney").get("HelpInfo"),
                "Attestation", certified));
    }

    /** 70: the member's real-name and profile values and the option lists. {"data":{...}}. */
    static Object memberInfo(Map<String, String> p, Data d) {
        if (d.find("users", "ID", p.get("ID")) == null) {
            return fail("用户不存在");
        }
        Map<String, Object> info = Data.without(member(d, p.get("ID"), false), "MemberID", "Attestation");
        Map<String, Object> city = d.find("cities", "ID", Data.text(info.get("City")));
        info.put("CityName", city == null ? null : city.get("Name"));
        return obj("data", obj("MemberInfo", info, "EducationList", d.filter("memberOptions", "Type", "Education"),
                "IncomeRangeList", d.filter("memberOptions", "Type", "IncomeRange"),
                "WorkTypeList", d.filter("memberOptions", "Type", "WorkType")));
    }

    /** 71: saves the checked real name (TrueName, IDCardNo) or the profile fields. CM. */
    static Object saveMemberInfo(Map<String, String> p, Data d) {
        if (d.find("users", "ID", p.get("ID")) == null) {
            return fail("用户不存在");
        }
        Map<String, Object> m = member(d, p.get("ID"), true);
        if (p.containsKey("TrueName")) {
            m.put("TrueName", p.get("TrueName"));
            m.put("IDCardNo", p.get("IDCardNo"));
            m.put("Attestation", 1);
        } else {
            for (String f : PROFILE) {
                m.put(f, p.get(f));
            }
        }
        return obj("code", 1, "msg", "保存成功");
    }

    /** 72 (plain): a name against an ID number in the ID records: 0 match, 1 mismatch, 2 no record. */
    static Object checkRealName(Map<String, String> p, Data d) {
        if (d.find("users", "ID", p.get("MemberID")) == null) {
            return fail("用户不存在");
        }
        Map<String, Object> record = d.find("idRecords", "IDCardNo", p.get("id_number"));
        int result = record == null ? 2 : record.get("TrueName").equals(p.get("name")) ? 0 : 1;
        return obj("code", 1, "realName", obj("result", result));
    }

    /** 261: the banks whose card progress can be looked up. {"data":[{ID, ProgressUrl, Logo3G, NameShort}]}. */
    static Object progressBanks(Map<String, String> p, Data d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : d.list("banks")) {
            if (filled(b.get("ProgressUrl"))) {
                out.add(obj("ID", b.get("ID"), "ProgressUrl", b.get("ProgressUrl"), "Logo3G", b.get("Logo"),
                        "NameShort", b.get("NameShort")));
            }
        }
        return obj("data", out);
    }

    /** 277: the banks' service phones under their letters. D [BankPhone{top, banks:[ServiceBanks]}]. */
    static Object bankPhones(Map<String, String> p, Data d) {
        Map<String, List<Object>> groups = new TreeMap<>();
        for (Map<String, Object> b : d.list("banks")) {
            String letter = Data.text(b.get("Letter"));
            groups.computeIfAbsent(letter, k -> new ArrayList<>())
                    .add(obj("title", b.get("Name"), "tel", b.get("Tel"), "logoUrl", b.get("Logo"), "top", letter));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            out.add(obj("top", g.getKey(), "banks", g.getValue()));
        }
        return obj("data", out);
    }

    /** 41: a member's feedback, kept with its contact and author. CM. */
    static Object feedback(Map<String, String> p, Data d) {
        String content = p.get("Content");
        if (content == null || content.trim().isEmpty()) {
            return fail("请输入您要反馈的问题");
        }
        d.list("feedback").add(obj("Content", content, "Contact", p.get("Contact"), "Author", p.get("Author")));
        return obj("code", 1, "msg", "感谢您的反馈");
    }

    /**
     * 48: the member's loan applications. One made for a product lists under it with its sales
     * contact, if one has taken it; one made to a sales shop lists as that shop. C1.
     */
    @SuppressWarnings("unchecked")
    static Object myLoans(Map<String, String> p, Data d) {
        Map<String, Map<String, Object>> products = new LinkedHashMap<>();
        List<Object> shops = new ArrayList<>();
        for (Map<String, Object> a : d.filter("loanApplications", "MemberID", p.get("MemberID"))) {
            Map<String, Object> contact = d.find("loanSales", "SalesID", Data.text(a.get("SalesID")));
            if (contact != null) {
                contact = new LinkedHashMap<>(contact);
                contact.put("Status", a.get("Status"));
            }
            String loanId = Data.text(a.get("ProductLoansID"));
            if (loanId == null) {
                shops.add(contact);
                continue;
            }
            Map<String, Object> product = products.get(loanId);
            if (product == null) {
                product = obj("ProductLoansID", a.get("ProductLoansID"), "ProductLoansName",
                        d.find("loans", "ID", loanId).get("Name"), "CompanySales", new ArrayList<>());
                products.put(loanId, product);
            }
            if (contact != null) {
                ((List<Object>) product.get("CompanySales")).add(contact);
            }
        }
        return obj("code", 1, "msg", obj("data", Arrays.asList(obj("ApplyLoansProductList",
                new ArrayList<>(products.values()), "ApplyLoansSalesShopList", shops))));
    }

    /** 49: the member's card applications, with the card's name and image and its bank's progress page. MD. */
    static Object myCardApplications(Map<String, String> p, Data d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : d.filter("cardApplications", "MemberID", p.get("memberID"))) {
            Map<String, Object> card = d.find("cards", "ID", Data.text(a.get("CardID")));
            Map<String, Object> bank = d.find("banks", "ID", Data.text(card.get("BankID")));
            out.add(obj("Image", card.get("Image"), "Name", card.get("Name"), "ApplyDateTime", a.get("ApplyDateTime"),
                    "STATUS", a.get("STATUS"), "ProgressUrl", bank.get("ProgressUrl")));
        }
        return obj("msg", obj("data", out));
    }

    /** 66: a page (from 1) of ten messages without their content; past the end it is empty. */
    static Object messages(Map<String, String> p, Data d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : Data.page(d.list("messages"), p.get("pageNum"), 1, "10")) {
            out.add(Data.without(m, "Content"));
        }
        return obj("data", obj("dataList", out));
    }

    /** 67: one message, by ID. */
    static Object message(Map<String, String> p, Data d) {
        Map<String, Object> message = d.find("messages", "ID", p.get("ID"));
        return message == null ? fail("消息不存在") : obj("data", message);
    }

    /** 281: a page (pageIndex from 1, pageSize) of the cards the member has collected. D [CreditIndex]. */
    static Object collectedCards(Map<String, String> p, Data d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : collected(p, d, "cards")) {
            out.add(Products.cardRow(c));
        }
        return obj("data", out);
    }

    /** 288: a page (pageIndex from 1, pageSize) of the loans the member has collected. D [LoansIndex]. */
    static Object collectedLoans(Map<String, String> p, Data d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : collected(p, d, "loans")) {
            out.add(Products.loanRow(l));
        }
        return obj("data", out);
    }

    /** The page of products (rows of table) in the member's collections of the request's TypeID. */
    private static List<Map<String, Object>> collected(Map<String, String> p, Data d, String table) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : d.filter("collections", "MemberID", p.get("MemberID"))) {
            if (Data.text(c.get("TypeID")).equals(p.get("TypeID"))) {
                rows.add(d.find(table, "ID", Data.text(c.get("SID"))));
            }
        }
        return Data.page(rows, p.get("pageIndex"), 1, p.get("pageSize"));
    }

    /** The failure shape: {"code":0,"msg":text}. */
    static Map<String, Object> fail(String msg) {
        return obj("code", 0, "msg", msg);
    }

    /** The BaseResult failure: {"result":"fail","msg":text}. */
    static Map<String, Object> failed(String msg) {
        return obj("result", "fail", "msg", msg);
    }

    /** A JSON object from name, value pairs, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
