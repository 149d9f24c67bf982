/*
 * A FilterBase that also carries a child list of FilterBase, stored by reference exactly as given,
 * null included.
 */
package com.valleza.cardbabyclient.model;

import java.util.List;

public class LoansUse extends FilterBase{
    List<FilterBase> sonList;

    public List<FilterBase> getSonList() {
        return sonList;
    }

    public void setSonList(List<FilterBase> sonList) {
        this.sonList = sonList;
    }
}
