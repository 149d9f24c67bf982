/*
 * Shows the recommendation page: the back icon closes it, and the share button hands the
 * recommendation text to the system share sheet.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valleza.cardbabyclient.R;

/** 向朋友推荐：说明文字和“推荐给朋友”按钮，按钮用系统的分享把推荐语发给朋友 */
public class RecommendActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        findViewById(R.id.imgView_recommend_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_recommend_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with type text/plain lets any installed app that accepts plain text
                // receive the message.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_recommend_content));
                // createChooser makes the picker appear on every tap, titled 推荐给朋友, rather than
                // going straight to a remembered default app.
                startActivity(Intent.createChooser(intent, "推荐给朋友"));
            }
        });
    }
}
