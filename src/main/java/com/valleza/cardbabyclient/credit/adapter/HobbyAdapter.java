/*
 * Adapts a list of Hobby items into rows, each showing the hobby's name and an icon looked up by
 * exact name in a static table, with ic_launcher for names not in it. Rows are recycled through a
 * view holder kept in the row's tag, and setHobbies swaps the backing list and redraws.
 */
package com.valleza.cardbabyclient.credit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.model.Hobby;

import java.util.HashMap;
import java.util.List;

public class HobbyAdapter extends BaseAdapter {

    // context
    private Context context;

    /**
     * May be null; getCount then reports 0, so no rows are requested.
     */
    private List<Hobby> hobbies;

    /**
     * Filled once by the static block below when the class is initialised, before any adapter
     * exists, and shared by every instance.
     */
    private static final HashMap<String, Integer> HOBBY_ICONS;

    public HobbyAdapter(Context context, List<Hobby> hobbies) {
        this.context = context;
        this.hobbies = hobbies;
    }

    public void setHobbies(List<Hobby> hobbies) {
        this.hobbies = hobbies;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hobbies == null ? 0 : hobbies.size();
    }

    @Override
    public Object getItem(int position) {
        return hobbies == null ? null : hobbies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HobbyViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new HobbyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_credit_card_hobby, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_credit_card_hobby);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_credit_card_hobby);

            // The holder is stored under the layout resource id as its key; setTag(int, Object)
            // requires a resource id as key and throws for an arbitrary int.
            convertView.setTag(R.layout.item_credit_card_hobby, viewHolder);
        } else {
            viewHolder = (HobbyViewHolder) convertView.getTag(R.layout.item_credit_card_hobby);
        }

        String name = hobbies.get(position).getName();

        // A null or unlisted name falls back to ic_launcher, and a null name also shows empty
        // text.
        if (HOBBY_ICONS.containsKey(name)) {
            viewHolder.icon.setImageResource(HOBBY_ICONS.get(name));
        } else {
            viewHolder.icon.setImageResource(R.drawable.ic_launcher);
        }
        viewHolder.name.setText(TextUtils.isEmpty(name) ? "" : name);
        return convertView;

    }

    static {
        // A capacity of 32 with the default 0.75 load factor allows 24 entries before resizing,
        // more than the 15 put here.
        HOBBY_ICONS = new HashMap<>(32);
        HOBBY_ICONS.put("坐飞机", R.drawable.icon_hobby_aircraft);
        HOBBY_ICONS.put("出差", R.drawable.icon_hobby_business);
        HOBBY_ICONS.put("开车", R.drawable.icon_hobby_drive);
        HOBBY_ICONS.put("吃喝玩乐", R.drawable.icon_hobby_eat_drink);
        HOBBY_ICONS.put("时尚", R.drawable.icon_hobby_fashion);
        HOBBY_ICONS.put("打游戏", R.drawable.icon_hobby_game);
        HOBBY_ICONS.put("住酒店", R.drawable.icon_hobby_hotel);
        HOBBY_ICONS.put("上网", R.drawable.icon_hobby_internet);
        HOBBY_ICONS.put("投资理财", R.drawable.icon_hobby_investment);
        HOBBY_ICONS.put("运动", R.drawable.icon_hobby_movement);
        HOBBY_ICONS.put("养宠物", R.drawable.icon_hobby_pet);
        HOBBY_ICONS.put("慈善公益收藏", R.drawable.icon_hobby_public_welfare);
        HOBBY_ICONS.put("购物", R.drawable.icon_hobby_shopping);
        HOBBY_ICONS.put("旅游", R.drawable.icon_hobby_tourism);
        HOBBY_ICONS.put("语言培训", R.drawable.icon_hobby_training);
    }

    private class HobbyViewHolder {
        // 图标
        ImageView icon;
        // 名称
        TextView name;
    }
}
