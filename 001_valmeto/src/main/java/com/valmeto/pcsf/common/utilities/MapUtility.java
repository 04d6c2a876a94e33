package com.valmeto.pcsf.common.utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Some common convenience methods to work with java.util.Map.
 *
 */
public final class MapUtility {
    private MapUtility() {
    }

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Return whether two maps containing the same elements.
     */
    public static boolean compare(Map map1, Map map2) {
        // A key holding a null value matches only a key that also holds a null value in the other
        // map.
        if (map1 == map2 || (map1 == null && map2 == null)) {
            return true;
        }
        if (map1 == null || map2 == null) {
            return false;
        }
        int size = map1.size();
        if (size != map2.size()) {
            return false;
        }
        Iterator iter = map1.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            if (!map2.containsKey(key)) {
                return false;
            }
            Object value1 = map1.get(key);
            Object value2 = map2.get(key);
            if ((value1 != null || value2 != null) && (value1 == null || value2 == null || !value1.equals(value2))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Exchange a map's keys with its values.
     */
    public static void flipKeysValues(Map map) {
        if (map != null && map.size() > 0) {
            // Keys and values are copied first so that the map can be changed while iterating. Entries with
            // null values are dropped. When values repeat, only the key processed last survives.
            List keySet = new ArrayList(map.keySet());
            List valueList = new ArrayList();
            Iterator iter = keySet.iterator();
            while(iter.hasNext()) {
                valueList.add(map.remove(iter.next()));
            }
            iter = keySet.iterator();
            Iterator valueIter = valueList.iterator();
            while(iter.hasNext()) {
                Object key = iter.next();
                Object value = valueIter.next();
                if (value != null) {
                    map.put(value, key);
                }
            }
        }
    }

    public static String toString(Map map, boolean multi) {
    	// No brackets are added. For example, {a=1, b=2} gives "a : 1, b : 2" in the map's
    	// iteration order.
    	StringBuffer sb = new StringBuffer();
        Iterator iter = map.keySet().iterator();
        int i = 0;
        while(iter.hasNext()) {
            if (i > 0) {
              sb.append((multi ? LINE_SEPARATOR : ", "));
            }
            Object key = iter.next();
            Object value = map.get(key);
           	sb.append(((key == null)? "<null>" : key.toString()) +
           		" : " + ((value == null)? "<null>" : value.toString()));
           	++i;
    	}
    	return sb.toString();
    }

}
