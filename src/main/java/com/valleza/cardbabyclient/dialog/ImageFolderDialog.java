/*
 * Shows a bottom sheet of image folders, each row with a name, a first image and an image count,
 * and marks the folder whose name the caller passed as current. The constructor sizes the window,
 * then selectCurrent resolves the marked index, finds the ListView and sets the adapter.
 * bindListeners comes next because it needs the listView found in selectCurrent. A tap moves the
 * marker and hands that folder to the listener given through setListener.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.ImageFloder;
import com.valleza.cardbabyclient.utils.ScreenUtils;

import java.util.List;

public class ImageFolderDialog extends Dialog {

    private ListView listView;
    private OnFolderSelectListener listener;
    /**
     * Index into folders of the row that shows the marker. It stays 0 when the name is empty or
     * matches nothing, so the first folder is marked.
     */
    private int selectedIndex = 0;
    private List<ImageFloder> folders;

    public ImageFolderDialog(Context context, List<ImageFloder> folders, String selectedDir) {
        super(context, R.style.Theme_Dialog_From_Bottom);
        setContentView(R.layout.layout_dialog_listview_dir);
        this.folders = folders;
        setupWindow();
        selectCurrent(selectedDir);
        bindListeners();
        this.setCanceledOnTouchOutside(true);
        setCancelable(true);
    }


    private void setupWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Context context = getContext();
        params.width = ScreenUtils.getScreenWidth(context);
        // Example: on a screen 1920 px tall, the height is (int)(1920 * 0.7) = 1344 px.
        params.height = (int) (ScreenUtils.getScreenHeight(context) * 0.7);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void selectCurrent(String currentDir) {
        if (!TextUtils.isEmpty(currentDir)) {
            int size = folders.size();
            for (int i = 0; i < size; i++) {
                ImageFloder floder = folders.get(i);
                // Matches on the exact folder name. If names repeat, the first match wins because
                // of the break.
                if (currentDir.equals(floder.getName())) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        listView = (ListView) findViewById(R.id.id_lv_dir);
        listView.setAdapter(new BaseListAdapter<ImageFloder>(getContext(), folders, R.layout.layout_dialog_listview_dir_item) {
            @Override
            public void convert(CommonViewHolder viewHolder, ImageFloder floder, int i) {
                viewHolder.setText2(R.id.id_dir_item_name, floder.getName());
                viewHolder.loadPhoto(R.id.id_dir_item_image, floder.getFirstImagePath());
                // The count is followed by the 张 suffix, so 12 is shown as "12张".
                viewHolder.setText2(R.id.id_dir_item_count, floder.getCount() + "张");
                View v = viewHolder.findView(R.id.id_img_selected);
                // Visibility is set in both branches because recycled rows would otherwise keep an
                // old marker.
                if (i == selectedIndex) {
                    v.setVisibility(View.VISIBLE);
                } else
                    v.setVisibility(View.INVISIBLE);
            }
        });
    }


    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap changes nothing, not even the marker.
                if (listener != null) {
                    selectedIndex = position;
                    // invalidateViews redraws the visible rows, so convert reads the new
                    // selectedIndex and moves the marker.
                    listView.invalidateViews();
                    listener.onFolderSelected(folders.get(position));
                }
            }
        });
    }

    public void setListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    public interface OnFolderSelectListener {
        void onFolderSelected(ImageFloder floder);
    }


}
