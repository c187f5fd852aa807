package com.melvatro.outdoor.common.widget.selectionview;

/**
 * One entry of a menu or of a filter list: the text shown, the value it filters by, and for an
 * area the number of its snow packs.
 */
public class ItemInfo {

    private String name;
    private String filter;
    private String num;
    private boolean changeStyle;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setChangeStyle(boolean changeStyle) {
        this.changeStyle = changeStyle;
    }
}
