/*
 * Reuses OtherSearchDetailsClickListener's title bar click behaviour unchanged, narrowing only its
 * constructor to a SectionListActivity.
 */
package com.valleza.cardbabyclient.sectionlistview;

import com.valleza.cardbabyclient.activity.OtherSearchDetailsClickListener;

/** 标题栏的返回、首页、个人中心，与银行查询页的相同 */
class TitleBarClickListener extends OtherSearchDetailsClickListener {

    TitleBarClickListener(SectionListActivity activity) {
        super(activity);
    }
}
