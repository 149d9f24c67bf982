/*
 * Binds each DotComment to item_g1_row, using the same default avatar on every row.
 */
package com.valleza.cardbabyclient.adapter;

import android.app.Activity;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.DotComment;

import java.util.List;

/** 网点评论列表：昵称、时间和内容 */
public class DotCommentAdapter extends BaseListAdapter<DotComment> {

    public DotCommentAdapter(Activity activity, List<DotComment> comments) {
        super(activity, null, R.layout.item_g1_row);
        // The caller's list is assigned to items directly, so later additions show after a notify.
        items = comments;
    }

    @Override
    public void convert(CommonViewHolder holder, DotComment comment, int position) {
        // No image is loaded: every row shows the fixed default avatar resource.
        holder.setImageResource2(R.id.iv_row_image, R.drawable.icon_avatar_defaut);
        holder.setText2(R.id.tv_row_title, comment.getCommentName());
        holder.setText2(R.id.tv_row_line1, comment.getCommentContent());
        holder.setText2(R.id.tv_row_right, comment.getCommentTime());
    }
}
