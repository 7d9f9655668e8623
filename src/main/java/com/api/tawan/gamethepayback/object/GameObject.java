/*
 * Shared state and rules for world entities: position with a per-tick velocity, a hit box offset
 * from an anchor point, health with damage and healing, attack power, a coin value, and a simple
 * gravity fall toward a floor line. Subclasses set width, height and offsets, often from an
 * animation callback. getRectangle, getDrawX and getDrawY all read those offsets, so drawing and
 * collision share one anchor. damage stamps timeHit, which subclasses compare with the clock to
 * flash the sprite.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class GameObject {
    protected Context context;
    protected int x, y,width,height;
    protected int dx,dy;
    /**
     * Offsets are added to x,y to get the top-left corner; negative values put the anchor inside
     * the box.
     */
    protected int offsetX,offsetY;
    protected int maxHp = 100,hp = 100;
    protected boolean immortal = false;
    /**
     * floor is a y value in world space, and a larger y is lower on screen.
     */
    protected int floor=0,gravity=5;
    protected int atk = 1;
    protected int face;
    protected long timeHit = 0;
    protected int coin;
    protected boolean canBeTargeted = true;

    public void setX(int x){
        this.x = x;
    }
    public void setY(int y){
        this.y = y;
    }
    public int getX(){
        return x;
    }
    public int getY(){
        return y;
    }
    public void setDx(int dx){
        this.dx = dx;
    }
    public void setDy(int dy){
        this.dy = dy;
    }
    public int getDx(){
        return dx;
    }
    public int getDy(){
        return dy;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public Rect getRectangle(){
        // An untargetable object returns an empty rectangle at the origin, so collision checks
        // pass it by.
        if(!canBeTargeted)
            return new Rect(0,0,0,0);

        int hitBoxX = x + offsetX;
        int hitBoxY = y + offsetY;
        int hitBoxWidth = width;
        int hitBoxHeight = height;
        return new Rect(hitBoxX,hitBoxY,hitBoxX + hitBoxWidth,hitBoxY + hitBoxHeight);
    }

    public void setMaxHp(int maxHp) {
        this.maxHp = maxHp;
    }

    public int getMaxHp() {
        return maxHp;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public int getHp() {
        return hp;
    }
    public void damage(int value){
        // Immortal objects still call onDamage, with 0, and still get the hit flash.
        if(immortal) value=0;
        hp -= value;
        // damage never leaves hp below 0.
        if(hp < 0) hp = 0;
        onDamage(value);
        // The hit flash lasts 200 ms from now.
        timeHit= System.currentTimeMillis() + 200;
    }

    /**
     * Hook for subclasses, called after hp is reduced, with the value actually applied.
     */
    public void onDamage(int value) {
    }

    public void heal(int value){
        // An object at 0 hp or below can't be healed back.
        if(hp <= 0) return;
        hp += value;
        if(hp > maxHp)
            hp = maxHp;
    }

    public void resetHp(int maxHp){
        this.maxHp = maxHp;
        this.hp = this.maxHp;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void toFloor(){
        // An object below the floor snaps back onto it and stops.
        if(y > floor){
            y = floor; dy = 0;
        } else if((y < floor) || dy != 0) {
            // gravity*0.33 is 1.65, and += on an int truncates it, so dy gains 1 per tick while
            // falling. From dy 0 the object moves 1, 2, 3 pixels on successive ticks.
            dy += gravity * 0.33;
            y += dy;
        } else dy = 0;
    }

    public boolean onFloor(){
        return y >= floor;
    }
    /**
     * Compares against a given line instead of floor.
     */
    public boolean onFloor(int nY){
        return y >= nY;
    }

    public void setAtk(int atk) {
        this.atk = atk;
    }

    public int getAtk() {
        return atk;
    }

    public void setImmortal(boolean immortal) {
        this.immortal = immortal;
    }

    public boolean isImmortal() {
        return immortal;
    }

    public void setCanBeTargeted(boolean canBeTargeted) {
        this.canBeTargeted = canBeTargeted;
    }

    public boolean isCanBeTargeted() {
        return canBeTargeted;
    }

    public void setFace(int face) {
        this.face = face;
    }

    public int getFace() {
        return face;
    }
    public int getDrawX(){
        return x + offsetX;
    }
    public int getDrawY(){
        return y + offsetY;
    }

    public void drawHp(GameCamera camera) {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        int w;
        w = this.width/2;
        // The bar covers the middle half of the width: it starts a quarter of the way in and is
        // half as wide.
        int x = this.x + offsetX + w/2;
        // The bar is 5 pixels tall and sits 10 pixels above the top of the box.
        camera.drawRect(x,getDrawY()-10,x+w,getDrawY()+5-10,paint);
        paint.setColor(Color.GREEN);

        // The green part is hp's share of that half, rounded up, so any hp above 0 shows at least
        // 1 pixel. Width 80 with hp 75 of 150 gives ceil(0.5*40) = 20.
        w =(int)( Math.ceil((float)hp/maxHp * w));
        camera.drawRect(x,getDrawY()-10,x+w,getDrawY()+5-10,paint);
    }
    public int getCoin() { return coin; }
}
