/*
 * Binds each Service to a grid cell that shows only its name.
 */
package com.valleza.cardbabyclient.adapter;

import android.app.Activity;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.Service;

import java.util.List;

/** 服务页的格子，每格一个服务名；点击由页面按位置处理 */
public class ServiceAdapter extends BaseListAdapter<Service> {

    public ServiceAdapter(Activity activity, List<Service> services) {
        // item_grid_text holds a single TextView, tv_grid_text, which convert fills with the
        // service name.
        super(activity, services, R.layout.item_grid_text);
    }

    @Override
    public void convert(CommonViewHolder holder, Service service, int position) {
        holder.setText2(R.id.tv_grid_text, service.getName());
    }
}
