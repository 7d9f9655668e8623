/*
 * Creates Building objects, looking up each one's idle animation by building name and passing the
 * position and build level through.
 */
package com.api.tawan.gamethepayback.managers;

import android.content.Context;

import com.api.tawan.gamethepayback.object.Building;
import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class BuildingManager {

    public static Building create(Context context, String buildingName, int x, int y,int buildLevel){
        return new Building(context, getAnimation(context,buildingName), x, y,buildLevel);
    }

    public static AnimationManager getAnimation(Context context,String buildingName){

        if(buildingName == "building1"){
            return new AnimationManager(context,"idle","building1",0);
        }else if(buildingName == "building2"){
            return new AnimationManager(context,"idle","building2",0);
        }

        // Names other than the two handled give null, which create hands on to Building unchanged.
        return null;
    }
}
