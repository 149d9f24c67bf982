/*
 * Opens DotDetailActivity for a tapped branch row. The row's Branch goes into the intent as a
 * Serializable under "branch", and the tap position goes in under "index".
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.entity.Branch;

class BranchItemClickListener implements AdapterView.OnItemClickListener {
    private final DotListActivity activity;

    BranchItemClickListener(DotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, DotDetailActivity.class);
        // The cast holds while the list's adapter yields Branch items, as the BranchListAdapter
        // that DotsHandler builds over branchLists does.
        Branch branch = (Branch) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("branch", branch);
        intent.putExtras(bundle);
        intent.putExtra("index", position);
        Log.i("index", position + "");
        activity.startActivity(intent);
    }
}
