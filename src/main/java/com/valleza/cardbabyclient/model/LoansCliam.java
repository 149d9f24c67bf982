/*
 * Turns a JSON array of loan types into LoansCliam objects: getLoansCliams builds one object per
 * element, fills its own fields with initJson and then fills its product list from the element's
 * "typeList" through initArrayJson.
 */
package com.valleza.cardbabyclient.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoansCliam extends LoansCliamBase{
    /**
     * setLoansCliamBases refills this list in place, so a list fetched earlier from
     * getLoansCliamBases also sees later sets.
     */
    private List<LoansCliamBase> mLoansCliamBases = new ArrayList<>();

    public LoansCliam() {
    }

    /**
     * Copies mId, mCode and mName only; the new object's product list starts empty.
     */
    public LoansCliam(LoansCliam cliam) {
        setmId(cliam.getmId());
        setmCode(cliam.getmCode());
        setmName(cliam.getmName());
    }

    public void setLoansCliamBases(List<LoansCliamBase> mLoansCliamBases) {
        this.mLoansCliamBases.clear();
        this.mLoansCliamBases.addAll(mLoansCliamBases);
    }

    public List<LoansCliamBase> getLoansCliamBases() {
        return mLoansCliamBases;
    }

    /**
     *  解析得到所有贷款类型{费别}
     */
    public static List<LoansCliam> getLoansCliams(String datajson){
        // Any exception, such as malformed JSON or a null element, ends the loop and returns the
        // items built before it; null input gives an empty list.
        List<LoansCliam> mLoansProductLists = new ArrayList<>();
        if(datajson != null) {
            try {
                JSONArray jsonArray = new JSONArray(datajson); // 数组 [{}...]
                if (jsonArray != null && jsonArray.length() > 0) {
                    for(int i=0; i<jsonArray.length();i++ ){
                        JSONObject object = jsonArray.optJSONObject(i);
                        LoansCliam p = new LoansCliam();
                        p.initJson(object);// 贷款类型
                        p.initArrayJson(object.optJSONArray("typeList")); // 产品列表
                        mLoansProductLists.add(p);
                    }
                }
            } catch (Exception e) {
            }
        }
        return mLoansProductLists;
    }

    /**
     *  贷款产品 解析
     * @param jsonArray
     */
    public void initArrayJson(JSONArray jsonArray) {
        List<LoansCliamBase> mCards = new ArrayList<>();
        // A null or empty array still sets an empty list, which clears any earlier products.
        if(jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                LoansCliamBase p = new LoansCliamBase();
                p.initJson(jsonArray.optJSONObject(i));
                mCards.add(p);
            }
        }
        setLoansCliamBases(mCards);
    }
}
