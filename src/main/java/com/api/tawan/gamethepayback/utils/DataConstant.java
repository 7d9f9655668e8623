/*
 * MUTABLE STATIC SCREEN SIZE, DEFAULTING TO 960 BY 480.
 */
package com.api.tawan.gamethepayback.utils;

public class DataConstant
{
    public static int screenWidth = 960, screenHeight = 480;
}
