/*
 * Builds the adapter for one ScrollLayout screen from a slice of the full bank list, eight banks
 * per screen, each shown by its type name in a text cell.
 */
package com.valleza.cardbabyclient.view.gridviewpage;

import android.content.Context;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.Banks;

import java.util.List;

/** ScrollLayout 里一屏的银行格子：第 page 屏显示第 page*8 到 page*8+7 家银行 */
public class GridViewPageAdapter extends BaseListAdapter<Banks> {

    private static final int PAGE_SIZE = 8;

    public GridViewPageAdapter(Context context, List<Banks> all, int page) {
        // Example: with 19 banks, page 2 gives subList(16, 19), so three banks. The page's start
        // index must lie within the list.
        super(context, all.subList(page * PAGE_SIZE, Math.min(all.size(), (page + 1) * PAGE_SIZE)), R.layout.item_grid_text);
    }

    @Override
    public void convert(CommonViewHolder holder, Banks bank, int position) {
        holder.setText2(R.id.tv_grid_text, bank.getZtTypename());
    }
}
