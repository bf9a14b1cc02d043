/*
 * Starts the backend replacement, launches the router activity under Robolectric, then builds the
 * screen named by the router's next started intent and prints that screen's visible text views
 * along with the latest toast. The router must be set up first, because its started intent is the
 * only source of the first screen's class. The main looper is idled before the view tree is read,
 * so that posted work has run. Under native graphics it also draws the decor view into a bitmap
 * and writes it as a PNG.
 */
package com.daldarix.schooloa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The program's start (README): the backend replacement on loopback, then the app from its
 * launcher under Robolectric. Prints what the first screen shows; where the machine can draw
 * (robolectric.graphicsMode=NATIVE) it saves a picture of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = Backend.start();
        System.out.println("backend replacement at " + backend.baseUrl());
        Activity router = Robolectric.buildActivity(ActivityRouter.class).setup().get();
        Intent next = shadowOf(router).getNextStartedActivity();
        // The intent carries the component only as a class name string, so the class is loaded by
        // name. The intent itself is passed along so the screen gets its extras.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("first screen: " + screen.getClass().getSimpleName());
        print(root, "  ");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Drawing only gives real pixels in native graphics mode, so this step is skipped
        // otherwise. The bitmap takes the decor view's laid-out size.
        if (GraphicsMode.Mode.NATIVE.name().equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/first-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + file.getAbsolutePath());
        }
    }

    /**
     * Walks the tree depth-first, and a view that is not visible cuts off its whole subtree. An
     * empty text view prints its hint in parentheses. Children get the same indent as their
     * parent, so the output stays flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
