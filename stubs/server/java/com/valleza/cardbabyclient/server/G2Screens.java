// Stand-in for the app's backend, which can't be had: the stand-in server's answers to the older card and loan pages.
package com.valleza.cardbabyclient.server;

import static com.valleza.cardbabyclient.server.LiveApi.fail;
import static com.valleza.cardbabyclient.server.LiveApi.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The card and loan index pages of a city (22, 23; the city's products are in cityProducts), the
 * libraries' hot tags (272, 278: the cards' themes and the loans' tags, most applied first), and
 * the loan application: its options (25: work types from memberOptions, loan types and terms from
 * loanApplyOptions), a city's IDs by name (257) and the filled form (259, kept in loanApplyForms).
 */
final class G2Screens {

    private G2Screens() {
    }

    /** 22: a page (from 1) of the cards offered in the city. D [CreditIndex]. */
    static Object creditIndex(Map<String, String> p, Data d) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : cityProducts(p, d, "Cards", "cards")) {
            rows.add(Products.cardRow(c));
        }
        return obj("data", Data.page(rows, p.get("pageIndex"), 1, p.get("pageSize")));
    }

    /** 23: a page (from 1) of the loans offered in the city. D [LoansIndex]. */
    static Object loansIndex(Map<String, String> p, Data d) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> l : cityProducts(p, d, "Loans", "loans")) {
            rows.add(Products.loanRow(l));
        }
        return obj("data", Data.page(rows, p.get("pageIndex"), 1, p.get("pageSize")));
    }

    /** The rows of table that cityProducts lists (under field) for the city named in the request. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cityProducts(Map<String, String> p, Data d, String field, String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> city = d.find("cities", "Name", p.get("city"));
        Map<String, Object> offer = city == null ? null : d.find("cityProducts", "CityID", Data.text(city.get("ID")));
        if (offer != null) {
            for (Object id : (List<Object>) offer.get(field)) {
                out.add(d.find(table, "ID", Data.text(id)));
            }
        }
        return out;
    }

    /** 272 (MD) and 278 (D): the hot tags of the card or loan library. [LibTag{name}]. */
    @SuppressWarnings("unchecked")
    static Object hotTags(Data d, String table, String field, boolean msg) {
        List<Map<String, Object>> products = new ArrayList<>(d.list(table));
        products.sort(Comparator.comparingDouble(r -> -((Number) r.get("ApplyCount")).doubleValue()));
        Set<Object> names = new LinkedHashSet<>();
        for (Map<String, Object> r : products) {
            Object v = r.get(field);
            names.addAll(v instanceof List ? (List<Object>) v : Collections.singletonList(v));
        }
        List<Object> tags = new ArrayList<>();
        for (Object name : names) {
            tags.add(obj("name", name));
        }
        return msg ? obj("msg", obj("data", tags)) : obj("data", tags);
    }

    /** 25: the loan application's choices. {"msg":{"data":[{WorkType, LoansType (with typeList), LoansTerm}]}}. */
    static Object loanApplyOptions(Map<String, String> p, Data d) {
        List<Object> types = new ArrayList<>();
        for (Map<String, Object> t : d.filter("loanApplyOptions", "Type", "LoansType")) {
            if (t.get("Parent") == null) {
                types.add(obj("ID", t.get("ID"), "Code", t.get("Code"), "Name", t.get("Name"),
                        "typeList", d.filter("loanApplyOptions", "Parent", Data.text(t.get("ID")))));
            }
        }
        return obj("msg", obj("data", Arrays.asList(obj("WorkType", d.filter("memberOptions", "Type", "WorkType"),
                "LoansType", types, "LoansTerm", d.filter("loanApplyOptions", "Type", "LoansTerm")))));
    }

    /** 257: a city's ID, its province's ID and its name, by name. MD. */
    static Object cityInfo(Map<String, String> p, Data d) {
        Map<String, Object> city = d.find("cities", "Name", p.get("cityName"));
        if (city == null) {
            return fail("没有该城市");
        }
        return obj("msg", obj("data", obj("ID", city.get("ID"), "UpID", city.get("UpID"), "Title", city.get("Name"))));
    }

    /**
     * 259: keeps a filled loan application for a city of the data and an amount above 0, with the
     * member whose phone it is (0 for none).
     * {"msg":{"data":{"UserInfo":{status, MemberID, result}}}}.
     */
    static Object loanApply(Map<String, String> p, Data d) {
        Map<String, Object> city = d.find("cities", "ID", p.get("City"));
        String result = null;
        if (city == null || !Data.text(city.get("UpID")).equals(p.get("Province"))) {
            result = "请选择贷款城市";
        } else if (!(Data.number(p.get("LoansMoney")) > 0)) {
            result = "请输入正确的贷款金额";
        }
        Map<String, Object> user = d.find("users", "Mobile", p.get("Mobile"));
        Object member = user == null ? 0 : user.get("ID");
        if (result == null) {
            Map<String, Object> form = obj("MemberID", member);
            for (String f : new String[]{"TrueName", "Sex", "Mobile", "Province", "City", "LoansMoney", "LoansType",
                    "LoansPurpose", "LoansTerm", "Birthday", "WorkType"}) {
                form.put(f, p.get(f));
            }
            d.list("loanApplyForms").add(form);
        }
        return obj("msg", obj("data", obj("UserInfo", obj("status", result == null ? 1 : 0, "MemberID", member,
                "result", result == null ? "申请已提交" : result))));
    }
}
