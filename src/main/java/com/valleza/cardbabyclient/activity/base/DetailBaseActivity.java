/*
 * Base for detail screens that have a bottom action bar and collect actions. initView finds the
 * bottom bar and routes its clicks to this activity as a StateCallback. collect and cancelCollect
 * send a request only for a logged-in user with user info. On a success result they swap the bar's
 * icon and flip isCollected, and every answered request shows a toast. The no-data helpers find or
 * inflate tip views once and cache them in shared fields, and activity results are forwarded to
 * UMShareAPI.
 */
package com.valleza.cardbabyclient.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.callback.StateCallback;
import com.valleza.cardbabyclient.dialog.ShareDialog;
import com.valleza.cardbabyclient.model.BaseResult;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.utils.ViewWidthUtil;
import com.valleza.cardbabyclient.view.DetailBottomView;
import com.umeng.socialize.UMShareAPI;

import org.xutils.http.RequestParams;

public abstract class DetailBaseActivity extends SwipeBackActivity implements StateCallback {

    /**
     * Tip views cached on first use and shared by showHeaderNoData and showNoDataState.
     */
    private View notDataTipView;
    private TextView notDataTipText;
    private ImageView notDataImage;
    private ViewStub notDataViewStub;
    protected boolean isCollected;

    protected int currentPage = 0;

    protected static int defaultCode = 0;
    protected ShareDialog detailData;
    protected DetailBottomView bottomView;
    /**
     * Each is built once with a fixed API path and cleared before every request, so only the
     * current call's parameters are sent.
     */
    private RequestParams collectParams, cancelCollectParams;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // In layouts without this id bottomView stays null, and setBottomImage and setBottomText
        // then do nothing.
        bottomView = (DetailBottomView) findViewById(R.id.id_dbv_detail_bottom);
        if (bottomView != null) {
            bottomView.setOnBottomClickListener(this);
        }
    }

    protected void collect(int pageTitle, final String sid) {
        // Both checks are needed because the user ID is read from getUserInfo right after.
        if (app.isLoggedIn() && (app.getUserInfo() != null)) {
            if (collectParams == null) {
                collectParams = new RequestParams(ApiConfig.apiPaths.get(279));
            }
            collectParams.clearParams();
            // The numeric ID is turned into a string by concatenation, so for example 42 is sent
            // as "42".
            collectParams.addQueryStringParameter("MemberID", app.getUserInfo().getID() + "");
            collectParams.addQueryStringParameter("SID", sid);
            // pageTitle 0 selects the first type code; any other value selects the second.
            if (pageTitle == 0) {
                collectParams.addQueryStringParameter("TypeID", "ZCC0101");
            } else {
                collectParams.addQueryStringParameter("TypeID", "ZCC0102");
            }
            // The number 279 both selects the path above and is passed as the request code.
            DataRequestUtil.getDataDecryptedCached(context, new ActionListener() {

                @Override
                public void onResult(int code, int reqCode, Object... params) {
                    // Only code 200 is parsed, with params[0] read as the JSON body; the icon
                    // changes only when its result is "success", but its message is shown either
                    // way.
                    if (code == 200) {
                        BaseResult result = JsonUtil.parseObject(params[0].toString(), BaseResult.class);
                        if (result.getResult().equals("success")) {
                            bottomView.setCollectIcon(R.drawable.icon_collected);
                            isCollected = true;
                        }

                        ToastUtils.showCenterToast(context, result.getMsg());
                    } else {
                        // Any other code shows params[0] as plain text, without parsing it.
                        ToastUtils.showCenterToast(context, params[0].toString());
                    }
                }
            }, 279, collectParams);
        } else {
            ToastUtils.showCenterToast(context, "未登录无法收藏");
        }
    }

    /**
     * Mirrors collect with path and request code 280; success restores the uncollected icon and
     * clears isCollected.
     */
    protected void cancelCollect(int pageTitle, String sid) {
        if (app.isLoggedIn() && (app.getUserInfo() != null)) {
            if (cancelCollectParams == null) {
                cancelCollectParams = new RequestParams(ApiConfig.apiPaths.get(280));
            }
            cancelCollectParams.clearParams();
            cancelCollectParams.addQueryStringParameter("MemberID", app.getUserInfo().getID() + "");
            cancelCollectParams.addQueryStringParameter("SID", sid);
            if (pageTitle == 0) {
                cancelCollectParams.addQueryStringParameter("TypeID", "ZCC0101");
            } else {
                cancelCollectParams.addQueryStringParameter("TypeID", "ZCC0102");
            }
            DataRequestUtil.getDataDecryptedCached(context, new ActionListener() {

                @Override
                public void onResult(int code, int reqCode, Object... params) {
                    if (code == 200) {
                        BaseResult result = JsonUtil.parseObject(params[0].toString(), BaseResult.class);
                        if (result.getResult().equals("success")) {
                            bottomView.setCollectIcon(R.drawable.icon_collect);
                            isCollected = false;
                        }
                        ToastUtils.showCenterToast(context, result.getMsg());
                    } else {
                        ToastUtils.showCenterToast(context, params[0].toString());
                    }
                }
            }, 280, cancelCollectParams);
        } else {
            ToastUtils.showCenterToast(context, "未登录无法取消收藏");
        }
    }

    protected void setTwoThirdsHeight() {
        // Caps the title width at two thirds of the screen width using integer math; for example,
        // 1080 px gives 1080 * 2 / 3 = 720 px.
        super.setTitleMaxWidth(ScreenUtils.getScreenWidth(context) * 2 / 3);
    }

    protected void setBottomImage(int imageRes) {
        if (bottomView != null) {
            bottomView.setBottomImgRes(imageRes);
        }
    }

    protected void setBottomText(String text) {
        if (bottomView != null) {
            bottomView.setBottomText(text);
        }
    }

    protected void setDetailTitleParams(View rootView) {
        TextView titleText = (TextView) rootView.findViewById(R.id.id_tv_title);
        ImageView rightIcon = (ImageView) rootView.findViewById(R.id.id_iv_sale);
        TextView applyText = (TextView) rootView.findViewById(R.id.id_tv_apply);
        // The title gets the width left after the sale icon and the apply text; rootView must
        // contain the title view, since it is not null-checked.
        int availableWidth = ViewWidthUtil.getAvailableWidthAfterHide(rightIcon, applyText);
        titleText.setMaxWidth(availableWidth);
    }

    /**
     * When both text views exist, texts needs at least two entries: texts[0] for the left and
     * texts[1] for the right; res sets the right icon.
     */
    protected void setSideTexts(View rootView, int res, String... texts) {
        if (rootView != null) {
            TextView leftText = (TextView) rootView.findViewById(R.id.id_tv_left);
            if (leftText != null) {
                leftText.setText(texts[0]);
            }
            TextView rightText = (TextView) rootView.findViewById(R.id.id_tv_right);
            if (rightText != null) {
                rightText.setText(texts[1]);
            }
            ImageView rightIcon = (ImageView) rootView.findViewById(R.id.id_iv_right_more);
            if (rightIcon != null) {
                rightIcon.setImageResource(res);
            }
        }
    }

    /**
     * 在列表头部显示没有数据信息提示
     *
     * @param list ListView
     * @param msg  没有数据时的提示信息
     */
    protected void showHeaderNoData(ListView list, String msg, int imgRes) {
        if (notDataTipView == null) {
            initInflater();
            // Inflated once without a parent, so it can be added as a list header.
            notDataTipView = inflater.inflate(R.layout.layout_tip_not_search_data, null);
        }
        if ((notDataTipView != null) && (list != null)) {
            if (!TextUtils.isEmpty(msg)) {
                if (notDataTipText == null) {
                    notDataTipText = (TextView) notDataTipView
                            .findViewById(R.id.id_tv_no_data_tip);
                }
                notDataTipText.setText(msg);
            }
            // -1 keeps the current image.
            if (imgRes != -1) {
                if (notDataImage == null) {
                    notDataImage = (ImageView) notDataTipView
                            .findViewById(R.id.id_iv_not_data_show);
                }
                notDataImage.setImageResource(imgRes);
            }
            // Removing the header first keeps repeated calls from adding the same header twice.
            list.removeHeaderView(notDataTipView);
            list.addHeaderView(notDataTipView);
        }
    }

    /**
     * 显示无数据提示
     *
     * @param view         数据View
     * @param hasData      是否有数据
     * @param msg          没有数据时的提示信息
     * @param defaultImage 默认图标
     */
    protected void showNoDataState(View view,
                                   boolean hasData, String msg, int defaultImage) {
        // context is this activity, so the cast holds; lookups go through the whole activity
        // layout.
        final Activity context = (Activity) this.context;
        if (notDataViewStub == null) {
            notDataViewStub = (ViewStub) context.findViewById(R.id.id_vs_not_data);
            if (notDataViewStub != null) {
                notDataViewStub.inflate();
            }
        }
        if (notDataTipView == null) {
            notDataTipView = context.findViewById(R.id.id_ll_not_data_tip);
        }
        // view is not null-checked, so it must be non-null whenever the tip view is found.
        if (notDataTipView != null) {
            if (hasData) {
                notDataTipView.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            } else {
                notDataTipView.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(msg)) {
                    if (notDataTipText == null) {
                        notDataTipText = (TextView) context.findViewById(R.id.id_tv_no_data_tip);
                    }
                    notDataTipText.setText(msg);
                }
                if (defaultImage != -1) {
                    if (notDataImage == null) {
                        notDataImage = (ImageView) context.findViewById(R.id.id_iv_not_data_show);
                    }
                    notDataImage.setImageResource(defaultImage);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share library finish flows that come back through an activity
        // result.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

}
