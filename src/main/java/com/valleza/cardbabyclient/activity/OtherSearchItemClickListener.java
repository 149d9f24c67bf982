/*
 * Opens OtherSearchDetailsActivity for the tapped bank row and passes that row's ServiceOtherBank
 * as a Serializable extra.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.entity.ServiceOtherBank;

/**
 * 查询，其他查询，item点击 监听
 * 
 */
class OtherSearchItemClickListener implements AdapterView.OnItemClickListener {
    final OtherSearchActivity activity ;

    OtherSearchItemClickListener(OtherSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns the adapter's item for that row, so this cast relies on
        // OtherBankAdapter supplying ServiceOtherBank objects.
        ServiceOtherBank serviceOtherBank = (ServiceOtherBank) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The key "otherBank" must match the key read by getSerializableExtra in
        // OtherSearchDetailsActivity.
        bundle.putSerializable("otherBank", serviceOtherBank);
        intent.putExtras(bundle);
        intent.setClass(activity, OtherSearchDetailsActivity.class);
        activity.startActivity(intent);
    }

}
