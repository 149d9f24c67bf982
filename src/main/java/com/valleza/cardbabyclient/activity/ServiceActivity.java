/*
 * Shows the service screen: a grid of service entries built from JSON held in ServiceConfig, plus
 * a row of navigation images. onCreate removes the title bar before setContentView. initView then
 * looks up the views into a ServiceActivityViews holder and attaches ServiceClickListener. Next
 * the intent extra is read, and showGridView fills the grid and attaches ServiceItemClickListener.
 * Both listeners keep a reference back to this activity and start other screens from it, while
 * page timing is reported to an analytics agent on resume and pause.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.ServiceAdapter;
import com.valleza.cardbabyclient.config.ServiceConfig;
import com.valleza.cardbabyclient.entity.Service;
import com.valleza.cardbabyclient.entity.ServiceBank;
import com.valleza.cardbabyclient.entity.ServiceOtherBank;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ServiceActivity extends Activity {
   
	/**
	 * Holder for the looked-up views; it stays null until initView runs, so showGridView must be
	 * called after it.
	 */
	private ServiceActivityViews createView;
	private String introductionPage;
	
	//获得从其它Activity获取的数据
	 private void getDataFromIntent(){
		 Intent intent = getIntent();
		 // Stored as given; it is null when the starting intent carries no such extra.
		 this.introductionPage = intent.getStringExtra("introductionPage");
	 }
	 
	 private void initView() {
		 createView = new ServiceActivityViews(this);
		 this.createView.imgView_return      = (ImageView) findViewById(R.id.imgView_service_return);
		 this.createView.imgView_home_page   =(ImageView) findViewById(R.id.imgView_service_navigation_logo);
		 this.createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_service_personal_center);
		 this.createView.gridView_service    = (GridView) findViewById(R.id.gridView_service);
		 this.createView.imgView_discount   = (ImageView) findViewById(R.id.imgView_discount);
		 this.createView.imgView_dots       = (ImageView) findViewById(R.id.imgView_dot);
		 this.createView.imgView_service    = (ImageView) findViewById(R.id.imgView_service);
		 this.createView.imgView_handling = (ImageView) findViewById(R.id.imgView_handling);
		 
		 // Shows the service image in its selected state, marking this as the current screen in
		 // the navigation row.
		 this.createView.imgView_service.setImageResource(R.drawable.btn_launch_service_select);
		
		 // Each view gets its own listener instance, and all of them share one onClick that
		 // switches on the view id.
		 this.createView.imgView_return.setOnClickListener(new ServiceClickListener(this));
		 this.createView.imgView_home_page.setOnClickListener(new ServiceClickListener(this));
		 this.createView.imgView_personal_center.setOnClickListener(new ServiceClickListener(this));
		 this.createView.imgView_discount.setOnClickListener(new ServiceClickListener(this));
		 this.createView.imgView_dots.setOnClickListener(new ServiceClickListener(this));
		 this.createView.imgView_handling.setOnClickListener(new ServiceClickListener(this));
	}
	
	private void showGridView(){
		// The anonymous TypeToken subclass keeps the generic element type, so the JSON array
		// parses into Service objects rather than untyped maps.
		Type type_service = new TypeToken<ArrayList<Service>>(){}.getType();
		List<Service> service_list = JsonUtil.fromJson(ServiceConfig.SERVICES, type_service);
		ServiceAdapter service_adapter = new ServiceAdapter(this,service_list);
		this.createView.gridView_service.setAdapter(service_adapter);
		// Clicks are handled by grid position, so the order of entries in ServiceConfig.SERVICES
		// decides which screen each cell opens.
		this.createView.gridView_service.setOnItemClickListener(new ServiceItemClickListener(this));
		
		
		// The two bank lists are parsed the same way and are only written to the log here.
		Type type_service_bank = new TypeToken<ArrayList<ServiceBank>>(){}.getType();
		List<ServiceBank> bankSerivceList = JsonUtil.fromJson(ServiceConfig.SERVICE_BANKS, type_service_bank);
		Log.i("servicebank", bankSerivceList.toString());
		
		Type type_other_bank_service = new TypeToken<ArrayList<ServiceOtherBank>>(){}.getType();
		List<ServiceOtherBank> serviceOtherBanks = JsonUtil.fromJson(ServiceConfig.SERVICE_OTHER_BANKS, type_other_bank_service);
		Log.i("serviceotherbank", serviceOtherBanks.toString());	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must come after requestWindowFeature, because window features can only be requested
		// before the content is set.
		setContentView(R.layout.activity_service);
		this.initView();
		this.getDataFromIntent();
		this.showGridView();
	}
	
	 @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
			// When back is released at the root of the task, MainActivity is started so leaving
			// leads to the home screen rather than out of the app; otherwise the activity just
			// finishes. Either way the event still goes to the superclass.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent();
				if (isTaskRoot()) {
					intent.setClass(this, MainActivity.class);
					startActivity(intent);
				}else {
					finish();
				}
			}
			return super.onKeyUp(keyCode, event);
		}
	
	 @Override
	protected void onPause() {
		super.onPause();
		// Pause and page end are reported together so the analytics agent can pair them with the
		// start calls made in onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}
}
