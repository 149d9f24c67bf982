package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.valleza.cardbabyclient.callback.SubmitClickListener;
import com.valleza.cardbabyclient.model.SearchFilterData;

import java.util.HashMap;
import java.util.Map;

/**
 * Filter panel over the search results of the card and loan tabs. Each filter data set keeps its
 * own drop-down panel, so picks survive switching tabs. A pick or a submit closes the panel and
 * hands the chosen params on.
 */
public class SearchFilterView extends FrameLayout {

    private final Map<SearchFilterData, SearchLibraryView> panels = new HashMap<>();
    private SearchLibraryView currentPanel;
    private SubmitClickListener submitListener;

    public SearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFilterListener(final SubmitClickListener listener) {
        submitListener = new SubmitClickListener() {
            @Override
            public void onSubmitClick(View view, Map<String, String> params, Map<String, String> clicks) {
                // The menu is already closed when a submit arrives.
                setVisibility(View.GONE);
                listener.onSubmitClick(view, params, clicks);
            }
        };
    }

    /**
     * keyword is the search the filter narrows; the results page keeps it and sends it again.
     */
    public void setDataSources(String keyword, SearchFilterData data, String... titles) {
        currentPanel = panels.get(data);
        if (currentPanel == null) {
            currentPanel = new SearchLibraryView(getContext());
            currentPanel.setOnFilterSubmitListener(submitListener);
            currentPanel.setFilterData(titles, data, new View(getContext()), false);
            addView(currentPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            panels.put(data, currentPanel);
        }
        for (SearchLibraryView panel : panels.values()) {
            panel.setVisibility(panel == currentPanel ? View.VISIBLE : View.GONE);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (currentPanel != null && currentPanel.isMenuShowing()) {
            currentPanel.closeMenu();
        }
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
