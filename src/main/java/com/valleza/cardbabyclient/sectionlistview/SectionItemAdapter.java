/*
 * Binds each SectionItem into the row layout, setting its two texts and an action button. A click
 * builds an intent from the item's phone and flag: flag 1 opens the dialer on that number, and any
 * other flag opens an SMS composer to it, prefilled with the item's send content. The activity
 * passed in starts these intents.
 */
package com.valleza.cardbabyclient.sectionlistview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.SectionItem;

import java.util.List;

/**
 * 服务列表的一行：银行名（或服务名）和提示。flag 1 的行“拨打”电话，flag 2 的行把短信内容“发送”到服务号码。
 */
public class SectionItemAdapter extends ArrayAdapter<SectionItem> {

    private final Activity activity;

    public SectionItemAdapter(Activity activity, Context context, int textViewResourceId, List<SectionItem> items) {
        // The layout is always item_section whatever the caller intends, and textViewResourceId
        // must name a TextView inside it, because ArrayAdapter's own getView writes the item's
        // toString there.
        super(context, R.layout.item_section, textViewResourceId, items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView handles reuse of convertView, so the lookups below work on a new or a
        // recycled row alike.
        View view = super.getView(position, convertView, parent);
        final SectionItem item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_section_item_content)).setText(item.getBankName());
        ((TextView) view.findViewById(R.id.tv_section_item_hint)).setText(item.getHintContent());
        Button action = (Button) view.findViewById(R.id.btn_section_item_action);
        // Any flag other than 1, not just 2, gets the send label.
        action.setText(item.getFlag() == 1 ? "拨打" : "发送");
        // A fresh listener is set on each bind, replacing the one from a recycled row so the click
        // acts on this position's item.
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (item.getFlag() == 1) {
                    // ACTION_DIAL only fills in the dialer; the user still places the call.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhone()));
                } else {
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + item.getPhone()));
                    // sms_body is the extra the messaging app reads as prefilled text.
                    intent.putExtra("sms_body", item.getSendContent());
                }
                activity.startActivity(intent);
            }
        });
        return view;
    }
}
