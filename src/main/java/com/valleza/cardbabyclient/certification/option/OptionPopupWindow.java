/*
 * Shows a list of label/value options in a popup, and tapping a row passes that row's `OptionItem`
 * to the listener given to the constructor. The constructor builds the whole view itself: a
 * `FrameLayout` with 1dp padding around a `ListView` that shows each item's label, plus the
 * animation style and bordered background. It neither shows nor dismisses the window, including
 * after a selection.
 */
package com.valleza.cardbabyclient.certification.option;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;

import java.util.List;

/**
 * 选项弹窗
 */

public class OptionPopupWindow extends PopupWindow {

  public interface OptionSelectListener {
    void onOptionSelected(OptionItem optionItem);
  }
  /**
   * The click position indexes `optionItems` directly, so rows map one-to-one onto that list; a
   * null listener makes taps do nothing.
   */
  public OptionPopupWindow(Context context, final List<OptionItem> optionItems, final OptionSelectListener listener) {
    super();
    Resources res = context.getResources();
    int padding1dp = res.getDimensionPixelSize(R.dimen.dimen_1_dp);
    FrameLayout layout = new FrameLayout(context);
    // -1 is `MATCH_PARENT` for both width and height.
    layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    layout.setPadding(padding1dp, padding1dp, padding1dp, padding1dp);

    setAnimationStyle(R.style.CustomTopAnimateStyle);

    ListView listView = new ListView(context);
    listView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    listView.setAdapter(new BaseListAdapter<OptionItem>(context, optionItems, R.layout.item_common_text) {
      @Override
      public void convert(CommonViewHolder holder, OptionItem optionItem, int position) {
        holder.setText2(R.id.tv_common, optionItem.label);
      }
    });
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
          listener.onOptionSelected(optionItems.get(position));
        }
      }
    });
    layout.addView(listView);
    setContentView(layout);
    // Being focusable with a background drawable set lets the popup take key events and be closed
    // by a touch outside it.
    setFocusable(true);
    setTouchable(true);
    setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_solid_fff_stroke_ddd));
  }

  /**
   * Only `label` is displayed; `value` travels with the item to the listener. The constructor
   * takes `value` first, then `label`.
   */
  public static class OptionItem {
    public String label;
    public String value;
    public OptionItem(String value, String label) {
      this.value = value;
      this.label = label;
    }
  }
}
