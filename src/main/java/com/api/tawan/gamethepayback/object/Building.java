/*
 * A fixed, destructible target whose sprite frame and hit box both follow its remaining health.
 * update maps hp, as a percentage, onto frames 0 to 3. draw tints the frame red until the timeHit
 * that damage stamps has passed. getRectangle shortens the box from the top as health falls. The
 * AnimationManager calls back onChangeMotion with the frame size, which sets the width, height and
 * bottom-centre anchor used by both drawing and the hit box.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class Building extends GameObject implements AnimationManager.AnimationListener{
    private AnimationManager animation;
    private int speed = 5;
    private int face = 1;
    private boolean dieing = false;
    public Building(Context context, AnimationManager image, int x, int y, int maxHp){
        this.context = context;
        this.x = x;
        this.y = y;

        this.maxHp = maxHp;
        this.hp = this.maxHp;

        this.animation = image;
        this.animation.setAnimationListener(this);

        // Provisional anchor from the first image; onChangeMotion replaces it once the animation
        // reports a frame size.
        offsetX = (-this.animation.getImage().getWidth()/2);
        offsetY = (-this.animation.getImage().getHeight());

        coin = 20;
    }

    public void update(){
        // Float division before the cast keeps the fraction: hp 50 of 150 gives 33, so frame 1.
        int hpProgress = (int) (((float) hp*100)/maxHp);

        if(hpProgress >= 66){
            animation.setCurrentFrame(0);
        }  else if(hpProgress >= 33){
            animation.setCurrentFrame(1);
        } else if(hpProgress > 0) {
            // Any hp above 0 but under 33 percent shows frame 2; hp 0 falls through to frame 3.
            animation.setCurrentFrame(2);
        } else {
            animation.setCurrentFrame(3);
        }

    }

    public void draw(GameCamera camera){
        Paint paint = null;
        if(timeHit > System.currentTimeMillis()){
            paint = new Paint();
            paint.setAlpha(180);
            paint.setColorFilter(new LightingColorFilter(Color.RED,0));
        }
        camera.draw(animation.getImage(face),getDrawX(),getDrawY(),paint);

    }

    public AnimationManager getAnimation(){
        return animation;
    }

    public boolean isDieing() {
        return dieing;
    }

    public void setDieing(boolean dieing) {
        this.dieing = dieing;
    }

    @Override
    public void onChangeMotion(int width, int height) {
        this.width = width;
        this.height = height;

        offsetX = -this.width/2;
        // Anchors at bottom centre; the extra -5 lifts the drawn image 5 pixels above y.
        offsetY = -this.height-5;
    }

    @Override
    public Rect getRectangle() {
        int hpProgress = (int) (((float) hp*100)/maxHp);
        // d counts the quarters of height kept in the box: 4 at 66 percent or more, down to 1 at
        // zero hp.
        int d = 1;
        if(hpProgress >= 66){
            d = 4;
        }  else if(hpProgress >= 33){
            d = 3;
        } else if(hpProgress > 0) {
            d = 2;
        }

        int hitBoxX = x + offsetX;
        // The box bottom stays at y: with height 200 and hp at 40 percent, d is 3 and the box
        // spans y-150 to y.
        int hitBoxY = y -((height * d)/4);
        int hitBoxWidth = width;
        int hitBoxHeight = (height * d)/4;
        return new Rect(hitBoxX,hitBoxY,hitBoxX + hitBoxWidth,hitBoxY + hitBoxHeight);
    }
}
