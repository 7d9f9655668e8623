/*
 * STORES PLAYER PROGRESS IN ONE PRIVATE SHAREDPREFERENCES FILE: COIN BALANCE, A LEVEL PER
 * CHARACTER AND SKILL, AND THE NUMBER OF UNLOCKED MAPS. EVERY SAVE GOES THROUGH THE ONE EDITOR AND
 * APPLY, SO LATER READS SEE THE NEW VALUE AT ONCE WHILE THE DISK WRITE HAPPENS IN THE BACKGROUND.
 * MISSING KEYS READ AS 0 COINS, LEVEL 1 AND 1 MAP.
 */
package com.api.tawan.gamethepayback.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DataBaseHelper
{
    // SYSTEM VALUES
    final String dbName = "userData";

    // COIN
    final String dbUserCoin = "dbUserCoin";

    // LEVEL DATA
    final String dbMonLvSk = "db%sLvSki%d";

    // UNLOCK MAP
    final String dbUnlockMapCount = "dbUnlockMapCount";

    // SHARED PREF
    SharedPreferences sharedPreferences;
    // EDITOR
    SharedPreferences.Editor editor;

    public DataBaseHelper(Context context)
    {
        sharedPreferences = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    /**
     * FOR EXAMPLE, CHARNAME "TIMO" WITH SK 2 BECOMES "DBTIMOLVSKI2". IF FORMATTING THROWS, THE
     * EMPTY STRING IS USED AS THE KEY.
     */
    private String getDbLevelSkill(String charName, int sk)
    {
        String str = "";
        try
        {
            str = String.format(dbMonLvSk, charName, sk);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return str;
    }

    //==================================================
    // COIN
    //==================================================

    public long loadUserCoin()
    {
        return sharedPreferences.getLong(dbUserCoin, 0);
    }

    public void saveUserCoin(long amount)
    {
        editor.putLong(dbUserCoin, amount).apply();
    }

    public long addUserCoin(long amount)
    {
        // READ, ADD AND SAVE ARE SEPARATE STEPS; THE NEW TOTAL IS RETURNED.
        long coin = loadUserCoin() + amount;
        saveUserCoin(coin);
        return coin;
    }

    public boolean reduceUserCoin(long amount)
    {
        // AN OVERDRAW IS REFUSED AND THE BALANCE KEPT: 50 COINS MINUS 80 GIVES -30, SO IT RETURNS
        // FALSE.
        long coin = loadUserCoin() - amount;
        if(coin >= 0)
        {
            saveUserCoin(coin);
            return true;
        }
        return false;
    }

    //==================================================
    // LEVEL DATA
    //==================================================

    public int loadMonsterLevelSkill(String charName, int sk)
    {
        return sharedPreferences.getInt(getDbLevelSkill(charName, sk), 1);
    }

    public void saveMonsterLevelSkill(String charName, int sk, int level)
    {
        editor.putInt(getDbLevelSkill(charName, sk), level)
                .apply();
    }

    //==================================================
    // UNLOCK MAP
    //==================================================

    public int loadUnlockMapCount()
    {
        return sharedPreferences.getInt(dbUnlockMapCount, 1);
    }

    public boolean updateUnlockMapCount(int map)
    {
        int count = loadUnlockMapCount();
        // +2 MEANS THE LV OF MAP
        map+=2;

        // ONLY RAISES THE COUNT: WITH A STORED COUNT OF 1, MAP 0 BECOMES 2 AND IS SAVED; REPLAYING
        // AN EARLIER MAP NEVER LOWERS IT.
        if(map > count)
        {
            editor.putInt(dbUnlockMapCount, map)
                    .apply();
            return true;
        }

        return false;
    }
}
