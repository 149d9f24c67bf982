/*
 * Loads bank service phone numbers from API 277, flattens the grouped response into one list
 * tagged with a top letter per row, and shows it with a side letter index and a pinned section
 * header. search starts the request and onDataResult parses the reply for showPhones. showPhones
 * builds the adapter, then setupLetterIndex fills letters and bankLetters, and
 * setListViewScrollEvent attaches the scroll listener. bankLetters runs parallel to banks by
 * index, so positions from findLetterPosition map straight to list rows for both the letter touch
 * callback and the scroll listener.
 */
package com.valleza.cardbabyclient.fragment.bank;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.model.BankPhone;
import com.valleza.cardbabyclient.model.ServiceBanks;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.LetterListView;
import com.valleza.cardbabyclient.view.SearchNotDataTipView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

/**
 * 银行电话
 */
public class BankPhoneFragment extends SearchFragment implements LetterListView.OnTouchingLetterChangedListener {
    @ViewInject(R.id.id_lv_bank_phone)
    private ListView listView;
    /**
     * Rebuilt on every successful, non-empty showPhones call.
     */
    private BaseListAdapter<ServiceBanks> adapter;

    @ViewInject(R.id.id_letter_view)
    private LetterListView letterView;
    @ViewInject(R.id.id_tv_letter_show)
    private TextView letterPopup;
    @ViewInject(R.id.id_view_not_data)
    protected SearchNotDataTipView notDataTip;

    @ViewInject(R.id.id_ll_title_letter)
    private LinearLayout titleLetterLayout;
    @ViewInject(R.id.id_tv_letter)
    private TextView letterText;

    /** 银行电话列表 */
    private List<ServiceBanks> banks;
    /**
     * Distinct first letters in order of first appearance, passed to letterView for display.
     */
    private List<String> letters;
    /**
     * One letter per row of banks at the same index; for tops A, A, B this holds [A, A, B] while
     * letters holds [A, B].
     */
    private List<String> bankLetters;

    /**
     * First visible row seen by the previous onScroll; -1 makes the first callback always reset
     * the pinned header.
     */
    private int lastFirstVisible = -1;

    @Override
    protected void initView(View root, Bundle bundle) {
        // The popup and the index stay hidden until data arrives; setupLetterIndex makes the index
        // visible.
        letterPopup.setVisibility(View.GONE);
        letterView.setVisibility(View.GONE);
        letterView.setOnTouchingLetterChangedListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_bank_phone;
    }

    @Override
    public void search(RequestParams params, String keyword) {

        // showPhones turns load-more off after a non-empty load, so later searches send nothing;
        // params and keyword are not used, and the request is built from the path for API 277.
        if (isLoadMoreEnabled()) {

            showLoadingWithMessage(false, "载入中...");
            RequestParams requestParams = new RequestParams(ApiConfig.apiPaths.get(277));
            DataRequestUtil.getDataWithCache(context, this, 277, requestParams, true);
        }
    }

    @Override
    public void onTouchingLetterChanged(String s, boolean isShowText) {

        if (isShowText) {
            letterPopup.setVisibility(View.VISIBLE);
            letterPopup.setText(s);
            // Finds the first row whose uppercased letter equals the touched letter, or -1 when no
            // row starts with it.
            int pos = findLetterPosition(s.charAt(0),false);
            listView.setSelection(pos);
        } else {
            letterPopup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataResult(int code, int apiId, Object... objects) {

        hideLoading();
        switch (apiId) {
            case 277:
                if (code == 200) {
                    // On success objects[0] is the response body; otherwise it is used as the
                    // toast text.
                    List<BankPhone> phones = JsonUtil.parseDataList(objects[0].toString(), BankPhone.class);
                    showPhones(phones);
                } else {
                    ToastUtils.showGravityToast(context, objects[0].toString());
                    showEmptyWithMessage(listView, notDataTip, "～暂无任何银行电话～");
                }
                break;
        }
    }

    private void showPhones(List<BankPhone> data) {

        // convertBanks returns null for null or empty input, so both cases reach the empty message
        // below.
        banks = convertBanks(data);
        if (banks != null && banks.size() > 0) {

            setLoadMoreEnabled(false);
            adapter = new BaseListAdapter<ServiceBanks>(context, banks, R.layout.layout_listview_item_bank_phone_two) {

                @Override
                public void convert(CommonViewHolder holder, final ServiceBanks bank, int position) {
                    holder.setText2(R.id.id_tv_bank_title, bank.getTitle());
                    View phone = holder.findView(R.id.id_ll_tel);
                    if (!TextUtils.isEmpty(bank.getTel())) {
                        phone.setVisibility(View.VISIBLE);
                        holder.setText2(R.id.id_tv_tel, bank.getTel());
                        phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialPhone(bank.getTel());
                                // The call event is tracked with the bank title after the dial
                                // screen is requested.
                                EventTracker.trackBankSearch(context, "app_bank_call", bank.getTitle());
                            }
                        });
                    } else {
                        phone.setVisibility(View.GONE);
                    }
                    // The logo URL is ApiConfig.imageHost followed by the bank's relative logo
                    // path.
                    holder.loadImage(R.id.id_iv_bank_logo, ApiConfig.imageHost + bank.getLogoUrl(), R.drawable.icon_index_money);

                    TextView topLetter = (TextView) holder.findView(R.id.id_tv_letter);
                    // A letter header appears on the first row of each run of equal tops; for tops
                    // A, A, B it shows on rows 0 and 2 only.
                    if (position == 0 || !TextUtils.equals(bank.getTop(), banks.get(position - 1).getTop())) {
                        topLetter.setVisibility(View.VISIBLE);
                        topLetter.setText(bank.getTop());
                    } else {
                        topLetter.setVisibility(View.GONE);
                    }
                }
            };
            listView.setAdapter(adapter);
            setupLetterIndex();
            setListViewScrollEvent();
        } else {
            showEmptyWithMessage(listView, notDataTip, "～暂无任何银行电话～");
        }
    }

    private List<ServiceBanks> convertBanks(List<BankPhone> data) {

        List<ServiceBanks> list = null;
        if (data != null && data.size() > 0) {
            list = new ArrayList<>();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                BankPhone bp = data.get(i);
                if (bp != null) {
                    List<ServiceBanks> innerList = bp.getBanks();
                    for (ServiceBanks serviceBank : innerList) {
                        // Rows from the first group, and rows without a top, get setTop, with top cut
                        // to its first character. Other rows keep the top they already have.
                        if (i == 0 || serviceBank.getTop() == null) {
                            // The group's top is cut to its first character, so "ABC" becomes "A".
                            String top = bp.getTop();
                            if (top != null && top.length() > 1) {
                                top = top.substring(0, 1);
                            }
                            serviceBank.setTop(top);
                            list.add(serviceBank);
                        } else {
                            list.add(serviceBank);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 设置字母索引
     */
    private void setupLetterIndex() {

        letters = new ArrayList<>();
        bankLetters = new ArrayList<>();

        int size = banks.size();
        for (int i = 0; i < size; i++) {
            ServiceBanks sb = banks.get(i);
            String letter = sb.getTop();
            // Rows outside the first group may keep a longer top of their own, so it is cut to one
            // character here as well.
            if (letter.length() > 1) {
                letter = letter.substring(0, 1);
            }
            bankLetters.add(letter);
            if (!letters.contains(letter)) {
                letters.add(letter);
            }
        }

        letterView.setPinyinList(letters);
        letterView.setVisibility(View.VISIBLE);
    }

    /**
     * 根据银行名字的首字母，获取当前首字母的第一个条目索引
     *
     * @param ascii     当前选择首字母的ascii码
     * @param isListViewScroll 为true时返回首字母大于该字母的第一个条目索引
     * @return int 首字母索引
     */
    public int findLetterPosition(int ascii, boolean isListViewScroll) {

        // Exact mode returns the first row whose uppercased letter equals ascii. Scroll mode
        // returns the first row whose letter is strictly greater, which is the start of the next
        // section; for [A, A, B] and 'A' it returns 2. Either mode returns -1 when nothing
        // qualifies.
        int firstIndex = -1;
        int size = bankLetters.size();
        for (int i = 0; i < size; i++) {
            String letter = bankLetters.get(i);
            char tempChar = letter.toUpperCase().charAt(0);
            if (!isListViewScroll) {
                if (tempChar != ascii) {
                    continue;
                } else {
                    firstIndex = i;
                    break;
                }
            } else {
                // Characters above 'Z' are mapped to 0, so they rank below every letter in scroll
                // mode; once ascii is set to 0 it stays 0 for the rest of the loop.
                if (tempChar > 'Z'){
                    tempChar = 0;
                }
                if (ascii > 'Z'){
                    ascii = 0;
                }
                if (tempChar > ascii) {
                    firstIndex = i;
                    break;
                }
            }
        }
        return firstIndex;
    }

    /**
     * 拨打电话
     *
     * @param tel 电话号码
     */
    private void dialPhone(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tel));
        // The intent is started only when some activity can handle it, so startActivity is never
        // called with nothing to receive it.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * 滑动ListView触发底部悬浮时，改变顶部view的位置，实现推挤效果
     */
    private void setListViewScrollEvent() {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // firstVisibleItem indexes bankLetters directly because its entries match list
                // rows one for one.
                final char cc = bankLetters.get(firstVisibleItem).charAt(0);
                int pos = findLetterPosition(cc,true);

                // When a new row becomes first, the header moves back to its rest position and
                // shows that row's letter.
                if (firstVisibleItem != lastFirstVisible) {
                    titleLetterLayout.setTranslationY(0f);
                    letterText.setText(bankLetters.get(firstVisibleItem));
                }

                // The next row starts a new section, so the header is pushed up by the amount the
                // first row's bottom has passed it; with a header height of 40 and a bottom of 25,
                // translationY becomes -15.
                if (pos == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = titleLetterLayout.getHeight();
                        int bottom = childView.getBottom();
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            titleLetterLayout.setTranslationY(pushedDistance);
                        } else {
                            if (titleLetterLayout.getTranslationY() != 0f) {
                                titleLetterLayout.setTranslationY(0f);
                            }
                        }
                    }
                }

                lastFirstVisible = firstVisibleItem;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the popup on resume so it is not left showing from a touch that was cut off.
        letterPopup.setVisibility(View.GONE);
    }
}
