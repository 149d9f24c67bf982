/*
 * Flattens the item adapter's entries into one list, inserting a header row wherever the section
 * title changes to a non-empty value. The constructor fills two parallel lists, rows and headers,
 * indexed by flat position, and every other method reads only them, so later changes to the item
 * adapter are not seen. Item rows are drawn by the wrapped adapter and header rows from a header
 * layout, while scroll events drive the list's pinned header through getPinnedHeaderState and
 * configurePinnedHeader.
 */
package com.valleza.cardbabyclient.sectionlistview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.SectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 SectionItemAdapter 的行之间插入节标题：SectionItem.getHeader() 变化（且不为空）处插一行标题。
 * 滚动时让 PinnedHeaderListView 把当前一节的标题固定在顶部。
 */
public class SectionListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderAdapter {

    private final LayoutInflater inflater;
    private final SectionItemAdapter itemAdapter;
    /** 每一行对应的条目位置，标题行为 -1 */
    private final List<Integer> rows = new ArrayList<Integer>();
    /** 每一行所在一节的标题 */
    private final List<String> headers = new ArrayList<String>();

    public SectionListAdapter(SectionListActivity activity, LayoutInflater inflater, SectionItemAdapter itemAdapter) {
        this.inflater = inflater;
        this.itemAdapter = itemAdapter;
        // Starting from the empty string means items before any titled item get no header row.
        String header = "";
        for (int i = 0; i < itemAdapter.getCount(); i++) {
            SectionItem item = itemAdapter.getItem(i);
            String itemHeader = item.getHeader() == null ? "" : item.getHeader();
            // Example: headers A, A, B, null give rows [-1,0,1,-1,2,3] and headers [A,A,A,B,B,""];
            // the null item opens no header and its header is empty. A title that returns after
            // another one gets a second header row.
            if (!itemHeader.equals(header) && itemHeader.length() > 0) {
                rows.add(-1);
                headers.add(itemHeader);
            }
            header = itemHeader;
            rows.add(i);
            headers.add(header);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Header rows return their title string and item rows the SectionItem, so callers must
        // check the type.
        return rows.get(position) < 0 ? headers.get(position) : itemAdapter.getItem(rows.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types stop the list from handing a recycled header view to the item adapter or
        // the reverse; type 1 is a header.
        return rows.get(position) < 0 ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected.
        return rows.get(position) >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (rows.get(position) >= 0) {
            return itemAdapter.getView(rows.get(position), convertView, parent);
        }
        // convertView reaches this point only for type 1 rows, so a reused view is already a
        // header layout.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.item_section_header, parent, false);
        ((TextView) view.findViewById(R.id.tv_section_header)).setText(headers.get(position));
        return view;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 out of range, such as -1 on an empty list, and for rows of an untitled
        // stretch.
        if (position < 0 || position >= rows.size() || headers.get(position).length() == 0) {
            return 0;
        }
        // 2 when the next row starts a new section, so the pinned header is pushed up; otherwise
        // 1.
        if (position + 1 < rows.size() && rows.get(position + 1) < 0) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        ((TextView) header.findViewById(R.id.tv_section_header)).setText(headers.get(position));
        // alpha 0–255 is scaled to View alpha 0–1, e.g. 128 gives about 0.5.
        header.setAlpha(alpha / 255f);
    }

    /**
     * Each scroll event hands the first visible position to the list; view must be a
     * PinnedHeaderListView or the cast throws ClassCastException.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
