/*
 * Base for the app's support-library fragments: a fixed lifecycle that subclasses fill in through
 * getLayoutId, initData and initView, plus shared helpers for loading dialogs, image display,
 * dividers and navigation. onCreate captures the host activity as context, the CbbApp and a
 * Navigator, then runs initData. onCreateView inflates and injects the layout once and caches it,
 * and onActivityCreated passes that cached view to initView. onDestroyView detaches the cached
 * view so it can be returned again. onResume and onPause report page start and end to Umeng under
 * one lazily computed page name.
 */
package com.valleza.cardbabyclient.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.baseapp.CbbApp;
import com.valleza.cardbabyclient.dialog.LoadingProgressDialog;
import com.valleza.cardbabyclient.holder.Navigator;
import com.valleza.cardbabyclient.utils.ContextNameHelper;
import com.valleza.cardbabyclient.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected CbbApp app;
    /**
     * Built in onCreate from the host activity.
     */
    public Navigator dataHelper;

    private View rootView;
    private LoadingProgressDialog loadingDialog;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private String pageName;

    /**
     * Lazily created by ensureIntent and reused by every navigation in the subclass, so callers
     * must set the class and extras they need each time.
     */
    protected Intent intent = null;

    /**
     * Creates the fragment through its public no-argument constructor and attaches the bundle as
     * its arguments, e.g. newFragment(ServiceFragment.class, args).
     */
    public static <T extends Fragment> T newFragment(Class clazz, Bundle bundle) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        fragment.setArguments(bundle);
        return (T) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the host activity, so later code that casts it to Activity relies on this
        // assignment.
        this.context = getActivity();
        this.app = (CbbApp) context.getApplicationContext();
        this.dataHelper = new Navigator(context);
        // Runs after the base fields are set, so subclasses may use context and app inside
        // initData.
        initData(savedInstanceState);
    }

    /**
     * 初始化数据
     */
    protected void initData(Bundle savedInstanceState) {
        //子类根据自己情况实现
    }


    /**
     * 确保intent实例
     */
    protected void ensureIntent() {
        if (intent == null) {
            intent = new Intent();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and injected only once per fragment instance; later calls return
        // the same view with its existing state.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            x.view().inject(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gets the cached rootView, so initView may run again on a view that earlier passes
        // already set up.
        initView(rootView, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ViewGroup parentView = (ViewGroup) rootView.getParent();
            // Removes the cached view from its old container, because Android will not add a view
            // that still has a parent when onCreateView returns it again.
            parentView.removeView(rootView);
        }
    }

    /**
     * 获取视图布局id
     */
    protected abstract int getLayoutId();

    protected abstract void initView(View content, Bundle savedInstanceState);

    /**
     * 重试
     */
    public void onRetry() {
        //子类实现
    }

    /**
     * 显示图片
     *
     * @param placeholderResId 图片显示失败时的占位符
     */
    protected void displayImage(ImageView iv, String imageUrl, int placeholderResId) {
        // The loader is created once. Options are built on each call from placeholderResId.
        if (imageLoader == null) {
            imageLoader = ImageLoaderUtil.initImageLoader(context);
        }
        imageLoader.displayImage(imageUrl, iv, ImageLoaderUtil.buildDisplayOptions(placeholderResId));
    }

    /**
     * 显示加载窗口
     *
     * @param cancelable 点击窗口外是否可取消,为false时按键会关闭页面
     */
    public void showLoading(boolean cancelable) {
        // One dialog per fragment, reused by both show methods, so a message set by
        // showLoadingWithMessage stays on later showLoading calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(context);
        }
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        // The key listener is cleared on cancelable calls, so only non-cancelable loads finish
        // the activity on a key press.
        if (!cancelable) {
            loadingDialog.setOnKeyListener(
                    new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                             KeyEvent event) {
                            ((Activity) context).finish();
                            return false;
                        }
                    });
        } else {
            loadingDialog.setOnKeyListener(null);
        }
        loadingDialog.show();
    }

    /**
     * 显示加载窗口,自定义提示信息
     *
     * @param cancelable 点击窗口外是否可取消,为false时按键会关闭页面
     */
    protected void showLoadingWithMessage(boolean cancelable, String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(context);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        if (!cancelable) {
            loadingDialog.setOnKeyListener(
                    new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                             KeyEvent event) {
                            // Unlike showLoading, this variant dismisses the dialog before
                            // finishing the activity.
                            loadingDialog.dismiss();
                            ((Activity) context).finish();
                            return false;
                        }
                    });
        } else {
            loadingDialog.setOnKeyListener(null);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载窗口
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 隐藏分隔线
     */
    protected void hideDivider(LinearLayout dividerView) {
        if (dividerView != null) {
            dividerView.setDividerDrawable(null);
        }
    }

    /**
     * 显示分隔线
     */
    protected void showDivider(LinearLayout dividerView) {
        if (dividerView != null) {
            dividerView.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.shape_item_divider));
            // Only a divider before the first child is shown.
            dividerView.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageName == null) {
            // Computed once from the host context and reused, so onPageStart and onPageEnd always
            // report the same name.
            pageName = ContextNameHelper.getContextClassName(context);
        }
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageName == null) {
            pageName = ContextNameHelper.getContextClassName(context);
        }
        MobclickAgent.onPageEnd(pageName);
    }

}
