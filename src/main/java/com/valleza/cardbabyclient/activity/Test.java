/*
 * Fills a SearchRelateView with a fixed bank name and a SearchRelate built from fixed numbers,
 * refreshes the view's visibility, and then shows the clicked position as a toast.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.model.SearchRelate;
import com.valleza.cardbabyclient.utils.ToastUtil;
import com.valleza.cardbabyclient.view.SearchRelateView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 测试代码
 */
@ContentView(R.layout.test)
public class Test extends BaseActivity{

	@ViewInject(R.id.id_test)
	SearchRelateView searchRelateView;
	
	@Override
	protected void initListener(Bundle savedInstanceState) {
		SearchRelate s= new SearchRelate(1, 1, 0, 1, 0, 0);
		searchRelateView.setDatas("招商银行",s);
		searchRelateView.refreshVisibility();
		// The listener receives the index of the tapped entry and its value, but only the position
		// is shown, converted to text by string concatenation.
		searchRelateView.setOnSearchRelateListener(new SearchRelateView.OnSearchRelateListener() {
			
			@Override
			public void onRelateClick(int postion, String val) {
				ToastUtil.showToast(Test.this, ""+postion);
			}
		});
	}
}
