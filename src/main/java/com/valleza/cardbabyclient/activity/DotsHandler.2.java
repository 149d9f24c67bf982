package com.valleza.cardbabyclient.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.valleza.cardbabyclient.entity.Banks;
import com.valleza.cardbabyclient.entity.BanksInfo;
import com.valleza.cardbabyclient.entity.Branch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Created on the main thread by DotMapActivity, so the view updates here run on the UI thread.
 */
public class DotsHandler extends Handler{

	DotMapActivity activity;
	
	public DotsHandler(DotMapActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 1 网点数据，2 显示提示，3 银行列表
		switch (msg.what) {
		case 1:
			Log.i("无0", "无数据");
			// An empty result shows the no-branches banner instead.
			if (activity.branches.getWdLists().size()> 0 ) {
				activity.loadDialog.dismiss();
				final List<Branch> branches1 = new ArrayList<Branch>();
				activity.compareBranchService.execute(new Runnable() {
					
					@Override
					public void run() {
						for (Branch branch : activity.branches.getWdLists()) {
							// branchList gains only branches not already in it, compared by
							// equals. branches1 receives every branch of this response for
							// drawing.
							if (Collections.frequency(activity.branchList, branch) < 1) {
								activity.branchList.add(branch);
							}
							branches1.add(branch);
						}
						activity.addDotsOverlays(branches1);
					}
				});
				activity.createView.tv_dot_map_load.setVisibility(View.INVISIBLE);
				//处理距离
				double fw = activity.branches.getWdLists().get(0).getFw();
				// fw of the first branch, rounded to the nearest integer. For example, 3000.4
				// gives 3000 and no banner; 3000.5 gives 3001 and shows the far-away banner and
				// timer.
				if ((int) (fw + 0.5d) > 3000) {
					activity.createView.tv_dot_map_load.setVisibility(View.VISIBLE);
					activity.createView.tv_dot_map_load.setText("附近无网点，正查找离您最近网点...");
					if (null == activity.timeCount) {
						activity.timeCount = activity.new TimeCount(2000, 1000);
						activity.timeCount.start();
					}else{
						activity.timeCount = null;
						activity.timeCount = activity.new TimeCount(2000, 1000);
						activity.timeCount.start();
					}
				}
			}else{
				activity.loadDialog.dismiss();
				activity.createView.tv_dot_map_load.setVisibility(View.VISIBLE);
				activity.createView.tv_dot_map_load.setText("抱歉，当前城市无相关网点！");
			}
			break;
		case 2:
			activity.createView.tv_dot_map_load.setVisibility(View.VISIBLE);
			break;
		case 3:
			// Adds "全部银行" only when the first entry's bank list is non-empty; otherwise BanksInfo
			// is left unchanged.
			if (activity.bankAndProvinceList.get(0).getBankList().size() > 0){
				activity.bankAndProvinceList.get(0).getBankList().add(0, new Banks("", "全部银行", 0));
				BanksInfo.setBankses(activity.bankAndProvinceList.get(0).getBankList());
			}
			break;

		}
	}
}
