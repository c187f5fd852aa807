/*
 * Copies the values of a String-keyed LinkedHashMap into a new ArrayList in the map's iteration
 * order, dropping the keys. For example, {b→2, a→1} inserted in that order gives [2, 1], and an
 * empty map gives an empty list.
 */
package com.melvatro.outdoor.model.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionConverterUtils {
    public static <T> ArrayList<T> linkedHashMap2ArrayList(LinkedHashMap<String, T> lhm) {
        ArrayList<T> al = new ArrayList<T>();
        Iterator<Map.Entry<String, T>> iter = lhm.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, T> entry = iter.next();
            T val = entry.getValue();
            al.add(val);
        }
        return al;
    }
}
