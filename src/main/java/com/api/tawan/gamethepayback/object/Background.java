/*
 * Paints the scene backdrop through a GameCamera. The map's background bitmap is drawn unshifted
 * at the canvas origin. Then come twenty white four-circle clouds that scroll more slowly than the
 * camera, and last a green ground band from floor down to the camera height with two thin strips
 * along its top. Cloud positions are random: they are set once per constructor call and again by
 * resetClound, and floor both limits cloud heights and places the ground.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.api.tawan.gamethepayback.utils.DataConstant;
import com.api.tawan.gamethepayback.utils.MapData;

import java.util.Random;

public class Background {
    private Bitmap image;
    private int x,y;
    private Context context;
    /**
     * Parallel arrays: cloud i sits at (cX[i], cY[i]) in unscrolled coordinates.
     */
    private int[] cX = new int[20],cY=new int[20];
    private int floor;
    public String shaderColor1,shaderColor2;
    public Background(Context context,int floor){
        this.floor=floor;
        Random random = new Random();
        for(int i=0;i<20;i++){
            // nextInt(2550) - 850 spreads the clouds from -850 to 1699 horizontally.
            cX[i] = random.nextInt(2400+150) -850;
            // Heights fall in 0..floor-51, so floor must be above 50 or nextInt throws.
            cY[i] = random.nextInt(floor-50);
        }
        shaderColor1 = "#006CA1";
        shaderColor2 = "#9ED0E0";
    }
    public Background(Bitmap image){
        this.image = image;
    }
    public void draw(GameCamera camera, MapData mapData){
        // x is never assigned in the shown code, so baseX stays 0 and each strip starts at the
        // camera's left edge.
        int baseX = x;
        Paint paint ;
        camera.getCanvas().drawBitmap(mapData.bgMap, 0, 0, null);
        paint = new Paint();

        for(int i=0;i<cX.length;i++)
            drawClound(camera,cX[i],cY[i]);

        paint.setColor(Color.parseColor("#2e7c22"));
        camera.drawRect(baseX + camera.getX(), floor, (DataConstant.screenWidth + camera.getX()), camera.getHeight(), paint);

        paint.setColor(Color.parseColor("#302529"));
        camera.drawRect(baseX + camera.getX(), floor, (DataConstant.screenWidth + camera.getX()), floor+20, paint);
        paint.setColor(Color.parseColor("#A6ACAF"));
        camera.drawRect(baseX + camera.getX(), floor+20, (DataConstant.screenWidth + camera.getX()), floor+15, paint);
    }

    public void update(){
    }
    public void drawClound(GameCamera camera,int x,int y){
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Adding 0.7 of camera x, before drawCircle subtracts all of it, leaves a net shift of
        // -0.3 x. At camera x 1000, a cloud at 100 draws at screen 100+700-1000 = -200.
        camera.drawCircle((int)(x+(camera.getX()*0.7)),y,15,paint);
        camera.drawCircle((int)(x-15+(camera.getX()*0.7)),y+5,10,paint);
        camera.drawCircle((int)(x-25+(camera.getX()*0.7)),y+7,8,paint);
        camera.drawCircle((int)(x+15+(camera.getX()*0.7)),y+5,10,paint);
    }

    public void resetClound(Rect rect) {
        Random random = new Random();
        for(int i=0;i<20;i++){
            // rect.right and floor must both be positive. Cloud x now ranges over 0..rect.right-1
            // instead of the constructor's wider spread.
            cX[i] = random.nextInt(rect.right);
            cY[i] = random.nextInt(floor);
        }
    }
}
