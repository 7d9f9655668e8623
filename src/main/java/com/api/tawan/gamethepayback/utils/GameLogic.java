package com.api.tawan.gamethepayback.utils;

import android.graphics.Rect;

import com.api.tawan.gamethepayback.object.GameCamera;

public class GameLogic
{
    public static boolean collision(Rect rect1, Rect rect2)
    {
        // RETURN FALSE IF X NOT INTERSECTS
        // RETURN FALSE IF Y NOT INTERSECTS
        if (!Rect.intersects(rect1, rect2)) {
            return false;
        } else {
            return true;
        }
    }

    public static double[] getDxDyToTarget(int startX, int startY, int endX, int endY)
    {
        int difX = endX - startX;   // Represent a line from two point's XS
        int difY = endY - startY;   // Represent a line from two point's YS

        // GIVES A ONE-UNIT STEP TOWARD THE TARGET; (0,0) TO (3,4) GIVES (0.6, 0.8). AT THE TARGET, (0, 0).
        double distance = Math.sqrt(difX * difX + difY * difY);
        double multiplier = distance == 0 ? 0 : 1 / distance;
        double dx = (multiplier * difX);
        double dy = (multiplier * difY);

        // EACH AXIS IS CLAMPED SO THE STEP NEVER PASSES THE TARGET.
        if(Math.abs(difX) < Math.abs(dx))
        {
            dx = difX;
        }

        if(Math.abs(difY) < Math.abs(dy))
        {
            dy = difY;
        }

        return new double[]{dx, dy};
    }

    public static int distanceOf(int x1, int y1, int x2, int y2)
    {
        // THE RESULT IS TRUNCATED; (0,0) TO (1,1) GIVES 1.
        return (int) Math.sqrt(Math.pow((x1 - x2), 2)
                                + Math.pow((y1 - y2), 2));
    }

    public static void drawDebugRect(GameCamera camera, Rect rect)
    {
    }
}
