/*
 * Base activity for screens that host fragments. It sets up shared state in onCreate and offers
 * helpers that subclasses call later. onCreate injects views, sets context, dataManager and app,
 * and makes the status bar transparent. It then runs initData before initView, so both hooks can
 * use those fields. The loading dialog, the two confirm dialogs and the Intent are created lazily
 * and reused, while title bar and no-data views are looked up by id on first use and cached.
 * Resume and pause report to MobclickAgent, and pause, stop and destroy cancel toasts.
 */
package com.valleza.cardbabyclient.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.ImageLoaderUtil;
import com.valleza.cardbabyclient.utils.StatusBarHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.SearchNotDataTipView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 配合Fragment使用的Activity基类
 */
public abstract class BaseFragmentsActivity extends AppCompatActivity {

    protected View notDataTipView;
    protected TextView notDataTipText;
    private ImageView notDataImage;
    /**
     * No-data tip views, found lazily by the showListOrNoData methods; the stub reference stays
     * set after inflating, which keeps the stub from being inflated a second time.
     */
    protected ViewStub notDataViewStub;
    /**
     * Created on the first showLoading or showLoadingMessage call and reused after that; each call
     * resets its outside-touch rule and its key listener.
     */
    private LoadingProgressDialog loadingDialog;
    /**
     * Reused between calls until the Back key on the dialog clears the reference.
     */
    private SlideTopDialog checkDialog;
    private SlideTopDialog netDisconnectDialog;

    protected Context context;
    protected CbbApp app;
    protected LayoutInflater layoutInflater;
    /**
     * One Intent shared by openAppSettings, openSystemSettings and gotoIndex; each call changes
     * only the fields it needs, so values set by an earlier call can stay on it.
     */
    protected Intent intent;
    protected Navigator dataManager;
    private View titleBar;
    private ImageView backIcon, indexIcon;
    protected String pageIndex;
    private TextView titleText;
    protected RequestParams requestParams;
    protected int page = 1;
    private ImageLoader imageLoader;
    /**
     * Built on first use from the first caller's default image, then reused; later calls with
     * another default image keep the first one.
     */
    private DisplayImageOptions imageOptions, roundImageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils3注入视图
        x.view().inject(this);
        // context must be set before Navigator is built and before the hooks run, since both read
        // it.
        context = this;
        dataManager = new Navigator(context);
        // The cast needs the application class declared for this app to be CbbApp; any other class
        // throws ClassCastException here.
        app = (CbbApp) context.getApplicationContext();
        StatusBarHelper.setTransparentStatusBar(this);
        // initData runs first so initView can bind views to data that is already prepared; both
        // get the same saved state, which is null on a fresh start.
        initData(savedInstanceState);
        initView(savedInstanceState);
    }

    /**
     * Empty hook for loading data; it runs inside onCreate after context, dataManager and app are
     * set.
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Empty hook for binding views; it runs right after initData.
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * 显示Loading框
     */
    public void showLoading(boolean fullScreen) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(this);
        }
        // The flag is passed straight through: a full-screen loading closes on an outside touch,
        // and a non-full-screen one does not.
        loadingDialog.setCanceledOnTouchOutside(fullScreen);

        // 如果弹出的Loading为非全屏显示，则Back键退出Loading同时退出该Activity
        if (!fullScreen) {
            // The listener acts on Back only, down and up alike. It closes the dialog and the
            // activity, and returning false leaves the event unconsumed. A later full-screen call
            // on the reused dialog clears it.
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
     * 显示Loading框，并给出提示信息
     *
     * @param fullScreen 是否为全屏Loading
     * @param msg        提示信息
     */
    public void showLoadingMessage(boolean fullScreen, String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(this);
        }
        // The message is set on the shared dialog whether it is new or reused; the touch rule and
        // Back handling that follow match showLoading.
        loadingDialog.setMessage(msg);
        loadingDialog.setCanceledOnTouchOutside(fullScreen);

        if (!fullScreen) {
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
     * 关闭Loading框
     */
    public void dismissLoading() {
        // Does nothing if no loading dialog was ever created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示Permission检测失败的提示Dialog
     */
    protected void showCheckDialog() {
        if (checkDialog == null) {
            checkDialog = new SlideTopDialog(this);
        }
        // Texts are reset on every call, so a reused dialog shows the permission message again.
        checkDialog.setTipText(getResources().getString(R.string.notifyCheckMsg));
        checkDialog.setLeftText(getResources().getString(R.string.cancel));
        checkDialog.setRightText(getResources().getString(R.string.setting));
        // The dialog is shown first and its three listeners are rebuilt afterwards, on each call.
        checkDialog.show();

        // The left button ends the activity; the right one leaves it open and moves to this app's
        // system details page.
        checkDialog.setLeftListener(new SlideTopDialog.DialogButtonListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkDialog.setRightListener(new SlideTopDialog.DialogButtonListener() {

            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });
        // The Back key dismisses the dialog, finishes the activity and drops the reference, so the
        // next call builds a new dialog.
        checkDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) { return false; }
                if (checkDialog != null) {
                    checkDialog.dismiss();
                }
                finish();
                checkDialog = null;
                return false;
            }
        });
    }

    protected void showNetDisconnectDialog() {
        if (netDisconnectDialog == null) {
            // Built with context, which is this activity, so it has the same owner as the
            // permission dialog.
            netDisconnectDialog = new SlideTopDialog(context);
        }
        netDisconnectDialog.setTipText(getResources().getString(R.string.notifyNetDisconMsg));
        netDisconnectDialog.setLeftText(getResources().getString(R.string.cancel));
        netDisconnectDialog.setRightText(getResources().getString(R.string.setting));
        netDisconnectDialog.show();

        // The left button ends the activity; the right one opens system settings without finishing
        // it.
        netDisconnectDialog.setLeftListener(new SlideTopDialog.DialogButtonListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        netDisconnectDialog.setRightListener(new SlideTopDialog.DialogButtonListener() {

            @Override
            public void onClick(View v) {
                openSystemSettings();
            }
        });
        // Same rule as the permission dialog: the Back key dismisses the dialog, finishes the
        // activity and forces a fresh dialog next time.
        netDisconnectDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) { return false; }
                if (netDisconnectDialog != null) {
                    netDisconnectDialog.dismiss();
                }
                finish();
                netDisconnectDialog = null;
                return false;
            }
        });
    }

    /**
     * Creates the shared Intent only when none exists; an existing one keeps its earlier action,
     * data and component.
     */
    protected void ensureIntent() {
        if (intent == null) {
            this.intent = new Intent();
        }
    }

    /**
     * Created once from the activity context and reused afterwards.
     */
    protected void ensureInflater() {
        if (layoutInflater == null) {
            this.layoutInflater = LayoutInflater.from(context);
        }
    }

    /**
     * 隐藏线性布局的分隔符
     */
    protected void hideDivider(LinearLayout layout) {
        if (layout != null) {
            // With a null drawable no divider is drawn, even though the show-dividers mode stays
            // set.
            layout.setDividerDrawable(null);
        }
    }

    /**
     * 显示线性布局的分隔符
     */
    protected void showDivider(LinearLayout layout) {
        if (layout != null) {
            layout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.shape_item_divider));
            // The divider is drawn only before the first child, not between children.
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING);
        }
    }

    /**
     * 跳转到设置App权限的页面
     */
    protected void openAppSettings() {
        if (intent == null) {
            intent = new Intent();
        }
        // Opens this app's system details page, where its permissions can be changed; the package
        // URI is built from getPackageName().
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 跳转到系统设置页面
     */
    protected void openSystemSettings() {
        if (intent == null) {
            intent = new Intent();
        }
        // Clears any package URI that openAppSettings left on the shared Intent, so the settings
        // action is sent without data.
        intent.setData(null);
        // API level 11 and up use the general settings action; older levels target the wireless
        // settings screen by explicit class name.
        if (Build.VERSION.SDK_INT > 10) {
            intent.setAction(Settings.ACTION_SETTINGS);
        } else {
            intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
        }
        startActivity(intent);
    }

    /**
     * 点击回退按钮的事件处理，结束Activity。
     */
    public void goBack(View v) {
        // Public with a single View parameter, so it can be bound as an onClick handler in layout
        // XML.
        this.finish();
    }

    /**
     * 设置TitleBar背景颜色
     *
     * @param color
     */
    protected void setTitleBarBackground(int color) {
        // Looked up on first use and cached; if the layout has no title bar, the call does nothing
        // and the lookup is repeated next time.
        if (titleBar == null) {
            titleBar = findViewById(R.id.id_titlebar);
        }
        if (titleBar != null) {
            // color is a resource id passed to setBackgroundResource, so it must be a drawable or
            // color resource, not an ARGB value.
            titleBar.setBackgroundResource(color);
        }
    }

    /**
     * 设置TitleText的文本内容
     *
     * @param text
     */
    protected void setTitle(String text) {
        // Calls that pass a String pick this overload, so they set only the layout's title
        // TextView and not the framework's own title.
        if (titleText == null) {
            titleText = (TextView) findViewById(R.id.id_tv_title);
        }
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    /**
     * 设置TitleText的文字颜色
     *
     * @param color
     */
    protected void setTitleTextColor(int color) {
        if (titleText == null) {
            titleText = (TextView) findViewById(R.id.id_tv_title);
        }
        if (titleText != null) {
            // color is a color resource id resolved through ContextCompat.getColor, which throws
            // if the id is not found.
            titleText.setTextColor(ContextCompat.getColor(context, color));
        }
    }

    /**
     * 设置回退按钮的图标
     *
     * @param res
     */
    protected void setBackIcon(int res) {
        if (backIcon == null) {
            backIcon = (ImageView) findViewById(R.id.id_iv_back);
        }
        if (backIcon != null) {
            backIcon.setImageResource(res);
        }
    }

    protected void loadRoundImage(ImageView imageView, String imageUrl, int defaultImage) {
        // The loader is shared with loadImage, but each method builds its own options once; the
        // rounded options use an 8 dp corner converted with the image view's context.
        if ((imageLoader == null) || (roundImageOptions == null)) {
            imageLoader = ImageLoaderUtil.initImageLoader(context);
            roundImageOptions = ImageLoaderUtil.buildRoundedDisplayOptions(defaultImage, DensityUtils.dp2px(imageView.getContext(), 8.0F));
        }
        // Universal Image Loader loads asynchronously and binds the result to imageView when it
        // arrives.
        imageLoader.displayImage(imageUrl, imageView, roundImageOptions);
    }

    protected void loadImage(ImageView imageView, String imageUrl, int defaultImage) {
        // Same lazy setup as loadRoundImage, without rounding; the first defaultImage passed fixes
        // the options for all later calls.
        if ((imageLoader == null) || (imageOptions == null)) {
            imageLoader = ImageLoaderUtil.initImageLoader(context);
            imageOptions = ImageLoaderUtil.buildDisplayOptions(defaultImage);
        }
        imageLoader.displayImage(imageUrl, imageView, imageOptions);
    }

    /**
     * 设置标题栏标题的最大宽度
     *
     * @param width
     */
    protected void setTitleMaxWidth(int width) {
        // Precondition: titleText must already have been found by setTitle or setTitleTextColor,
        // because this method does not look it up.
        titleText.setMaxWidth(width);
    }

    /**
     * 隐藏标题栏右侧的首页图标
     */
    protected void hideIndexIcon() {
        if (indexIcon == null) {
            indexIcon = (ImageView) findViewById(R.id.id_iv_index);
        }
        if (indexIcon != null) {
            // GONE rather than INVISIBLE, so the icon's space is freed in the title bar.
            indexIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 点击TitleBar的首页图标，直接跳转到首页。
     */
    public void gotoIndex(View v) {
        // Uses the shared Intent, then finishes this activity so it is not left under the main
        // page.
        ensureIntent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
        finish();
    }

    /**
     * 显示ListView或未搜索到数据的提示控件
     *
     * @param list    ListView控件
     * @param hasData 是否有数据
     */
    protected void showListOrNoData(ListView list, boolean hasData) {
        // The stub is inflated once; afterwards the field stays non-null, which prevents a second
        // inflate, because ViewStub.inflate throws once the stub has left the hierarchy.
        if (notDataViewStub == null) {
            notDataViewStub = (ViewStub) findViewById(R.id.id_vs_not_data);
            if (notDataViewStub != null) {
                notDataViewStub.inflate();
            }
        }
        if (notDataTipView == null) {
            // The tip layout can only be found by id after the stub has been inflated into the
            // activity view.
            notDataTipView = findViewById(R.id.id_ll_not_data_tip);
        }
        // If the tip or the list is missing, nothing changes; otherwise exactly one of the two
        // ends up visible.
        if ((notDataTipView != null) && (list != null)) {
            if (hasData) {
                notDataTipView.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
            } else {
                notDataTipView.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示列表或无数据提示
     *
     * @param list    ListView
     * @param hasData 是否有数据
     * @param msg     没有数据时的提示信息
     */
    protected void showListOrNoDataWithTip(ListView list, boolean hasData, String msg) {
        if (notDataViewStub == null) {
            notDataViewStub = (ViewStub) findViewById(R.id.id_vs_not_data);
            if (notDataViewStub != null) {
                notDataViewStub.inflate();
            }
        }
        if (notDataTipView == null) {
            notDataTipView = findViewById(R.id.id_ll_not_data_tip);
        }
        if ((notDataTipView != null) && (list != null)) {
            if (hasData) {
                notDataTipView.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
            } else {
                notDataTipView.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                // A null or empty message keeps the tip text from the layout or from the previous
                // call.
                if (!TextUtils.isEmpty(msg)) {
                    if (notDataTipText == null) {
                        notDataTipText = (TextView) findViewById(R.id.id_tv_no_data_tip);
                    }
                    notDataTipText.setText(msg);
                }
            }
        }
    }

    /**
     * 显示列表或无数据提示
     *
     * @param list     ListView
     * @param hasData  是否有数据
     * @param msg      没有数据时的提示信息
     * @param imageRes 图片资源
     */
    protected void showListOrNoDataWithImage(ListView list, boolean hasData,
                                             String msg, int imageRes) {
        if (notDataViewStub == null) {
            notDataViewStub = (ViewStub) findViewById(R.id.id_vs_not_data);
            if (notDataViewStub != null) {
                notDataViewStub.inflate();
            }
        }
        if (notDataTipView == null) {
            notDataTipView = findViewById(R.id.id_ll_not_data_tip);
        }
        if ((notDataTipView != null) && (list != null)) {
            if (hasData) {
                notDataTipView.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
            } else {
                notDataTipView.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(msg)) {
                    if (notDataTipText == null) {
                        notDataTipText = (TextView) findViewById(R.id.id_tv_no_data_tip);
                    }
                    notDataTipText.setText(msg);
                }
                // -1 means the image is left as it is; any other value is used as a drawable
                // resource id.
                if (imageRes != -1) {
                    if (notDataImage == null) {
                        notDataImage = (ImageView) findViewById(R.id.id_iv_not_data_show);
                    }
                    notDataImage.setImageResource(imageRes);
                }
            }

        }
    }

    /**
     * 显示搜索到数据
     *
     * @param resultView  列表等需要显示的View
     * @param tipView     未搜索到数据的提示View
     */
    protected void showSearchResult(View resultView, SearchNotDataTipView tipView) {
        // Each view is optional, and a null one is skipped.
        if (resultView != null) {
            resultView.setVisibility(View.VISIBLE);
        }
        if (tipView != null) {
            tipView.hideTip();
        }
    }

    /**
     * 显示未搜索到数据的提示View
     *
     * @param resultView 列表等需要隐藏的View
     * @param tipView    未搜索到数据的提示View
     * @param msg        提示信息
     */
    protected void showSearchNoData(View resultView, SearchNotDataTipView tipView, String msg) {
        // Without a tip view nothing changes, so the result view is not hidden either.
        if (tipView != null) {
            if (resultView != null) {
                resultView.setVisibility(View.GONE);
            }
            tipView.showTip(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below for the analytics session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        // Pending toasts are cancelled on pause, stop and destroy, so none stays on screen after
        // this page goes away.
        ToastUtils.cancelAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToastUtils.cancelAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.cancelAll();
    }

}
