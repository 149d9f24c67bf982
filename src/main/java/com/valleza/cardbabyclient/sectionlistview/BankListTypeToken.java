/*
 * Subclassing TypeToken keeps the full generic type ArrayList<ServiceBank> available to Gson,
 * which type erasure would otherwise lose.
 */
package com.valleza.cardbabyclient.sectionlistview;

import com.valleza.cardbabyclient.entity.ServiceBank;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 解析 ApiConfig.serviceBankJson 用的类型：ArrayList&lt;ServiceBank&gt;
 */
class BankListTypeToken extends TypeToken<ArrayList<ServiceBank>> {

    BankListTypeToken(SectionListActivity activity) {
    }
}
