/*
 * DECODES EVERY DRAWABLE SPRITE SHEET, CUTS EACH INTO FRAMES AND STORES IT UNDER A STRING KEY.
 * ANIMATIONMANAGER LOOKS THESE KEYS UP. GETINSTANCE BUILDS ONE SHARED INSTANCE ON ITS FIRST CALL,
 * USING THE CONTEXT GIVEN THEN; LATER CONTEXTS ARE IGNORED. ALL BITMAPS ARE DECODED IN THE
 * CONSTRUCTOR, SO THAT FIRST CALL CARRIES THE WHOLE LOADING COST.
 */
package com.api.tawan.gamethepayback.sprites;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.api.tawan.gamethepayback.R;

import java.util.HashMap;

public class ResSpriteSheet
{
    /**
     * CREATED BY THE FIRST GETINSTANCE CALL AND KEPT FOR THE LIFE OF THE PROCESS.
     */
    private static ResSpriteSheet instance;
    /**
     * KEY TO CUT SHEET; KEYS ARE THE STRINGS ANIMATIONMANAGER STORES IN ITS MOTIONS MAP.
     */
    private HashMap<String, SpriteSheet> spritesheetDatas;

    /**
     * CALLING THIS DIRECTLY BUILDS A SEPARATE COPY AND DECODES EVERY IMAGE AGAIN; GETINSTANCE
     * REUSES ONE.
     */
    public ResSpriteSheet(Context context)
    {
        spritesheetDatas = new HashMap<>();
        /**
         * LOADING RES DRAWABLE SPRITESHEET PNG TO MEMORY
         */

        spritesheetDatas.put("timo idle", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.timo_idle),12,6,15));
        // ARGUMENTS ARE FRAME COUNT, FRAMES PER ROW AND DELAY IN MS. HERE 15 FRAMES AT 6 PER ROW
        // GIVE CEIL(15/6) = 3 ROWS, SO EACH FRAME IS A THIRD OF THE IMAGE HEIGHT.
        spritesheetDatas.put("timo attack", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.timo_attack),15,6,15));
        spritesheetDatas.put("timo attack2", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.timo_attack2),9,6,15));
        spritesheetDatas.put("timo attack3", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.timo_attack3),7,6,15));
        spritesheetDatas.put("timo die", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.timo_die),15,6,15));
        spritesheetDatas.put("timo hit", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.timo_hit),6,6,15));
        // 50 MS PER FRAME, SO THE WALK CYCLE RUNS SLOWER THAN THE 15 MS MOTIONS.
        spritesheetDatas.put("timo walk", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.timo_walk),12,6,50));

        // THE THREE-ARGUMENT SHEETS GET DELAY 0, SO THEY ANIMATE ONLY WHEN ANIMATIONMANAGER IS
        // GIVEN A DELAY.
        spritesheetDatas.put("policeman idle", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.policeman1_idle),15,6));
        spritesheetDatas.put("policeman walk", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.policeman1_walk),12,6));
        spritesheetDatas.put("policeman hit", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.policeman1_hit),6,6));
        spritesheetDatas.put("policeman attack", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.policeman1_attack),6,6));
        spritesheetDatas.put("policeman die", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.policeman1_die),9,6));

        // 2 FRAMES AT 2 PER ROW MAKE ONE ROW, SO EACH FRAME IS THE FULL IMAGE HEIGHT.
        spritesheetDatas.put("policecar walk", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.policecar1_walk),2,2));

        spritesheetDatas.put("helicopter idle", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.helicopter_idle),3,3));
        spritesheetDatas.put("helicopter attack", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.helicopter_attack),3,3));
        spritesheetDatas.put("helicopter dead", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.helicopter_dead),3,3));

        spritesheetDatas.put("tank walk", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.tank1_walk),4,4));
        spritesheetDatas.put("tank dead", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.tank1_dead),4,4));

        // BACKGROUNDS
        spritesheetDatas.put("building1", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.building1),4,4,0));
        // BUILDING1 HAS DELAY 0 AND STAYS ON FRAME 0 WITH THE SHEET DELAY; BUILDING2 STEPS ONCE
        // PER SECOND.
        spritesheetDatas.put("building2", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.building2),4,4,1000));
        // SINGLE-FRAME SHEETS: UPDATE WRAPS STRAIGHT BACK TO FRAME 0, SO THE IMAGE NEVER CHANGES.
        spritesheetDatas.put("tree1", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.tree1),1,1,1000));
        spritesheetDatas.put("tree2", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.tree2),1,1,1000));
        spritesheetDatas.put("timo fireball", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.timo_fireball),6,6,15));

        // 8 FRAMES AT 4 PER ROW GIVE 2 ROWS.
        spritesheetDatas.put("explosion1", new SpriteSheet(BitmapFactory.decodeResource(context.getResources(), R.drawable.explosion1),8,4,15));
    }

    public SpriteSheet getSpriteSheet(String key)
    {
        // RETURNS NULL FOR AN UNKNOWN KEY.
        return spritesheetDatas.get(key);
    }

    public static ResSpriteSheet getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new ResSpriteSheet(context);
        }

        return instance;
    }
}
