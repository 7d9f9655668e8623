/*
 * KEEPS A TABLE OF MOTION NAMES, EACH MAPPED TO A RESSPRITESHEET KEY AND A DELAY IN MILLISECONDS,
 * AND FETCHES THE CUT FRAMES FROM THE SHARED RESSPRITESHEET INSTANCE. BOTH CONSTRUCTORS REGISTER
 * ONE MOTION AND SELECT IT. SETMOTION RESETS THE FRAME INDEX AND THE PLAYED-ONCE STATE, CACHES THE
 * SIZE OF FRAME 0 AND TELLS THE LISTENER. THE GAME LOOP MUST CALL UPDATE EACH TICK TO MOVE THE
 * FRAME ON BY WALL-CLOCK TIME. THE GETIMAGE VARIANTS THEN RETURN THE CURRENT FRAME AS IT IS,
 * SCALED OR MIRRORED.
 */
package com.api.tawan.gamethepayback.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * THIS CLASS TAKES A MOTION, AND RETURNS
 * THE FRAME OF THAT MOTION THAT SHOULD BE
 * DRAWN IN THE CURRENT GAME/ANIMATION TICK
 */

public class AnimationManager
{
    /**
     * MOTION NAME TO SPRITE SHEET KEY; SEVERAL NAMES MAY POINT AT THE SAME KEY.
     */
    public Map<String, String> motions = new HashMap<>();

    // THE LENGTH OF EACH TIME PERIOD
    public Map<String, Integer> delays = new HashMap<>();

    // THE NAME OF THE MOTION TO ANIMATE
    private String motionName = "";

    // WOULD THE ANIMATION REPEAT
    public boolean repeat = true;

    // ANIMATION PROPERTIES
    private long startTime;
    /**
     * SIZE OF FRAME 0 OF THE CURRENT MOTION, SET IN SETMOTION; THE MIRRORED GETIMAGE USES IT FOR
     * EVERY FRAME.
     */
    public int height, width;

    private int currentFrame;
    private SpriteSheet spriteSheet = null;
    private Context context;
    private boolean playedOnce, stop;

    private AnimationListener listener;

    //==================================================

    public AnimationManager(Context context, String motionName, String key)
    {
        this.context = context;
        this.currentFrame = 0;
        this.startTime = System.currentTimeMillis();

        // USES THE DELAY STORED IN THE SHEET; SHEETS BUILT WITHOUT ONE HAVE 0, AND UPDATE NEVER
        // ADVANCES A ZERO DELAY.
        SpriteSheet sp = ResSpriteSheet.getInstance(context).getSpriteSheet(key);
        addMotion(motionName, key, sp.getDelay());
        setMotion(motionName);
    }

    /**
     * THE GIVEN DELAY REPLACES THE SHEET'S OWN, SO SHEETS WITH DELAY 0 CAN STILL ANIMATE.
     */
    public AnimationManager(Context context, String motionName, String key, int delay)
    {
        this.context = context;
        this.currentFrame = 0;
        this.startTime = System.currentTimeMillis();

        addMotion(motionName, key, delay);
        setMotion(motionName);
    }

    /**
     * ADD A NEW MOTION INTO THE ANIM MANAGER
     * MADE FOR RE-USE OF THIS ANIM MANAGER
     * @param name
     * @param motion
     * @param delay
     */
    public void addMotion(String name, String motion, int delay)
    {
        this.motions.put(name, motion);
        this.delays.put(name, delay);
    }

    public Bitmap[] getMotion(String motionName)
    {
        String key = this.motions.get(motionName);
        return ResSpriteSheet.getInstance(context).getSpriteSheet(key).getFrames();
    }

    public void removeMotion(String name)
    {
        this.motions.remove(name);
    }

    /**
     * CHANGE THE MOTION
     * @param motionName
     */
    public void setMotion(String motionName)
    {
        // RE-SELECTING THE SAME MOTION KEEPS THE FRAME POSITION, SO CALLING THIS EVERY TICK DOES
        // NOT RESTART THE ANIMATION.
        if(this.motionName.equals(motionName)) return;
        // EVERY CHANGE TURNS REPEAT BACK ON; FOR A ONE-SHOT MOTION SET REPEAT TO FALSE AFTER THIS
        // CALL.
        repeat = true;

        this.motionName = motionName;

        currentFrame = 0;
        playedOnce = false;
        Log.d("tawan",motionName + ", " + motions.get(this.motionName));
        // AN UNREGISTERED NAME GIVES A NULL KEY, A NULL SHEET, AND THE NEXT LINE THEN THROWS.
        spriteSheet = ResSpriteSheet.getInstance(context).getSpriteSheet(motions.get(this.motionName));
        this.width = spriteSheet.getWidth(currentFrame);
        this.height = spriteSheet.getHeight(currentFrame);

        if(listener!= null) listener.onChangeMotion(width, height);

    }

    /**
     * THIS IS MADE FOR MANIPULATING SELF FRAME OF ANIMATION
     * @param index
     */
    public void setCurrentFrame(int index)
    {
        // NO RANGE CHECK; AN INDEX OUTSIDE THE FRAME COUNT MAKES GETIMAGE THROW.
        currentFrame = index;
    }

    public int getCurrentFrame()
    {
        return currentFrame;
    }

    public String getMotionName()
    {
        return motionName;
    }

    public void setStop(boolean stop)
    {
        this.stop = stop;
    }

    //==================================================

    public void update()
    {
        if(stop) return;
        // A NON-REPEATING MOTION FREEZES ON ITS LAST FRAME ONCE IT HAS PLAYED THROUGH.
        if(playedOnce && !repeat) return;
        try
        {
            // TIME SINCE THE LAST FRAME STEP, NOT SINCE THE MOTION STARTED.
            long elapsed = (System.currentTimeMillis() - startTime);
            int frames = spriteSheet.getFrames().length;
            int delay = delays.get(motionName);

            // AT MOST ONE STEP PER CALL: WITH DELAY 15 AND 40 MS ELAPSED THE FRAME STILL MOVES
            // ONLY ONE STEP, SO SLOW TICKS SLOW THE ANIMATION.
            if(elapsed > delay && delay != 0)
            {
                currentFrame++;
                if(currentFrame == frames) currentFrame = 0;
                if(currentFrame == frames-1) playedOnce = true;
                startTime = System.currentTimeMillis();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public Bitmap getImage()
    {
        return spriteSheet.getImage(currentFrame);
    }

    public Bitmap getImage(float size)
    {
        // SCALES SO THE LONGER SIDE EQUALS SIZE: A 120 BY 80 FRAME WITH SIZE 60 GIVES MULTIPLE
        // 0.5, SO 60 BY 40. EACH CALL MAKES A NEW BITMAP.
        Bitmap mBitmap = spriteSheet.getImage(currentFrame);
        int x = mBitmap.getWidth();
        int y = mBitmap.getHeight();
        int bigSize = x > y ? x : y;

        // SCALED BY PERCENT
        float multiple = size/bigSize;
        Matrix matrix = new Matrix();
        matrix.postScale(multiple, multiple);
        return Bitmap.createBitmap(mBitmap, 0, 0, x,  y, matrix, true);
    }

    public Bitmap getImage(int direction)
    {
        // DIRECTION 1 IS THE ORIGINAL FACING, ANY OTHER VALUE MIRRORS THE FRAME
        if(direction == 1)
            return getImage();
        else
        {
            Bitmap image = spriteSheet.getImage(currentFrame);
            Matrix mMatrix = new Matrix();
            // FLIPS HORIZONTALLY ABOUT X = WIDTH/2. THIS HOLDS FOR EVERY FRAME BECAUSE SPRITESHEET
            // CUTS ALL FRAMES OF A SHEET TO ONE SIZE.
            mMatrix.postScale(-1, 1, width/2, height);
            image = Bitmap.createBitmap(image, 0, 0, width, height, mMatrix, true);

            return image;
        }

    }

    public boolean isPlayedOnce()
    {
        return playedOnce;
    }

    public interface AnimationListener
    {
        void onChangeMotion(int width, int height);
    }

    public void setAnimationListener(AnimationListener listener)
    {
        this.listener = listener;
        // FIRES AT ONCE WITH THE CURRENT SIZE, SO THE LISTENER MUST NOT BE NULL.
        listener.onChangeMotion(width, height);
    }

    public SpriteSheet getSpriteSheet()
    {
        return spriteSheet;
    }
}
