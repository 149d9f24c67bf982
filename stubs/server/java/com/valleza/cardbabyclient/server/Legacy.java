// Stand-in for the app's backend, which can't be had: the stand-in server's answers to the old (G1) screens' fixed URLs.
package com.valleza.cardbabyclient.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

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
        for (String page : new String[]{"/card/cardorder!add.do", "/loans/loansorder!add.do", "/about/about!appabout.do"}) {
            ROUTES.put("m.example" + page, (p, d) -> new Server.Body("text/html; charset=utf-8",
                    Media.page(page, p, d).getBytes(StandardCharsets.UTF_8)));
        }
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
}
