/*
 * Runs a frame loop on its own thread: each pass locks the surface's canvas, posts it back, then
 * sleeps to hold about 30 frames per second, logging the measured rate every 30 frames.
 * setRunning(true) must come before start(), since run returns at once while the flag is false.
 */
package com.api.tawan.gamethepayback.controller;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

public class MainThread extends Thread {

    private SurfaceHolder surfaceHolder;
    private volatile boolean running;

    public static Canvas canvas;
    private final int FPS = 30;

    private double averageFPS;

    public MainThread(SurfaceHolder surfaceHolder){
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void run(){
        long starTime;
        long timeMillis;
        long waitime;
        long totalTime = 0;
        int frameCount = 0;
        // In integer math 1000/30 is 33, the per-frame budget in milliseconds.
        long targetTime = 1000/FPS;

        while (running){
            starTime = System.currentTimeMillis();

            canvas = null;

            try {
                canvas = surfaceHolder.lockCanvas();
                synchronized (surfaceHolder){
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                try {
                    if(canvas!=null){
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            timeMillis = System.currentTimeMillis() - starTime;

            // A frame that runs longer than targetTime gives a negative wait. sleep throws on that
            // value, and the empty catch lets the loop carry on without pausing.
            waitime = targetTime - timeMillis;
            try{
                sleep(waitime);
            }catch (Exception e){}

            totalTime += System.currentTimeMillis() - starTime;
            frameCount++;
            if(frameCount == FPS){
                // All of this is integer math: 1000 ms over 30 frames gives 1000/33, which is
                // logged as 30.0.
                averageFPS = 1000/((totalTime)/frameCount);
                frameCount = 0;
                totalTime = 0;
                Log.d("FPS", averageFPS+"");
            }
        }
    }

    public void setRunning(boolean b){
        running = b;
    }
}
