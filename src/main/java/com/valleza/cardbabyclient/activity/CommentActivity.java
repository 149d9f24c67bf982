/*
 * Shows a list of comments handed over in the launching Intent, with a title picked by a numeric
 * flag and a header bar for back, home and personal center. onCreate looks up the views first and
 * then reads the Intent to set the title and attach a CommentAdapter. getDataFromIntent writes
 * into the views that initView stores, so it must come second. All three header icons share one
 * listener type that switches on the clicked view's id.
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
import com.valleza.cardbabyclient.adapter.CommentAdapter;
import com.valleza.cardbabyclient.entity.Comment;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 评论页面
 */
public class CommentActivity extends Activity{
	
	private CreateView createView;
	private List<Comment> comments;
	private CommentAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		//去除title
		setContentView(R.layout.activity_comment);
		initView();
		getDataFromIntent();
	}

	private void initView() {
		createView = new CreateView();
		createView.imgView_return = (ImageView) findViewById(R.id.imgView_service_return);
		createView.imgView_home_page = (ImageView) findViewById(R.id.imgView_service_navigation_logo);
		createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_service_personal_center);
		createView.tv_top_title = (TextView) findViewById(R.id.tv_service_top_navigation_title);
		createView.lv_comments = (ListView) findViewById(R.id.lv_comments_list);
		createView.imgView_return.setOnClickListener(new clcikListener());
		createView.imgView_home_page .setOnClickListener(new clcikListener());
		createView.imgView_personal_center.setOnClickListener(new clcikListener());
	}

	private void getDataFromIntent() {
		Intent intent = this.getIntent();
		// A missing flag yields 0. Only 48 (merchant comments) and 49 (event comments) change the
		// title, so any other value keeps the layout's own text.
		int flag = intent.getIntExtra("flag", 0);
		if(flag == 48){
			createView.tv_top_title.setText("商户评论");
		}else if(flag == 49){
			createView.tv_top_title.setText("活动评论");
		}
		// Unchecked cast: the caller must put a serializable List of Comment under the key
		// "comments". A missing extra gives null, which goes to the adapter unchanged.
		comments = (List<Comment>) intent.getSerializableExtra("comments");
		adapter = new CommentAdapter(CommentActivity.this,comments);
		createView.lv_comments.setAdapter(adapter);
	}
	
	/**
	 * A new instance is made for each icon; behaviour depends only on the id of the view that was
	 * clicked.
	 */
	class clcikListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.imgView_service_return:
				CommentActivity.this.finish();
				break;
			case R.id.imgView_service_navigation_logo:
				intent.setClass(CommentActivity.this, MainActivity.class);
				CommentActivity.this.startActivity(intent);
				// The page is closed after opening the home screen so it is not left beneath it.
				CommentActivity.this.finish();
				break;
			case R.id.imgView_service_personal_center:
				// Only status "1" counts as signed in; an empty or other status sends the user to
				// LoginActivity. This page stays open in both cases, so Back returns here.
				if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())
						&& LoginUserInfo.getUserInfo().getStatus().equals("1")) {
					intent.setClass(CommentActivity.this, MemberCenterActivity.class);
				} else {
					intent.setClass(CommentActivity.this, LoginActivity.class);
				}
				CommentActivity.this.startActivity(intent);
				break;
			}				
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("");
	}
	
	
	/**
	 * Holds the views found once in initView so the click and data code can reach them without
	 * calling findViewById again.
	 */
	class CreateView{
		ImageView imgView_return,imgView_home_page,imgView_personal_center;
		TextView tv_top_title;
		ListView lv_comments;
	}
}
