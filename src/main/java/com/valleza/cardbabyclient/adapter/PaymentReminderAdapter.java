/*
 * Lists payment reminders and, in management mode, tracks which ones the user has ticked, by txid,
 * so the page can delete them.
 */
package com.valleza.cardbabyclient.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.PaymentReminder;
import com.valleza.cardbabyclient.entity.PaymentReminders;

import java.util.ArrayList;
import java.util.List;

/** 还款提醒列表：银行、提醒内容和还款日。管理模式下每行有勾选框，勾选的提醒可删除 */
public class PaymentReminderAdapter extends BaseListAdapter<PaymentReminder> {

    /**
     * This is false by default, so checkboxes stay hidden until setManagement(true) is called.
     */
    private boolean management;
    /**
     * Selection is keyed by txid rather than row position, so it survives view recycling and
     * changes to the list order.
     */
    private final List<String> selectedIds = new ArrayList<String>();

    public PaymentReminderAdapter(Activity activity, PaymentReminders reminders) {
        super(activity, reminders.getTxList(), R.layout.item_payment_reminder);
    }

    /** 进入或退出管理模式；退出时清空勾选 */
    public void setManagement(boolean management) {
        this.management = management;
        // The selection is cleared on entering as well as on leaving. Nothing is redrawn here, so
        // the caller must notify the adapter for checkboxes to appear or disappear.
        selectedIds.clear();
    }

    /** 勾选的提醒的 txid */
    public List<String> getSelectedIds() {
        // A copy is returned, so the caller can change it without touching the adapter's
        // selection.
        return new ArrayList<String>(selectedIds);
    }

    @Override
    public void convert(CommonViewHolder holder, final PaymentReminder reminder, int position) {
        holder.setText2(R.id.tv_reminder_bank, reminder.getBank());
        holder.setText2(R.id.tv_reminder_content, reminder.getTxcontent());
        holder.setText2(R.id.tv_reminder_day, "每月" + reminder.getTxday() + "日");
        final CheckBox checkBox = holder.findView(R.id.cb_reminder_select);
        checkBox.setVisibility(management ? View.VISIBLE : View.GONE);
        // The checked state is restored from selectedIds because a recycled CheckBox may still
        // show another reminder's state.
        checkBox.setChecked(selectedIds.contains(reminder.getTxid()));
        // The listener is replaced on every bind so that it refers to the reminder now in this
        // row.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled, so isChecked gives
                // the new state.
                if (checkBox.isChecked()) {
                    selectedIds.add(reminder.getTxid());
                } else {
                    selectedIds.remove(reminder.getTxid());
                }
            }
        });
    }
}
