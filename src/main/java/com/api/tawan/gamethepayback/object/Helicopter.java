/*
 * An enemy aircraft driven by a three-motion animation: idle, attack and die. Once die is the
 * motion, the body falls under gravity until it reaches floor, then sets die and stops updating.
 * An attack plays once and returns to idle. Otherwise the helicopter moves by dx times speed and
 * faces its direction of travel. draw flashes red after a hit and adds a health bar. getLetX and
 * getLetY give a point 40 pixels from x, on a side set by face, and 10 above y.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class Helicopter extends GameObject implements AnimationManager.AnimationListener{

    private AnimationManager animation;
    private int speed = 6;
    private boolean die = false;
    /**
     * This face hides GameObject.face; setFace and getFace are overridden below so that draw and
     * callers share this field.
     */
    private int face = 1;
    private boolean move = true;
    private boolean spawn = false;
    public long startTime = 0;

    public Helicopter(Context context,int x,int y,int floor){
        this.context = context;
        this.x = x;
        this.y = y;
        this.floor = floor;

        // These motion names are the ones update and setMotion compare against.
        animation = new AnimationManager(context,"idle","helicopter idle",60);
        animation.addMotion("attack","helicopter attack",60);
        animation.addMotion("die","helicopter dead",60);
        animation.setAnimationListener(this);




        // Defaults are 150 hp, 30 attack and 6 coins; the other constructor takes attack and hp as
        // arguments and gives 8 coins.
        maxHp = 150;
        hp = maxHp;
        atk = 30;
        this.coin = 6;

    }

    public Helicopter(Context context,int x,int y,int floor,int dmg,int hp) {
        this.context = context;
        this.x = x;
        this.y = y;
        this.floor = floor;

        animation = new AnimationManager(context,"idle","helicopter idle",60);
        animation.addMotion("attack","helicopter attack",60);
        animation.addMotion("die","helicopter dead",60);
        animation.setAnimationListener(this);

        atk = dmg;
        maxHp = hp;
        this.hp = maxHp;
        this.coin = 8;
    }

    public void update(){
        // Once die is set, the helicopter stays frozen on its last frame.
        if(die) return;
        if(animation.getMotionName().equals("die")){
            // It falls through toFloor each tick, and die is only set once y reaches floor.
            if(onFloor()){
                die = true;
            }
            else{
                toFloor();
                animation.update();
            }
            return;
        }
        // attack animation
        if(animation.getMotionName().equals("attack")){
            // No horizontal movement happens during an attack; idle resumes once the animation
            // reports it has played once.
            if(animation.isPlayedOnce())
                animation.setMotion("idle");
        }
        else {
            // dx acts as a direction multiplied by speed 6, so dx 1 moves 6 pixels per tick.
            x += dx * speed;

            // Moving right sets face -1 and moving left sets 1; dx 0 keeps the last face.
            if(dx > 0) face = -1;
            else if(dx < 0)  face = 1;
        }

        animation.update();

    }

    public void draw(GameCamera camera){
        Paint paint = null;
        if(timeHit > System.currentTimeMillis()){
            paint = new Paint();
            paint.setAlpha(180);
            paint.setColorFilter(new LightingColorFilter(Color.RED,0));
        }
        camera.draw(animation.getImage(face),getDrawX() ,getDrawY() ,paint);
        drawHp(camera);
    }

    public AnimationManager getAnimation(){
        return animation;
    }


    public void setSpawn(boolean spawn) {
        this.spawn = spawn;
    }

    public boolean isSpawn() {
        return spawn;
    }

    public void setDie(boolean die) {
        this.die = die;
    }

    public boolean isDie() {
        return die;
    }

    @Override
    public void onChangeMotion(int width, int height) {
        this.width = width;
        this.height = height;

        offsetX = -this.width/2;
        // Anchors the sprite at bottom centre, so y is the base of the helicopter.
        offsetY = -this.height;
    }

    public void setMotion(String name){
        // Ignored once dying or dead, so a falling helicopter can't be switched back to idle or
        // attack.
        if(die || animation.getMotionName().equals("die")) return;
        animation.setMotion(name);
    }

    @Override
    public void setFace(int face) {
        this.face = face;
    }

    @Override
    public int getFace() {
        return face;
    }

    public int getLetX(){
        // With face 1 the point is 40 pixels left of x, and with face -1 it is 40 pixels to the
        // right.
        return x - (face*40);
    }
    public int getLetY(){
        return y - 10;
    }
}
