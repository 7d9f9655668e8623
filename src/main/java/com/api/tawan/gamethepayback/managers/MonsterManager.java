/*
 * Creates Monster objects at a start position with a motion set chosen by name. create stores the
 * context that getAnimation then uses to build the animation, so getAnimation relies on an earlier
 * create.
 */
package com.api.tawan.gamethepayback.managers;

import android.content.Context;

import com.api.tawan.gamethepayback.object.Monster;
import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class MonsterManager {

    public static final String nameTimo = "Timo";

    private Context context;
    public Monster create(Context context,String monsterName,int startX,int startY){
        this.context = context;
        return new Monster(context,getAnimation(monsterName),startX,startY);
    }

    public AnimationManager getAnimation(String monsterName){
        AnimationManager animationManager = null;

        if(monsterName == "timo"){
            // Idle is set through the constructor, then six motions are added by key. Walk gets 50
            // where every other motion gets 15, and other names return null.
            animationManager = new AnimationManager(context,"idle","timo idle",15);
            animationManager.addMotion("attack","timo attack",15);
            animationManager.addMotion("attack2","timo attack2",15);
            animationManager.addMotion("attack3","timo attack3",15);
            animationManager.addMotion("die","timo die",15);
            animationManager.addMotion("hit","timo hit",15);
            animationManager.addMotion("walk","timo walk",50);
        }

        return animationManager;
    }
}
