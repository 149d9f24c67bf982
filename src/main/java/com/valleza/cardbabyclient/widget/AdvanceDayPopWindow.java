/*
 * Reuses the branch-type list popup for a list of advance-day choices, then marks the row stored
 * in PaymentReminderActivity's static branchIdPosition as selected. This must follow super,
 * because the parent constructor creates the adapter.
 */
package com.valleza.cardbabyclient.widget;

import android.widget.AdapterView;

import com.valleza.cardbabyclient.activity.PaymentReminderActivity;
import com.valleza.cardbabyclient.entity.BranchType;

import java.util.List;

/** 还款提醒的提前天数弹窗（1天–7天），选中行为页面的 branchIdPosition */
public class AdvanceDayPopWindow extends BranchTypePopWindow {

    public AdvanceDayPopWindow(PaymentReminderActivity activity, AdapterView.OnItemClickListener itemListener,
                               List<BranchType> days, int width) {
        super(activity, itemListener, days, width);
        adapter.setSelectedPosition(PaymentReminderActivity.branchIdPosition);
    }
}
