/*
 * Receives the new screen index whenever ScrollLayout snaps to a different screen.
 */
package com.valleza.cardbabyclient.view.gridviewpage;

/** ScrollLayout 翻到另一屏时的回调 */
public interface OnScreenChangeListenerDataLoad {
    void onScreenChange(int currentIndex);
}
