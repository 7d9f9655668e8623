/*
 * Tests the level data MapData holds for each map index. Maps 0 to 2 have a background, a width,
 * buildings and five waves. Maps 4 and 5 have waves only, and an unknown index has none.
 * createBuildings and createProps turn the stored data into new game objects on each call.
 */
package com.api.tawan.gamethepayback.utils;

import com.api.tawan.gamethepayback.object.Building;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapDataTest {
    private MapData map(int index) {
        return new MapData(RuntimeEnvironment.getApplication(), index);
    }

    @Test
    public void theFirstThreeMapsHaveLayouts() {
        // Widths and building counts for maps 0, 1 and 2, in order.
        int[] widths = {2000, 2500, 3000};
        int[] buildings = {10, 15, 15};
        for (int i = 0; i < 3; i++) {
            MapData map = map(i);
            assertNotNull(map.bgMap);
            assertEquals(widths[i], map.width);
            assertEquals(widths[i], map.getRectangle().width());
            assertEquals(buildings[i], map.buildingDatas.size());
            assertEquals(5, map.getWaveData().size());
            // Every building's x lies within the map, ends included.
            for (BuildingData data : map.buildingDatas) assertTrue(data.x >= 0 && data.x <= map.width);
        }
    }

    @Test
    public void buildingsGetTheirHpAndAreMadeAnew() {
        MapData map = map(0);
        assertEquals(150, map.buildingDatas.get(0).hp);
        assertEquals(100, map.buildingDatas.get(1).hp);
        // Each call builds its own list, so one map can be played again from the same data.
        List<Building> first = map.createBuildings(), second = map.createBuildings();
        assertEquals(150, first.get(0).getMaxHp());
        assertEquals(100, first.get(1).getMaxHp());
        // Buildings are placed on the map's first floor value.
        assertEquals(map.floors[0], first.get(0).getY());
        assertNotSame(first.get(0), second.get(0));
        // One prop object is made per prop data entry.
        assertEquals(map.propsDatas.size(), map.createProps().size());
    }

    @Test
    public void mapsFourAndFiveHaveWavesButNoLayout() {
        MapData map = map(4);
        assertNull(map.bgMap);
        // Without a layout the width is 0, but the waves and enemy stats are still there.
        assertEquals(0, map.width);
        assertTrue(map.buildingDatas.isEmpty() && map.propsDatas.isEmpty());
        assertArrayEquals(new int[]{3, 8, 0, 0}, map.getWaveData().get(0));
        assertArrayEquals(new int[]{150, 350, 500, 2000}, map.getEnemyHps());
        // An index with no data gives an empty wave list and the same enemy attack values as map
        // 0.
        MapData unknown = map(9);
        assertTrue(unknown.getWaveData().isEmpty());
        assertArrayEquals(map(0).getEnemyAtk(), unknown.getEnemyAtk());
    }
}
