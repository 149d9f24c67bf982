/*
 * Builds a sectioned, pinned-header list of bank service entries for one service, chosen by the
 * launching Intent. onCreate wires the title bar first. loadSections then parses the bank JSON
 * held in ApiConfig, turns each bank that offers the chosen service into a SectionItem, and sets
 * the title text. The resulting list feeds a SectionItemAdapter, which a SectionListAdapter wraps;
 * that adapter serves as both the list's adapter and its scroll listener. onResume and onPause
 * open and close an analytics page session named after the class.
 */
package com.valleza.cardbabyclient.sectionlistview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.config.ApiConfig;
import com.valleza.cardbabyclient.entity.SectionItem;
import com.valleza.cardbabyclient.entity.ServiceBank;
import com.valleza.cardbabyclient.entity.ServiceOtherBank;
import com.valleza.cardbabyclient.entity.ServiceOtherSearch;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SectionListActivity extends Activity {
    /**
     * Rebuilt from scratch on each loadSections call and handed to itemAdapter by reference.
     */
    public List<SectionItem> sectionItems;

    public SectionItemAdapter itemAdapter;
    /**
     * Also registered as the list's scroll listener in onCreate.
     */
    private SectionListAdapter listAdapter;

    private TitleBarHolder   titleBar;

    private PinnedHeaderListView listView;

    // 其他银行对象，仅在 service_flag 为 0x42 时从 Intent 中取得
    private ServiceOtherBank otherBank;

    /**
     * The title and row set depend only on service_flag. Rows follow bankList order, and banks
     * lacking the chosen service's entry are skipped. Writes through titleBar, so initViews must
     * run first.
     */
    private void loadSections() {
        Type type = new BankListTypeToken(this).getType();
        List<ServiceBank> bankList = JsonUtil.parseList(ApiConfig.serviceBankJson, type);
        Log.i("SectionListActivity",bankList.toString());
        sectionItems = new ArrayList<SectionItem>();
        Intent intent = getIntent();
        // A missing extra gives 0, which falls to the default branch and leaves the list empty
        // with the title unchanged.
        int flagId = intent.getIntExtra("service_flag", 0);
        if(flagId == 0x42){
            otherBank = (ServiceOtherBank)intent.getSerializableExtra("otherBank");
            Log.i("其他银行",""+otherBank.getData().size());
        }
        switch (flagId){
            // 挂失
            case 0x41:
                titleBar.titleView.setText("卡片挂失");
                for(int i=0;i<bankList.size();i++){
                    // 在做相关处理前先对对象进行判空处理
                    if(bankList.get(i).getGs() != null){
                        // Section label is empty and type is 2. The hint text, send content and
                        // phone number all come from the bank's getGs() entry; the later cases
                        // follow the same pattern with their own getter.
                        sectionItems.add(new SectionItem("", bankList.get(i).getId(), bankList.get(i).getBankName(), "",
                                bankList.get(i).getGs().getHintContent(), bankList.get(i).getGs().getSendContent(),
                                bankList.get(i).getGs().getPhoneNum(), 2));
                    }
                }
                break;
            // 激活
            case 0x40:
                titleBar.titleView.setText("卡片激活");
                for(int i=0;i<bankList.size();i++){
                    if(bankList.get(i).getJh() != null){
                        sectionItems.add(new SectionItem("", bankList.get(i).getId(), bankList.get(i).getBankName(), "",
                                bankList.get(i).getJh().getHintContent(), bankList.get(i).getJh().getSendContent(),
                                bankList.get(i).getJh().getPhoneNum(), 2));
                    }
                }
                break;
            // 积分
            case 0x39:
                titleBar.titleView.setText("查询积分");
                for(int i=0;i<bankList.size();i++){
                    if(bankList.get(i).getJf() != null){
                        sectionItems.add(new SectionItem("", bankList.get(i).getId(), bankList.get(i).getBankName(), "",
                                bankList.get(i).getJf().getHintContent(), bankList.get(i).getJf().getSendContent(),
                                bankList.get(i).getJf().getPhoneNum(), 2));
                    }
                }
                break;
            // 账单
            case 0x38:
                titleBar.titleView.setText("查询账单");
                for(int i=0;i<bankList.size();i++){
                    if(bankList.get(i).getZd() != null){
                        sectionItems.add(new SectionItem("", bankList.get(i).getId(), bankList.get(i).getBankName(), "",
                                bankList.get(i).getZd().getHintContent(), bankList.get(i).getZd().getSendContent(),
                                bankList.get(i).getZd().getPhoneNum(), 2));
                    }
                }
                break;
            // 客服热线
            case 0x37:
                titleBar.titleView.setText("客服热线");
                for(int i=0;i<bankList.size();i++){
                    // Unlike the other cases, every bank is listed with no null check. Each row
                    // gets the "全部银行" section label, type 1, getKfrx() as the phone value and
                    // empty text fields.
                    sectionItems.add(new SectionItem("全部银行", bankList.get(i).getId(), bankList.get(i).getBankName(), "",
                            "", "", bankList.get(i).getKfrx(), 1));
                }
                break;
            // 可用余额/余额
            case 0x36:
                titleBar.titleView.setText("查可用额/余额");
                for(int i=0;i<bankList.size();i++){
                    if(bankList.get(i).getKyed() != null){
                        // Hint text gets the "查可用额：" prefix so these rows can be told apart from
                        // the balance rows added next.
                        sectionItems.add(new SectionItem("", bankList.get(i).getId(), bankList.get(i).getBankName(), "",
                                "查可用额："+bankList.get(i).getKyed().getHintContent(),
                                bankList.get(i).getKyed().getSendContent(),
                                bankList.get(i).getKyed().getPhoneNum(), 2));
                    }
                }
                // A second pass runs after all available-credit rows. A bank with both entries
                // therefore appears twice, once in each group, not side by side.
                for(int i=0;i<bankList.size();i++){
                    if(bankList.get(i).getYe() != null){
                        sectionItems.add(new SectionItem("", bankList.get(i).getId(), bankList.get(i).getBankName(), "",
                                "查余额："+bankList.get(i).getYe().getHintContent(),
                                bankList.get(i).getYe().getSendContent(),
                                bankList.get(i).getYe().getPhoneNum(), 2));
                    }
                }
                break;
            case 0x42:
                // Rows come from the Intent's otherBank rather than the parsed JSON: one per entry
                // of its data list, all sharing otherBank's id, with each entry's title in the
                // bank-name slot.
                titleBar.titleView.setText(otherBank.getBankName());
                for(int i=0;i<otherBank.getData().size();i++){
                    sectionItems.add(new SectionItem("",otherBank.getId(),otherBank.getData().get(i).getTitle(),"",
                            otherBank.getData().get(i).getHintContent(),otherBank.getData().get(i).getSendContent(),
                            otherBank.getData().get(i).getPhoneNum(),2));
                }
                break;
            default:
                break;
        }
    }

    private void initViews() {
        // The holder's views are filled in right after, so titleBar is usable once initViews
        // returns.
        titleBar = new TitleBarHolder(this);

        titleBar.returnView = (ImageView) findViewById(R.id.imgView_service_return);
        titleBar.logoView = (ImageView) findViewById(R.id.imgView_service_navigation_logo);
        titleBar.personalCenterView = (ImageView) findViewById(R.id.imgView_service_personal_center);
        titleBar.titleView = (TextView) findViewById(R.id.tv_service_top_navigation_title);

        // Each of the three views gets its own TitleBarClickListener bound to this activity.
        titleBar.returnView.setOnClickListener(new TitleBarClickListener(this));
        titleBar.logoView.setOnClickListener(new TitleBarClickListener(this));
        titleBar.personalCenterView.setOnClickListener(new TitleBarClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_section_list);
        // initViews must precede loadSections, which writes the title view. loadSections must
        // precede the adapter, which receives sectionItems.
        initViews();
        loadSections();
        itemAdapter = new SectionItemAdapter(this, this, R.id.tv_section_item_content, sectionItems);
        listAdapter = new SectionListAdapter(this, getLayoutInflater(), itemAdapter);
        listView = (PinnedHeaderListView) findViewById(R.id.lv_section_list);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(listAdapter);
        // Inflated with the list as parent, for layout params, but not attached.
        // setPinnedHeaderView then requests a layout pass to size and place it.
        listView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.activity_section_list_header, listView, false));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics session and page timing begun in onResume, keyed by the simple class
        // name "SectionListActivity".
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session and page timing that onPause closes, under the same
        // class-name key.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
}
