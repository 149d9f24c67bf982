// Stand-in for the app's backend, which can't be had: the stand-in server's cards, loans, hobbies and collections.
package com.valleza.cardbabyclient.server;

import static com.valleza.cardbabyclient.server.LiveApi.fail;
import static com.valleza.cardbabyclient.server.LiveApi.failed;
import static com.valleza.cardbabyclient.server.LiveApi.obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The card and loan centres and details (keys 6 8 9 18 19 56 57 58 65) and the collections
 * (279 280) from the tables "cards", "loans", "hobbies", "collections". Loan rates and fees are
 * kept in per cent; limits in 万元.
 */
final class Products {

    private Products() {
    }

    /** 56: {"data":{"bannerList":[AD],"cardList":[RecCard],"applyCount":n}}, n the cards' applications. */
    static Object cardCentre(Map<String, String> p, Data d) {
        List<Object> cards = new ArrayList<>();
        long applyCount = 0;
        for (Map<String, Object> c : d.list("cards")) {
            Map<String, Object> card = Data.without(c, "Privileges");
            card.put("Feature3G", c.get("Feature"));
            card.put("SeriesCardId", c.get("SeriesCard"));
            cards.add(card);
            applyCount += ((Number) c.get("ApplyCount")).longValue();
        }
        return obj("data", obj("bannerList", banners(d, "cardCentre"), "cardList", cards, "applyCount", applyCount));
    }

    /** 57: the hobbies offered in a city. {"data":{"optionsList":[Hobby]}}. */
    static Object hobbies(Map<String, String> p, Data d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> h : d.list("hobbies")) {
            if (holds(h.get("Cities"), p.get("cityID"))) {
                out.add(Data.without(h, "Cities"));
            }
        }
        return obj("data", obj("optionsList", out));
    }

    /** 58 (HobbyCardListActivity): the cards of one hobby. D [HobbyCard], privileges as one line. */
    static Object hobbyCards(Map<String, String> p, Data d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : d.list("cards")) {
            if (holds(c.get("Hobbies"), p.get("hobbyID"))) {
                out.add(obj("ID", c.get("ID"), "Image", c.get("Image"), "SeriesCardId", c.get("SeriesCard"),
                        "Name", c.get("Name"), "Privileges", String.join(" ", names(c))));
            }
        }
        return obj("data", out);
    }

    /** 6: one card, MfID set when the member has collected it. MD CreditDetail. */
    static Object cardDetail(Map<String, String> p, Data d) {
        Map<String, Object> c = d.find("cards", "ID", p.get("cardID"));
        if (c == null) {
            return fail("没有该信用卡");
        }
        Map<String, Object> detail = Data.without(c, "Privileges");
        List<Object> privileges = new ArrayList<>();
        for (String name : names(c)) {
            privileges.add(obj("Name", name));
        }
        detail.put("CompanyID", Data.text(c.get("BankID")));
        detail.put("PrivilegesList", privileges);
        detail.put("ThemeList", Collections.singletonList(obj("Name", c.get("Theme"))));
        detail.put("RankTitle", c.get("Rank"));
        detail.put("CurrencyTitle", c.get("Currency"));
        detail.put("UpperTitle", c.get("Organization"));
        detail.put("MfID", collectionId(d, p.get("memberID"), p.get("cardID"), "ZCC0101"));
        return obj("msg", obj("data", detail));
    }

    /** 8 (same): the other cards of the request's series; 9: the cards of other series. Most applied first. MD [CreditDetailSeries]. */
    static Object cardSeries(Map<String, String> p, Data d, boolean same) {
        Map<String, Object> card = d.find("cards", "ID", p.get("cardID"));
        String series = same ? p.get("seriesCard") : card == null ? null : Data.text(card.get("SeriesCard"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : d.list("cards")) {
            if (!Data.text(c.get("ID")).equals(p.get("cardID")) && Objects.equals(series, Data.text(c.get("SeriesCard"))) == same) {
                rows.add(c);
            }
        }
        rows.sort((a, b) -> Long.compare((Long) b.get("ApplyCount"), (Long) a.get("ApplyCount")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            Map<String, Object> row = Data.without(c, "Privileges");
            List<Object> tags = new ArrayList<>();
            for (String name : names(c)) {
                tags.add(obj("name", name));
            }
            row.put("privilegesList", tags);
            out.add(row);
        }
        return obj("msg", obj("data", out));
    }

    /** 65: {"data":{"bannerList":[AD],"loansMin":[LoanCard],"loansMax":[LoanCard]}}, split at 1 万元. */
    static Object loanCentre(Map<String, String> p, Data d) {
        List<Object> small = new ArrayList<>();
        List<Object> large = new ArrayList<>();
        for (Map<String, Object> l : d.list("loans")) {
            double max = Data.number(l.get("LoansLimitMax"));
            Map<String, Object> card = Data.without(l, "Tags");
            card.put("MaxAmount", Math.round(max * 10000));
            (max < 1 ? small : large).add(card);
        }
        return obj("data", obj("bannerList", banners(d, "loanCentre"), "loansMin", small, "loansMax", large));
    }

    /** 19: one loan, MfID set when the member has collected it. D LoansTop (rates as fractions). */
    static Object loanDetail(Map<String, String> p, Data d) {
        Map<String, Object> l = d.find("loans", "ID", p.get("ID"));
        if (l == null) {
            return fail("没有该贷款");
        }
        return obj("data", obj("id", Data.text(l.get("ID")), "MfID", collectionId(d, p.get("MemberID"), p.get("ID"), "ZCC0102"),
                "logoUrl", l.get("Image"), "loansLimitTxt", limits(l),
                "managementCostTxt", Data.text(l.get("ManagementCost")) + "%", "monthRateTxt", Data.text(l.get("MonthRate")) + "%",
                "serviceCostTxt", Data.text(l.get("ServiceCost")) + "%", "loansTimeTxt", l.get("LoansTime"),
                "loansLimitMin", l.get("LoansLimitMin"), "loansLimitMax", l.get("LoansLimitMax"),
                "managementCost", Data.number(l.get("ManagementCost")) / 100, "monthRate", Data.number(l.get("MonthRate")) / 100,
                "serviceCost", Data.number(l.get("ServiceCost")) / 100, "ParentUsage", l.get("Usage")));
    }

    /** 18: the other loans, most applied first. D [LikeLoans]. */
    static Object likeLoans(Map<String, String> p, Data d) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> l : d.list("loans")) {
            if (!Data.text(l.get("ID")).equals(p.get("ID"))) {
                rows.add(l);
            }
        }
        rows.sort((a, b) -> Long.compare((Long) b.get("ApplyCount"), (Long) a.get("ApplyCount")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : rows) {
            out.add(loanRow(l));
        }
        return obj("data", out);
    }

    /** A card as the card lists show it (CreditIndex). */
    static Map<String, Object> cardRow(Map<String, Object> c) {
        return obj("id", Data.text(c.get("ID")), "title", c.get("Name"), "logoUrl", c.get("Image"),
                "cardLimit", "额度" + c.get("CreditLineMin") + "-" + c.get("CreditLineMax") + "元",
                "withdrawalLimit", "取现" + Data.text(c.get("WithdrawalLimit")) + "%",
                "applyNum", Data.text(c.get("ApplyCount")) + "人申请", "tags", c.get("Privileges"),
                "seriesCard", c.get("SeriesCard"));
    }

    /** A loan as the loan lists show it (LoansIndex, LikeLoans). */
    static Map<String, Object> loanRow(Map<String, Object> l) {
        return obj("id", l.get("ID"), "title", l.get("Name"), "logoUrl", l.get("Image"),
                "monthRate", "月利率" + Data.text(l.get("MonthRate")) + "%", "loansLimit", "额度" + limits(l),
                "applyNum", Data.text(l.get("ApplyCount")) + "人申请", "tags", l.get("Tags"));
    }

    /** 279 (add) and 280 (remove) a member's collection of a card (ZCC0101) or loan (ZCC0102). BR. */
    static Object collect(Map<String, String> p, Data d, boolean add) {
        String member = p.get("MemberID");
        String sid = p.get("SID");
        String type = p.get("TypeID");
        if (d.find("users", "ID", member) == null) {
            return failed("用户不存在");
        }
        Map<String, Object> row = collection(d, member, sid, type);
        if (add) {
            if (row != null) {
                return failed("已收藏");
            }
            d.list("collections").add(obj("MemberID", member, "SID", sid, "TypeID", type));
            return obj("result", "success", "msg", "收藏成功");
        }
        if (row == null) {
            return failed("尚未收藏");
        }
        d.list("collections").remove(row);
        return obj("result", "success", "msg", "已取消收藏");
    }

    private static Map<String, Object> collection(Data d, String member, String sid, String type) {
        for (Map<String, Object> row : d.list("collections")) {
            if (Data.text(row.get("MemberID")).equals(member) && Data.text(row.get("SID")).equals(sid)
                    && Data.text(row.get("TypeID")).equals(type)) {
                return row;
            }
        }
        return null;
    }

    /** The collection's mark for a detail: its SID when the member holds it, else "". */
    private static String collectionId(Data d, String member, String sid, String type) {
        return collection(d, member, sid, type) == null ? "" : sid;
    }

    /** The banners (AD) of one place, by code. */
    static List<Object> banners(Data d, String code) {
        List<Object> ads = new ArrayList<>();
        for (Map<String, Object> b : d.filter("banners", "Code", code)) {
            ads.add(Data.without(b, "Code"));
        }
        return ads;
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(Map<String, Object> card) {
        return (List<String>) card.get("Privileges");
    }

    private static boolean holds(Object list, String value) {
        for (Object o : (List<?>) list) {
            if (Data.text(o).equals(value)) {
                return true;
            }
        }
        return false;
    }

    static String limits(Map<String, Object> loan) {
        return Data.text(loan.get("LoansLimitMin")) + "-" + Data.text(loan.get("LoansLimitMax")) + "万";
    }
}
