/*
 * Wraps a DropDownMenuView whose tabs each open a grid of filter items, and gathers what the user
 * picks into one parameter map for a submit listener. setFilterData builds up to three panels and
 * wires each adapter back to this view. onDropMenuClick records which tab is active, so the
 * adapter callbacks write their selections and key/value parameters into that tab's slot. Reset
 * and submit clicks go through a Handler. A submit or tag choice sets pendingSubmit and closes the
 * menu. submitFilters then notifies the listener only if pendingSubmit is set, and clears it each
 * time it runs.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.FilterMultiAdapter;
import com.valleza.cardbabyclient.callback.SubmitClickListener;
import com.valleza.cardbabyclient.model.FilterMulti;
import com.valleza.cardbabyclient.model.FilterTag;
import com.valleza.cardbabyclient.model.SearchFilterData;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.ViewFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLibraryView extends LinearLayout
        implements View.OnClickListener, FilterMultiAdapter.OnFilterChangeListener,
        DropDownMenuView.OnDropMenuListener {

    private LayoutInflater inflater;
    private DropDownMenuView dropDownMenu;
    private View rootView;

    /**
     * Per-tab slots where index i matches titles[i] and the drop-down tab position, so
     * setFilterData can take at most three titles.
     */
    private FilterMultiAdapter[] adapters = new FilterMultiAdapter[3];
    private View[] dropViews = new View[3];

    private String[] titles;
    private SubmitClickListener filterSubmitListener;

    //记录每次点击选取项
    private List<FilterMulti>[] selectedFilters = new ArrayList[3];
    /**
     * Per-tab key/value parameters reported by the adapters; submitFilters merges these across
     * tabs and hands them to the listener. This map and the selection list above are created
     * lazily in onDropMenuClick.
     */
    private Map<String, String>[] selectedParams = new HashMap[3];
    /**
     * Tab last opened; -1 until the first onDropMenuClick, and every adapter callback is ignored
     * while it is -1.
     */
    private int currentIndex = -1;
    private TextView submitButton;
    private TextView resetButton;
    /**
     * Text put on the active tab at submit; empty means the tab falls back to its title.
     */
    private String selectedTagText;
    private boolean multiFilter;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the view; reset and submit take effect after onClick returns. Codes 273 and 546 are the only
     * ones sent, both from onClick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 273: // 重置
                    resetFilters();
                    if (currentIndex != -1) {
                        // Clears only the current tab's parameters; other tabs' parameters still
                        // go into the next submit.
                        selectedParams[currentIndex].clear();
                    }
                    break;
                case 546: // 提交
                    // Sets the pending flag and clears the tag text so that submitFilters restores
                    // the tab title and notifies the listener; the menu is closed rather than the
                    // listener called directly.
                    pendingSubmit = 1;
                    selectedTagText = "";
                    closeMenu();
                    break;
            }

        }
    };

    public SearchLibraryView(Context context) {
        this(context, null);
    }

    public SearchLibraryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLibraryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_drop_down_view, this);
        dropDownMenu = (DropDownMenuView) rootView.findViewById(R.id.id_drop_menu);
        dropDownMenu.setOnDropMenuListener(this);
    }

    /**
     * filterData.getFilterList(), and getNumColumns() when non-null, need an entry for every title
     * index, and the menu is only usable after this call.
     */
    public void setFilterData(String[] titles, SearchFilterData filterData, View contentView, boolean multiFilter) {
        this.multiFilter = multiFilter;
        this.titles = titles;
        List<Integer> columns = filterData.getNumColumns();
        int maxHeight = DensityUtils.dp2px(getContext(), 300.0F);
        for (int i = 0; i < titles.length; i++) {
            View itemView = null;
            // Panel 0 always uses the plain layout; panel 1 gets the reset/submit layout only when
            // multiFilter is false; panel 2 always gets it. With three titles and multiFilter
            // false, panels 1 and 2 both carry buttons.
            if (i == 0) {
                itemView = inflater.inflate(R.layout.layout_drop_down_item, null);
            } else if (i == 1 || i == 2) {
                if ((i == 1 && !multiFilter) || i == 2) {
                    //第2项（非多选时）和第3项带重置、提交按钮
                    itemView = inflater.inflate(R.layout.layout_drop_down_item_two, null);

                    // The button fields keep only the last inflated pair, but every pair gets this
                    // listener and onClick dispatches by view id, so each pair works.
                    resetButton = (TextView) ViewFinder.findView(itemView, R.id.id_tv_reset);
                    resetButton.setOnClickListener(this);

                    submitButton = (TextView) ViewFinder.findView(itemView, R.id.id_tv_submit);
                    submitButton.setOnClickListener(this);
                } else {
                    if (i == 1) {
                        itemView = inflater.inflate(R.layout.layout_drop_down_item, null);
                    }
                }
            }

            GridView gridView = (GridView) ViewFinder.findView(itemView, R.id.id_gv);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) gridView.getLayoutParams();
            // Every grid gets a fixed height of 300dp converted to pixels.
            layoutParams.height = maxHeight;
            gridView.setLayoutParams(layoutParams);
            if (columns != null) {
                gridView.setNumColumns(columns.get(i));
            } else {
                gridView.setNumColumns(1);
            }

            FilterMultiAdapter itemAdapter = new FilterMultiAdapter(getContext(), filterData.getFilterList().get(i));
            itemAdapter.setFilterListener(this);
            adapters[i] = itemAdapter;
            gridView.setAdapter(itemAdapter);
            dropViews[i] = itemView;
        }

        dropDownMenu.setDropDownMenu(Arrays.asList(titles), Arrays.asList(dropViews), contentView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_reset:
                handler.sendEmptyMessage(273);
                break;

            case R.id.id_tv_submit:
                handler.sendEmptyMessage(546);
                break;
        }
    }

    private void resetFilters() {
        if (currentIndex == -1) return;
        // Unmarks each item recorded for the current tab, including its amount text and tag flags;
        // the list itself is kept, so it keeps growing with later clicks.
        for (FilterMulti multi : selectedFilters[currentIndex]) {
            multi.setSelected(false);
            multi.setMoney("");
            List<FilterTag> tags = multi.getTagList();
            if (tags != null) {
                for (FilterTag tag : tags) {
                    tag.setSelected(false);
                }
            }
        }

        // Only the current tab's grid is redrawn.
        FilterMultiAdapter adapter = adapters[currentIndex];
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFilterItemClick(FilterMulti filterMulti, boolean selected) {
        if (currentIndex == -1) return;
        if (selected) {
            // Recorded so resetFilters knows which objects to unmark; remove drops one matching
            // occurrence.
            selectedFilters[currentIndex].add(filterMulti);
        } else {
            selectedFilters[currentIndex].remove(filterMulti);
        }
    }

    @Override
    public void onFilterTypeValueChanged(String key, String value) {
        if (currentIndex == -1) return;
        // A later value for the same key replaces the earlier one within this tab.
        selectedParams[currentIndex].put(key, value);
    }

    @Override
    public void onFilterItemNameClick(String name, String brandId) {

    }

    @Override
    public void onFilterSelectedNameChanged(boolean b, String name) {
        // Only tabs 0 and 1 react. Tab 0, or either tab when multiFilter is true, closes at once;
        // tab 1 without multiFilter waits for its own submit button.
        if ((currentIndex == 0 || currentIndex == 1) && filterSubmitListener != null) {
            pendingSubmit = 1;
            if (b) {
                selectedTagText = name;
            } else {
                selectedTagText = "";
            }
            if (multiFilter || currentIndex == 0) {
                closeMenu();
            }
        }
    }

    @Override
    public void onDropMenuClick(int position) {
        // Sets the active tab before that tab's adapter callbacks arrive and creates its
        // containers on first open.
        currentIndex = position;
        if (selectedFilters[currentIndex] == null) {
            selectedFilters[currentIndex] = new ArrayList<>();
        }
        if (selectedParams[currentIndex] == null) {
            selectedParams[currentIndex] = new HashMap<>();
        }
    }

    /**
     * Set to 1 by a submit or a tag change and reset by every submitFilters call; while it is 0,
     * submitFilters changes nothing but this flag.
     */
    private int pendingSubmit = 0;

    @Override
    public void submitFilters() {
        if (this.filterSubmitListener != null && currentIndex != -1) {
            if (pendingSubmit > 0) {
                if (!TextUtils.isEmpty(selectedTagText)) {
                    // The chosen tag name is shown with a trailing space.
                    dropDownMenu.setTabMenuText(selectedTagText + " ");
                } else {
                    dropDownMenu.setTabMenuText(titles[currentIndex]);
                }

                Map<String, String> filterParams = new HashMap<>();
                // Merges all opened tabs in index order, so a key in both tab 0 and tab 2 takes
                // tab 2's value: {a=1} and {a=2} give a=2.
                for (int i = 0; i < selectedParams.length; i++) {
                    if (selectedParams[i] != null) {
                        filterParams.putAll(selectedParams[i]);
                    }
                }
                // The third argument is always null from this view.
                filterSubmitListener.onSubmitClick(this, filterParams, null);
            }
        }
        pendingSubmit = 0;
    }

    /**
     * 菜单是否显示
     */
    public boolean isMenuShowing() {
        return dropDownMenu.menuShowing;
    }

    public void closeMenu() {
        dropDownMenu.closeMenu();
    }

    public void setOnFilterSubmitListener(SubmitClickListener filterSubmitListener) {
        this.filterSubmitListener = filterSubmitListener;
    }
}
