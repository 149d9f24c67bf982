/*
 * Reacts to a pick in the detail screen's bank strip. It records the picked bank's id on the
 * activity, moves the highlight to the tapped item and, when online, fetches that bank's offer on
 * a new thread. When offline, it shows the network dialog instead.
 */
package com.valleza.cardbabyclient.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.entity.OtherBanks;
import com.valleza.cardbabyclient.util.NetworkUtil;

class itemClickLitener implements AdapterView.OnItemClickListener
{

    final DiscountDetailsActivity activity;
    itemClickLitener(DiscountDetailsActivity activity){this.activity = activity;}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        OtherBanks bank = (OtherBanks)parent.getItemAtPosition(position);
        // otherBankInfoRunnable reads this id, so it must be set before the thread starts.
        activity.otherBankId = ""+bank.getBank1();
        activity.adapter.setSelectedPosition(position);
        activity.adapter.notifyDataSetChanged();
        if(NetworkUtil.getNetworkType(activity) != -1){
            new Thread(activity.otherBankInfoRunnable).start();
        }
        else
        {
            if(!activity.netWorkDialog.isShowing()){
                activity.netWorkDialog.show();
            }
        }
    }
}
