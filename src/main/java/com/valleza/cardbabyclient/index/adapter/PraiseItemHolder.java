/*
 * Holds the views of one bottom-pager page so BottomPagerAdapter can fill them directly; the
 * adapter reads it from the page view's tag.
 */
package com.valleza.cardbabyclient.index.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PraiseItemHolder{
    public TextView    titleView;
    public TextView    outlineView;
    public TextView    createTimeView;
    public TextView    authorView;
    public TextView    praiseCountView;
    public TextView    commentCountView;
    public ImageView   praiseIcon;
    public ImageView   commentIcon;
    /**
     * The two clickable areas whose taps the adapter forwards as praise and comment actions.
     */
    public LinearLayout praiseButton;
    public LinearLayout commentButton;
}
