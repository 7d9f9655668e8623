/*
 * Describes and prices upgrades for one monster skill, chosen by a name and skill number that
 * setData or setSkillId can swap on the same instance. Icon, name and text follow the lowercased
 * name+number key. Level, cost and upgradability are read from DataBaseHelper on every call, so
 * nothing is cached.
 */
package com.api.tawan.gamethepayback.managers;

import android.content.Context;

import com.api.tawan.gamethepayback.R;
import com.api.tawan.gamethepayback.utils.DataBaseHelper;

import java.text.DecimalFormat;

public class SkillManager {

    //Timo
    public static final int timoSk1Per = 20; //skill 1
    /**
     * Subtracted per level from skill 1's cooldown base of 15, so level 10 shows 10.
     */
    public static final float timoSk1Cd = 0.5f; //skill 1
    public static final float timoSk1Dr = 0.25f;  //skill 1

    public static final float timoSk2Mp = 0.5f; //skill 2
    public static final float timoSk2Cd = 0.5f; //skill 2

    public static final float timoSk3Mp = 0.25f; //skill 3
    public static final float timoSk3Cd = 0.5f; //skill 3
    public static final float timoSk3Dr = 0.25f;  //skill 3


    //upgrade
    public static final int maxLevel = 10;

    private int skillId;
    private String monsterName;

    private DataBaseHelper dataBaseHelper;

    private Context context;

    /**
     * This DataBaseHelper serves every level lookup below.
     */
    public SkillManager(Context context, String monsterName, int skillId){
        this.context = context;
        dataBaseHelper = new DataBaseHelper(context);

        this.monsterName = monsterName;
        this.skillId = skillId;
    }

    public void setData( String monsterName,int skillId){
        this.monsterName = monsterName;
        this.skillId = skillId;
    }

    public void setSkillId(int skillId){
        this.skillId = skillId;
    }

    public int getSkillDrawable(){
        int r = R.drawable.skill1_btn;

        // Name and number are joined and lowercased, so "Timo" with skill 2 gives "timo2". Unknown
        // keys keep the skill1 icon.
        switch ( (monsterName+skillId).toLowerCase() ){
            case "timo1":
                r = R.drawable.skill1_btn;
                break;
            case "timo2":
                r = R.drawable.skill2_btn;
                break;
            case "timo3":
                r = R.drawable.skill3_btn;
                break;
        }
        return r;
    }

    public String getSkillName(){
        String r = "";
        switch ( (monsterName+skillId).toLowerCase() ) {
            case "timo1":
                r = context.getString(R.string.skill_timo_1);
                break;
            case "timo2":
                r = context.getString(R.string.skill_timo_2);
                break;
            case "timo3":
                r = context.getString(R.string.skill_timo_3);
                break;
        }
        return r;
    }

    public String[] getSkillDesc(){
        // Index 0 describes the stored level and index 1 the next. At maxLevel 10 the next level
        // is 11, so index 1 stays empty.
        String[] r = {"",""};

        int leveSkill = dataBaseHelper.loadMonsterLevelSkill(monsterName,skillId);

        switch ( (monsterName+skillId).toLowerCase() ){
            case "timo1":
                r[0] = getTimoSkill1Desc(leveSkill);
                r[1] = getTimoSkill1Desc(leveSkill+1);
                break;
            case "timo2":
                r[0] = getTimoSkill2Desc(leveSkill);
                r[1] = getTimoSkill2Desc(leveSkill+1);
                break;
            case "timo3":
                r[0] = getTimoSkill3Desc(leveSkill);
                r[1] = getTimoSkill3Desc(leveSkill+1);
                break;
        }

        return r;
    }

    public String getTimoSkill1Desc(int level){
        // Any level past maxLevel, such as the level after 10, returns an empty description.
        if(level > maxLevel)
            return "";

        float d = timoSk1Dr * level;
        // The pattern 0.## keeps up to two decimals and drops trailing zeros: level 4 gives "80",
        // "2" and "13".
        DecimalFormat df = new DecimalFormat("0.##");
        return String.format(context.getString(R.string.upgrade_timo_skill1_desc),
                df.format(level * timoSk1Per),
                df.format(1 + d),
                df.format(15 - timoSk1Cd * level));
    }

    public String getTimoSkill2Desc(int level){
        if(level > maxLevel)
            return "";

        float d = timoSk1Dr * level;
        DecimalFormat df = new DecimalFormat("0.##");
        // With d at 0.25 per level, level 4 gives d 1 and c 1.5, so the text shows "2.5" and a
        // cooldown of 18 - 0.25*4 = "17".
        float c = 1 + d * timoSk2Mp;

        return String.format(context.getString(R.string.upgrade_timo_skill2_desc),
                df.format(1 + c),
                df.format(18 - timoSk2Cd * timoSk2Mp * level));
    }

    public String getTimoSkill3Desc(int level){
        if(level > maxLevel)
            return "";

        float d = timoSk1Dr * level;
        DecimalFormat df = new DecimalFormat("0.##");
        // Level 4 gives "3", "6" and "28".
        return String.format(context.getString(R.string.upgrade_timo_skill3_desc),
                df.format(2 + d),
                df.format(5 + d),
                df.format(30 - timoSk3Cd * level));
    }

    public int getLevelSkill(){
        return dataBaseHelper.loadMonsterLevelSkill(monsterName,skillId);
    }

    public int getCoinUpgrade(){

        int l = getLevelSkill();
        // Level 3 costs 600; level 0 costs nothing.
        return l * 200;
    }

    public boolean canUpgrade(){
        // Returns false once the stored level reaches maxLevel, 10.
        return getLevelSkill() < maxLevel;
    }

}
