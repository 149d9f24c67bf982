/*
 * Same rows as CommentAdapter, built from an Activity; adds no behaviour of its own.
 */
package com.valleza.cardbabyclient.adapter;

import android.app.Activity;

import com.valleza.cardbabyclient.entity.Comment;

import java.util.List;

/** 同 CommentAdapter，优惠评论页用的名字 */
public class DiscountCommentAdapter extends CommentAdapter {

    public DiscountCommentAdapter(Activity activity, List<Comment> comments) {
        super(activity, comments);
    }
}
