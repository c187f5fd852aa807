package com.melvatro.outdoor.tabitem.bean;

/**
 * One tab of the ColumnHorizontalScrollView strip: an id, a title and an optional count.
 */
public class TabItem {

    private int id;
    private String name;
    private String num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }
}
