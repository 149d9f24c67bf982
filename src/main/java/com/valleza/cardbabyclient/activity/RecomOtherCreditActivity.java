/*
 * Shows a credit-card recommendation screen: a header with a two-tab switch title and an animated
 * tip image, above a list of ten built-in sample cards. initView builds the header, attaches it to
 * the list, turns off pull-to-refresh and pull-to-load, and starts the frame animation.
 * initListener fills creditList and sets an adapter whose rows show a title, a description, an
 * apply button that toasts the title, and a tag flow layout. onDestroy stops the animation.
 */
package com.valleza.cardbabyclient.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.adapter.TagAdapter;
import com.valleza.cardbabyclient.model.Credit;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.FlowLayout;
import com.valleza.cardbabyclient.view.SwitchTitleView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 其他信用卡推荐
 */
@ContentView(R.layout.layout_activity_credit_recom_other)
public class RecomOtherCreditActivity extends BaseActivity implements SwitchTitleView.OnItemClickListener{

    @ViewInject(R.id.id_lv_recom_other)
    private XListView listView;

    /**
     * Kept as a field so onDestroy can stop the animation that initView starts.
     */
    private AnimationDrawable frogAnimation;

    /**
     * One adapter instance is shared by every row; each bind swaps in that row's tags rather than
     * creating a new adapter.
     */
    private TagAdapter tagAdapter;

    /**
     * Created lazily in initListener, and only appended to there, so each call of initListener
     * adds ten more entries.
     */
    private List<Credit> creditList;

    private SwitchTitleView switchTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("信用卡申请");

        // Must run before inflater is used on the next line.
        initInflater();
        // Inflated with no parent, because the list, not a container, takes ownership of the
        // header.
        View headerView = inflater.inflate(R.layout.layout_activity_credit_recom_other_header, null);
        switchTitle = (SwitchTitleView) headerView.findViewById(R.id.id_stv_top);
        switchTitle.setDataSources("大家都说好", "本地同类卡");
        switchTitle.setOnItemClickListener(this);
        LinearLayout tipContainer = (LinearLayout) headerView.findViewById(R.id.id_ly_top_tip);
        tipContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFEFE));
        // The top padding is 5 dp converted to pixels for the device density.
        tipContainer.setPadding(0, DensityUtils.dip2px(context, 5.0F), 0, 0);

        // The header becomes the first row, above the card items supplied by the adapter set later
        // in initListener.
        listView.addHeaderView(headerView);
        // Both pull gestures are off because the list content is fixed and never reloads.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        ImageView frogImageView = (ImageView) headerView.findViewById(R.id.id_iv_tip_logo);
        frogImageView.setBackgroundResource(R.drawable.anim_frog_no);
        // The background is read back and cast, so anim_frog_no must be an animation-list drawable
        // or this cast fails.
        frogAnimation = (AnimationDrawable) (frogImageView).getBackground();
        frogAnimation.start();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        if (creditList == null) {
            creditList = new ArrayList<>();
        }
        // Adds ten identical cards, each with three tags, two of them the same string.
        for (int i = 0; i < 10; i++) {
            Credit credit = new Credit();
            credit.setTitle("招商银行YOUNG信用卡 普卡");
            credit.setDescribe("招商银行YOUNG信用卡 普卡");
            credit.setTags(new String[]{"加油优惠", "拖车送油服务", "拖车送油服务"});
            creditList.add(credit);
        }
        // 列表
        listView.setAdapter(new BaseListAdapter<Credit>(context, creditList, R.layout.layout_listview_item_credit) {
            @Override
            public void convert(CommonViewHolder holder, final Credit credit, int position) {
                LinearLayout itemContainer = (LinearLayout)holder.findView(R.id.id_ly_item_container);
                hideDivider(itemContainer);

                holder.setText(R.id.id_tv_title, credit.getTitle());
                holder.setText(R.id.id_tv_describe, credit.getDescribe());
                TextView viewApply = (TextView) holder.findView(R.id.id_tv_apply);

                // The listener captures this row's final credit, so each button toasts its own
                // row's title.
                viewApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showCenterToast(context, credit.getTitle());
                    }
                });

                FlowLayout flowLayoutTag = (FlowLayout) holder.findView(R.id.id_fl_tag);
                // On the first bind the adapter is created with that row's tags; on later binds
                // the same adapter just gets new items before being set on this row's flow layout.
                if (tagAdapter == null) {
                    tagAdapter = new TagAdapter(context, credit.getTags());
                } else {
                    tagAdapter.setItems(credit.getTags());
                }
                flowLayoutTag.setAdapter(tagAdapter);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops only a running animation; the field is then cleared so the drawable is not held
        // after destruction.
        if (frogAnimation != null && frogAnimation.isRunning()) {
            frogAnimation.stop();
        }
        frogAnimation = null;
    }

    @Override
    public void onItemClick(View itemView, int itemPosition) {

    }

    public void onClick(View view) {
        // initIntent must run first, because the switch reuses the shared intent field.
        initIntent();
        switch (view.getId()) {
            // 去搜索
            case R.id.id_tv_to_search:
                intent.setClass(this, SearchResultActivity.class);
                context.startActivity(intent);
                // The search screen replaces this one instead of stacking on top of it.
                finish();
                break;
            default:
                break;
        }
    }

}
