/*
 * Holds the layout and enemy tuning for one map, chosen by an index. The constructor picks a
 * background image, a world width and lists of building and prop placements for that index. Later,
 * createBuildings and createProps turn those placements into game objects through the manager
 * factories, using the context kept from construction. getWaveData, getEnemyHps and getEnemyAtk
 * build fresh tables for the same index on every call, so a caller can change what it gets back
 * without affecting later calls. Indices 0 to 4 have wave and enemy tables, but only 0 to 2 get a
 * background and placements.
 */
package com.api.tawan.gamethepayback.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.api.tawan.gamethepayback.R;
import com.api.tawan.gamethepayback.managers.BuildingManager;
import com.api.tawan.gamethepayback.managers.PropsManager;
import com.api.tawan.gamethepayback.object.Building;
import com.api.tawan.gamethepayback.object.Props;

import java.util.ArrayList;

public class MapData {

    /**
     * Kept so the factory methods can create objects after construction; createBuildings and
     * createProps pass it on to the managers.
     */
    private Context context;
    /**
     * Selects the branch in every switch below; it is set once in the constructor and read back
     * through getMapIndex.
     */
    private int mapIndex;
    /**
     * Display names with three entries, so only indices 0 to 2 have a name here; entries 0 and 1
     * hold the same text.
     */
    public static final String[] mapNames = {"pay town","pay town","back town"};

    /**
     * width starts at 0 and is set only by the constructor's map branch. height is copied from
     * DataConstant.screenHeight when the object is created, so the map is as tall as that screen
     * value was at that moment.
     */
    public int width,height=DataConstant.screenHeight;
    /**
     * Decoded once in the constructor; it stays null for an index that has no branch there.
     */
    public Bitmap bgMap=null;
    /**
     * Placement records filled in the constructor and turned into Building objects by
     * createBuildings, in the same order.
     */
    public ArrayList<BuildingData> buildingDatas;
    /**
     * Ground heights; every placement in the constructor uses floors[0], which is 350, as its y
     * value.
     */
    public int[] floors={350,355,360};
    /**
     * Public counter starting at 0; nothing in this class reads or changes it, so callers decide
     * its meaning.
     */
    public int wavePointer=0;

    /**
     * Builds a new list on each call, one row per wave in order, with five rows for each of
     * indices 0 to 4. Each row has four values, the same length as the arrays from getEnemyHps and
     * getEnemyAtk. An index outside 0 to 4 falls to default and yields an empty list, so a caller
     * looping over the waves gets none.
     */
    public ArrayList<int[]> getWaveData(){
       ArrayList<int[]> list=new ArrayList<>();
        switch (mapIndex){
            case 0:
                // For map 0 only the first two values are ever non-zero: the first stays 5 while
                // the second climbs 0, 2, 3, 4, 4 across the waves.
                list.add(new int[]{5,0,0,0});
                list.add(new int[]{5,2,0,0});

                list.add(new int[]{5,3,0,0});
                list.add(new int[]{5,4,0,0});
                list.add(new int[]{5,4,0,0});
                break;
            // From map 1 on, the first value is 3 in every row, and later maps raise the other
            // values; for example, the last row grows from 3,4,4,0 on map 1 to 3,7,5,3 on map 4.
            case 1:
                list.add(new int[]{3,6,0,0});
                list.add(new int[]{3,5,1,0});

                list.add(new int[]{3,4,2,0});
                list.add(new int[]{3,4,3,0});
                list.add(new int[]{3,4,4,0});
                break;
            case 2:
                list.add(new int[]{3,7,0,0});
                list.add(new int[]{3,6,2,0});

                list.add(new int[]{3,5,2,1});
                list.add(new int[]{3,5,3,1});
                list.add(new int[]{3,5,4,2});
                break;
            case 3:
                list.add(new int[]{3,8,0,0});
                list.add(new int[]{3,7,2,0});

                list.add(new int[]{3,6,3,1});
                list.add(new int[]{3,6,3,2});
                list.add(new int[]{3,6,4,2});
                break;
            case 4:
                list.add(new int[]{3,8,0,0});
                list.add(new int[]{3,8,3,0});

                list.add(new int[]{3,7,4,2});
                list.add(new int[]{3,7,5,3});
                list.add(new int[]{3,7,5,3});
                break;
            default: break;
        }
        return list;
    }

    /**
     * Returns a new four-value array per call, the same length as a wave row. The default branch
     * repeats map 0's values, so an unknown index behaves like the first map here even though
     * getWaveData gives it no waves.
     */
    public int[] getEnemyHps(){
        switch (mapIndex){
            case 0:
                return new int[]{50,150,200,1000};
            case 1:
                return new int[]{75,200,200,1000};
            case 2:
                return new int[]{100,250,300,1000};
            case 3:
                // Map 3 is the first to raise the fourth value, from 1000 to 1500; map 4 raises it
                // again to 2000.
                return new int[]{125,300,400,1500};
            case 4:
                return new int[]{150,350,500,2000};
            default: return new int[]{50,150,200,1000};
        }
    }

    /**
     * Same shape and default rule as getEnemyHps. The second value is 0 for every index, including
     * the default.
     */
    public int[] getEnemyAtk(){
        switch (mapIndex){
            case 0:
                return new int[]{10,0,30,100};
            case 1:
                return new int[]{12,0,30,100};
            case 2:
                return new int[]{14,0,40,100};
            case 3:
                return new int[]{16,0,50,120};
            case 4:
                return new int[]{18,0,60,140};
            default: return new int[]{10,0,30,100};
        }
    }

    /**
     * Prop placements, filled alongside buildingDatas and consumed by createProps in list order.
     */
    public ArrayList<PropsData> propsDatas;

    /**
     * Decodes the background bitmap right away, so building a MapData does resource decoding on
     * the calling thread. Each case sets width and appends placements in the order listed. The x
     * values need not be sorted and some repeat, and every x stays below that map's width (for
     * example, 1980 < 2000 on map 0). An index with no case, including 3 and 4, leaves width at 0,
     * bgMap null and both lists empty.
     */
    public MapData(Context context,int mapIndex){
        this.context=context;
        this.mapIndex=mapIndex;
        buildingDatas=new ArrayList<>();
        propsDatas=new ArrayList<>();

        switch (mapIndex){
            case 0:
                bgMap= BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_map1);
                width=2000;

                // Three-argument placements give no hp here, so what they hold is decided by
                // BuildingData. Four-argument ones pass 100 as the last value, which
                // createBuildings hands to BuildingManager.create as hp.
                buildingDatas.add(new BuildingData("building1",120,floors[0]));
                buildingDatas.add(new BuildingData("building2",320,floors[0],100));
                buildingDatas.add(new BuildingData("building1",470,floors[0]));
                buildingDatas.add(new BuildingData("building1",770,floors[0]));
                buildingDatas.add(new BuildingData("building1",970,floors[0]));
                buildingDatas.add(new BuildingData("building2",1220,floors[0],100));
                buildingDatas.add(new BuildingData("building1",1330,floors[0]));
                buildingDatas.add(new BuildingData("building2",1380,floors[0],100));
                buildingDatas.add(new BuildingData("building1",1580,floors[0]));
                buildingDatas.add(new BuildingData("building1",1980,floors[0]));

                propsDatas.add(new PropsData("tree1",90,floors[0]));
                propsDatas.add(new PropsData("tree2",90,floors[0]));
                propsDatas.add(new PropsData("tree1",150,floors[0]));
                propsDatas.add(new PropsData("tree2",120,floors[0]));
                propsDatas.add(new PropsData("tree1",210,floors[0]));
                propsDatas.add(new PropsData("tree2",230,floors[0]));
                propsDatas.add(new PropsData("tree2",370,floors[0]));
                propsDatas.add(new PropsData("tree1",370,floors[0]));
                propsDatas.add(new PropsData("tree1",440,floors[0]));
                propsDatas.add(new PropsData("tree2",590,floors[0]));
                propsDatas.add(new PropsData("tree2",640,floors[0]));
                propsDatas.add(new PropsData("tree2",790,floors[0]));
                propsDatas.add(new PropsData("tree2",820,floors[0]));
                propsDatas.add(new PropsData("tree1",790,floors[0]));
                propsDatas.add(new PropsData("tree2",1090,floors[0]));
                propsDatas.add(new PropsData("tree1",1130,floors[0]));
                propsDatas.add(new PropsData("tree2",1420,floors[0]));
                propsDatas.add(new PropsData("tree2",1620,floors[0]));
                propsDatas.add(new PropsData("tree2",1680,floors[0]));
                propsDatas.add(new PropsData("tree2",1740,floors[0]));
                propsDatas.add(new PropsData("tree1",1620,floors[0]));
                propsDatas.add(new PropsData("tree1",1780,floors[0]));
                propsDatas.add(new PropsData("tree2",1760,floors[0]));
                propsDatas.add(new PropsData("tree1",1900,floors[0]));
                propsDatas.add(new PropsData("tree2",1920,floors[0]));
                break;
            case 1:
                // Map 1 reuses map 0's background but is 500 units wider, and its four-argument
                // placements pass 300 instead of 100.
                bgMap= BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_map1);
                width=2500;

                buildingDatas.add(new BuildingData("building2",80,floors[0]));
                buildingDatas.add(new BuildingData("building1",200,floors[0],300));
                buildingDatas.add(new BuildingData("building2",320,floors[0]));
                buildingDatas.add(new BuildingData("building1",580,floors[0],300));
                buildingDatas.add(new BuildingData("building2",640,floors[0]));
                buildingDatas.add(new BuildingData("building1",700,floors[0],300));
                buildingDatas.add(new BuildingData("building2",880,floors[0]));
                buildingDatas.add(new BuildingData("building1",960,floors[0],300));
                buildingDatas.add(new BuildingData("building1",1280,floors[0],300));
                buildingDatas.add(new BuildingData("building2",1580,floors[0]));
                buildingDatas.add(new BuildingData("building1",1650,floors[0],300));
                buildingDatas.add(new BuildingData("building2",1740,floors[0]));
                buildingDatas.add(new BuildingData("building1",1940,floors[0],300));
                buildingDatas.add(new BuildingData("building1",2300,floors[0],300));
                buildingDatas.add(new BuildingData("building2",2440,floors[0]));

                propsDatas.add(new PropsData("tree1",40,floors[0]));
                propsDatas.add(new PropsData("tree2",50,floors[0]));
                propsDatas.add(new PropsData("tree1",90,floors[0]));
                propsDatas.add(new PropsData("tree2",90,floors[0]));
                propsDatas.add(new PropsData("tree1",120,floors[0]));
                propsDatas.add(new PropsData("tree2",130,floors[0]));
                propsDatas.add(new PropsData("tree2",180,floors[0]));
                propsDatas.add(new PropsData("tree2",240,floors[0]));
                propsDatas.add(new PropsData("tree1",200,floors[0]));
                propsDatas.add(new PropsData("tree2",310,floors[0]));
                propsDatas.add(new PropsData("tree2",380,floors[0]));
                propsDatas.add(new PropsData("tree1",360,floors[0]));
                propsDatas.add(new PropsData("tree1",440,floors[0]));
                propsDatas.add(new PropsData("tree2",490,floors[0]));
                propsDatas.add(new PropsData("tree2",460,floors[0]));

                propsDatas.add(new PropsData("tree1",650,floors[0]));
                propsDatas.add(new PropsData("tree2",640,floors[0]));
                propsDatas.add(new PropsData("tree2",720,floors[0]));
                propsDatas.add(new PropsData("tree1",730,floors[0]));
                propsDatas.add(new PropsData("tree2",810,floors[0]));
                propsDatas.add(new PropsData("tree1",820,floors[0]));
                propsDatas.add(new PropsData("tree1",880,floors[0]));

                propsDatas.add(new PropsData("tree1",940,floors[0]));
                propsDatas.add(new PropsData("tree1",1000,floors[0]));
                propsDatas.add(new PropsData("tree2",1420,floors[0]));

                propsDatas.add(new PropsData("tree1",1310,floors[0]));
                propsDatas.add(new PropsData("tree2",1530,floors[0]));
                propsDatas.add(new PropsData("tree1",1530,floors[0]));
                propsDatas.add(new PropsData("tree1",1730,floors[0]));
                propsDatas.add(new PropsData("tree2",1890,floors[0]));
                propsDatas.add(new PropsData("tree2",1990,floors[0]));
                propsDatas.add(new PropsData("tree2",1890,floors[0]));
                propsDatas.add(new PropsData("tree1",2100,floors[0]));
                propsDatas.add(new PropsData("tree2",2240,floors[0]));
                propsDatas.add(new PropsData("tree2",2440,floors[0]));
                propsDatas.add(new PropsData("tree2",2310,floors[0]));

                break;
            case 2:
                // Map 2 has its own background and the widest world, 3000 units; its placement at
                // x 2990 sits 10 units inside that edge.
                bgMap= BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_map2);
                width=3000;

                buildingDatas.add(new BuildingData("building1",10,floors[0]));
                buildingDatas.add(new BuildingData("building1",100,floors[0],300));
                buildingDatas.add(new BuildingData("building2",320,floors[0]));
                buildingDatas.add(new BuildingData("building2",580,floors[0],300));
                buildingDatas.add(new BuildingData("building1",640,floors[0]));
                buildingDatas.add(new BuildingData("building1",1010,floors[0],300));
                buildingDatas.add(new BuildingData("building2",1450,floors[0]));
                buildingDatas.add(new BuildingData("building2",1560,floors[0],300));
                buildingDatas.add(new BuildingData("building1",1810,floors[0],300));
                buildingDatas.add(new BuildingData("building2",2010,floors[0]));
                buildingDatas.add(new BuildingData("building1",2200,floors[0],300));
                buildingDatas.add(new BuildingData("building1",2460,floors[0]));
                buildingDatas.add(new BuildingData("building2",2650,floors[0],300));
                buildingDatas.add(new BuildingData("building1",2710,floors[0],300));
                buildingDatas.add(new BuildingData("building2",2990,floors[0]));

                propsDatas.add(new PropsData("tree2",40,floors[0]));
                propsDatas.add(new PropsData("tree2",75,floors[0]));
                propsDatas.add(new PropsData("tree1",110,floors[0]));
                propsDatas.add(new PropsData("tree2",120,floors[0]));
                propsDatas.add(new PropsData("tree1",350,floors[0]));
                propsDatas.add(new PropsData("tree1",380,floors[0]));
                propsDatas.add(new PropsData("tree2",410,floors[0]));
                propsDatas.add(new PropsData("tree2",710,floors[0]));
                propsDatas.add(new PropsData("tree1",690,floors[0]));
                propsDatas.add(new PropsData("tree2",1020,floors[0]));
                propsDatas.add(new PropsData("tree2",1000,floors[0]));
                propsDatas.add(new PropsData("tree2",1305,floors[0]));
                propsDatas.add(new PropsData("tree1",1410,floors[0]));
                propsDatas.add(new PropsData("tree2",1600,floors[0]));
                propsDatas.add(new PropsData("tree2",1610,floors[0]));
                propsDatas.add(new PropsData("tree2",1760,floors[0]));
                propsDatas.add(new PropsData("tree1",1750,floors[0]));
                propsDatas.add(new PropsData("tree2",1990,floors[0]));
                propsDatas.add(new PropsData("tree1",2110,floors[0]));
                propsDatas.add(new PropsData("tree2",2220,floors[0]));
                propsDatas.add(new PropsData("tree2",2405,floors[0]));
                propsDatas.add(new PropsData("tree1",2810,floors[0]));
                propsDatas.add(new PropsData("tree1",2790,floors[0]));
                propsDatas.add(new PropsData("tree1",2850,floors[0]));
                propsDatas.add(new PropsData("tree2",2855,floors[0]));
                propsDatas.add(new PropsData("tree2",2940,floors[0]));
                propsDatas.add(new PropsData("tree2",2980,floors[0]));

                propsDatas.add(new PropsData("tree1",1310,floors[0]));
                propsDatas.add(new PropsData("tree1",1110,floors[0]));

                propsDatas.add(new PropsData("tree1",2770,floors[0]));
                propsDatas.add(new PropsData("tree2",2290,floors[0]));
                propsDatas.add(new PropsData("tree2",610,floors[0]));

                propsDatas.add(new PropsData("tree1",450,floors[0]));
                propsDatas.add(new PropsData("tree2",320,floors[0]));

                propsDatas.add(new PropsData("tree1",1850,floors[0]));
                propsDatas.add(new PropsData("tree2",1540,floors[0]));
                break;
        }
    }

    /**
     * Covers the whole map from the origin. Android's Rect takes left, top, right and bottom, so
     * map 0 gives 0,0 to 2000 by the screen height. With width 0 the rectangle is empty, and a new
     * Rect is made on each call.
     */
    public Rect getRectangle(){
        return new Rect(0,0,width,height);
    }

    /**
     * Creates new Building objects on every call, one per placement in list order, so calling it
     * twice gives two independent sets; the stored placement data is not changed.
     */
    public ArrayList<Building> createBuildings(){
        ArrayList<Building> list=new ArrayList<>();
        for (BuildingData data:buildingDatas){
            list.add(BuildingManager.create(context,data.name,data.x,data.y,data.hp));
        }
        return list;
    }

    /**
     * Same pattern as createBuildings but for props, with no hp value; an index with no
     * constructor branch returns an empty list.
     */
    public ArrayList<Props> createProps(){
        ArrayList<Props> list=new ArrayList<>();
        for (PropsData data:propsDatas){
            list.add(PropsManager.create(context,data.name,data.x,data.y));
        }
        return list;
    }

    /**
     * Exposes the index that drives every table in this class; there is no setter, so another map
     * needs a new MapData.
     */
    public int getMapIndex() {
        return mapIndex;
    }
}
