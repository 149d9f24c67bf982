/*
 * TypeToken subclass giving ArrayList<BusinessType>, used by DotListActivity.ClickListener to
 * parse ApiConfig.businessTypes each time the business filter opens.
 */
package com.valleza.cardbabyclient.activity;

import com.valleza.cardbabyclient.entity.BusinessType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BusinessTypeToken extends TypeToken<ArrayList<BusinessType>> {
    private final DotListActivity.ClickListener listener;

    BusinessTypeToken(DotListActivity.ClickListener listener) {
        this.listener = listener;
    }
}
