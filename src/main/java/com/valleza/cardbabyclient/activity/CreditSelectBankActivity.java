/*
 * Lists banks and returns to the caller as soon as a row is tapped. The rows come from getBanks,
 * and the result is sent back with RESULT_OK on the Intent that started this activity.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.Bank;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//选择银行
@ContentView(R.layout.activity_credit_selelct_bank)
public class CreditSelectBankActivity extends BaseActivity{
      @ViewInject(R.id.select_bank)
      private ListView bankList;
      private String bankType = "1";
      private BaseListAdapter<Bank> bankAdapter;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("选择银行");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

        // convert binds nothing, so each row shows item_seletc_bank_layout as inflated, whatever
        // the Bank holds.
        bankAdapter = new BaseListAdapter<Bank>(context,getBanks(),R.layout.item_seletc_bank_layout) {
            @Override
            public void convert(CommonViewHolder holder, Bank item, int position) {

            }
        };
        bankList.setAdapter(bankAdapter);
        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,  View view, int position, long id) {
                        // Every row gives the same "bank" extra whatever its position. It is
                        // written onto this activity's own starting Intent, which is then handed
                        // back as the result.
                        getIntent().putExtra("bank","选择银行成功");
                setResult(RESULT_OK,getIntent());
                 finish();
            }
        });
    }

   /**
    * Builds ten Bank objects made with the no-argument constructor, one per row of the list.
    */
   public List<Bank> getBanks() {
       List<Bank> list =new ArrayList<Bank>();
       for (int i=0;i<10;i++) {
          list.add(new Bank());

       }
       return list;

   }

}
