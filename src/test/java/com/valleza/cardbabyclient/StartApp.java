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

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start command (see README): starts the stand-in server, then the app as Android would from
 * its launcher icon, follows the activities it starts (splash, guide, main screen), prints the
 * screen the user then sees and saves a picture of it. -Dstart.activity=NAME starts that activity
 * of the manifest by intent instead, with the extras -Dstart.extra.NAME=VALUE; -Dstart.user=ID logs
 * that user of the server's data in first, for a screen that the app opens only behind its login
 * gate, and -Dstart.member=ID that member of the old screens' login.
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
        String member = System.getProperty("start.member", "");
        if (!member.isEmpty()) {
            AppHarness.logInMember(Integer.parseInt(member));
        }
        Intent intent = AppHarness.launchIntent();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (!name.isEmpty()) {
            intent = new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
        }
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("start.extra.")) {
                putExtra(intent, key.substring("start.extra.".length()), System.getProperty(key), pkg);
            }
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

    /** An extra as the host hands it on: digits an int, digits with a decimal point a double, "text"
     * in quotes a string, Class{json} that Serializable object (a class name starting with a dot is
     * in the app's package), else a string. */
    private static void putExtra(Intent intent, String name, String value, String pkg) throws Exception {
        Matcher object = Pattern.compile("([\\w.]+)(\\{.*\\})", Pattern.DOTALL).matcher(value);
        if (object.matches()) {
            String type = object.group(1).startsWith(".") ? pkg + object.group(1) : object.group(1);
            intent.putExtra(name, (Serializable) new Gson().fromJson(object.group(2), Class.forName(type)));
        } else if (value.matches("-?\\d+")) {
            intent.putExtra(name, Integer.parseInt(value));
        } else if (value.matches("-?\\d+\\.\\d+")) {
            intent.putExtra(name, Double.parseDouble(value));
        } else {
            intent.putExtra(name, value.matches("\".*\"") ? value.substring(1, value.length() - 1) : value);
        }
    }

    private static void print(View view) {
        if (!AppHarness.onScreen(view)) {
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
