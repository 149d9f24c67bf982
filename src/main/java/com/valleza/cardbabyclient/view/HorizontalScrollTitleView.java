/*
 * Shows a horizontally scrollable row of text tabs built from a string array, with at most one tab
 * given the checked look, and reports taps to a listener. readAttributes, run from the
 * constructor, reads the styling attributes and creates the single horizontal RadioGroup that
 * holds the tabs. setDataSource rebuilds the tabs, and each tab's click handler swaps background,
 * tag and text colour between the checked and unchecked looks while checkedIndex follows the last
 * tapped tab. That look is tracked through the background resources and tags, and onCheckedChanged
 * only scrolls the newly checked tab toward the screen centre.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valleza.cardbabyclient.AppResources;
import com.valleza.cardbabyclient.utils.ScreenUtils;

public class HorizontalScrollTitleView extends HorizontalScrollView implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;

    /**
     * Passed straight to setTextSize, so it is in scaled pixels; the attribute is read as an
     * integer, not a dimension.
     */
    private int textSize = 14;

    private int backgroundColor = Color.parseColor("#E4E4E4");

    private int checkedBackgroundRes;

    private int uncheckedBackgroundRes;

    private int checkedTextColor = Color.parseColor("#FFFFFF");

    /**
     * Holds a colour resource id when one is set in attributes; the default 0xffffffff acts as the
     * marker for none, tested in setDataSource.
     */
    private int uncheckedTextColor = 0xffffffff;

    /**
     * Index of the tab with the checked look, or -1 when there is none; it equals the button id
     * because ids are assigned from the loop index.
     */
    private int checkedIndex;

    /**
     * Colour state list loaded from uncheckedTextColor, or null when no resource was given.
     */
    private ColorStateList textColors;

    private Context context;

    private int groupPadding = 0;

    private int itemPaddingAll = 0;

    private int itemPaddingLeft = 0;

    private int itemPaddingRight = 0;

    private int itemPaddingTop = 0;

    private int itemPaddingBottom = 0;

    private int itemMarginAll = 0;

    private int itemMarginLeft = 0;

    private int itemMarginRight = 0;

    private int itemMarginTop = 0;

    private int itemMarginBottom = 0;

    private OnItemClickListener itemClickListener;

    public HorizontalScrollTitleView(Context context) {
        this(context, null);
    }

    public HorizontalScrollTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // Attributes are read by position in the styleable array, so each index must match the
        // declared attribute order; index 0 is the all-sides item padding.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleables.HorizontalScrollTitleView);
        backgroundColor = ta.getColor(1, backgroundColor);
        checkedTextColor = ta.getColor(2, checkedTextColor);
        uncheckedTextColor = ta.getResourceId(3, uncheckedTextColor);
        checkedBackgroundRes = ta.getResourceId(4, checkedBackgroundRes);
        uncheckedBackgroundRes = ta.getResourceId(5, uncheckedBackgroundRes);
        // Each dimension is truncated to whole pixels by the int cast.
        groupPadding = (int) ta.getDimension(6, groupPadding);
        itemPaddingAll = (int) ta.getDimension(0, itemPaddingAll);
        itemPaddingLeft = (int) ta.getDimension(7, itemPaddingLeft);
        itemPaddingRight = (int) ta.getDimension(8, itemPaddingRight);
        itemPaddingTop = (int) ta.getDimension(9, itemPaddingTop);
        itemPaddingBottom = (int) ta.getDimension(10, itemPaddingBottom);
        itemMarginAll = (int) ta.getDimension(11, itemMarginAll);
        itemMarginLeft = (int) ta.getDimension(12, itemMarginLeft);
        itemMarginRight = (int) ta.getDimension(13, itemMarginRight);
        itemMarginTop = (int) ta.getDimension(14, itemMarginTop);
        itemMarginBottom = (int) ta.getDimension(15, itemMarginBottom);
        textSize = ta.getInteger(16, textSize);
        ta.recycle();
        // The RadioGroup is the single direct child the scroll view holds; tabs are added to it,
        // not to this view.
        radioGroup = new RadioGroup(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        radioGroup.setBackgroundColor(backgroundColor);
        radioGroup.setGravity(Gravity.CENTER_VERTICAL);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setPadding(groupPadding, groupPadding, groupPadding, groupPadding);
        radioGroup.setOnCheckedChangeListener(this);
        addView(radioGroup, params);
        // Screen width, not this view's width, is what onCheckedChanged uses to centre a tab.
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    /**
     * When no tab is checked, getChildAt(-1) returns null and the resulting exception falls into
     * the empty catch, so state stays as it was.
     */
    public void setAllItemUnChecked() {
        try {
            if (radioGroup != null) {
                RadioButton currentButton = (RadioButton) radioGroup.getChildAt(checkedIndex);
                currentButton.setBackgroundResource(uncheckedBackgroundRes);
                currentButton.setTag(uncheckedBackgroundRes);
                if (textColors != null) {
                    currentButton.setTextColor(textColors);
                } else {
                    currentButton.setTextColor(uncheckedTextColor);
                }
                checkedIndex = -1;
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null or empty array leaves the current tabs in place. Otherwise all tabs are recreated and
     * the first gets the checked look with checkedIndex reset to 0, without calling the listener.
     */
    public void setDataSource(String[] dataSources) {
        if (dataSources != null && dataSources.length > 0) {
            radioGroup.removeAllViews();
            for (int i = 0; i < dataSources.length; i++) {
                final RadioButton button = new RadioButton(context);
                button.setTextSize(textSize);
                RadioGroup.LayoutParams params =
                        new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                // A non-zero all-sides padding overrides the four per-side values; the margins
                // further down follow the same rule.
                if (itemPaddingAll != 0) {
                    button.setPadding(itemPaddingAll, itemPaddingAll, itemPaddingAll, itemPaddingAll);
                } else {
                    button.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);
                }
                button.setGravity(Gravity.CENTER);
                button.setText(dataSources[i]);
                button.setId(i);
                // Recomputed on every pass with the same result; the field is shared with the
                // click handlers and setAllItemUnChecked.
                textColors = uncheckedTextColor != 0xffffffff
                        ? ContextCompat.getColorStateList(context, uncheckedTextColor) : null;
                if (textColors != null) {
                    button.setTextColor(textColors);
                }
                button.setBackgroundResource(uncheckedBackgroundRes);
                // The tag mirrors the background resource and is how a later click tells whether
                // this tab currently shows the checked look.
                button.setTag(uncheckedBackgroundRes);
                // Hides the radio circle so only the background marks the state.
                button.setButtonDrawable(android.R.color.transparent);
                if (i == 0) {
                    checkedIndex = 0;
                    button.setBackgroundResource(checkedBackgroundRes);
                    button.setTag(checkedBackgroundRes);
                    button.setTextColor(checkedTextColor);
                }

                if (itemMarginAll != 0) {
                    params.setMargins(itemMarginAll, itemMarginAll, itemMarginAll, itemMarginAll);
                } else {
                    params.setMargins(itemMarginLeft, itemMarginTop, itemMarginRight, itemMarginBottom);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tells the listener whether the tapped tab ends up with the checked look.
                        boolean checked = false;
                        // Tapping the current tab toggles it between the checked and unchecked
                        // looks; it stays the current tab either way.
                        if (checkedIndex == button.getId()) {
                            if (button.getTag() != null) {
                                if ((int) button.getTag() == checkedBackgroundRes) {
                                    button.setBackgroundResource(uncheckedBackgroundRes);
                                    button.setTag(uncheckedBackgroundRes);
                                    button.setTextColor(uncheckedTextColor);
                                    if (textColors != null) {
                                        button.setTextColor(textColors);
                                    }
                                } else {
                                    checked = true;
                                    button.setBackgroundResource(checkedBackgroundRes);
                                    button.setTag(checkedBackgroundRes);
                                    button.setTextColor(checkedTextColor);
                                }
                            }
                        } else {
                            // Tapping a different tab checks it and gives the previous tab the
                            // unchecked background, unless checkedIndex is -1 after
                            // setAllItemUnChecked.
                            checked = true;
                            button.setBackgroundResource(checkedBackgroundRes);
                            button.setTag(checkedBackgroundRes);
                            button.setTextColor(checkedTextColor);

                            if (checkedIndex != -1) {
                                RadioButton currentButton = (RadioButton) radioGroup.getChildAt(checkedIndex);
                                currentButton.setBackgroundResource(uncheckedBackgroundRes);
                                currentButton.setTag(uncheckedBackgroundRes);
                                if (textColors != null) {
                                    currentButton.setTextColor(textColors);
                                }
                            }
                        }
                        // Set after both branches, so a tab toggled off still counts as current
                        // and is restyled again if another tab is tapped next.
                        checkedIndex = button.getId();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(button, checkedIndex, checked);
                        }
                    }
                });
                radioGroup.addView(button, params);

            }

        }
    }

    private int screenWidth;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId doubles as the child index because setDataSource assigns ids from 0 upward.
        // Target is left - screenWidth/2 + width/2: a tab at left 600 and 200 wide on a 1080
        // screen gives 600 - 540 + 100 = 160, which puts the tab's centre mid-screen when this
        // view spans the screen.
        View view = group.getChildAt(checkedId);
        int x = view.getLeft();
        int rightDis = screenWidth / 2;
        x = x - rightDis;
        int mid = view.getWidth() / 2;
        smoothScrollTo(x + mid, 0);
    }

    /**
     * The listener receives the tapped view, its index and whether it ended up checked.
     */
    public void setOnItemCheckedListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, boolean checked);
    }
}
