/*
 * Turns one bank's SMS query entries into SectionItem rows and lets SectionItemAdapter draw them
 * and handle sending.
 */
package com.valleza.cardbabyclient.adapter;

import android.app.Activity;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.SectionItem;
import com.valleza.cardbabyclient.entity.ServiceOtherBank;
import com.valleza.cardbabyclient.entity.ServiceOtherSearch;
import com.valleza.cardbabyclient.sectionlistview.SectionItemAdapter;

import java.util.ArrayList;
import java.util.List;

/** 一家银行的短信查询服务：每行是服务名和提示，“发送”把短信内容发到服务号码，与服务列表页的行相同 */
public class OtherBankDetailsAdapter extends SectionItemAdapter {

    public OtherBankDetailsAdapter(Activity activity, ServiceOtherBank bank) {
        super(activity, activity, R.id.tv_section_item_content, toItems(bank));
    }

    /**
     * Each ServiceOtherSearch becomes one SectionItem carrying the bank id, its title, hint text,
     * message body and target phone number, with empty strings in the unused fields.
     */
    private static List<SectionItem> toItems(ServiceOtherBank bank) {
        List<SectionItem> items = new ArrayList<SectionItem>();
        // bank.getData() must not be null, or the loop throws a NullPointerException while the
        // adapter is being built.
        for (ServiceOtherSearch search : bank.getData()) {
            items.add(new SectionItem("", bank.getId(), search.getTitle(), "", search.getHintContent(),
                    search.getSendContent(), search.getPhoneNum(), 2));
        }
        return items;
    }
}
