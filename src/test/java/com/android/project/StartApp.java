/*
 * Boots the launcher against a replacement server on the loopback interface, then dumps the first
 * screen. A depth-first walk of the decor view lists visible texts, and the whole window is drawn
 * with native graphics into a PNG. The port comes from the punchforest.port system property and
 * defaults to 0, a free port.
 */
package com.android.project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.project.api.BaseAPI;
import com.android.project.ui.ActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.ReplacementServer;

/**
 * The app's start (README): the replacement server on this machine, then the launcher under Robolectric.
 * Prints the texts on the screen and writes target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ReplacementServer server = new ReplacementServer(Integer.getInteger("punchforest.port", 0));
        server.start();
        // Points the app's API base at this server before the activity is built, so its first
        // requests go here.
        BaseAPI.baseUrl = server.baseUrl();
        System.out.println("Replacement server at " + server.baseUrl());
        Activity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
        // Runs posted work first so the screen is laid out with its final texts and size before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName() + " shows:");
        print(root);
        // Uses the decor view's laid-out size; a width or height of zero would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
        server.stop();
    }

    private static void print(View view) {
        // Returns before visiting children, and isShown is false when the view or any ancestor is
        // not visible, so whole hidden subtrees print nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
