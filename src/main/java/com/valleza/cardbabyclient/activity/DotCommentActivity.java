/*
 * Lists comments about a service point passed in the launching Intent, under a fixed title and a
 * header bar with back, home and personal center icons. onCreate first runs initView, which finds
 * the views, sets the title and wires clicks. getDataFromIntent then binds the list from the
 * "dotComments" extra through a DotCommentAdapter. Reversing these calls would leave the list view
 * unset when the adapter is attached.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.DotCommentAdapter;
import com.valleza.cardbabyclient.entity.DotComment;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 网点评论页面
 */
public class DotCommentActivity extends Activity{
	
	private CreateView createView;
	private List<DotComment> dotComments;
	private DotCommentAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		//去除title
		setContentView(R.layout.activity_dot_comment);
		
		initView();
		// Must follow initView, which stores the list view used here.
		getDataFromIntent();
	}

	private void initView() {
		createView = new CreateView();
		createView.imgView_return = (ImageView) findViewById(R.id.imgView_service_return);
		createView.imgView_home_page = (ImageView) findViewById(R.id.imgView_service_navigation_logo);
		createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_service_personal_center);
		createView.tv_top_title = (TextView) findViewById(R.id.tv_service_top_navigation_title);
		createView.lv_comments = (ListView) findViewById(R.id.lv_dot_comments_list);
		createView.tv_top_title.setText("网点评论");
		createView.imgView_return.setOnClickListener(new clcikListener());
		createView.imgView_home_page .setOnClickListener(new clcikListener());
		createView.imgView_personal_center.setOnClickListener(new clcikListener());
	}
	private void getDataFromIntent() {
		Intent intent = this.getIntent();
		// The key differs from the other comment pages: the caller must use "dotComments" and pass
		// a serializable List of DotComment. A missing extra gives null, handed to the adapter as
		// is.
		dotComments = (List<DotComment>) intent.getSerializableExtra("dotComments");
		adapter = new DotCommentAdapter(DotCommentActivity.this,dotComments);
		createView.lv_comments.setAdapter(adapter);
	}
	
	/**
	 * Shared by the three header icons; the switch on the view id decides between closing, going
	 * home and opening the personal center.
	 */
	class clcikListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.imgView_service_return:
				DotCommentActivity.this.finish();
				break;
			case R.id.imgView_service_navigation_logo:
				intent.setClass(DotCommentActivity.this, MainActivity.class);
				DotCommentActivity.this.startActivity(intent);
				// Closing after starting MainActivity keeps this page from staying under the home
				// screen.
				DotCommentActivity.this.finish();
				break;
			case R.id.imgView_service_personal_center:
				// A status of "1" opens the member center; any other or empty status opens
				// LoginActivity. This page stays on the back stack either way.
				if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())
						&& LoginUserInfo.getUserInfo().getStatus().equals("1")) {
					intent.setClass(DotCommentActivity.this, MemberCenterActivity.class);
				} else {
					intent.setClass(DotCommentActivity.this, LoginActivity.class);
				}
				DotCommentActivity.this.startActivity(intent);
				break;
			}				
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Pairs with onResume to mark the page's end for the analytics library, keyed by the
		// simple class name.
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	/**
	 * Holds the views found in initView so later code reads them from here rather than searching
	 * the layout again.
	 */
	class CreateView{
		ImageView imgView_return,imgView_home_page,imgView_personal_center;
		TextView tv_top_title;
		ListView lv_comments;
	}
}
