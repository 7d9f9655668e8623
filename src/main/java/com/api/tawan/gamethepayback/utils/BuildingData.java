package com.api.tawan.gamethepayback.utils;

/**
 * Where MapData places a building, and its hp. The name is kept as the very String passed in,
 * since BuildingManager compares names by reference.
 */
public class BuildingData {
    public static final int defaultHp = 150;

    public String name;
    public int x, y, hp;

    public BuildingData(String name, int x, int y) {
        this(name, x, y, defaultHp);
    }

    public BuildingData(String name, int x, int y, int hp) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.hp = hp;
    }
}
