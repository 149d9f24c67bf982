// Stand-in for the Baidu Map SDK (not served anywhere): the map controller behind a MapView. It
// keeps the markers, the status (centre, zoom), the my-location layer and the listeners.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地图控制器。覆盖物列表是同步的，可在工作线程中添加；每次改变后重绘 MapView。
 */
public class BaiduMap {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final MapView mapView;
    final List<Overlay> overlays = Collections.synchronizedList(new ArrayList<Overlay>());
    volatile LatLng center = new LatLng(39.914935, 116.403119);
    volatile float zoom = 12f;
    volatile boolean myLocationEnabled;
    volatile MyLocationData myLocationData;
    volatile MyLocationConfiguration myLocationConfiguration;
    volatile OnMarkerClickListener onMarkerClickListener;
    volatile OnMapTouchListener onMapTouchListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        mapView.postInvalidate();
    }

    /** 替身不做动画，直接到位 */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /**
     * In this stub durationMs is ignored and the status jumps at once, whereas the Baidu map
     * animates the change over that time.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(new Point(width() / 2, height() / 2));
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        mapView.postInvalidate();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<Overlay>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    /** 清除所有覆盖物 */
    public void clear() {
        overlays.clear();
        mapView.postInvalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.postInvalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.postInvalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        mapView.postInvalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    int width() {
        return mapView.getWidth();
    }

    int height() {
        return mapView.getHeight();
    }
}
