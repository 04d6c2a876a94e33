package com.valmeto.pcsf.common.utilities;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Implements a small cache, which uses Most Recently Used (MRU) for keeping the most relevant
 * entries in the cache.
 *
 */
public class MRUCache {

    protected int maxCacheSize;
    protected HashMap table;
    protected LinkedList keyList;

    /**
     * Creates a new instance of MRUCache
     */
    public MRUCache(int size) {
        maxCacheSize = size;
        table = new HashMap(maxCacheSize);
        keyList = new LinkedList();
    }

    /** Moves the given key first. It is used to track cache usage to determine the MRU entry. */
    private void setMRU(Object key) {
        // Moving the key costs a linear search of keyList. With a non-empty list, a null key
        // throws NullPointerException here.
        if (!(keyList.size() > 0 && key.equals(keyList.getFirst()))) {
                keyList.remove(key);
                keyList.addFirst(key);
            }
        }

    /** Get the entry for the given key, and mark it as used. Can return NULL. */
    public synchronized Object get(Object key) {
        // A key stored with a null value also returns null, but it is still marked as used.
        if (table.containsKey(key)) {
            setMRU(key);
            return table.get(key);
        } else {
            return null;
        }
    }

    /**
     * Puts the given entry into the cache. While the max size of the cache is reached, removable
     * entries are evicted starting from the least recently used one. Will always insert the new
     * entry into the cache and mark it as most recently used. Returns the value that was previously
     * associated with the key (as per java.util.HashMap). The return value is NULL if the key was
     * newly inserted into the cache.
     */
    public synchronized Object put(Object key, Object val) {

        // Replacing an existing key never evicts anything.
        if (!table.containsKey(key)) {

            // Evict removable entries from the least recently used end until there is room
            for (int keyIdx = keyList.size() - 1; keyIdx >= 0 && keyList.size() >= maxCacheSize; keyIdx--) {
                Object toRemoveKey = keyList.get(keyIdx);
                Object toRemove = table.get(toRemoveKey);
                if (canBeRemoved(toRemoveKey, toRemove)) {
                    keyList.remove(keyIdx);
                    table.remove(toRemoveKey);
                    removed(toRemoveKey, toRemove);
                }
            }
        }

        setMRU(key);
        return table.put(key, val);
    }

    /**
     * Puts the given entry into the cache as the least recently used one, if feasible. Will not
     * insert if the max size is reached or the key is already in the cache. Returns NULL.
     */
    public synchronized Object tryPut(Object key, Object val) {
        // Entries added here sit at the least recently used end, so they are evicted first.
        if (keyList.size() < maxCacheSize && !table.containsKey(key)) {
            keyList.addLast(key);
            return table.put(key, val);
        } else {
            return null;
        }
    }

    public synchronized int getCount() {
        return keyList.size();
    }

    /** Gets the most recently used key. Can return NULL. */
    public synchronized Object getMostRecentKey() {
        if (keyList.size() > 0) {
            return keyList.getFirst();
        } else {
            return null;
        }
    }

    /**
     * This method gets called to clean up the cache, regardless of the maxSize. For each entry in
     * the cache, if the canBeRemoved(entry.key, entry.val) method returns true for this entry, then
     * removed(entry.key, entry.val) is called and the entry is deleted.
     *
     * The keys are visited starting from the least recently used one.
     */
    public synchronized void cleanup() {
        // Walking backwards keeps the remaining indices valid after each removal.
        for (int i = keyList.size() - 1; i >= 0; i--) {
            Object toRemoveKey = keyList.get(i);
            Object toRemoveVal = table.get(toRemoveKey);
            if (canBeRemoved(toRemoveKey, toRemoveVal)) {
                keyList.remove(i);
                table.remove(toRemoveKey);
                removed(toRemoveKey, toRemoveVal);
            }
        }
    }

    /**
     * Returns true to tell the cache that this entry is no longer needed. When this method returns
     * true, the removed(key, val) method of subclass is called to inform that this entry has been
     * removed from the cache. By default, this method always returns true, so if you want to give
     * the entry any extra chance at being within the cache - then override this method in
     * subclasses.
     */
    protected boolean canBeRemoved(Object key, Object val) {
        return true;
    }

    /**
     * Informs the subclass about the key-value pair that has been removed from the cache. Can be
     * used to clean up other data-structures having the same data or the handle.
     *
     * NOTE: This function is NOT called when the new entry replaces the old entry for the same key.
     */
    protected void removed(Object key, Object val) {
        // Do nothing
    }

}
