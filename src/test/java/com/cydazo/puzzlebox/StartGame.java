/*
 * A manual driver run as a test. The -Dtaps property is split on commas, and each trimmed entry is
 * dispatched by its prefix. show runs once at the start and again after each entry. Steps are
 * numbered from 0 for the start, and the loop stops early once the activity is finishing.
 */
package com.cydazo.puzzlebox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import screen.Ui;

/**
 * Starts the game as the launcher would, then taps as -Dtaps says ("Text", "#id", "@x:y", "BACK",
 * comma separated), printing the texts of the top window and writing its picture to target/start/
 * after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void start() throws Exception {
        ActivityGame hActivity = Ui.start();
        show(hActivity, 0, "start");
        // With no property, the list is one empty entry, which is skipped, so only the start
        // picture is made.
        String sTaps = System.getProperty("taps", "");
        int iStep = 1;
        for (String sTap : sTaps.split(",")) {
            sTap = sTap.trim();
            if (sTap.isEmpty()) continue;
            if (sTap.equals("BACK")) {
                Ui.back(hActivity);
            } else if (sTap.startsWith("#")) {
                // "#4" taps view id 4; a non-number throws NumberFormatException and fails the
                // run.
                Ui.tap(hActivity, Integer.parseInt(sTap.substring(1)));
            } else if (sTap.startsWith("@")) {
                // "@120:300" touches x 120, y 300 in the top window's own coordinates.
                String[] arrXY = sTap.substring(1).split(":");
                touch(Ui.topWindow(hActivity), Float.parseFloat(arrXY[0]), Float.parseFloat(arrXY[1]));
            } else {
                Ui.tap(hActivity, sTap);
            }
            show(hActivity, iStep++, sTap);
            if (hActivity.isFinishing()) {
                System.out.println("The game has finished.");
                break;
            }
        }
    }

    private static void touch(View hRoot, float fX, float fY) {
        long lNow = SystemClock.uptimeMillis();
        // A down and an up at the same point and time, sent to the root so that it routes them to
        // the view under that point like a tap.
        hRoot.dispatchTouchEvent(MotionEvent.obtain(lNow, lNow, MotionEvent.ACTION_DOWN, fX, fY, 0));
        hRoot.dispatchTouchEvent(MotionEvent.obtain(lNow, lNow, MotionEvent.ACTION_UP, fX, fY, 0));
        Ui.idle();
    }

    private static void show(ActivityGame hActivity, int iStep, String sTap) throws Exception {
        View hRoot = Ui.topWindow(hActivity);
        System.out.println("== " + iStep + " " + sTap + ": " + Ui.texts(hRoot));
        // A window that has not been measured has zero size, and a bitmap cannot be made at zero
        // size, so only the texts are printed.
        if (hRoot.getWidth() == 0 || hRoot.getHeight() == 0) return;
        Bitmap hBitmap = Bitmap.createBitmap(hRoot.getWidth(), hRoot.getHeight(), Bitmap.Config.ARGB_8888);
        hRoot.draw(new Canvas(hBitmap));
        File hDir = new File("target/start");
        hDir.mkdirs();
        // Step 3 writes 03.png; a later run overwrites files with the same numbers.
        try (FileOutputStream hOut = new FileOutputStream(new File(hDir, String.format("%02d.png", iStep)))) {
            hBitmap.compress(Bitmap.CompressFormat.PNG, 100, hOut);
        }
    }
}
