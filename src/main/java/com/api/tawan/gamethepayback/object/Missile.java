/*
 * A projectile that moves left by a fixed speed on each update, with the speed picked at
 * construction from a random share of the score. It cuts numFrames vertical tiles from a sprite
 * sheet. getWidth reports 10 pixels less than the stored width.
 */
package com.api.tawan.gamethepayback.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

public class Missile extends GameObject {

    private int score;
    private int speed;
    private Random random = new Random();
    private Bitmap spritesheet;

    public Missile(Bitmap res,int x,int y,int w,int h,int s,int numFrames){
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        this.score = s;

        // Speed is 7 plus a random amount up to score/30, capped at 40: a score of 900 gives 7 to
        // 36.
        speed = 7+(int)(random.nextDouble()*score/30.0);
        if(speed > 40) speed = 40;

        Bitmap[] image = new Bitmap[numFrames];
        this.spritesheet = res;

        for(int i=0;i<image.length;i++)
            image[i] = Bitmap.createBitmap(spritesheet,0,i*this.height,this.width,this.height);
    }
    public void update(){
        x-=speed;
    }
    public void draw(Canvas canvas){

    }
    public int getWidth(){
        return width - 10;
    }
}
