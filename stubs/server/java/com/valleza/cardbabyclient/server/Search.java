// Stand-in for the app's backend, which can't be had: the stand-in server's search.
package com.valleza.cardbabyclient.server;

import static com.valleza.cardbabyclient.server.LiveApi.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The search requests: hot words (1), suggestions (2), the loan and card filter conditions (4, 5),
 * the search cores 0 (mixed), 1 (cards), 2 (loans), 4 (Q&A) and 5 (comments) of key 3, and the
 * outlets near a point for the mixed tab (53). A product matches a keyword when its text holds the
 * keyword, or the keyword holds one of its tags; a comment or question matches by its own text or
 * by its product. The crowds (cardCrowds) and the loan filter tags (loanFilters) list their products.
 */
final class Search {

    /** The card filter keys whose values are tag names (see {@link #cardTags}). */
    private static final String[] CARD_GROUPS = {"theme", "privileges", "habit", "crowd", "rank", "currency", "organization"};

    /** Loan filter keys and their loanFilters groups. */
    private static final Map<String, List<String>> LOAN_KEYS = new LinkedHashMap<>();

    static {
        LOAN_KEYS.put("deadlineReference", Arrays.asList("DeadlineReference"));
        LOAN_KEYS.put("childUsage", Arrays.asList("Usage"));
        LOAN_KEYS.put("mortgageType", Arrays.asList("MortgageType"));
        LOAN_KEYS.put("repaymentMethod", Arrays.asList("RepaymentMethod"));
        LOAN_KEYS.put("workType", Arrays.asList("WorkType"));
        LOAN_KEYS.put("car", Arrays.asList("Car"));
        LOAN_KEYS.put("house", Arrays.asList("House"));
        LOAN_KEYS.put("credits", Arrays.asList("Credits"));
    }

    private Search() {
    }

    /** 1: the hot words of a position by kind. D SearchHot{credit, loans, money}. */
    static Object hotWords(Map<String, String> p, Data d) {
        Map<String, Object> out = obj("credit", new ArrayList<>(), "loans", new ArrayList<>(), "money", new ArrayList<>());
        for (Map<String, Object> w : d.filter("searchHotWords", "Position", p.get("Position"))) {
            list(out, Data.text(w.get("Kind"))).add(obj("SHID", w.get("SHID"), "KeyWord", w.get("KeyWord")));
        }
        return obj("data", out);
    }

    /** 2: cards (ProductType 1) and loans (2) whose name holds the typed text, then other hot words (0) that do. D. */
    static Object suggestions(Map<String, String> p, Data d) {
        String typed = text(p.get("KeyWord"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : d.list("cards")) {
            if (Data.text(c.get("Name")).contains(typed)) {
                out.add(obj("ID", c.get("ID"), "ProductType", 1, "SeriesCardId", c.get("SeriesCard"), "KeyWord", c.get("Name")));
            }
        }
        for (Map<String, Object> l : d.list("loans")) {
            if (Data.text(l.get("Name")).contains(typed)) {
                out.add(obj("ID", l.get("ID"), "ProductType", 2, "KeyWord", l.get("Name")));
            }
        }
        Set<String> words = new LinkedHashSet<>();
        for (Map<String, Object> w : d.list("searchHotWords")) {
            if (Data.text(w.get("KeyWord")).contains(typed)) {
                words.add(Data.text(w.get("KeyWord")));
            }
        }
        for (Object product : out) {
            words.remove(((Map<?, ?>) product).get("KeyWord"));
        }
        for (String w : words) {
            out.add(obj("ID", 0, "ProductType", 0, "KeyWord", w));
        }
        return obj("data", out);
    }

    /** 5: the card filter conditions: the banks, and each tag group with the names the cards hold. MD. */
    static Object cardConditions(Map<String, String> p, Data d) {
        List<Object> banks = new ArrayList<>();
        for (Map<String, Object> b : d.list("banks")) {
            banks.add(obj("ID", b.get("ID"), "Name", b.get("Name"), "NameShort", b.get("NameShort")));
        }
        Map<String, Object> out = obj("bankList", banks);
        for (String group : CARD_GROUPS) {
            Set<String> names = new LinkedHashSet<>();
            for (Map<String, Object> c : d.list("cards")) {
                names.addAll(cardTags(d, c).get(group));
            }
            out.put(group, named(names));
        }
        return obj("msg", obj("data", out));
    }

    /**
     * A card's tags by filter key: its own theme, privileges, rank, currency and organization, the
     * names of its hobbies, and the crowds (cardCrowds) that list it.
     */
    private static Map<String, List<String>> cardTags(Data d, Map<String, Object> c) {
        List<String> hobbies = new ArrayList<>();
        for (String id : strings(c.get("Hobbies"))) {
            Map<String, Object> h = d.find("hobbies", "ID", id);
            hobbies.add(h == null ? null : Data.text(h.get("Name")));
        }
        Map<String, List<String>> tags = new LinkedHashMap<>();
        tags.put("theme", strings(Arrays.asList(c.get("Theme"))));
        tags.put("privileges", strings(c.get("Privileges")));
        tags.put("habit", hobbies);
        tags.put("crowd", linked(d, "cardCrowds", "Cards", c.get("ID"), null));
        for (String own : new String[]{"rank", "currency", "organization"}) {
            tags.put(own, strings(Arrays.asList(c.get(Character.toUpperCase(own.charAt(0)) + own.substring(1)))));
        }
        return tags;
    }

    /** 4: the loan filter conditions from loanFilters; usages under their parent. MD. */
    static Object loanConditions(Map<String, String> p, Data d) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String group : Arrays.asList("Credits", "DeadlineReference", "RepaymentMethod", "WorkType", "Car", "MortgageType", "House")) {
            out.put(group, conditions(d.filter("loanFilters", "Group", group)));
        }
        Map<String, Map<String, Object>> parents = new LinkedHashMap<>();
        for (Map<String, Object> u : d.filter("loanFilters", "Group", "Usage")) {
            String parent = Data.text(u.get("Parent"));
            parents.computeIfAbsent(parent, k -> obj("ID", parents.size() + 1, "Name", k, "sonList", new ArrayList<>()));
            list(parents.get(parent), "sonList").add(obj("ID", u.get("ID"), "Name", u.get("Name")));
        }
        out.put("ParentUsage", new ArrayList<>(parents.values()));
        return obj("msg", obj("data", out));
    }

    /** 3, core 0: the first page of matching cards, comments, loans and questions, in one model. D. */
    static Object mixed(Map<String, String> p, Data d) {
        String keyword = text(p.get("keyword"));
        String size = p.get("pageSize");
        return obj("data", Arrays.asList(obj(
                "cardList", Data.page(cardRows(keyword, p, d), "0", 0, size),
                "commentList", Data.page(commentRows(keyword, null, d), "0", 0, size),
                "loansList", Data.page(loanRows(keyword, p, d), "0", 0, size),
                "questionList", Data.page(questionRows(keyword, null, d), "0", 0, size))));
    }

    /** 3, core 1: a page of matching cards, filtered and sorted by the chosen conditions. D [SearchCredit]. */
    static Object cards(Map<String, String> p, Data d) {
        return obj("data", Data.page(cardRows(text(p.get("keyword")), p, d), p.get("pageIndex"), 0, p.get("pageSize")));
    }

    /** 3, core 2: a page of matching loans, filtered and sorted by the chosen conditions. D [SearchLoans]. */
    static Object loans(Map<String, String> p, Data d) {
        return obj("data", Data.page(loanRows(text(p.get("keyword")), p, d), p.get("pageIndex"), 0, p.get("pageSize")));
    }

    /** 3, core 4: a page of matching published questions, most viewed first or (sort 1) newest first. D. */
    static Object questions(Map<String, String> p, Data d) {
        return obj("data", Data.page(questionRows(text(p.get("keyword")), p.get("sort"), d), p.get("pageIndex"), 0, p.get("pageSize")));
    }

    /** 3, core 5: a page of matching good or (sort 1) bad comments, each with both totals. D. */
    static Object comments(Map<String, String> p, Data d) {
        return obj("data", Data.page(commentRows(text(p.get("keyword")), "1".equals(p.get("sort")) ? "2" : "1", d),
                p.get("pageIndex"), 0, p.get("pageSize")));
    }

    /** 53: the outlets near the point that match the keyword, as key 3's core 6 gives them. D. */
    static Object nearby(Map<String, String> p, Data d) {
        return obj("data", LiveApi.outlets(p, d));
    }

    private static List<Map<String, Object>> cardRows(String keyword, Map<String, String> p, Data d) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : d.list("cards")) {
            Map<String, List<String>> tags = cardTags(d, c);
            boolean tagged = productMatches(d, c, keyword) && same(p.get("bank"), c.get("BankID"));
            for (String group : CARD_GROUPS) {
                tagged &= empty(p.get(group)) || tags.get(group).contains(p.get(group));
            }
            if (tagged) {
                String line = Data.text(c.get("CreditLineMax"));
                rows.add(obj("CardID", c.get("ID"), "Name", c.get("Name"), "Image", c.get("Image"),
                        "CreditLine", line.endsWith("0000") ? line.substring(0, line.length() - 4) + "万" : line,
                        "WithdrawalLimit", c.get("WithdrawalLimit"), "ApplyCount", Data.text(c.get("ApplyCount")),
                        "Privileges", c.get("Privileges"), "SeriesCardId", c.get("SeriesCard"),
                        "applies", c.get("ApplyCount"), "follows", follows(d, c, "ZCC0101"), "praises", praises(d, c, "GPL0101")));
            }
        }
        String[] order = {null, null, "applies", "WithdrawalLimit", "follows", "praises"};
        return sorted(rows, order, p.get("sort"));
    }

    private static List<Map<String, Object>> loanRows(String keyword, Map<String, String> p, Data d) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> l : d.list("loans")) {
            double min = ((Number) l.get("LoansLimitMin")).doubleValue();
            double max = ((Number) l.get("LoansLimitMax")).doubleValue();
            boolean ok = productMatches(d, l, keyword);
            if (ok && !empty(p.get("amount"))) {
                double amount = Double.parseDouble(p.get("amount"));
                ok = min <= amount && amount <= max;
            }
            for (Map.Entry<String, List<String>> key : LOAN_KEYS.entrySet()) {
                ok &= empty(p.get(key.getKey())) || linked(d, "loanFilters", "Loans", l.get("ID"), key.getValue()).contains(p.get(key.getKey()));
            }
            if (ok) {
                double rate = ((Number) l.get("MonthRate")).doubleValue();
                rows.add(obj("LoansId", l.get("ID"), "Name", l.get("Name"), "Image", l.get("Image"),
                        "RateMin", (long) Math.floor(rate), "RateMax", (long) Math.ceil(rate),
                        "Amount", Products.limits(l), "applyCount", Data.text(l.get("ApplyCount")),
                        "Label", l.get("Tags"), "applies", l.get("ApplyCount"), "rate", -rate,
                        "follows", follows(d, l, "ZCC0102"), "praises", praises(d, l, "GPL0102")));
            }
        }
        String[] order = {null, null, "applies", "rate", null, "follows", "praises"};
        return sorted(rows, order, p.get("sort"));
    }

    private static List<Map<String, Object>> questionRows(String keyword, String sort, Data d) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> q : d.filter("questions", "IsPass", "1")) {
            Map<String, Object> product = product(d, Data.text(q.get("ToUser")), Data.text(q.get("ToUserType")), "IWD010304", "IWD010305");
            if (!(q.get("Title") + " " + q.get("Content")).contains(keyword) && !productMatches(d, product, keyword)) {
                continue;
            }
            List<Map<String, Object>> answers = new ArrayList<>();
            for (Map<String, Object> a : d.filter("answers", "QuestionID", Data.text(q.get("ID")))) {
                if ("1".equals(Data.text(a.get("IsPass")))) {
                    answers.add(a.get("ID").equals(q.get("BestAnswerID")) ? 0 : answers.size(), a);
                }
            }
            Map<String, Object> row = obj("Qid", Data.text(q.get("ID")), "Title", q.get("Title"), "Count", answers.size(),
                    "ViewCount", Data.text(q.get("ViewCount")), "CreateTime", q.get("CreateTime"),
                    "FromUser", d.field("users", q.get("FromUser"), "UserName"), "views", q.get("ViewCount"), "AnswerTime", "");
            if (!answers.isEmpty()) {
                Map<String, Object> a = answers.get(0);
                row.putAll(obj("Content", a.get("Content"), "AnswerName", d.field("users", a.get("AnswerUser"), "UserName"),
                        "AnswerImage", d.field("users", a.get("AnswerUser"), "HeadImages"), "AnswerTime", a.get("DateTime"),
                        "IsAccepted", a.get("ID").equals(q.get("BestAnswerID")) ? 1 : 0));
            }
            rows.add(row);
        }
        return sorted(rows, new String[]{"views", "CreateTime"}, "1".equals(sort) ? "1" : "0");
    }

    /** Comments that match the keyword; of one CommentType when type is set. */
    private static List<Map<String, Object>> commentRows(String keyword, String type, Data d) {
        List<Map<String, Object>> rows = new ArrayList<>();
        int[] totals = new int[3];
        for (Map<String, Object> c : d.list("comments")) {
            Map<String, Object> product = product(d, Data.text(c.get("SID")), Data.text(c.get("TypeID")), "GPL0101", "GPL0102");
            if (!Data.text(c.get("Content")).contains(keyword) && !productMatches(d, product, keyword)) {
                continue;
            }
            int commentType = Integer.parseInt(Data.text(c.get("CommentType")));
            totals[commentType]++;
            if (type == null || type.equals(Data.text(c.get("CommentType")))) {
                rows.add(obj("CommentId", c.get("ID"), "UserName", d.field("users", c.get("MemberID"), "UserName"),
                        "AnswerImage", d.field("users", c.get("MemberID"), "HeadImages"), "Content", c.get("Content"),
                        "AddDateTime", c.get("AddDateTime"), "Top", c.get("Top"),
                        "replynum", d.filter("replies", "CommentID", Data.text(c.get("ID"))).size()));
            }
        }
        for (Map<String, Object> row : rows) {
            row.putAll(obj("goodNum", totals[1], "badNum", totals[2]));
        }
        return rows;
    }

    /** The card or loan a comment or question is about, by its type code; null for another kind. */
    private static Map<String, Object> product(Data d, String id, String type, String card, String loan) {
        return card.equals(type) ? d.find("cards", "ID", id) : loan.equals(type) ? d.find("loans", "ID", id) : null;
    }

    /**
     * The product's text values (with its bank's name) hold the keyword, or the keyword holds one
     * of its tags (a card's filter tags; a loan's labels and the loanFilters names that list it).
     */
    private static boolean productMatches(Data d, Map<String, Object> product, String keyword) {
        if (product == null) {
            return false;
        }
        boolean card = product.containsKey("BankID");
        Map<String, Object> bank = card ? d.find("banks", "ID", Data.text(product.get("BankID"))) : null;
        StringBuilder text = new StringBuilder(bank == null ? "" : Data.text(bank.get("Name")));
        for (Object v : product.values()) {
            text.append(' ').append(v instanceof String || v instanceof List ? v : "");
        }
        List<String> tags = new ArrayList<>();
        if (card) {
            for (List<String> group : cardTags(d, product).values()) {
                tags.addAll(group);
            }
        } else {
            tags.addAll(strings(product.get("Tags")));
            tags.addAll(linked(d, "loanFilters", "Loans", product.get("ID"), null));
        }
        for (String tag : tags) {
            if (tag != null && !tag.isEmpty() && keyword.contains(tag)) {
                return true;
            }
        }
        return text.toString().contains(keyword);
    }

    /** The names (and usage parents) of the filter rows (of the groups given, or any) that list the product's ID. */
    private static List<String> linked(Data d, String table, String field, Object id, Collection<String> groups) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> f : d.list(table)) {
            if ((groups == null || groups.contains(Data.text(f.get("Group")))) && strings(f.get(field)).contains(Data.text(id))) {
                names.add(Data.text(f.get("Name")));
                if (f.get("Parent") != null) {
                    names.add(Data.text(f.get("Parent")));
                }
            }
        }
        return names;
    }

    /** How many members collected the product (the collections rows of its TypeID). */
    private static int follows(Data d, Map<String, Object> product, String typeId) {
        int n = 0;
        for (Map<String, Object> c : d.filter("collections", "SID", Data.text(product.get("ID")))) {
            n += typeId.equals(Data.text(c.get("TypeID"))) ? 1 : 0;
        }
        return n;
    }

    /** How many good comments the product has. */
    private static int praises(Data d, Map<String, Object> product, String typeId) {
        int n = 0;
        for (Map<String, Object> c : d.filter("comments", "SID", Data.text(product.get("ID")))) {
            n += typeId.equals(Data.text(c.get("TypeID"))) && "1".equals(Data.text(c.get("CommentType"))) ? 1 : 0;
        }
        return n;
    }

    /** Rows by the field that sort names (none or unknown keeps their order), largest first. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, String[] order, String sort) {
        int i = empty(sort) ? -1 : Integer.parseInt(sort);
        String field = i >= 0 && i < order.length ? order[i] : null;
        if (field != null) {
            rows.sort((a, b) -> a.get(field) instanceof Number
                    ? Double.compare(((Number) b.get(field)).doubleValue(), ((Number) a.get(field)).doubleValue())
                    : Data.text(b.get(field)).compareTo(Data.text(a.get(field))));
        }
        for (Map<String, Object> r : rows) {
            r.keySet().removeAll(Arrays.asList("applies", "rate", "follows", "praises", "views"));
        }
        return rows;
    }

    private static List<Object> named(Collection<String> names) {
        List<Object> out = new ArrayList<>();
        for (String name : names) {
            out.add(obj("ID", out.size() + 1, "Name", name));
        }
        return out;
    }

    private static List<Object> conditions(List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : rows) {
            out.add(obj("ID", f.get("ID"), "Name", f.get("Name")));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> m, String name) {
        return (List<Object>) m.get(name);
    }

    private static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                out.add(Data.text(o));
            }
        }
        return out;
    }

    /** A filter value that is absent or empty (the app sends "" for a cleared choice) filters nothing. */
    private static boolean same(String wanted, Object value) {
        return empty(wanted) || wanted.equals(Data.text(value));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String text(String s) {
        return s == null ? "" : s.trim();
    }
}
