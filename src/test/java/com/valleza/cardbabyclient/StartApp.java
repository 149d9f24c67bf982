package com.valleza.cardbabyclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the stand-in server, then the app as Android would from
 * its launcher icon, follows the activities it starts (splash, guide, main screen), prints the
 * screen the user then sees and saves a picture of it. -Dstart.activity=NAME starts that activity
 * of the manifest by intent instead; -Dstart.user=ID logs that user of the server's data in first,
 * for a screen that the app opens only behind its login gate; -Dstart.extras=NAME=VALUE;... gives
 * the started activity its extras (see putExtras).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHarness.startServer();
        String name = System.getProperty("start.activity", "");
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            AppHarness.logIn(Integer.parseInt(user));
        }
        Intent intent = AppHarness.launchIntent();
        if (!name.isEmpty()) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            intent = new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
            putExtras(intent, System.getProperty("start.extras", ""), pkg);
        }
        Activity activity = AppHarness.run(intent);
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen: " + activity.getClass().getName());
        print(root);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("== Popup over it:");
            print(popup.getContentView());
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        root.draw(canvas);
        if (popup != null && popup.isShowing()) {
            if (popup.getBackground() != null) {
                popup.getBackground().setBounds(0, 0, root.getWidth(), root.getHeight());
                popup.getBackground().draw(canvas);
            }
            popup.getContentView().draw(canvas);
        }
        File file = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Picture: " + file);
    }

    /**
     * Extras for the started activity: NAME=VALUE pairs separated by ';'. A whole number is an
     * int, a decimal a double, CLASS:{json} an object of that class (full name, or relative to the
     * package as .entity.X) read by gson, anything else a string.
     */
    private static void putExtras(Intent intent, String extras, String pkg) throws Exception {
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            int json = value.indexOf(":{");
            if (value.matches("-?\\d+")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.matches("-?\\d+\\.\\d+")) {
                intent.putExtra(key, Double.parseDouble(value));
            } else if (json > 0) {
                String type = value.substring(0, json);
                intent.putExtra(key, (java.io.Serializable) new com.google.gson.Gson().fromJson(value.substring(json + 1),
                        Class.forName(type.startsWith(".") ? pkg + type : type)));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
