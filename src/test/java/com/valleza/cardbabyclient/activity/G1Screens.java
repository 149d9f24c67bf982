package com.valleza.cardbabyclient.activity;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.entity.Banks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;

/** What the G1 screens' tests do as a user: tap the map, pick a row of a pop-up, speak; and what they see. */
final class G1Screens {

    private G1Screens() {
    }

    /** A finger put down and lifted on the map where the point lies. */
    static void tapMap(MapView map, double lat, double lng) {
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        long time = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the map at the point until a dialog of the type opens there; returns its texts. */
    static String dialogAt(MapView map, Class<? extends Dialog> type, double lat, double lng) throws Exception {
        final String[] shown = new String[1];
        AppHarness.waitFor(() -> {
            Dialog before = ShadowDialog.getLatestDialog();
            tapMap(map, lat, lng);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != before && type.isInstance(dialog) && dialog.isShowing()) {
                shown[0] = texts(dialog.getWindow().getDecorView());
                dialog.dismiss();
            }
            return shown[0] != null;
        }, 15000);
        return shown[0];
    }

    static void assertNoDialogAt(MapView map, double lat, double lng) {
        Dialog before = ShadowDialog.getLatestDialog();
        tapMap(map, lat, lng);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** The pop-up shown last. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The list with this id in the pop-up shown last. */
    static ListView popupList(int id) {
        return (ListView) popup().getContentView().findViewById(id);
    }

    /** Taps the row of the list that shows the text. */
    static void pick(AdapterView<?> list, String text) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (texts(row).contains(text)) {
                Thread.sleep(350);
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Picks the bank by name in the form's spinner once the banks are loaded. */
    static void pickBank(Spinner banks, String name) throws Exception {
        AppHarness.waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() > 1, 15000);
        for (int i = 0; i < banks.getAdapter().getCount(); i++) {
            if (name.equals(((Banks) banks.getAdapter().getItem(i)).getZtTypename())) {
                banks.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown row of the list whose text view with this id reads the text; -1 when none is. */
    static int row(ListView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) {
                return i;
            }
        }
        return -1;
    }

    /** The texts of the shown views under the view, one a line. */
    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            b.append(((TextView) view).getText()).append('\n');
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The speech recognizer hears the words. */
    static void speak(String words) {
        ArrayList<String> heard = new ArrayList<String>();
        heard.add(words);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
