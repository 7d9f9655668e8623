/*
 * Creates bullets aimed from a shooter position toward a target, taking per-axis movement from
 * GameLogic.getDxDyToTarget. One overload gives an angled sprite looked up by name, and the other
 * gives a plain circle.
 */
package com.api.tawan.gamethepayback.managers;

import android.content.Context;

import com.api.tawan.gamethepayback.object.Bullet;
import com.api.tawan.gamethepayback.sprites.AnimationManager;
import com.api.tawan.gamethepayback.utils.GameLogic;

public class BulletManager {
    /**
     * Stored by each create call and read by getAnimation.
     */
    private Context context;
    public BulletManager() {
    }


    public Bullet create(Context context,String bulletName,int targetX,int targetY,int px,int py,int atk){
        // Degrees from shooter to target, truncated to int; a target straight below on screen
        // (dy>0, dx=0) gives 90.
        int angle = (int) Math.toDegrees(Math.atan2(targetY - py, targetX - px));
        this.context = context;
        double[] dxdy = GameLogic.getDxDyToTarget(px,py,targetX,targetY);

        return new Bullet(context, getAnimation(bulletName), px, py,dxdy[0],dxdy[1], angle, atk);
    }

    /**
     * Plain circle of the given radius, with no angle or named animation.
     */
    public Bullet create(Context context,int radius,int targetX,int targetY,int px,int py,int atk){
        this.context = context;
        double[] dxdy = GameLogic.getDxDyToTarget(px,py,targetX,targetY);

        return new Bullet(context, radius, px, py,dxdy[0],dxdy[1], atk);
    }

    public AnimationManager getAnimation(String bulletName){

        if(bulletName == "timo fireball"){
            return new AnimationManager(context,bulletName,bulletName);
        }

        // Only "timo fireball" has an animation, keyed and loaded under that same name; other
        // names give null.
        return null;
    }
}
