/*
 * Binds each Comment to the shared item_g1_row layout with an avatar loaded from the server.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.Comment;

import java.util.List;

/** 评论列表：头像、昵称、时间和内容 */
public class CommentAdapter extends BaseListAdapter<Comment> {

    public CommentAdapter(Context context, List<Comment> comments) {
        super(context, null, R.layout.item_g1_row);
        // The caller's list is assigned to items directly, so comments added to it appear after a
        // notify.
        items = comments;
    }

    @Override
    public void convert(CommonViewHolder holder, Comment comment, int position) {
        // The avatar URL is the upload path plus the user's logo file name, with
        // icon_avatar_defaut given as the fallback drawable.
        holder.loadImage(R.id.iv_row_image, "http://www.bankoffers.example/user/uploadimg/" + comment.getUserlogo(),
                R.drawable.icon_avatar_defaut);
        holder.setText2(R.id.tv_row_title, comment.getAuthor());
        holder.setText2(R.id.tv_row_line1, comment.getContent());
        // The post time goes in the right-hand text slot.
        holder.setText2(R.id.tv_row_right, comment.getPostTime());
    }
}
