/*
 * Draws a static image centred on x with its bottom at y; update does nothing and the object keeps
 * 120 hp.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;
import android.graphics.Bitmap;

import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class Props extends GameObject {
    private AnimationManager animation;
    private int speed = 5;
    private int face = 1;

    public Props(Context context, AnimationManager animation, int x, int y) {
        this.context = context;
        this.x = x;
        this.y = y;
        maxHp = 120;
        hp = maxHp;
        this.animation = animation;
    }

    public void update() {

    }

    public void draw(GameCamera gameCamera) {
        Bitmap bitmap = animation.getImage();
        // Anchoring uses the bitmap's own size each frame because Props does not receive
        // onChangeMotion.
        gameCamera.draw(bitmap, x - bitmap.getWidth()/2, y - bitmap.getHeight());
    }

    public AnimationManager getAnimation() {
        return animation;
    }
}
