/*
 * Shows the coupon codes received after a successful claim. onCreate sets the layout, then
 * findViewById binds the header views into a CreateView holder and wires navigation, and then
 * getDataFromIntent fills the code text. This order matters because getDataFromIntent writes into
 * createView.tv_preference_code. The codes come from a serializable PreferenceResults extra, and
 * each entry becomes one line of text.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.PreferenceResult;
import com.valleza.cardbabyclient.entity.PreferenceResults;
import com.valleza.cardbabyclient.util.StringUtil;

/**
 * 领券成功页面
 */
public class ReceiveSuccessActiivty extends Activity {
	private CreateView createView;
	/**
	 * This empty instance is replaced by the intent extra in getDataFromIntent.
	 */
	private PreferenceResults preferenceResults = new PreferenceResults();
	
	/**
	 * A no-argument private method; the calls inside it that pass an id still resolve to
	 * Activity.findViewById(int).
	 */
	private void findViewById() {
		createView = new CreateView(this);
		createView.imgView_return = (ImageView) findViewById(R.id.imgView_handling_return);
		// For the return image's id, it simply finishes.
		createView.imgView_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				switch (v.getId()) {
				case R.id.imgView_handling_return:
					finish();
					break;
				case R.id.imgView_handling_navigation_logo:
					intent.setClass(ReceiveSuccessActiivty.this, MainActivity.class);
					startActivity(intent);
					finish();
					break;
				}
			}
		});
		createView.imgView_home_page = (ImageView) findViewById(R.id.imgView_handling_navigation_logo);
		// For the logo's id, it starts MainActivity and finishes this screen.
		createView.imgView_home_page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				switch (v.getId()) {
				case R.id.imgView_handling_return:
					finish();
					break;
				case R.id.imgView_handling_navigation_logo:
					intent.setClass(ReceiveSuccessActiivty.this, MainActivity.class);
					startActivity(intent);
					finish();
					break;
				}
			}
		});
		createView.tv_title = (TextView) findViewById(R.id.tv_handling_top_navigation_title);
		createView.tv_title.setText("优惠详情");
		createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_handling_personal_center);
		// INVISIBLE hides the personal centre icon but keeps its space in the header, so the rest
		// of the bar keeps its layout.
		createView.imgView_personal_center.setVisibility(View.INVISIBLE);
		createView.tv_preference_code =(TextView)findViewById(R.id.tv_preference_code);
	}
	//从intent中获取数据
	private void getDataFromIntent(){
		Intent intent = getIntent();
		StringBuffer preference_code = new StringBuffer();
		// Callers must supply the "preferenceResults" extra, because the loop below reads its data
		// list directly.
		preferenceResults = (PreferenceResults)intent.getSerializableExtra("preferenceResults");
		// Each entry adds one line: "name:code", or the 优惠码 label when the name is empty. For
		// example, an entry named A with code 123 and an unnamed one with code 456 give
		// "A:123\n优惠码:456\n".
		for(int i=0; i<preferenceResults.getData().size(); i++){
			if(StringUtil.isEmpty(preferenceResults.getData().get(i).getCouponname())){
				preference_code.append("优惠码:"+preferenceResults.getData().get(i).getCouponno()+"\n");
			}else{
				preference_code.append(preferenceResults.getData().get(i).getCouponname()+":"+preferenceResults.getData().get(i).getCouponno()+"\n");
			}
		}
		createView.tv_preference_code.setText(preference_code);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉程序默认的actionbar
		setContentView(R.layout.activity_receive_success);
		findViewById();
		getDataFromIntent();
	}
	

	/**
	 * Holds the view references, which the activity fills in itself; the activity reference is
	 * only stored by the constructor.
	 */
	static class CreateView{
		final ReceiveSuccessActiivty activity;
		ImageView imgView_return;
		ImageView imgView_home_page;
		TextView tv_title;
		ImageView imgView_personal_center;
		TextView tv_preference_code;
	

		CreateView(ReceiveSuccessActiivty activity) {
			this.activity = activity;
		}

	}
}
