/*
 * A horizontally scrolling viewport that turns world coordinates into screen coordinates on a
 * shared canvas. Each draw helper first tests the shape's world bounds against the camera
 * rectangle with GameLogic.collision and skips the shape when they don't meet. It then subtracts
 * the camera's x and y. setCanvas must be called before any draw. setFocus centres on a point and
 * clamps to the map rectangle when one is set. Width and height start at the DataConstant screen
 * size read when the camera is created.
 */
package com.api.tawan.gamethepayback.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.api.tawan.gamethepayback.utils.DataConstant;
import com.api.tawan.gamethepayback.utils.GameLogic;

public class GameCamera {
    private Canvas canvas;
    private int x=0,y=0;
    private int width = DataConstant.screenWidth,height=DataConstant.screenHeight;
    private Rect mapRect;
    public GameCamera(){
    }
    public void setX(int x){
        this.x = x;
    }
    public void setY(int y){
        this.y = y;
    }
    public void setWidth(int width){
        this.width = width;
    }
    public void setHeight(int height){
        this.height = height;
    }
    public void setCanvas(Canvas canvas){
        this.canvas = canvas;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Rect getRectangle(){
        return new Rect(x,y,x+width,y+height);
    }
    /**
     * Culling uses the bitmap's own size, so the x,y passed in is its top-left corner in world
     * space.
     */
    public void draw(Bitmap bitmap,int x,int y){
        if(!GameLogic.collision(getRectangle(),new Rect(x,y,x+bitmap.getWidth(),y+bitmap.getHeight())))
            return;
        this.canvas.drawBitmap(bitmap,x - this.x,y - this.y,null);
    }


    public void draw(Bitmap bitmap,int x,int y,Paint paint){
        if(!GameLogic.collision(getRectangle(),new Rect(x,y,x+bitmap.getWidth(),y+bitmap.getHeight())))
            return;
        this.canvas.drawBitmap(bitmap,(x - this.x),(y-this.y),paint);
    }
    public void drawRect(int l,int t,int r,int b,Paint paint){
        if(!GameLogic.collision(getRectangle(),new Rect(l,t,r,b)))
            return;
        this.canvas.drawRect(l - this.x,t - this.y,r - this.x,b - this.y,paint);
    }

    public void drawCircle(int x,int y,int size,Paint paint){
        // A circle is culled by its bounding square, of side 2*size.
        if(!GameLogic.collision(getRectangle(),new Rect(x-size,y-size,x+size,y+size)))
            return;
        this.canvas.drawCircle(x - this.x,y - this.y,size,paint);
    }

    /**
     * Draws in screen coordinates, outlining the viewport edge whatever x and y are.
     */
    public void drawFrame(){
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(Color.RED);
        canvas.drawRect(0,0,width,height,paint);
    }

    public void setFocus(int x,int y){
        // Focusing on world x 1500 with width 1000 gives camera x 1000.
        this.x = x - (width/2);
        if(mapRect != null) {
            // The left clamp runs first. If the map is narrower than the camera, the right clamp
            // wins and x can end below mapRect.left.
            if (this.x < mapRect.left) this.x = mapRect.left;
            if (this.x + this.width > mapRect.right) this.x = mapRect.right - this.width;
        }
        // There is no vertical scroll: y is reset to 0 on each focus.
        this.y = 0;
    }

    public void setMapRect(Rect mapRect) {
        this.mapRect = mapRect;
    }
}
