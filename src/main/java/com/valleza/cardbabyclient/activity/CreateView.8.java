package com.valleza.cardbabyclient.activity;

import android.widget.ImageView;
import android.widget.TextView;

class CreateView{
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
