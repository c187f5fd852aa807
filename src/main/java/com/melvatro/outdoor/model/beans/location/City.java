/*
 * A city's id, its name and its count in cnt, with getters only.
 */
package com.melvatro.outdoor.model.beans.location;

/**
 * Description ：城市及其雪场数量
 */
public class City {
    private int id;
    private String name;
    private int cnt;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCnt() {
        return cnt;
    }
}
