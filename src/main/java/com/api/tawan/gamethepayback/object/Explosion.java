/*
 * An animated blast effect that update advances and draw paints centred on its x,y. The frame is
 * scaled so that its larger side matches twice the larger of the given width and height. When
 * color is set, it tints the frame's opaque pixels. No listener is attached, so width and height
 * stay as passed.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class Explosion extends GameObject {
    private AnimationManager animation;
    private int speed = 20;
    public String color = "";
    public Explosion(Context context,AnimationManager image,int x, int y,int width,int height){
        this.context = context;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.animation = image;
    }

    public void update(){
        animation.update();
    }

    public void draw(GameCamera camera){
        Bitmap baseImg = animation.getImage();
        float scaleSize;

        // The larger dimension picks the scale: a 40x20 explosion over a 32-pixel frame gives
        // 40/32 = 1.25, doubled to 2.5.
        scaleSize = (this.width > this.height) ? (float)this.width/baseImg.getWidth() : (float)this.height/baseImg.getHeight();
        scaleSize *= 2;
        Matrix scale = new Matrix();
        scale.postScale(scaleSize,scaleSize);
        // Filtering is off, so scaled pixels keep hard edges; the scaled bitmap is rebuilt on
        // every draw.
        Bitmap img = Bitmap.createBitmap(baseImg,0,0,baseImg.getWidth(),baseImg.getHeight(),scale,false);
        Paint paint = null;
        if(!color.equals("")){
            paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP));
        }
        camera.draw(img,x - img.getWidth()/2,y - img.getHeight()/2,paint);
    }

    public AnimationManager getAnimation() {
        return animation;
    }
}
