/*
 * Creates Explosion objects of a given width and height at a position, with an animation looked up
 * by explosion name.
 */
package com.api.tawan.gamethepayback.managers;

import android.content.Context;

import com.api.tawan.gamethepayback.object.Explosion;
import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class ExplosionManager {
    public ExplosionManager() {
    }

    public static Explosion create(Context context, String explosionName, int x, int y, int exWidth,int exHeight){
        return new Explosion(context, getAnimation(context,explosionName), x, y,exWidth,exHeight);
    }

    public static AnimationManager getAnimation(Context context,String explosionName){

        // Only "explosion1" maps to an animation, keyed and loaded under that same name; other
        // names give null.
        if(explosionName == "explosion1"){
            return new AnimationManager(context,explosionName,explosionName);
        }

        return null;
    }
}
