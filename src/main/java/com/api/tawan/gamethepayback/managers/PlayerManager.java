/*
 * Creates the player's model at a position with an animation set chosen by player name. The
 * context is passed straight through, so no state is kept between calls.
 */
package com.api.tawan.gamethepayback.managers;

import android.content.Context;

import com.api.tawan.gamethepayback.object.PlayerModel;
import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class PlayerManager {

    public static PlayerModel create(Context context,String playerName,int x,int y){
        return new PlayerModel(context,createAnimation(context,playerName),x,y);
    }

    public static AnimationManager createAnimation(Context context,String playerName){
        AnimationManager animationManager = null;

        if(playerName == "timo"){
            // This is the same seven motions as MonsterManager's timo set: idle from the
            // constructor, walk at 50, and the rest at 15. Other names give null.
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
