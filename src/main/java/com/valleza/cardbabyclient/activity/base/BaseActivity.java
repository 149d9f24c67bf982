/*
 * Common base for the app's activities. onCreate injects annotated views, stores the context, a
 * Navigator and the application object, and makes the status bar transparent. It then calls the
 * initView and initListener hooks, in that order, so subclasses can rely on injected fields. The
 * class also provides a reused loading dialog, two prompt dialogs that lead to settings screens,
 * title-bar and empty-list helpers, and image loading. Most view helpers look a view up by id on
 * first use, cache it in a field, and do nothing if the layout lacks that id. Page start and end
 * are reported to MobclickAgent in onResume and onPause, and toasts are cancelled on pause, stop
 * and destroy.
 */
package com.valleza.cardbabyclient.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.holder.Navigator;
import com.valleza.cardbabyclient.activity.MainActivity;
import com.valleza.cardbabyclient.baseapp.CbbApp;
import com.valleza.cardbabyclient.dialog.LoadingProgressDialog;
import com.valleza.cardbabyclient.dialog.SlideTopDialog;
import com.valleza.cardbabyclient.utils.ContextNameHelper;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.ImageLoaderUtil;
import com.valleza.cardbabyclient.utils.StatusBarHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.SearchNotDataTipView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected CbbApp app;
    protected Navigator apiClient;
    /**
     * One shared Intent is reused by openAppSettings, openSystemSettings and gotoIndex. The
     * action, data or class set by one call stays on it until another call overwrites it.
     */
    protected Intent intent;
    protected LayoutInflater inflater;
    protected String pageTitle;
    protected RequestParams requestParams;
    protected int layoutMode = 1;

    //加载动画显示
    private LoadingProgressDialog loadingDialog;
    //网络配置弹出框
    private SlideTopDialog networkDialog;
    //App内配置弹出框
    private SlideTopDialog settingsDialog;
    //默认图片(圆角)显示配置
    //图片加载器
    private ImageLoader imageLoader;
    //页面Title栏
    private View titleBar;
    //无数据提示布局
    protected View noDataLayout;
    private TextView titleText;
    private ImageView indexButton;
    private ImageView backImage;
    private String pageName;
    //无数据层显示
    protected ViewStub noDataStub;
    protected TextView noDataTipText;
    private ImageView noDataImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils sets the content view from @ContentView and fills @ViewInject fields here. This
        // must run before initView, or the subclasses' view fields would still be null.
        x.view().inject(this);
        context = this;
        apiClient = new Navigator(context);
        // The cast requires the manifest's application class to be CbbApp, or it throws
        // ClassCastException.
        app = (CbbApp) context.getApplicationContext();
        StatusBarHelper.setTransparentStatusBar(this);
        // Both hooks run once per creation, after context, apiClient and app are set. Listeners
        // set up in initListener can therefore use views prepared in initView.
        initView(savedInstanceState);
        initListener(savedInstanceState);
    }

    /**
     * Empty defaults, so a subclass overrides only the hooks it needs.
     */
    protected void initView(Bundle savedInstanceState) {

    }

    protected void initListener(Bundle savedInstanceState) {

    }

    /**
     * 显示加载进度
     * @param cancel    绑定返回键
     */
    public void showLoading(boolean cancel) {
        // One dialog per activity, created on first use and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(this);
        }
        // The cancel flag also decides whether a touch outside the dialog cancels it.
        loadingDialog.setCanceledOnTouchOutside(cancel);
        // When not cancelable, the Back key while the dialog is showing dismisses it and closes
        // the activity. A cancelable call clears the listener on the reused dialog.
        if (!cancel) {
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK) { return false; }
                    loadingDialog.dismiss();
                    finish();
                    // Returning false leaves the event unconsumed, so the dialog's own Back
                    // handling still runs after the activity is finished.
                    return false;
                }
            });
        } else {
            loadingDialog.setOnKeyListener(null);
        }
        loadingDialog.show();
    }

    /**
     * 显示自定义消息加载
     * @param cancel    绑定返回键
     * @param message
     */
    public void showLoadingWithMessage(boolean cancel, String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(this);
        }
        // This method differs from showLoading only in this setMessage call.
        loadingDialog.setMessage(message);
        loadingDialog.setCanceledOnTouchOutside(cancel);
        if (!cancel) {
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK) { return false; }
                    loadingDialog.dismiss();
                    finish();
                    return false;
                }
            });
        } else {
            loadingDialog.setOnKeyListener(null);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载进度
     */
    public void hideLoading() {
        // Does nothing if no dialog was ever created. onDestroy calls this unconditionally.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示应用设置弹窗
     */
    protected void showSettingsDialog() {
        // The dialog is reused while it exists. The Back handler below sets the field to null, so
        // after Back the next call builds a new one.
        if (settingsDialog == null) {
            settingsDialog = new SlideTopDialog(this);
        }
        settingsDialog.setTipText(getResources().getString(R.string.notifyCheckMsg));
        settingsDialog.setLeftText(getResources().getString(R.string.cancel));
        settingsDialog.setRightText(getResources().getString(R.string.setting));
        // Texts are set before show and listeners after it. The cancel button finishes the
        // activity and the right button opens this app's settings screen.
        settingsDialog.show();
        //取消
        settingsDialog.setLeftListener(new SlideTopDialog.DialogButtonListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置
        settingsDialog.setRightListener(new SlideTopDialog.DialogButtonListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });
        // The Back key dismisses the dialog and finishes the activity. Clearing the field makes
        // the next call build a new dialog.
        settingsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) { return false; }
                if (settingsDialog != null) {
                    settingsDialog.dismiss();
                }
                finish();
                settingsDialog = null;
                return false;
            }
        });
    }

    /**
     * 显示网络配置弹窗
     */
    protected void showNetworkDialog() {
        if (networkDialog == null) {
            // Unlike the settings dialog, this one is built from the context field. That field
            // holds the same activity, since onCreate sets it to this.
            networkDialog = new SlideTopDialog(context);
        }
        networkDialog.setTipText(getResources().getString(R.string.notifyNetDisconMsg));
        networkDialog.setLeftText(getResources().getString(R.string.cancel));
        networkDialog.setRightText(getResources().getString(R.string.setting));
        networkDialog.show();
        //取消
        networkDialog.setLeftListener(new SlideTopDialog.DialogButtonListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置
        networkDialog.setRightListener(new SlideTopDialog.DialogButtonListener() {
            @Override
            public void onClick(View v) {
                // The right button opens the system settings, not the app details screen.
                openSystemSettings();
            }
        });
        networkDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) { return false; }
                if (networkDialog != null) {
                    networkDialog.dismiss();
                }
                finish();
                networkDialog = null;
                // As with the settings dialog, clearing the field makes the next call build a new
                // dialog.
                return false;
            }
        });
    }

    /**
     * 实例化Intent
     */
    protected void initIntent() {
        // Creates the shared intent only once. gotoIndex relies on this before calling setClass.
        if (intent == null) {
            intent = new Intent();
        }
    }

    /**
     * 实例化LayoutInflater
     */
    protected void initInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
    }

    /**
     * 隐藏listitem的分割线
     * @param linearLayout
     */
    protected void hideDivider(LinearLayout linearLayout) {
        if (linearLayout != null) {
            linearLayout.setDividerDrawable(null);
        }
    }

    /**
     * 显示listitem的分割线
     * @param linearLayout
     */
    protected void showDivider(LinearLayout linearLayout) {
        if (linearLayout != null) {
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.shape_item_divider));
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING);
        }
    }

    /**
     * 打开应用设置界面
     */
    protected void openAppSettings() {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data is a "package:" URI for this app, which the app details settings action uses to
        // pick the app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 打开安卓设置界面
     */
    protected void openSystemSettings() {
        if (intent == null) {
            intent = new Intent();
        }
        // The shared intent may still carry the package URI from openAppSettings, so the data is
        // cleared first.
        intent.setData(null);
        // API 11 and above use the general settings action. API 10 and below open the wireless
        // settings screen directly by class name.
        if (Build.VERSION.SDK_INT > 10) {
            intent.setAction("android.settings.SETTINGS");
        } else {
            intent.setClassName("com.android.settings","com.android.settings.WirelessSettings");
        }
        startActivity(intent);
    }

    /**
     * 后退事件
     * @param view
     */
    public void goBack(View view) {
        finish();
    }

    /**
     * 设置标题背景
     * @param resId
     */
    protected void setTitleBarBackground(int resId) {
        if (titleBar == null) {
            titleBar = findViewById(R.id.id_titlebar);
        }
        if (titleBar != null) {
            titleBar.setBackgroundResource(resId);
        }
    }

    /**
     * 设置页面Title
     * @param title
     */
    protected void setTitleText(String title) {
        if (titleText == null) {
            titleText = (TextView) findViewById(R.id.id_tv_title);
        }
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    protected void setTitleTextColor(int color) {
        if (titleText == null) {
            titleText = (TextView) findViewById(R.id.id_tv_title);
        }
        if (titleText != null) {
            // color is a color resource id resolved through ContextCompat, not a packed color
            // value.
            titleText.setTextColor(ContextCompat.getColor(context, color));
        }
    }

    /**
     * 设置返回图标
     * @param resId
     */
    protected void setBackIcon(int resId) {
        if (backImage == null) {
            backImage = (ImageView) findViewById(R.id.id_iv_back);
        }
        if (backImage != null) {
            backImage.setImageResource(resId);
        }
    }

    /**
     * 使用ImageLoader 加载圆角图片
     * @param img
     * @param url
     * @param resId
     */
    protected void loadRoundImage(ImageView img, String url, int resId) {
        // The loader is created once. Options are built on each call from resId.
        if (imageLoader == null) {
            imageLoader = ImageLoaderUtil.initImageLoader(context);
        }
        // The corner radius is 8dp converted to pixels with the image view's context. On a screen
        // with density 2.0 that is 16 px.
        imageLoader.displayImage(url, img, ImageLoaderUtil.buildRoundedDisplayOptions(resId, DensityUtils.dpToPx(img.getContext(), 8.0F)));
    }

    /**
     * 使用ImageLoader 加载图片
     * @param img
     * @param url
     * @param resId
     */
    protected void loadImage(ImageView img, String url, int resId) {
        // As in loadRoundImage, the options are built on each call from resId.
        if (imageLoader == null) {
            imageLoader = ImageLoaderUtil.initImageLoader(context);
        }
        // resId is passed to ImageLoaderUtil.buildDisplayOptions, which builds fresh options on
        // each call.
        imageLoader.displayImage(url, img, ImageLoaderUtil.buildDisplayOptions(resId));
    }

    /**
     * 设置Title的最大宽度
     * @param width 控件宽度
     */
    protected void setTitleMaxWidth(int width) {
        if (titleText == null) {
            titleText = (TextView) findViewById(R.id.id_tv_title);
        }
        if (titleText != null) {
            titleText.setMaxWidth(width);
        }
    }

    /**
     * 隐藏index
     */
    protected void hideIndexButton() {
        if (indexButton == null) {
            indexButton = (ImageView) findViewById(R.id.id_iv_index);
        }
        if (indexButton != null) {
            indexButton.setVisibility(View.GONE);
        }
    }

    /**
     * 前往主页
     * @param view
     */
    public void gotoIndex(View view) {
        initIntent();
        // Starts MainActivity with the shared intent, then finishes this screen.
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
        finish();
    }

    /**
     * 显示列表或者没有数据提示
     * @param listView      列表控件
     * @param isHaveData    是否存在数据
     */
    protected void showListOrNoData(ListView listView, boolean isHaveData) {
        // The stub is inflated at most once, because the stored reference stays non-null
        // afterwards. If the layout has no such stub, the lookup repeats on every call.
        if (noDataStub == null) {
            noDataStub = (ViewStub) findViewById(R.id.id_vs_not_data);
            if (noDataStub != null) {
                noDataStub.inflate();
            }
        }
        if (noDataLayout == null) {
            // The id of the inflated content is looked up after inflation. If either this view or
            // listView is null, nothing is shown or hidden.
            noDataLayout = findViewById(R.id.id_ll_not_data_tip);
        }
        if (noDataLayout != null && listView != null) {
            if (isHaveData) {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示列表或者没有数据提示，自定义提示文字
     * @param listView      列表控件
     * @param isHaveData    是否存在数据
     * @param message       提示文字
     */
    protected void showListOrNoDataWithTip(ListView listView, boolean isHaveData, String message) {
        if (noDataStub == null) {
            noDataStub = (ViewStub) findViewById(R.id.id_vs_not_data);
            if (noDataStub != null) {
                noDataStub.inflate();
            }
        }
        if (noDataLayout == null) {
            noDataLayout = findViewById(R.id.id_ll_not_data_tip);
        }
        if (noDataLayout != null && listView != null) {
            if (isHaveData) {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                // A null or empty message keeps whatever tip text is already shown. The tip
                // TextView is used without a null check, so the inflated layout must contain
                // id_tv_no_data_tip.
                if (!TextUtils.isEmpty(message)) {
                    if (noDataTipText == null) {
                        noDataTipText = (TextView) findViewById(R.id.id_tv_no_data_tip);
                    }
                    noDataTipText.setText(message);
                }
            }
        }
    }

    /**
     * 显示列表或者没有数据提示，自定义提示文字和提示图标
     * @param listView      列表控件
     * @param isHaveData    是否存在数据
     * @param message       提示文字
     * @param imgResId      提示图标
     */
    protected void showListOrNoDataWithTipImage(ListView listView, boolean isHaveData, String message, int imgResId) {
        if (noDataStub == null) {
            noDataStub = (ViewStub) findViewById(R.id.id_vs_not_data);
            if (noDataStub != null) {
                noDataStub.inflate();
            }
        }
        if (noDataLayout == null) {
            noDataLayout = findViewById(R.id.id_ll_not_data_tip);
        }
        if (noDataLayout != null && listView != null) {
            if (isHaveData) {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(message)) {
                    if (noDataTipText == null) {
                        noDataTipText = (TextView) findViewById(R.id.id_tv_no_data_tip);
                    }
                    noDataTipText.setText(message);
                }
                // Passing -1 keeps the current image. Any other value must be a drawable id
                // present in the inflated no-data layout.
                if (imgResId != -1) {
                    if (noDataImage == null) {
                        noDataImage = (ImageView) findViewById(R.id.id_iv_not_data_show);
                    }
                    noDataImage.setImageResource(imgResId);
                }
            }
        }
    }


    /**
     * 控制搜索提示的显示状态
     * @param showView      需要显示的view
     * @param notDataView   需要隐藏的view
     */
    protected void showSearchTip(View showView, SearchNotDataTipView notDataView) {
        // This is the counterpart of showSearchTipWithText. Each argument may be null, and a null
        // one is skipped.
        if (showView != null) {
            showView.setVisibility(View.VISIBLE);
        }
        if (notDataView != null) {
            notDataView.hideTip();
        }
    }

    /**
     * 控制搜索提示的显示状态
     * @param showView      需要隐藏的view
     * @param notDataView   需要显示提示的view
     */
    protected void showSearchTipWithText(View showView, SearchNotDataTipView notDataView, String message) {
        // The shown view is hidden only when notDataView is non-null. With a null notDataView,
        // nothing changes.
        if (notDataView != null) {
            if (showView != null) {
                showView.setVisibility(View.GONE);
            }
            notDataView.showTip(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageName == null) {
            // The name is computed once and reused, so onPageStart and onPageEnd always report the
            // same string for this activity.
            pageName = ContextNameHelper.getContextClassName(context);
        }
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageName == null) {
            pageName = ContextNameHelper.getContextClassName(context);
        }
        MobclickAgent.onPageEnd(pageName);
        // Pending toasts are cancelled as soon as the page leaves the foreground.
        ToastUtils.cancelAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToastUtils.cancelAll();
    }

    @Override
    protected void onDestroy() {
        // hideLoading runs before super.onDestroy. Because it can be overridden, a subclass's
        // version runs here too.
        hideLoading();
        super.onDestroy();
        ToastUtils.cancelAll();
    }
}
