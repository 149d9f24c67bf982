/*
 * Subclass that only forwards context, theme and branch to the dialog package's BranchDetailDialog
 * and adds nothing of its own.
 */
package com.valleza.cardbabyclient.widget;

import android.content.Context;

import com.valleza.cardbabyclient.entity.Branch;

/** 同 dialog.BranchDetailDialog，网点地图用的名字 */
public class BranchDetailDialog extends com.valleza.cardbabyclient.dialog.BranchDetailDialog {

    public BranchDetailDialog(Context context, int theme, Branch branch) {
        super(context, theme, branch);
    }
}
