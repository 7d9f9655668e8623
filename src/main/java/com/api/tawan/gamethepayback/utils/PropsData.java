package com.api.tawan.gamethepayback.utils;

/**
 * Where MapData places a prop. The name is kept as the very String passed in, since PropsManager
 * compares names by reference.
 */
public class PropsData {
    public String name;
    public int x, y;

    public PropsData(String name, int x, int y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }
}
