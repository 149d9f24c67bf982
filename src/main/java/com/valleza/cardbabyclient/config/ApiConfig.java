/*
 * Local filter data for older pages: category and business-type JSON, matching type icons, and a
 * fresh list of sort orders.
 */
package com.valleza.cardbabyclient.config;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版页面用的本地筛选数据（JSON），其余配置见 utils.ApiConfig
 */
public class ApiConfig extends com.valleza.cardbabyclient.utils.ApiConfig {

    /** 优惠类型：一级 menu，二级 detail */
    public static final String typesJson = "["
            + "{\"id\":\"1\",\"menu\":\"餐饮美食\",\"detail\":[{\"id\":\"11\",\"name\":\"中餐\"},{\"id\":\"12\",\"name\":\"西餐\"},{\"id\":\"13\",\"name\":\"甜品饮品\"}]},"
            + "{\"id\":\"2\",\"menu\":\"休闲娱乐\",\"detail\":[{\"id\":\"21\",\"name\":\"电影\"},{\"id\":\"22\",\"name\":\"KTV\"}]},"
            + "{\"id\":\"3\",\"menu\":\"购物\",\"detail\":[{\"id\":\"31\",\"name\":\"超市\"},{\"id\":\"32\",\"name\":\"商场\"}]}"
            + "]";

    /** 网点业务类型：一级 title，二级 types，二级第一项“不限”表示不筛选 */
    public static final String businessTypes = "["
            + "{\"title\":\"个人业务\",\"types\":[{\"title\":\"不限\"},{\"title\":\"存取款\"},{\"title\":\"理财\"}]},"
            + "{\"title\":\"对公业务\",\"types\":[{\"title\":\"不限\"},{\"title\":\"开户\"}]}"
            + "]";

    /** 银行服务数据，同 ServiceConfig.SERVICE_BANKS */
    public static final String serviceBankJson = ServiceConfig.SERVICE_BANKS;

    /**
     * 类型图标，下标与加上“全部”后的类型列表一致
     */
    public static int[] getTypeIcons() {
        // The icon order is all, food, fun, shopping: a leading 全部 entry followed by the typesJson
        // menus in order. Adding a category there needs an icon added here at the same index.
        return new int[]{R.drawable.discount_type_all, R.drawable.discount_type_food,
                R.drawable.discount_type_fun, R.drawable.discount_type_shopping};
    }

    /**
     * 二级类型筛选里一级类型的图标，同 getTypeIcons
     */
    public static int[] getTypeDetails() {
        // Each call builds a new array through getTypeIcons, so callers cannot change the shared
        // icons.
        return getTypeIcons();
    }

    /**
     * 排序方式；每次返回新的列表，调用方可以删改
     */
    public static List<Order> getOrderList() {
        // A new list is built on every call, so one caller's edits never show up in another
        // caller's list.
        List<Order> orders = new ArrayList<Order>();
        // The order ids are the strings "0", "1" and "2", not numbers.
        orders.add(new Order("0", "默认排序"));
        orders.add(new Order("1", "距离最近"));
        orders.add(new Order("2", "最新发布"));
        return orders;
    }
}
