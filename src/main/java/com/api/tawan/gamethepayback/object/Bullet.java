/*
 * A projectile that moves by a fixed step per tick in x and y, and draws either as a coloured
 * circle or as a rotated animation frame. The direction arguments are scaled by speed 25 and cut
 * to ints once, in the constructor, so update only adds dx and dy and advances any animation. The
 * circle form has its size fixed at construction. The animated form gets width, height and centred
 * offsets from onChangeMotion. A non-empty color is parsed as a colour string for the circle fill
 * or the sprite tint.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;

import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class Bullet extends GameObject implements AnimationManager.AnimationListener{


    private AnimationManager animation;
    private int speed = 25;
    private int angle = 0;

    public String color = "";

    public Bullet(Context context,int w,int x,int y,double dx,double dy,int atk){
        this.context = context;

        this.x = x;
        this.y = y;

        // w acts as a radius: the box is 2w square and is centred on x,y by offsets of -w.
        this.height = this.width = w*2;

        this.offsetX = -(w);
        this.offsetY = -(w);

        // Truncation: a direction of 0.7 gives (int)17.5 = 17 pixels per tick, and any direction
        // under 0.04 in size gives 0.
        this.dx = (int) (speed*dx);
        this.dy = (int) (speed*dy);

        this.atk = atk;

        animation = null;
    }

    public Bullet(Context context,AnimationManager image,int x, int y, double dx, double dy, int angle,int atk){
        this.context = context;

        this.x = x;
        this.y = y;

        this.dx = (int) (speed*dx);
        this.dy = (int) (speed*dy);

        this.angle = angle;
        this.atk = atk;
        this.animation = image;
        this.animation.setAnimationListener(this);
    }

    public void update(){
        this.x += this.dx;
        this.y += this.dy;
        if(animation != null) {
            animation.update();
        }

    }

    public void draw(GameCamera camera){
        if(animation == null){
            Paint paint = new Paint();
            // An empty color falls back to yellow. A non-empty one must be a format
            // Color.parseColor accepts, or it throws.
            if(!color.equals("")) paint.setColor(Color.parseColor(color));
            else paint.setColor(Color.YELLOW);

            camera.drawCircle(x,y,width/2,paint);

            Log.i("cc", "draw: "+width);
            return;
        }

        Paint paint = null;
        if(!color.equals("")) {
            paint = new Paint();
            // SRC_ATOP paints the colour only over the sprite's opaque pixels, so the shape is
            // kept.
            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP));
        }
        Bitmap baseImg = animation.getImage();
        Matrix rotate = new Matrix();
        // The rotation is angle minus 90 degrees, so an angle of 90 leaves the frame as drawn.
        rotate.postRotate(angle - 90);
        // A new filtered bitmap is built on each draw call.
        Bitmap img = Bitmap.createBitmap(baseImg,0,0,baseImg.getWidth(),baseImg.getHeight(),rotate,true);
        // The rotated bitmap can be larger than the frame, so it is centered by its own size.
        camera.draw(img, x - img.getWidth() / 2, y - img.getHeight() / 2, paint);

    }

    public AnimationManager getAnimation() {
        return animation;
    }

    @Override
    public void onChangeMotion(int width, int height) {
        this.width = width;
        this.height = height;

        offsetX = -1*(this.width/2);
        offsetY = -1*(this.height/2);
    }
}
