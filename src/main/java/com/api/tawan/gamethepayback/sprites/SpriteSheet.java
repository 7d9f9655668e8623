package com.api.tawan.gamethepayback.sprites;

import android.graphics.Bitmap;

/**
 * THIS CLASS TAKES A SPRITESHEET BITMAP AS AN INPUT
 * THEN CUTS IT UP INTO PIECES BASED ON GIVEN INFORMATIONS
 */

public class SpriteSheet
{
    private Bitmap[] frames;
    private int delay;

    /**
     * CONSTRUCTOR
     * @param image             = THE SPRITE SHEET
     * @param frameCount        = COUNT OF SPRITES IN ONE SPRITE SHEET
     * @param framesPerRow      = COUNT OF FRAMES IN EACH ROW OF THE SHEET
     * @param delay             = MILLISECONDS BETWEEN TWO FRAMES
     */
    public SpriteSheet(Bitmap image, int frameCount, int framesPerRow, int delay)
    {
        this.delay = delay;
        // THE SHEET IS SPLIT EVENLY. ROWS ROUND UP SO A PART-FILLED LAST ROW COUNTS: 1200x300, 15
        // FRAMES, 6 PER ROW GIVES 3 ROWS OF 200x100 FRAMES.
        int width = image.getWidth()/framesPerRow;
        int height = image.getHeight()/((int) Math.ceil(frameCount/(framesPerRow * 1.0f)));

        frames = new Bitmap[frameCount];
        // FRAMES FILL LEFT TO RIGHT, THEN TOP DOWN; FRAME 7 AT 6 PER ROW IS COLUMN 1, ROW 1.
        for(int i = 0; i < frameCount; i++)
        {
            // CREATE IMAGE FOR A FRAME
            frames[i] = Bitmap.createBitmap(image, (i%framesPerRow)*width, (i/framesPerRow)*height, width, height);
        }
    }

    public SpriteSheet(Bitmap image, int frameCount, int framesPerRow)
    {
        int width = image.getWidth()/framesPerRow;
        int height = image.getHeight()/((int) Math.ceil(frameCount/(framesPerRow * 1.0f)));

        frames = new Bitmap[frameCount];
        for(int i = 0; i < frameCount; i++)
        {
            // CREATE IMAGE FOR A FRAME
            frames[i] = Bitmap.createBitmap(image, (i%framesPerRow)*width, (i/framesPerRow)*height, width, height);
        }
        // DELAY 0 MEANS AnimationManager NEVER ADVANCES THIS SHEET BY ITSELF.
        this.delay = 0;
    }

    public void setFrames(Bitmap[] frames)
    {
        // getWidth AND getHeight READ THE NEW FRAMES FROM NOW ON.
        this.frames = frames;
    }

    public Bitmap[] getFrames()
    {
        return frames;
    }

    public Bitmap getImage(int index)
    {
        return frames[index];
    }

    public void setDelay(int delay)
    {
        this.delay = delay;
    }

    public int getDelay()
    {
        return delay;
    }

    public int getWidth(int index)
    {
        return frames[index].getWidth();
    }

    public int getHeight(int index)
    {
        return frames[index].getHeight();
    }
}
