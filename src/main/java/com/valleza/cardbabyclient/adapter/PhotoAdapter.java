/*
 * Shows a photo grid where position 0 is a take-photo tile and every other position loads a file
 * by name from folderPath. Each image's height is set to a third of the screen width after the
 * gaps are taken out.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.ScreenUtils;

import java.util.List;

public class PhotoAdapter extends BaseListAdapter<String> {

    private String folderPath;
    private int itemHeight;
    private Context context2;
    private RelativeLayout.LayoutParams itemParams;

    public PhotoAdapter(Context context, List<String> datas, int itemLayoutId, String folderPath) {
        super(context, datas, itemLayoutId);
        this.folderPath = folderPath;
        this.context2 = context;
        // Four 3dp gaps across three columns; for example, a 1080 px wide screen at density 3
        // gives (1080 - 36) / 3 = 348 px per item.
        itemHeight = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 3.0F) * 4) / 3;
    }

    @Override
    public void convert(CommonViewHolder holder, String item, final int position) {
        ImageView image = (ImageView) holder.findView(R.id.id_item_image);
        if (itemParams == null) {
            // The params object from the first bound image is cached with the computed height and
            // then set on every image.
            itemParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
            itemParams.height = itemHeight;
        }
        image.setLayoutParams(itemParams);

        if (position == 0) {
            holder.setImageResource2(R.id.id_item_image, R.drawable.ic_take_photo);
            // The take-photo tile gets its icon and the path "-1" in place of a file path.
            holder.loadPhoto(R.id.id_item_image, "-1");
        } else {
            holder.setImageResource2(R.id.id_item_image,R.drawable.shape_photos_bg);
            // Photo paths are built by joining the folder and the item's file name with a slash.
            holder.loadPhoto(R.id.id_item_image, folderPath + "/" + item);
        }
        // Clears any color filter that a recycled image may still carry.
        image.setColorFilter(null);
    }

}
