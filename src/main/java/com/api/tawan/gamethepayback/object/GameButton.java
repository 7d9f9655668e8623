/*
 * An on-screen image button drawn straight onto a canvas in screen coordinates, not through
 * GameCamera. isClick tests a small square around a touch point against the button's bounds. The
 * hold flag is set or toggled by callers and makes draw paint the button at reduced alpha.
 */
package com.api.tawan.gamethepayback.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.api.tawan.gamethepayback.utils.GameLogic;

public class GameButton {
    private Bitmap image;
    public int height,width;
    public int x,y;
    private boolean hold;
    public GameButton(Bitmap image,int x,int y){
        this.image = image;
        this.width = this.image.getWidth();
        this.height = this.image.getHeight();
        this.x = x;
        this.y = y;
    }
    public GameButton(Bitmap image,int x,int y,int setWidth,int setHeight){
        Matrix matrix = new Matrix();
        // Scales the source to exactly setWidth by setHeight; width and height are then read back
        // from the scaled bitmap.
        matrix.postScale((float)setWidth/image.getWidth() ,(float)setHeight/image.getHeight() );
        this.image = Bitmap.createBitmap(image,0,0,image.getWidth(),image.getHeight(),matrix,true);
        this.width = this.image.getWidth();
        this.height = this.image.getHeight();
        this.x = x;
        this.y = y;
    }

    public boolean isClick(double x2,double y2){
        // The touch becomes a 4x4 box, so, depending on GameLogic.collision, touches up to about 2
        // pixels outside the edge can still count.
        Rect hitBox1 = new Rect((int)x2-2,(int)y2-2,(int)x2+2,(int)y2+2);
        Rect hitBox2 = new Rect(x,y,x+width,y+height);
        if(GameLogic.collision(hitBox1,hitBox2))
            return true;
        else
            return false;
    }

    public void drawRect(Canvas canvas){
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(x,y,x+width,y+height,paint);
    }

    public void draw(Canvas canvas){
        Paint paint = null;
        if(hold){
            paint = new Paint();
            // Alpha 120 of 255 shows a held button at about half opacity.
            paint.setAlpha(120);
        }
        canvas.drawBitmap(image,x,y,paint);
    }

    public Rect getRectangle(){
        return new Rect(x,y,x+width,y+height);
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    public boolean isHold() {
        return hold;
    }

    public void toggle(){
        hold = !hold;
    }
}
