/*
 * A full-screen dialog whose content panel, three quarters of the screen width, slides down from
 * above and fades in each time the dialog is shown. Tip and button texts come from setters that
 * ignore empty input. Either button dismisses the dialog first and then calls its optional
 * listener.
 */
package com.valleza.cardbabyclient.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.utils.ScreenUtils;

/**
 * 对话框：顶部滑入动画
 */
public class SlideTopDialog extends Dialog implements DialogInterface.OnShowListener, View.OnClickListener {
    private TextView leftButton;
    private TextView rightButton;
    private TextView tipView;
    private DialogButtonListener rightListener;
    private DialogButtonListener leftListener;
    
    /**屏幕高度*/
    private int screenHeight;
    
    /**显示动画*/
    private AnimatorSet animatorSet;

    /**显示动画时长*/
    private final int slideDuration = 300;
    
    /**内容布局*/
    private LinearLayout contentLayout;

    /**
     * setContentView must run before initViews, because initViews looks up views in that layout.
     */
    public SlideTopDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.layout_dialog_slidetop);
        initViews(context);
    }
    
    private void initViews(Context context){
        contentLayout = (LinearLayout)findViewById(R.id.main);

        // The window is sized to the full screen, and that height is kept as the base for the
        // slide distance.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = ScreenUtils.getScreenWidth(context);
        wl.height = ScreenUtils.getScreenHeight(context);
        screenHeight = wl.height;
        window.setAttributes(wl);
        
        // Registering itself as show listener makes each show() start the entry animation.
        setOnShowListener(this);
        
        // 内容宽度为屏幕宽度的3/4
        contentLayout.getLayoutParams().width = wl.width * 3 / 4;
        tipView = (TextView)findViewById(R.id.id_tv_tip);
        leftButton = (TextView)findViewById(R.id.id_tv_left);
        rightButton = (TextView)findViewById(R.id.id_tv_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }
    
    /**
     * A null or empty tip keeps the text already set in the layout; the same rule applies to both
     * button setters.
     */
    public void setTipText(String tip){
        if(!TextUtils.isEmpty(tip)){
            tipView.setText(tip);
        }
    }
    
    public void setLeftText(String text){
        if(!TextUtils.isEmpty(text)){
            leftButton.setText(text);
        }
    }
    
    public void setRightText(String text){
        if(!TextUtils.isEmpty(text)){
            rightButton.setText(text);
        }
    }
    
    /** 
     * 用于初始化显示动画
     */
    public void showEnterAnimation(){
        // The same AnimatorSet is kept for later shows, and the animators are added to it again
        // before each start.
        if(animatorSet == null){
            animatorSet = new AnimatorSet();
        }
        addSlideAnimators(animatorSet);
        animatorSet.start();
    }
    
    /**
     * 对话框滑动进入动画
     * 
     * @param animatorSet
     */
    private void addSlideAnimators(AnimatorSet animatorSet){
        float translateY = 0, translateY_Bottom = 0;
        // The panel starts half a screen above its resting place, using integer division; for
        // example, a 1920px height starts it at -960 and moves it to 0 over 300ms. The alpha runs
        // for 450ms, so the fade continues after the slide ends.
        translateY = -screenHeight / 2;
        ObjectAnimator mainAnimatorY = ObjectAnimator.ofFloat(contentLayout, "translationY",
                translateY, translateY_Bottom).setDuration(slideDuration);
        
        ObjectAnimator mainAlphaAnim = ObjectAnimator
                .ofFloat(contentLayout, "alpha", 0.0f, 1f).setDuration(slideDuration+150);
        
        animatorSet.playTogether(mainAnimatorY, mainAlphaAnim);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        showEnterAnimation();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so a listener can open another dialog
        // without this one still showing.
        dismiss();
        if(v == leftButton){
            if(leftListener != null){
                leftListener.onClick(v);
            }
        }else if(v == rightButton){
            if(rightListener != null){
                rightListener.onClick(v);
            }
        }
    }
    
    public void setLeftListener(DialogButtonListener listener){
        this.leftListener = listener;
    }
    
    public void setRightListener(DialogButtonListener listener){
        this.rightListener = listener;
    }
    
    /**
     * Callback for a button tap, receiving the button view that was tapped.
     */
    public interface DialogButtonListener{
        public void onClick(View v);
    }

}
