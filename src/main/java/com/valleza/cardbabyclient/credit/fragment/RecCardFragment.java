/*
 * Shows recommended credit cards in a list and hands a tapped card to the host CreditCardActivity
 * for its detail page. The host supplies the cards through setCards, which gives the adapter the
 * same list the click handler indexes.
 */
package com.valleza.cardbabyclient.credit.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.credit.CreditCardActivity;
import com.valleza.cardbabyclient.credit.adapter.RecCardAdapter;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.model.RecCard;

import java.util.List;

/**
 * 信用卡-推荐
 */

public class RecCardFragment extends BaseFragment{
    private List<RecCard> cards;
    private RecCardAdapter adapter;

    public RecCardFragment() {
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        ListView listView = (ListView) v.findViewById(R.id.list_view);
        adapter = new RecCardAdapter(getActivity(), cards);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast means this fragment only works inside CreditCardActivity.
                CreditCardActivity context = (CreditCardActivity) getActivity();
                context.openCardDetail(cards.get(position));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_credit_card_rec;
    }

    public void setCards(List<RecCard> cards){
        // Keeping the field and the adapter on the same list keeps click positions in step with
        // the rows shown.
        this.cards = cards;
        adapter.setRecCards(this.cards);
    }
}
