/*
 * A two-pane bottom sheet for picking loan sub-types grouped under loan types. The left list shows
 * each type, highlights the one at selectedIndex and shows a badge with the number of its chosen
 * sub-types. The right list shows that type's sub-types with a checked or unchecked icon. Picks
 * are kept in selectedLoans as entries that hold only the chosen sub-types, matched to the source
 * data by getmId. Callers load data with setLoanTypes, may restore earlier picks with
 * setSelectedLoans, and get selectedLoans through OnConfirmListener when OK is tapped.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.LoansCliam;
import com.valleza.cardbabyclient.model.LoansCliamBase;
import com.valleza.cardbabyclient.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LoansSelectDialog2 extends Dialog implements View.OnClickListener {

    private ListView typeListView;
    private ListView subTypeListView;
    private BaseListAdapter typeAdapter;
    private BaseListAdapter subTypeAdapter;
    /**
     * Backing list shared with typeAdapter. setLoanTypes refills it in place rather than replacing
     * it.
     */
    private List<LoansCliam> loanTypes = new ArrayList<>();
    /**
     * Backing list of the right pane. setSubTypes refills it whenever the left selection changes.
     */
    private List<LoansCliamBase> loanSubTypes = new ArrayList<>();
    /**
     * Position in loanTypes of the highlighted type. The right pane's icons and its click handling
     * both index loanTypes through it.
     */
    private int selectedIndex = 0;
    /**
     * Holds one entry for each type that has ever been picked, with the chosen sub-types inside
     * it. An entry stays after its last sub-type is toggled off, and its count is then 0.
     */
    private List<LoansCliam> selectedLoans = new ArrayList<>();
    private TextView titleView;
    private String title;
    private OnConfirmListener listener;
    private TextView okView;
    private Context context;

    public LoansSelectDialog2(Context context) {
        super(context, R.style.Theme_Dialog_From_Bottom);
        setContentView(R.layout.dialog_loans_select_tow_layout);
        setCanceledOnTouchOutside(true);
        // context is assigned before setupWindow and initViews, because both of them read it.
        this.context = context;
        setCancelable(true);
        setupWindow();
        initViews();
    }

    private List<LoansCliam> getLoanCliams() {
        return getLoanCliams();
    }

    private void setSubTypes(List<LoansCliamBase> loanCliamBases) {
        // Needs subTypeAdapter, which initViews creates in the constructor. The adapter is then
        // handed the refilled loanSubTypes list.
        loanSubTypes.clear();
        loanSubTypes.addAll(loanCliamBases);
        subTypeAdapter.replaceItems(loanSubTypes);
    }


    /**
     * 根据外部的结构回显各个数据的选择情况
     * @param loans 外部的选择情况
     */
    public void setSelectedLoans(List<LoansCliam> loans) {
        // Copies the caller's entries and leaves the caller's list as it was. Passing the list
        // from getSelectedLoans back in keeps the selection.
        List<LoansCliam> copy = new ArrayList<>(loans);
        this.selectedLoans.clear();
        selectedLoans.addAll(copy);
    }

    public List<LoansCliam> getSelectedLoans() {
        // Returns the live list, not a copy. The caller sees later toggles, and any change the
        // caller makes alters the dialog's state.
        return selectedLoans;
    }

    /**
     * 设置大项的数据
     * @param loans
     */
    public void setLoanTypes(List<LoansCliam> loans) {
        this.loanTypes.clear();
        this.loanTypes.addAll(loans);
        // The right list defaults to the first type's sub-types. An empty list leaves the previous
        // sub-types shown. selectedIndex is reset to match.
        selectedIndex = 0;
        if(loanTypes.size() > 0) {
            setSubTypes(loanTypes.get(0).getLoansCliamBases());
        }
        if(typeAdapter != null) {
            typeAdapter.replaceItems(loans);
        }
    }

    public List<LoansCliam> getLoanTypes() {
        return loanTypes;
    }


    public void setTitle(String title) {
        if(title != null) {
            // A null title leaves the current text in place.
            titleView.setText(title);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tile);
        okView = (TextView) findViewById(R.id.ok);
        typeListView = (ListView) findViewById(R.id.lv1);
        subTypeListView = (ListView) findViewById(R.id.lv2);
        titleView.setText(title);

        okView.setOnClickListener(this);
        typeAdapter = new BaseListAdapter<LoansCliam>(context, loanTypes, R.layout.item_loans_select_type_one_layout) {
            @Override
            public void convert(CommonViewHolder viewHolder, LoansCliam loansCliam, int i) {
                TextView titleView = (TextView) viewHolder.findView(R.id.loans_type_name);
                TextView countView = (TextView) viewHolder.findView(R.id.loans_type_number);
                LinearLayout layout = (LinearLayout) viewHolder.findView(R.id.loan_type_one_layout);
                titleView.setText(loansCliam.getmName());
                // The highlighted row uses color_FFFEFE and every other row uses cbb_background.
                // Both branches are needed because rows are recycled.
                if(i == selectedIndex) {
                    layout.setBackgroundColor(context.getResources().getColor(R.color.color_FFFEFE));
                } else {
                    layout.setBackgroundColor(context.getResources().getColor(R.color.cbb_background));
                }
                // The badge shows how many sub-types are chosen under this type, so two picks show
                // "2". At 0 the badge is GONE.
                int count = countSelected(loansCliam);
                countView.setText(String.valueOf(count));
                if(count > 0) {
                    countView.setVisibility(View.VISIBLE);
                } else {
                    countView.setVisibility(View.GONE);
                }
            }
        };
        typeListView.setAdapter(typeAdapter);

        subTypeAdapter = new BaseListAdapter<LoansCliamBase>(context, loanSubTypes, R.layout.item_loans_select_type_two_layout) {
            @Override
            public void convert(CommonViewHolder viewHolder, LoansCliamBase loansCliamBase, int i) {
                TextView titleView = (TextView) viewHolder.findView(R.id.loans_type_name);
                ImageView isSelectImg = (ImageView) viewHolder.findView(R.id.loans_is_select);
                titleView.setText(loansCliamBase.getmName());
                // Checks picks under the type at selectedIndex, because the right pane only shows
                // that type's sub-types.
                if(isSubTypeSelected(loanTypes.get(selectedIndex), loansCliamBase)) {
                    isSelectImg.setImageResource(R.drawable.icon_loans_type_pressed);
                } else {
                    isSelectImg.setImageResource(R.drawable.icon_loans_type_normal);

                }


            }
        };
        subTypeListView.setAdapter(subTypeAdapter);

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 获取选中项设置数据
                selectedIndex = i;
                // Order matters here: the index is updated first, the left pane is redrawn for the
                // highlight, then the right pane's items are swapped, and its convert reads the
                // new selectedIndex.
                typeAdapter.notifyDataSetChanged();
                setSubTypes(getLoanTypes().get(i).getLoansCliamBases());
            }
        });
        subTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               // 点击后，记录选中情况
                LoansCliamsonClick(loanTypes.get(selectedIndex), loanTypes.get(selectedIndex).getLoansCliamBases().get(i));
                // The left pane is redrawn to update the badge count, and the right pane to update
                // the check icon.
                typeAdapter.notifyDataSetChanged();
                subTypeAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * 处理保存选项的情况
     * @param loansCliam 大项
     * @param loansCliamBase 子项
     */
    private void LoansCliamsonClick(LoansCliam loansCliam, LoansCliamBase loansCliamBase) {
        // Finds this type's entry in selectedLoans by getmId. null means nothing under the type
        // has been picked yet.
        LoansCliam loans = null;
        for(int i = 0; i < selectedLoans.size(); i++) {
            if(loansCliam.getmId() == selectedLoans.get(i).getmId()) {
              loans = selectedLoans.get(i);
              break;
            }
        }

        // 当前大项已经被选中
        if(loans != null) {
            // Toggles the pick: a sub-type already chosen (same getmId) is removed, and otherwise
            // it is added. Example: with picks [A, B], tapping B leaves [A], then tapping C gives
            // [A, C].
            boolean isDel = true;
            for(int i = 0; i < loans.getLoansCliamBases().size(); i++) {
                if(loansCliamBase.getmId() == loans.getLoansCliamBases().get(i).getmId()) {
                    loans.getLoansCliamBases().remove(i);
                    isDel = false;
                    break;
                }
            }
            if(isDel) {
                loans.getLoansCliamBases().add(loansCliamBase);
            }
        // 当前大项未被选中
        } else {
            // Builds the entry with the LoansCliam(LoansCliam) constructor, then clears its
            // sub-type list and adds only the tapped sub-type, so the entry starts with one pick.
            loans = new LoansCliam(loansCliam);
            loans.getLoansCliamBases().clear();
            loans.getLoansCliamBases().add(loansCliamBase);
            selectedLoans.add(loans);
        }
    }

    // 计算当前大项的选中状况
    private int countSelected(LoansCliam loansCliam) {
        // Returns 0 for a null type or a type with no entry. Otherwise it returns the size of that
        // entry's sub-type list.
        int count = 0;
        if(loansCliam == null) {
            return count;
        }
        for(int i = 0; i < selectedLoans.size(); i++) {
            if(loansCliam.getmId() == selectedLoans.get(i).getmId()) {
                count = selectedLoans.get(i).getLoansCliamBases().size();
                break;
            }
        }
        return count;
    }

    // 当前子项是否被选中
    private boolean isSubTypeSelected(LoansCliam loansCliam, LoansCliamBase loansCliamBase) {
        boolean isSelected = false;
        if(loansCliam == null) {
            return isSelected;
        }
        // Finds the type's entry by getmId, then looks for the sub-type in it by getmId. It
        // returns true on the first match and false if there is no entry or no match.
        for(int i = 0; i < selectedLoans.size(); i++) {
            if(loansCliam.getmId() == selectedLoans.get(i).getmId()) {
                List<LoansCliamBase> bases = selectedLoans.get(i).getLoansCliamBases();
                for(int j = 0; j < bases.size(); j++) {
                    if(loansCliamBase.getmId() == bases.get(j).getmId()) {
                        return true;
                    }
                }
            }
        }
        return isSelected;
    }




    /**
     * 初始化dialog的位置
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // The integer division runs first. On a 1920 px screen, 1920 / 5 = 384 and 384 * 2 = 768
        // px, which is two fifths of the height.
        layoutParams.height = ScreenUtils.getScreenHeight(context) / 5 * 2;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // With no listener set, OK neither reports the picks nor closes the dialog.
                if(listener != null) {
                    // Hands over the live selectedLoans list itself.
                    listener.onConfirm(selectedLoans);
                    dismiss();
                }
                break;
        }
    }


    public interface OnConfirmListener {
        public void onConfirm(List<LoansCliam> loans);
    }

}
