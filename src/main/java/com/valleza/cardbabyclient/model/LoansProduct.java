/*
 * Holds one loan product with its number, name, buy count and a copied CompanySales list, and
 * fills them from org.json data: getLoansProductList makes one product per array element, and
 * InitJsonValue reads each element's keys.
 */
package com.valleza.cardbabyclient.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoansProduct {
    private int ProductLoansID; //贷款产品ID
    private String ProductLoansName; //贷款产品名称
    private int buys; //购买数
    /**
     * setmCompanySales replaces this list's contents rather than the reference, so the reference
     * stays the same.
     */
    private List<CompanySales> mCompanySales = new ArrayList<>();


    public int getBuys() {
        return buys;
    }

    public void setBuys(int buys) {
        this.buys = buys;
    }

    public String getProductLoansName() {
        return ProductLoansName;
    }

    public void setProductLoansName(String productLoansName) {
        ProductLoansName = productLoansName;
    }

    public int getProductLoansID() {
        return ProductLoansID;
    }

    public void setProductLoansID(int productLoansID) {
        ProductLoansID = productLoansID;
    }

    public List<CompanySales> getmCompanySales() {
        return mCompanySales;
    }

    public void setmCompanySales(List<CompanySales> mCompanySales) {
        this.mCompanySales.clear();
        this.mCompanySales.addAll(mCompanySales);
    }
    
    public void InitJsonValue(JSONObject jsonObject){
        // A null object, such as a non-object array element, leaves every field at its default;
        // missing keys give 0 for the ints and an empty string for the name.
        if(jsonObject != null){
            setBuys(jsonObject.optInt("buys"));
            setProductLoansID(jsonObject.optInt("ProductLoansID"));
            setProductLoansName(jsonObject.optString("ProductLoansName"));
            setmCompanySales(CompanySales.getCompanySalesList(jsonObject.optJSONArray("CompanySales")));
            
        }
    }
    
    public static List<LoansProduct> getLoansProductList(JSONArray ProductArray){
        List<LoansProduct> mLoansProductLists = new ArrayList<>();
        // Null input gives an empty list; each element yields one product, so an array like
        // [{...}, 5] gives two entries, the second with default fields.
        if(ProductArray != null){
            for(int i=0; i<ProductArray.length();i++ ){
                LoansProduct p = new LoansProduct();
                p.InitJsonValue(ProductArray.optJSONObject(i));
                mLoansProductLists.add(p);
            }
        }
        return mLoansProductLists;
    }
    
}
