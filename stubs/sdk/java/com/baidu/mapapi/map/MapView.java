// Stand-in for the Baidu Map SDK (not served anywhere): a map renderer. It draws a plain canvas
// (background, tile grid, markers as icons or dots, the my-location layer) over a Web-Mercator
// projection, pans with drags, and reports touches and marker taps to the BaiduMap listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 地图视图。不需要 SDKInitializer，也不需要挂到窗口上：BaiduMap 照样保存状态和覆盖物。
 */
public class MapView extends View {
    private static final int BACKGROUND = 0xFFF2EFE9;
    private static final int GRID = 0xFFE0DCD4;
    private static final int TILE = 256;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** 替身不画缩放按钮 */
    public void showZoomControls(boolean show) {
    }

    // 替身没有瓦片缓存或绘图线程，生命周期方法无需释放什么。
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // This stub reads only single-pointer down, move and up events, so the map can pan but
        // never zooms, rotates or tilts by gesture. The Baidu map does all of these with pinch and
        // multi-finger touches.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragged = true;
                }
                int dx = (int) (x - lastX);
                int dy = (int) (y - lastY);
                if (dx != 0 || dy != 0) {
                    map.center = map.getProjection().fromScreenLocation(
                            new Point(getWidth() / 2 - dx, getHeight() / 2 - dy));
                    lastX += dx;
                    lastY += dy;
                    invalidate();
                }
                break;
            default:
                break;
        }
        BaiduMap.OnMapTouchListener touchListener = map.onMapTouchListener;
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragged) {
            Marker marker = markerAt(x, y);
            BaiduMap.OnMarkerClickListener clickListener = map.onMarkerClickListener;
            if (marker != null && clickListener != null) {
                clickListener.onMarkerClick(marker);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        Projection projection = map.getProjection();
        drawGrid(canvas, projection);
        for (Marker marker : markers()) {
            drawMarker(canvas, projection, marker);
        }
        MyLocationData data = map.myLocationData;
        if (map.myLocationEnabled && data != null) {
            drawMyLocation(canvas, projection, data);
        }
    }

    private void drawGrid(Canvas canvas, Projection projection) {
        // 网格线对齐世界坐标中的 256 像素瓦片边界，随拖动一起移动
        Point origin = projection.toScreenLocation(new LatLng(85.05112878, -180));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(GRID);
        for (int x = ((origin.x % TILE) + TILE) % TILE; x < getWidth(); x += TILE) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (int y = ((origin.y % TILE) + TILE) % TILE; y < getHeight(); y += TILE) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }

    private void drawMarker(Canvas canvas, Projection projection, Marker marker) {
        Point p = projection.toScreenLocation(marker.getPosition());
        Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(getResources());
        if (icon != null) {
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
        if (marker.title != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(marker.title, p.x, p.y + 18 * density, paint);
        }
    }

    private void drawMyLocation(Canvas canvas, Projection projection, MyLocationData data) {
        Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x332196F3);
        canvas.drawCircle(p.x, p.y, (float) (data.accuracy / projection.metersPerPixel(data.latitude)), paint);
        MyLocationConfiguration configuration = map.myLocationConfiguration;
        Bitmap icon = configuration == null || configuration.customMarker == null
                ? null : configuration.customMarker.getBitmap(getResources());
        if (icon != null) {
            canvas.save();
            if (configuration.enableDirection) {
                canvas.rotate(data.direction, p.x, p.y);
            }
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            canvas.restore();
        } else {
            paint.setColor(0xFF2196F3);
            canvas.drawCircle(p.x, p.y, 5 * density, paint);
        }
    }

    /** 覆盖物快照，按 zIndex 从下到上排列 */
    private List<Marker> markers() {
        List<Marker> markers = new ArrayList<Marker>();
        synchronized (map.overlays) {
            for (Overlay overlay : map.overlays) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return a.zIndex < b.zIndex ? -1 : (a.zIndex == b.zIndex ? 0 : 1);
            }
        });
        return markers;
    }

    /** 点中的最上层标注：图标范围内，或无图标时圆点附近 */
    private Marker markerAt(float x, float y) {
        Projection projection = map.getProjection();
        List<Marker> markers = markers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(getResources());
            boolean hit = icon != null
                    ? Math.abs(x - p.x) <= icon.getWidth() / 2f + touchSlop
                        && y >= p.y - icon.getHeight() - touchSlop && y <= p.y + touchSlop
                    : Math.hypot(x - p.x, y - p.y) <= 16 * density;
            if (hit) {
                return marker;
            }
        }
        return null;
    }
}
