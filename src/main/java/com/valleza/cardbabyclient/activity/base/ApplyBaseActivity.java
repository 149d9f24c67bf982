/*
 * Base for form screens that have a bottom action label and must keep the edited field above the
 * soft keyboard. A subclass names the field to watch with setObservedView and calls
 * observeKeyboard with its root layout and a scrollable container. After each layout pass, the
 * listener compares the root view's height with the bottom of the visible window frame. When part
 * of the window is covered, it scrolls the container just far enough to bring the watched view's
 * bottom to the visible edge. When nothing is covered, it scrolls back to 0.
 */
package com.valleza.cardbabyclient.activity.base;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;

public abstract class ApplyBaseActivity extends BaseActivity {

    /**
     * Reused on every layout pass; getWindowVisibleDisplayFrame overwrites it each time.
     */
    private Rect visibleFrame = new Rect();
    private View observedView;

    private TextView bottomOpeText;

    /**
     * 设置底部操作按钮文字
     * @param message
     */
    protected void setBottomOpeText(String message) {
        // The view is looked up once and cached. If the layout has no such id, the call does
        // nothing.
        if (bottomOpeText == null) {
            bottomOpeText = (TextView) findViewById(R.id.id_tv_bottom_ope);
        }
        if (bottomOpeText != null) {
            bottomOpeText.setText(message);
        }
    }

    /**
     * 设置需要监听软键盘状态的View,如 EditText等
     * @param view
     */
    protected void setObservedView(View view) {
        observedView = view;
    }

    /**
     * 监听软键盘的出现及隐藏
     * @param rootView      根布局
     * @param offsetView    需要滚动的距离控件
     */
    protected void observeKeyboard(final View rootView, final View offsetView) {
        // The listener stays on the root's tree observer and runs after every global layout. It
        // does nothing until setObservedView has been given a view.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                if (observedView != null) {
                    rootView.getWindowVisibleDisplayFrame(visibleFrame);
                    int screenHeight = rootView.getRootView().getHeight();
                    // This is the height hidden below the visible frame. For example, a root
                    // height of 1920 with a visible bottom of 1200 gives 720, which takes the
                    // branch that treats the keyboard as shown.
                    int distance = screenHeight - visibleFrame.bottom;
                    if (distance > 0) {
                        int[] location = new int[2];
                        observedView.getLocationInWindow(location); //相对于窗口的x和y坐标
                        // This is how far the watched view's bottom lies below the visible bottom.
                        // For example, top 1100 plus height 150 minus 1200 gives 50, so the
                        // container scrolls by 50. A view that is already fully visible gives 0 or
                        // less and causes no scroll.
                        int bv = location[1] + observedView.getHeight() - visibleFrame.bottom;
                        if (bv > 0) {
                            offsetView.scrollTo(0, bv);
                        }
                    } else {
                        offsetView.scrollTo(0, 0);
                    }
                }
            }
        });
    }
}
