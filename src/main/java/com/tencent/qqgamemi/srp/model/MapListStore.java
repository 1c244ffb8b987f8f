/*
 * Keeps a process-wide static list of single-pair maps, each from a String key to an int, that
 * callers add to, look up, rename, remove from and dump with toText. The list is shared by every
 * caller and putEntry allows duplicate keys, so lookups and replacements act on the first matching
 * map in insertion order.
 */
package com.tencent.qqgamemi.srp.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapListStore {
	
	public static List entries = new ArrayList();
	
	public static void putEntry(String key, int value) {
		Map entry = new HashMap();
		entry.put(key, value);
		entries.add(entry);
	}
	
	/**
	 * 如果不存在，就返回－1
	 */
	public static int getEntry(String key) {
		// Scans in insertion order, so with duplicate keys the earliest value wins.
		for (int i = 0; i < entries.size(); i++) {
			Map entry = (Map) entries.get(i);
			if(entry.containsKey(key)) {
				return (Integer) entry.get(key);
			}
		}
		return -1;
	}
	
	/**
	 * Matches by map equality, so both oldKey and value must agree, and only the first such map is
	 * replaced: [{a:1},{b:2}] with ("c", 2, "b") gives [{a:1},{c:2}].
	 */
	public static void replaceEntry(String key, int value, String oldKey) {
  		    Map oldEntry = new HashMap();
		    oldEntry.put(oldKey, value);
		    if(entries.contains(oldEntry)) {
		    	int i = entries.indexOf(oldEntry);
		    	oldEntry.clear();
		    	oldEntry.put(key, value);
		    	entries.set(i, oldEntry);
		    }

	}
	
	/**
	 * Removes every map holding the key, whatever its value, whereas removeEntry removes only the
	 * first map equal to that exact pair.
	 */
	public static void removeKey(String key) {
		List removeList = new ArrayList();
		for (int i = 0; i < entries.size(); i++) {
  		    Map entry = (Map) entries.get(i);
 		    if(entry.containsKey(key)) {
			    removeList.add(entry);		    	 
		    }
		}	
		entries.removeAll(removeList);
	}
	
	public static void removeEntry(String key, int value) {
  		    Map entry = new HashMap();
		    entry.put(key, value);
		    if(entries.contains(entry)) {
			    entries.remove(entry);	   	 
		    }
	}
	
	public static void clearEntries() {
		entries.clear();
	}
	
	public static String toText() {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < entries.size(); i++) {
			Map entry = (Map) entries.get(i);
			Iterator it = entry.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				text.append(key + ":");
				text.append(entry.get(key) + "\r\n");
			}

		}
		return text.toString();
	}
}
