// Stand-in for the app's backend, which can't be had: the stand-in server's answers to the old (G1) screens' fixed URLs.
package com.valleza.cardbabyclient.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The G1 requests. They go to fixed URLs on *.example hosts and reach this server through the JVM's
 * HTTP proxy setting, so they are found by host and path, plain (no RSA). To serve another, write
 * a method taking (params, data) and put it into {@link #ROUTES} under "host/path", or under
 * "*" + path when several hosts serve the same path.
 */
final class Legacy {

    /** One G1 request: params are the query and form fields. */
    interface Route {
        Server.Body answer(Map<String, String> p, Data d) throws IOException;
    }

    static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        ROUTES.put("www.example/mobiledownload/copyright.xml", Legacy::version);
        ROUTES.put("*/city/bankcity.do", Offers::bankCity);
        ROUTES.put("*/youhui/getYouHuiList.do", Offers::discounts);
        ROUTES.put("*/youhui/getnewsByBankSh.do", Offers::discountOfBank);
        ROUTES.put("*/youhui/getpinlunList.do", Offers::discountComments);
        ROUTES.put("*/youhui/savepinlun.do", Offers::saveDiscountComment);
        ROUTES.put("*/youhui/saveyhmood.do", Offers::discountMood);
        ROUTES.put("*/youhui/saveNewsError.do", Offers::saveError);
        ROUTES.put("*/youhui/saveNewslistFind.do", Offers::reportMerchant);
        ROUTES.put("*/bankwd/branchList.do", Offers::branches);
        ROUTES.put("*/bankwd/getPingLunList.do", Offers::branchComments);
        ROUTES.put("*/bankwd/saveWdPingLun.do", Offers::saveBranchComment);
        ROUTES.put("*/bankwd/saveCaiOrZan.do", Offers::branchMood);
        ROUTES.put("*/bankwd/savewderror.do", Offers::saveError);
        ROUTES.put("*/bankwd/findBankWd.do", Offers::reportBranch);
        ROUTES.put("*/quan/getTuiGuangInfo.do", Offers::promotions);
        ROUTES.put("*/quan/isHaveYouhui.do", Offers::hasPromotion);
        ROUTES.put("*/js/applycount.js", Offers::applyCount);
        for (String page : new String[]{"/card/cardorder!add.do", "/loans/loansorder!add.do", "/about/about!appabout.do",
                "/about/about!feedback.do"}) {
            ROUTES.put("m.example" + page, (p, d) -> new Server.Body("text/html; charset=utf-8",
                    Media.page(page, p, d).getBytes(StandardCharsets.UTF_8)));
        }
        ROUTES.put("server.example/member/login.do", Legacy::memberLogin);
        ROUTES.put("*/sms/ajaxsend.do", (p, d) -> sendCode(p.get("mobile"), d));
        ROUTES.put("api.example/email/emailsend.do", (p, d) -> sendCode(p.get("email"), d));
        ROUTES.put("*/member/codelogin.do", Legacy::codeLogin);
        ROUTES.put("api.service.example/member/checkusername.do", Legacy::checkAccount);
        ROUTES.put("api.service.example/member/reguser.do", Legacy::register);
        ROUTES.put("api.example/member/resetPw.do", Legacy::resetPassword);
        ROUTES.put("newjk.example/quan/getReceiveYouhuiNum.do", Legacy::couponCount);
        ROUTES.put("service.example/quan/getQuanList.do", Legacy::coupons);
        ROUTES.put("newjk.coupon-host.example/quan/getQuan.do", Legacy::claimCoupon);
        ROUTES.put("api.service.example/quan/getSendedQuanList.do", Legacy::myCoupons);
        ROUTES.put("api.example/xinfuwu/getTxList.do", Legacy::reminders);
        ROUTES.put("service.example/xinfuwu/addTx.do", Legacy::saveReminder);
        ROUTES.put("service.example/xinfuwu/modifyTx.do", Legacy::saveReminder);
        ROUTES.put("api.example/xinfuwu/deleteTx.do", Legacy::deleteReminder);
        ROUTES.put("api.service.example/xinfuwu/getBankHknewsList.do", Legacy::repayChannels);
    }

    private Legacy() {
    }

    /** The route for host and path, or null. */
    static Route find(String host, String path) {
        Route r = ROUTES.get(host + path);
        return r != null ? r : ROUTES.get("*" + path);
    }

    /** MoreActivity's version check: the current version as XML. */
    static Server.Body version(Map<String, String> p, Data d) {
        return new Server.Body("text/xml; charset=utf-8",
                Media.versionXml(d.object("appVersion")).getBytes(StandardCharsets.UTF_8));
    }

    /** A G1 reply: plain JSON in the shape of the caller's gson entity. */
    static Server.Body json(Object reply) {
        return new Server.Body("application/json; charset=utf-8", Json.write(reply, "").getBytes(StandardCharsets.UTF_8));
    }

    /** The member whose phone, e-mail or name is the account; null when none is. */
    static Map<String, Object> member(Data d, String account) {
        for (Map<String, Object> m : d.list("g1Members")) {
            if (account != null && !account.isEmpty() && (account.equals(Data.text(m.get("mobile")))
                    || account.equals(Data.text(m.get("email"))) || account.equals(Data.text(m.get("username"))))) {
                return m;
            }
        }
        return null;
    }

    /** LoginActivity's account login: the member without the password, as entity.UserInfo. */
    static Server.Body memberLogin(Map<String, String> p, Data d) {
        Map<String, Object> m = member(d, p.get("username"));
        if (m == null || !Data.text(m.get("password")).equals(p.get("password"))) {
            return json(LiveApi.obj("status", "0", "msg", m == null ? "该账号不存在" : "密码错误"));
        }
        Map<String, Object> user = LiveApi.obj("status", "1", "msg", "登录成功");
        user.putAll(Data.without(m, "password"));
        return json(user);
    }

    /** A six-digit code for a member's phone or e-mail (entity.Result); the code is kept in g1Codes. */
    static Server.Body sendCode(String to, Data d) {
        if (member(d, to) == null) {
            return json(LiveApi.obj("status", "0", "result", "该账号未注册"));
        }
        d.list("g1Codes").removeIf(c -> to.equals(c.get("to")));
        d.list("g1Codes").add(LiveApi.obj("to", to, "code", String.format("%06d", new Random().nextInt(1000000))));
        return json(LiveApi.obj("status", "1", "result", "验证码已发送"));
    }

    /** Logs in by the code sent to the phone or e-mail given as "mobile" (entity.User); a code serves once. */
    static Server.Body codeLogin(Map<String, String> p, Data d) {
        Map<String, Object> code = d.find("g1Codes", "to", p.get("mobile"));
        Map<String, Object> m = member(d, p.get("mobile"));
        if (code == null || m == null || !code.get("code").equals(p.get("code"))) {
            return json(LiveApi.obj("status", "0", "msg", "验证码错误"));
        }
        d.list("g1Codes").remove(code);
        return json(LiveApi.obj("status", "1", "userid", m.get("id"), "username", m.get("username"), "msg", "登录成功"));
    }

    /** Whether a phone or e-mail is taken (entity.Prompt): status 1 carries the message to show. */
    static Server.Body checkAccount(Map<String, String> p, Data d) {
        return json(member(d, p.get("username")) != null
                ? LiveApi.obj("status", "1", "msg", "该账号已被注册")
                : LiveApi.obj("status", "0", "msg", "该账号可以注册"));
    }

    /** Registers a member by phone (reg 1) or e-mail (reg 2), both sent as "email" (entity.User). */
    static Server.Body register(Map<String, String> p, Data d) {
        String account = p.get("email");
        String refusal = member(d, account) != null ? "该账号已被注册"
                : member(d, p.get("username")) != null ? "该昵称已被使用"
                : !String.valueOf(p.get("password")).equals(p.get("confirmpassword")) ? "两次密码不一致" : null;
        if (refusal != null) {
            return json(LiveApi.obj("status", "0", "msg", refusal));
        }
        long id = d.nextId("g1Members", "id");
        boolean byPhone = "1".equals(p.get("reg"));
        d.list("g1Members").add(LiveApi.obj("id", id, "username", p.get("username"),
                "mobile", byPhone ? account : "", "email", byPhone ? "" : account, "password", p.get("password")));
        return json(LiveApi.obj("status", "1", "userid", id, "username", p.get("username"), "msg", "注册成功"));
    }

    /** PasswordResetActivity: a new password for the member logged in by code (entity.Result). */
    static Server.Body resetPassword(Map<String, String> p, Data d) {
        Map<String, Object> m = d.find("g1Members", "id", p.get("userid"));
        String newPassword = p.get("newPassword");
        if (m == null || newPassword == null || !newPassword.equals(p.get("confirmPassword"))) {
            return json(LiveApi.obj("status", "0", "msg", m == null ? "用户不存在" : "两次密码不一致"));
        }
        m.put("password", newPassword);
        return json(LiveApi.obj("status", "1", "msg", "密码修改成功"));
    }

    /** The member centre's count of coupons the member holds (entity.MemberPreference). */
    static Server.Body couponCount(Map<String, String> p, Data d) {
        return json(LiveApi.obj("status", "1", "result", "", "count", d.filter("g1CouponClaims", "uid", p.get("uid")).size()));
    }

    /** The coupon activities, a page of "pagenum" (entity.PreferenceActivities); leavenum counts the claims. */
    static Server.Body coupons(Map<String, String> p, Data d) {
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> c : d.list("g1Coupons")) {
            Map<String, Object> item = Data.without(c, "couponname");
            item.put("leavenum", String.valueOf(Long.parseLong(Data.text(c.get("totalnum")))
                    - d.filter("g1CouponClaims", "juanId", Data.text(c.get("juanId"))).size()));
            all.add(item);
        }
        return json(page(all, p));
    }

    /** Claims a coupon (entity.PreferenceResults): status 0 with the code, 2 when held already. */
    static Server.Body claimCoupon(Map<String, String> p, Data d) {
        Map<String, Object> c = d.find("g1Coupons", "juanId", p.get("fkquanid"));
        String uid = p.get("uid");
        String refusal = d.find("g1Members", "id", uid) == null ? "请先登录"
                : c == null || !"2".equals(Data.text(c.get("status"))) ? "该活动已结束"
                : Long.parseLong(Data.text(c.get("totalnum"))) <= d.filter("g1CouponClaims", "juanId", p.get("fkquanid")).size()
                ? "优惠券已领完" : null;
        if (refusal != null) {
            return json(LiveApi.obj("status", "1", "result", refusal));
        }
        for (Map<String, Object> claim : d.filter("g1CouponClaims", "uid", uid)) {
            if (p.get("fkquanid").equals(claim.get("juanId"))) {
                return json(LiveApi.obj("status", "2", "result", "您已领取"));
            }
        }
        Map<String, Object> claim = LiveApi.obj("uid", uid, "juanId", p.get("fkquanid"),
                "couponno", "Q" + p.get("fkquanid") + uid, "sendTime", LocalDate.now().toString());
        d.list("g1CouponClaims").add(claim);
        return json(LiveApi.obj("status", "0", "result", "领取成功", "data",
                Collections.singletonList(LiveApi.obj("couponname", c.get("couponname"), "couponno", claim.get("couponno")))));
    }

    /** The member's coupons, a page of "pagenum" (entity.UserPreferences), with their codes and days left. */
    static Server.Body myCoupons(Map<String, String> p, Data d) {
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> claim : d.filter("g1CouponClaims", "uid", p.get("uid"))) {
            Map<String, Object> c = d.find("g1Coupons", "juanId", Data.text(claim.get("juanId")));
            Map<String, Object> item = Data.without(c, "couponname", "totalnum", "status");
            LocalDate sent = LocalDate.parse(Data.text(claim.get("sendTime")));
            LocalDate end = "1".equals(Data.text(c.get("usetype")))
                    ? sent.plusMonths(Long.parseLong(Data.text(c.get("usevalue"))))
                    : LocalDate.parse(Data.text(c.get("useendtime")));
            item.put("couponname", Collections.singletonList(c.get("couponname")));
            item.put("couponno", Collections.singletonList(claim.get("couponno")));
            item.put("sendTime", claim.get("sendTime"));
            item.put("leaveDate", Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), end)));
            all.add(item);
        }
        return json(page(all, p));
    }

    /** A page ("page" from 1, "pagenum" long) in the G1 list shape {result, page:Pages, data}. */
    static Map<String, Object> page(List<Object> all, Map<String, String> p) {
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pagenum", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int from = Math.min(all.size(), (page - 1) * size);
        return LiveApi.obj("result", "", "status", "1", "page", LiveApi.obj("page", String.valueOf(page),
                "pagenum", String.valueOf(size), "pagetotal", String.valueOf((all.size() + size - 1) / size),
                "numbertotal", String.valueOf(all.size())), "data", all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The member's payment reminders (entity.PaymentReminders), by "id". */
    static Server.Body reminders(Map<String, String> p, Data d) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : d.filter("g1Reminders", "uid", p.get("id"))) {
            list.add(Data.without(r, "uid"));
        }
        return json(LiveApi.obj("status", "1", "result", "", "txList", list));
    }

    /** addTx.do (no txid) and modifyTx.do (txid): writes the member's reminder (entity.ResultInfo). */
    static Server.Body saveReminder(Map<String, String> p, Data d) {
        String txid = p.get("txid");
        Map<String, Object> r = null;
        if (txid != null) {
            for (Map<String, Object> row : d.filter("g1Reminders", "uid", p.get("id"))) {
                r = txid.equals(Data.text(row.get("txid"))) ? row : r;
            }
        }
        String refusal = d.find("g1Members", "id", p.get("id")) == null ? "请先登录"
                : txid != null && r == null ? "该提醒不存在"
                : p.get("bankname") == null || p.get("bankname").isEmpty() ? "请选择银行" : null;
        if (refusal != null) {
            return json(LiveApi.obj("status", "0", "zt", "0", "info", refusal));
        }
        if (r == null) {
            r = LiveApi.obj("txid", String.valueOf(d.nextId("g1Reminders", "txid")), "uid", p.get("id"));
            d.list("g1Reminders").add(r);
        }
        r.put("bank", p.get("bankname"));
        for (String field : new String[]{"txmobile", "bdays", "txcontent", "txday", "txsms", "txnz", "txtime", "txopenclose"}) {
            r.put(field, p.get(field));
        }
        return json(LiveApi.obj("status", "1", "zt", "1", "txid", r.get("txid"),
                "result", txid == null ? "信用卡还款提醒添加成功！" : "信用卡还款提醒修改成功！"));
    }

    /** Deletes one of the member's reminders (entity.Result). */
    static Server.Body deleteReminder(Map<String, String> p, Data d) {
        boolean gone = d.list("g1Reminders").removeIf(r -> Data.text(r.get("uid")).equals(p.get("id"))
                && Data.text(r.get("txid")).equals(p.get("txid")));
        return json(gone ? LiveApi.obj("status", "1", "result", "删除成功")
                : LiveApi.obj("status", "0", "result", "该提醒不存在"));
    }

    /** A bank's repayment channels (entity.PaymentChannels), by the bank's ztTypeid as "bankid". */
    static Server.Body repayChannels(Map<String, String> p, Data d) {
        return json(LiveApi.obj("result", "", "hklist", d.filter("g1Channels", "bankid", p.get("bankid"))));
    }
}
