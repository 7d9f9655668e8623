/*
 * Tests GameCamera's mapping between world and screen coordinates. setFocus centres a 960 px wide
 * view on a point and clamps it inside the map rect. The draw calls subtract the camera position,
 * so world coordinates land at screen coordinates on the attached canvas.
 */
package com.api.tawan.gamethepayback.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameCameraTest {
    @Test
    public void theCameraCentresOnItsFocusWithinTheMap() {
        GameCamera camera = new GameCamera();
        camera.setMapRect(new Rect(0, 0, 3000, 480));
        // The view is 960 px wide. Centring on 1500 puts its left edge at 1500 - 480 = 1020, and a
        // 480 px tall map leaves y at 0.
        camera.setFocus(1500, 300);
        assertEquals(1020, camera.getX());
        assertEquals(0, camera.getY());
        camera.setFocus(200, 0);
        // Near the ends the view is clamped: 200 - 480 would be negative, so it stays at 0, and at
        // the far end it stops at 3000 - 960 = 2040.
        assertEquals(0, camera.getX());
        camera.setFocus(2900, 0);
        assertEquals(2040, camera.getX());
    }

    @Test
    public void drawingIsShiftedByTheCamera() {
        Bitmap screen = Bitmap.createBitmap(960, 480, Bitmap.Config.ARGB_8888);
        GameCamera camera = new GameCamera();
        camera.setCanvas(new Canvas(screen));
        camera.setX(1000);
        Bitmap sprite = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        sprite.eraseColor(Color.RED);
        // With the camera at x 1000, world x 1100 is drawn at screen x 100, so pixel (105, 55)
        // falls inside the sprite.
        camera.draw(sprite, 1100, 50, null);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // drawRect is shifted the same way, from world x 1200 to screen x 200.
        camera.drawRect(1200, 100, 1210, 110, blue);
        assertEquals(Color.RED, screen.getPixel(105, 55));
        assertEquals(Color.BLUE, screen.getPixel(205, 105));
        // Nothing is drawn at the unshifted position, so that pixel keeps the bitmap's initial 0.
        assertEquals(0, screen.getPixel(5, 55));
    }
}
