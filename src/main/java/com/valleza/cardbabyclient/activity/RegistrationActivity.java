package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.Prompt;
import com.valleza.cardbabyclient.util.LayoutAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * Class Remark:注册
 *
 */
public class RegistrationActivity extends Activity {
	CreateView createView;
	NetWorkDialog netWorkDialog;
	Prompt prompt;
	/** 注册方式**/
	String registrationType = "1";
	private static final int USERINFO_MSG = 1;
	private static final int REGISTRATION_CHECK_MSG = 2;
	Handler handler = new RegistrationHandler(this);
	Runnable registrationRunnable = new  RegistrationRunnable(this);
	Runnable checkAccountRunnable = new CheckAccountRunnable(this);
	/***
	 * 根据id获取控件对象
	 **/
	private void findView() {
		netWorkDialog = new NetWorkDialog(this, R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);
		createView = new CreateView(this);
		createView.sv_registration = (ScrollView) findViewById(R.id.scrollview_registrtion);
		createView.layout_root_view = (LinearLayout) findViewById(R.id.layout_registration_root_view);
		createView.layout_select_phone_or_email = (LinearLayout) findViewById(R.id.layout_select_phone_or_email_registrtion);
		createView.layout_phone_number = (LinearLayout) findViewById(R.id.layout_registration_phone_number);		
		createView.layout_email = (LinearLayout) findViewById(R.id.layout_registration_email);
		createView.layout_nicknames = (LinearLayout) findViewById(R.id.layout_registration_nicknames);
		createView.layout_password = (LinearLayout) findViewById(R.id.layout_registration_password);
		createView.layout_confirmation = (LinearLayout) findViewById(R.id.layout_registration_confirmation_password);
		createView.layout_agree = (LinearLayout) findViewById(R.id.layout_registration_agree);
		createView.layout_registration = (LinearLayout) findViewById(R.id.layout_registration);
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_select_phone_or_email, R.id.layout_select_phone_or_email_registrtion, 1.0F/14.0F);		
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_phone_number, R.id.layout_registration_phone_number, 1.0F/14.0F);
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_email, R.id.layout_registration_email, 1.0F/14.0F);
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_nicknames, R.id.layout_registration_nicknames, 1.0F/14.0F);
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_password, R.id.layout_registration_password, 1.0F/14.0F);
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_confirmation, R.id.layout_registration_confirmation_password, 1.0F/14.0F);
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_agree, R.id.layout_registration_agree, 1.0F/14.0F);
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_registration, R.id.layout_registration, 1.0F/14.0F);
		createView.layout_registration_navigation = (LinearLayout) findViewById(R.id.layout_registration_navigation); 
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_registration_navigation, R.id.layout_registration_navigation, 1.0F/12.0F);
		createView.imgView_return = (ImageView) findViewById(R.id.imgView_handling_return);
		createView.imgView_logo = (ImageView) findViewById(R.id.imgView_handling_navigation_logo);
		createView.tv_top_title = (TextView) findViewById(R.id.tv_handling_top_navigation_title);
		createView.imgView_personal = (ImageView) findViewById(R.id.imgView_handling_personal_center);
		createView.btn_registration_phone = (Button) findViewById(R.id.btn_registration_phone);
		createView.btn_registration_eamil = (Button) findViewById(R.id.btn_registration_email);
		createView.edit_phone_number = (EditText) findViewById(R.id.edit_registration_phone_number);
		createView.edit_email = (EditText) findViewById(R.id.edit_registration_email);
		createView.edit_nicknames = (EditText) findViewById(R.id.edit_registration_nicknames);
		createView.edit_password = (EditText) findViewById(R.id.edit_registration_password);
		createView.edit_confirmation_password = (EditText) findViewById(R.id.edit_registration_confirmation_password);
		createView.ckb_agree = (CheckBox) findViewById(R.id.ckb_registration_agree);
		createView.ckb_agree.setOnCheckedChangeListener(new checkChangeListener(RegistrationActivity.this));
		createView.edit_nicknames.setOnFocusChangeListener(new editFocusChangeListener(RegistrationActivity.this));
		createView.imgView_return.setOnClickListener(new clickListener(RegistrationActivity.this));
		createView.imgView_logo.setOnClickListener(new clickListener(RegistrationActivity.this));		
		createView.imgView_personal.setOnClickListener(new clickListener(RegistrationActivity.this));
		createView.tv_cbb_protocol = (TextView) findViewById(R.id.tv_cbb_protocol);
		createView.btn_registration = (Button) findViewById(R.id.btn_registration);
		createView.btn_registration.setOnClickListener(new clickListener(RegistrationActivity.this));
		createView.btn_registration_phone.setOnClickListener(new clickListener(RegistrationActivity.this));
		createView.btn_registration_eamil.setOnClickListener(new clickListener(RegistrationActivity.this));
		createView.tv_top_title.setText("注册");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registration);
		findView();
	}
		
	
	@Override
	protected void onPause() {
		super.onPause() ;
	    MobclickAgent.onPause(this) ;
	    MobclickAgent.onPageEnd(this.getClass().getSimpleName()) ;
	}

	@Override
	protected void onResume() {
		super.onResume() ;   
	    MobclickAgent.onResume(this) ;  
	    MobclickAgent.onPageStart(this.getClass().getSimpleName()) ;
	}
}
