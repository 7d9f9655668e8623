package com.api.tawan.gamethepayback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Test helper: a SurfaceHolder whose canvas draws into a bitmap, since Robolectric's own holder
 * gives no canvas. It counts the frames posted.
 */
public class CanvasHolder implements SurfaceHolder {
    public final Bitmap bitmap;
    public volatile int framesPosted;

    public CanvasHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { framesPosted++; }
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
    @Override public void addCallback(Callback callback) { }
    @Override public void removeCallback(Callback callback) { }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
    @Override public Surface getSurface() { return null; }

    /** Waits until n more frames are posted, for at most 10 s. */
    public void awaitFrames(int n) throws InterruptedException {
        int target = framesPosted + n;
        for (int i = 0; i < 1000 && framesPosted < target; i++) Thread.sleep(10);
    }
}
