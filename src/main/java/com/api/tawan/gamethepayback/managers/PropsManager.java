/*
 * Creates scenery props at a position, each with an animation loaded under the prop's own name.
 */
package com.api.tawan.gamethepayback.managers;

import android.content.Context;

import com.api.tawan.gamethepayback.object.Props;
import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class PropsManager {

    public static Props create(Context context, String propsName, int x, int y){
        return new Props(context, getAnimation(context,propsName), x, y);
    }

    public static AnimationManager getAnimation(Context context,String propsName){

        if(propsName == "tree1"){
            return new AnimationManager(context,propsName,propsName);
        }else if(propsName == "tree2"){
            return new AnimationManager(context,propsName,propsName);
        }

        // Only "tree1" and "tree2" map to an animation; any other name gives null, which is passed
        // on unchanged to Props.
        return null;
    }
}
