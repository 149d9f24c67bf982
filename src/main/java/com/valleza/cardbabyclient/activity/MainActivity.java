/*
 * Hosts the home screen's three bottom tabs (home, service, mine) over one fragment container.
 * Fragments are created lazily and then shown or hidden, never replaced. A tab click runs
 * ensureFragment, which opens a transaction, then showFragment, which uses and commits it, then
 * updates icons and text colours while currentTab still names the old tab. Launch and new intents
 * may carry an activity URL that is opened in WebViewActivity. A first-start flag makes the first
 * window focus fetch promo data and show a full-screen popup. Back must be pressed twice within
 * two seconds to exit.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.fragment.HomeFragment;
import com.valleza.cardbabyclient.fragment.MineFragment;
import com.valleza.cardbabyclient.fragment.ServiceFragment;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.AppUpdater;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.StatusBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页控制Activity
 */
@ContentView(R.layout.layout_activity_main)
public class MainActivity extends AppCompatActivity {

    /** 首页在 index tabs 的索引位置 */
    private final static int TAB_INDEX = 0;
    /** 服务在 index tabs 的索引位置 */
    private final static int TAB_SERVICE = 1;
    /** 我的在 index tabs 的索引位置 */
    private final static int TAB_MINE = 2;

    /**
     * Its background colour changes per tab in onClick; it is also the parent used when inflating
     * the popup layout.
     */
    @ViewInject(R.id.id_ll_main)
    public View mainLayout;
    @ViewInject(R.id.id_tv_index)
    private TextView indexTab;
    @ViewInject(R.id.id_tv_service)
    private TextView serviceTab;
    @ViewInject(R.id.id_tv_mine)
    private TextView mineTab;

    /** 上下文 */
    private Context context;

    /** fragment 事务 */
    private FragmentTransaction transaction;

    /** 点亮颜色 */
    private int activeColor;

    /** 熄灭颜色 */
    private int inactiveColor;

    /** 活动 url */
    private String activeUrl;

    /**
     * Non-null while an ad popup exists; checked so only one is built and so focus changes do not
     * fetch again.
     */
    private PopupWindow popupWindow;

    /**
     * Loaded lazily the first time the exit toast is needed.
     */
    private String appName;

    /** tab icon 大小 */
    private int iconSize = 20;

    /** 所有的 tab view */
    private List<TextView> tabViews = new ArrayList<>(3);

    /** 图标缓存集合 */
    private SparseArray<Drawable> drawableCache = new SparseArray<>();

    /** 没选中的 tab icon */
    private int[] unselectedIcons = new int[] {R.drawable.icon_index_unselected,
            R.drawable.icon_service_unselected, R.drawable.icon_mine_unselected};

    /**
     * Index-aligned with unselectedIcons and the TAB_* constants.
     */
    private int[] selectedIcons = new int[] {R.drawable.icon_index_selected,
            R.drawable.icon_service_selected, R.drawable.icon_mine_selected};

    /** 标记当前 tab */
    private int currentTab = 0;

    /**
     * Tab asked for by the latest click; compared with currentTab so tapping the visible tab does
     * nothing.
     */
    private int pendingTab = 0;

    /** fragment管理 */
    public final BaseFragment[] fragments = new BaseFragment[3];

    /** 首页活动、广告第一次启动的时候 将此变量置为true */
    private boolean activeFirstStart = false;

    /** 退出程序的时候使用 */
    private long lastBackPressTime = 0;

    /** 退出提示信息 */
    private Toast exitToast = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setDarkStatusIcon(this);
        // Injection must come before initTabs, which reads the injected tab TextViews.
        x.view().inject(this);
        context = this;

        initTabs();
        initDefaultFragment();

        AppUpdater.checkVersion(context, false, null);

        // Fills activeUrl from the launch intent; when present, the activity page opens straight
        // away on top of this screen.
        handleIntent(getIntent());

        if (!TextUtils.isEmpty(activeUrl)) {
            openActivityUrl();
        }
    }

    /**
     * A null intent keeps the previous values; missing extras reset activeUrl to null and the flag
     * to false.
     */
    private void handleIntent(Intent i) {
        if (i != null) {
            this.activeUrl = i.getStringExtra("active_url");
            this.activeFirstStart = i.getBooleanExtra("active_first_start", false);
        }
    }

    private void openActivityUrl() {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("url", activeUrl);
        // Extras read by WebViewActivity: the page address, a flag against loading other pages,
        // and the title.
        i.putExtra("doNotLoadOtherPages", true);
        i.putExtra("title", "活动详情");
        startActivity(i);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads extras from the new intent, so a running instance can still open a newly passed
        // activity URL.
        handleIntent(intent);

        if (!TextUtils.isEmpty(activeUrl)) {
            openActivityUrl();
        }
    }

    private void initTabs() {
        // Added in TAB_* order so tabViews.get(TAB_X) returns that tab's view.
        tabViews.add(indexTab);
        tabViews.add(serviceTab);
        tabViews.add(mineTab);

        // Converts the dp starting value to pixels in place, so this must run exactly once and
        // before any drawable's bounds are set.
        iconSize = DensityUtils.dpToPx(context, iconSize);
        initTabIcons();

        activeColor = ContextCompat.getColor(context, R.color.color_007AFF);
        inactiveColor = ContextCompat.getColor(context, R.color.color_9B9B9B);
    }

    /** Home Tab 要在最开始创建出来，因为是首页 */
    private void initDefaultFragment() {
        // The home fragment is added and shown in the same transaction, which showFragment
        // commits; currentTab is still 0 here, so nothing is hidden.
        fragments[TAB_INDEX] = (BaseFragment) BaseFragment.newFragment(HomeFragment.class, null);
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.id_fragment_container, fragments[TAB_INDEX]);

        showFragment(0);
        currentTab = TAB_INDEX;
    }

    /** 初始化 tab 的图标 */
    private void initTabIcons() {
        // Home starts selected and the others unselected, matching currentTab 0.
        setTabIcon(getScaledDrawable(selectedIcons[TAB_INDEX]), tabViews.get(TAB_INDEX));
        setTabIcon(getScaledDrawable(unselectedIcons[TAB_SERVICE]), tabViews.get(TAB_SERVICE));
        setTabIcon(getScaledDrawable(unselectedIcons[TAB_MINE]), tabViews.get(TAB_MINE));
    }

    private void setTabIcon(Drawable d, TextView tv) {
        if (d != null && tv != null) {
            // Draws the icon above the text; setCompoundDrawables uses the bounds set in
            // getScaledDrawable, which is why every icon goes through that method.
            tv.setCompoundDrawables(null, d, null, null);
        }
    }

    private void updateTabIcons(int newIndex) {
        // Must run before currentTab is updated, because currentTab names the tab being
        // deselected.
        if (currentTab != newIndex) {
            setTabIcon(getScaledDrawable(unselectedIcons[currentTab]), tabViews.get(currentTab));
            setTabIcon(getScaledDrawable(selectedIcons[newIndex]), tabViews.get(newIndex));
        }
    }

    /** 获取一个图标对象,如果没有设置过大小,则设置它的大小,并且添加到缓存中以供使用 */
    private Drawable getScaledDrawable(int resId) {
        // Cached by resource id, so each icon is loaded and sized once and the same instance is
        // reused on every tab switch.
        Drawable d = drawableCache.get(resId);
        if (d == null) {
            d = ContextCompat.getDrawable(context, resId);
            d.setBounds(0, 0, iconSize, iconSize);
            drawableCache.put(resId, d);
        }
        return d;
    }

    /** 处理底部 tab 的点击事件 */
    @Event({R.id.id_tv_index, R.id.id_tv_service, R.id.id_tv_mine})
    private void onClick(View v) {
        // Only sets pendingTab and the background; an unmatched id would leave pendingTab
        // unchanged.
        switch (v.getId()) {
            case R.id.id_tv_index:
                mainLayout.setBackgroundResource(R.color.cbb_background);
                pendingTab = TAB_INDEX;
                break;
            case R.id.id_tv_service:
                mainLayout.setBackgroundResource(R.color.color_detail_credit);
                pendingTab = TAB_SERVICE;
                break;
            case R.id.id_tv_mine:
                mainLayout.setBackgroundResource(R.color.color_detail_credit);
                pendingTab = TAB_MINE;
                break;
        }
        // Example: on home (0), tapping service sets pendingTab 1; ensureFragment creates
        // ServiceFragment and opens a transaction, showFragment shows it, hides HomeFragment and
        // commits, icons and colours swap, and currentTab becomes 1. A second tap on service does
        // nothing.
        if (pendingTab != currentTab) {
            ensureFragment(pendingTab);
            showFragment(pendingTab);

            // Both read currentTab as the old tab, so the assignment to currentTab must stay after
            // them.
            updateTabIcons(pendingTab);
            updateTabColors(pendingTab);

            // 更新状态栏
            if (pendingTab == TAB_INDEX) {
                StatusBarHelper.setDarkStatusIcon(this);
            } else {
                // 其他页面设置为完全透明的状态栏
                if (currentTab != TAB_SERVICE && currentTab != TAB_MINE)
                    StatusBarHelper.setTransparentStatusBar(this);
            }

            currentTab = pendingTab;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Overwrites the support library's saved fragment state with null, so after recreation
        // only the fragments onCreate builds fresh end up in the container.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putParcelable("android:support:fragments", null);
        }
    }

    /**
     * Needs a transaction already begun by initDefaultFragment or ensureFragment, and commits it,
     * so every call must be preceded by a fresh beginTransaction.
     */
    private void showFragment(int index) {
        // 显示指定页面
        transaction.show(fragments[index]);
        // 隐藏当前页面
        if (currentTab != index && fragments[currentTab] != null)
            transaction.hide(fragments[currentTab]);
        // 提交改动
        transaction.commit();
    }

    private void ensureFragment(int index) {
        // A new transaction is begun even when the fragment exists, because showFragment needs an
        // open one.
        transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[index] == null) {
            fragments[index] = (BaseFragment) BaseFragment.newFragment(getFragmentClass(index), null);
            transaction.add(R.id.id_fragment_container, fragments[index]);
        }
    }

    /**
     * Clears the activity URL and first-start flag on close, so later focus changes do not fetch
     * and show the popup again.
     */
    private void dismissAdPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;

            // 关闭后把活动相关的标记恢复为初始值
            this.activeUrl = null;
            this.activeFirstStart = false;
        }
    }

    @SuppressWarnings("deprecation")
    private void showAdPopup(String title, String content) {
        // 一次只显示一个 popup框 显示过了就不再显示了
        if (popupWindow == null) {
            // Sized to the full screen with a translucent backdrop; 0xcc000000 is black at about
            // 80% opacity.
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ScreenUtils.getScreenWidth(this));
            popupWindow.setHeight(ScreenUtils.getScreenHeight(this));
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xcc000000));
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.CustomBottomAnimateStyle);

            // Inflated with mainLayout only to resolve layout parameters; the popup, not the
            // layout, holds the view.
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_main_advertising, (ViewGroup) mainLayout, false);
            TextView tv_ad_title = (TextView) contentView.findViewById(R.id.tv_ad_title);
            if (!TextUtils.isEmpty(title)) {
                tv_ad_title.setText(title);
            }
            TextView tv_ad_content = (TextView) contentView.findViewById(R.id.tv_ad_content);
            if (!TextUtils.isEmpty(content)) {
                // 让content内容 在第一行缩进两个字符
                SpannableStringBuilder ssb = new SpannableStringBuilder("缩进" + content);
                ssb.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_ad_content.setText(ssb);
            }

            contentView.findViewById(R.id.ibt_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAdPopup();
                }
            });
            // openActivityUrl must run before dismissAdPopup, because dismissing sets activeUrl to
            // null.
            contentView.findViewById(R.id.ibt_join_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivityUrl();
                    dismissAdPopup();
                }
            });

            popupWindow.setContentView(contentView);
            // Disabling clipping lets the full-screen window extend over the status bar area.
            popupWindow.setClippingEnabled(false);
        }
        if (!popupWindow.isShowing()) {
            // indexTab only supplies a window token; the popup is placed at 0,0 with no gravity.
            popupWindow.showAtLocation(indexTab, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires only when focus is gained, the first-start flag is set and no popup exists; the
        // flag stays set until dismissAdPopup, so a reply without a URL lets the next focus gain
        // request again.
        if (hasFocus && activeFirstStart && popupWindow == null) {
            // The request path and the transaction id both use entry 73 of ApiConfig's table.
            RequestParams params = new RequestParams(ApiConfig.apiPaths.get(73));
            DataRequestUtil.postEncrypted(this, new DataRequestUtil.ResultCallback() {
                @Override
                public void notifyResult(int stateCode, Object... results) {
                    // Only code 1 is handled; activeUrl is stored before showing the popup because
                    // the join button opens it later.
                    JSONObject o = JSON.parseObject(results[0].toString());
                    if (o.getIntValue("code") == 1) {
                        JSONObject jo = o.getJSONObject("data");
                        activeUrl = jo.getString("URL");
                        String title = jo.getString("Title");
                        String content = jo.getString("Description");
                        if (!TextUtils.isEmpty(activeUrl)) {
                            showAdPopup(title, content);
                        }
                    }
                }
                @Override
                public void notifyMessage(int trxId, String msg, int stateCode) {

                }
            }, 73, params);
        }
    }

    /**
     * Maps a TAB_* index to its fragment class; any other index returns null.
     */
    private Class getFragmentClass(int index) {
        Class frgmentClass = null;
        switch (index) {
            case TAB_INDEX:
                frgmentClass = HomeFragment.class;
                break;
            case TAB_SERVICE:
                frgmentClass = ServiceFragment.class;
                break;
            case TAB_MINE:
                frgmentClass = MineFragment.class;
                break;
        }
        return frgmentClass;
    }


    /**
     * updateTabColors
     * @description 动态设置展示在主页面的 tab底部条目 的文字颜色。
     * @param newIndex 新选择 tab 的下标
     */
    private void updateTabColors(int newIndex) {
        TextView newTabTv = tabViews.get(newIndex);
        // Uses currentTab as the old tab, so this must run before onClick updates currentTab.
        TextView oldTabTv = tabViews.get(currentTab);
        if (newTabTv != null && oldTabTv != null) {
            newTabTv.setTextColor(activeColor);
            oldTabTv.setTextColor(inactiveColor);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press shows the toast and stores the time; a second press within 2000 ms
            // exits. Presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms show the toast
            // again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                if (TextUtils.isEmpty(appName)) // 当 appName 为空时才会获取
                    appName = getString(R.string.app_name);
                // Reused so repeated presses show the same toast rather than stacking new ones.
                if (exitToast == null) // exitToast 只会 new一次
                    exitToast = Toast.makeText(context, "再按一次退出" + appName, Toast.LENGTH_SHORT);
                exitToast.show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppUpdater.exitApp(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // 切换到后台时 把没有显示完的 Toast 取消掉
        if (exitToast != null) {
            exitToast.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 同上 强行取消掉 Toast 提示
        if (exitToast != null) {
            exitToast.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 同上 取消掉 Toast 提示
        if (exitToast != null) {
            exitToast.cancel();
        }
        // Dismisses any open popup so its window does not outlive the activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
