package com.welnomex.bcm.utility;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Utility class that is a version of HashMap that uses weak references and allows listeners to be informed when
 * objects are deleted as a result of the weak-reference delete being picked up.
 */
public class WeakRefHashMap implements Map {

    public final static String COPYRIGHT =
            "Licensed Materials - Property of Northwind Software\n"
                    + "\n\n"
                    + "(C) Copyright Northwind Software 2004 All Rights Reserved.\n"
                    + "\n"
                    + "US Government Users Restricted Rights - Use, duplication or\n"
                    + "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n"
                    + "\n"
                    + "@"
                    + "(#)46   1.2   bcm/src/java/com/welnomex/bcm/utility/WeakRefHashMap.java, am_bcm, claret, 20050427010014 12/10/04 18:59:19\n";

    /**
     * Keys whose referents are collected are enqueued here; clearDeletedEntries drains it to drop
     * their entries and notify listeners.
     */
    private ReferenceQueue TheReferenceQueue = new ReferenceQueue();
    private HashMap TheHashMap;
    private HashMap Listeners;
    /**
     * Wraps a map key weakly and carries the token and value handed to listeners once the key is
     * collected.
     */
    public static class ReferenceObject extends WeakReference {
        private int Token;
        private Object DataObject;
        private long UniqueValue;

        public ReferenceObject(Object _key, ReferenceQueue _TheReferenceQueue, int _Token, Object _DataObject) {
            super(_key, _TheReferenceQueue);
            Token = _Token;
            DataObject = _DataObject;
            // The identity hash is kept because get() returns null after collection, and the entry
            // must still hash to the same bucket for removal.
            UniqueValue = System.identityHashCode(_key);       // unique value
        }

        public void setDataObject(Object _DataObject) {
            DataObject = _DataObject;
        }

        /**
         * Lookup-only form: it is not registered with the queue, so it is never enqueued and
         * carries no token or data object.
         */
        public ReferenceObject(Object _key) {
            super(_key);
            UniqueValue = System.identityHashCode(_key);       // unique value
        }

        /**
         * Identity-based, so two equal-but-distinct keys map to separate entries.
         */
        public int hashCode() {
            return (int) UniqueValue;
        }

        /**
         * Live keys compare by identity. Once both referents are cleared, the stored identity
         * hashes are compared so a dequeued reference still finds its own entry.
         */
        public boolean equals(Object _Other) {
            boolean bReturn = false;

            if (_Other instanceof ReferenceObject) {
                ReferenceObject OtherReferenceObject = (ReferenceObject) _Other;
                Object Key = this.get();
                Object OtherKey = OtherReferenceObject.get();
                if ((Key == null) && (OtherKey == null)) {
                    bReturn = (this.UniqueValue == OtherReferenceObject.UniqueValue);
                } else {
                    bReturn = (Key == OtherKey);
                }
            }
            return bReturn;
        }
    }

    private class MapEntry implements Map.Entry {
        private Object data;
        private Object actualKeyObject;
        private int HashValue;

        private MapEntry(ReferenceObject _key, Object _data) throws IllegalArgumentException {
            data = _data;

            // The referent is copied into a strong field here, so the returned entry keeps the key
            // reachable while the caller holds it.
            actualKeyObject = _key.get();
            if (actualKeyObject == null) {
                // The key was already collected, so no entry can be built; entrySet catches this
                // and skips the mapping.
                throw new IllegalArgumentException();
            }
            HashValue = _key.hashCode();
        }

        public Object getKey() {
            return actualKeyObject;
        }

        public Object getValue() {
            return data;
        }

        public int hashCode() {
            return HashValue;
        }

        public Object setValue(Object _value) throws UnsupportedOperationException {
            throw new UnsupportedOperationException();
        }

        public String toString() {
            StringBuffer SB = new StringBuffer();

            try {
                SB.append("Key = <" + actualKeyObject.toString() + "> ");
                SB.append("Value = <" + data + ">");
            } catch (Throwable _Ex) {
                SB = new StringBuffer("Key, Value unknown because of exception " + _Ex.toString());
            }
            return SB.toString();
        }
    }

    public WeakRefHashMap() {
        TheHashMap = new HashMap();
        Listeners = new HashMap();
    }


    public WeakRefHashMap(int InitialCapacity) {
        TheHashMap = new HashMap(InitialCapacity);
        Listeners = new HashMap();
    }

    // clean the deleted references
    private void clearDeletedEntries() {
        // this is called from various places, so we just clean out any dead references
        // every time and notify the listeners of each one
        ReferenceObject WeakReferenceRemoved = null;
        // Every dequeued reference is removed and reported to each listener once, with the token
        // and value captured when it was put.
        while ((WeakReferenceRemoved = (ReferenceObject) TheReferenceQueue.poll()) != null) {
            TheHashMap.remove(WeakReferenceRemoved);
            Iterator ListenerIterator = Listeners.values().iterator();
            while (ListenerIterator.hasNext()) {
                WeakReferenceDeleteListener NextListener = (WeakReferenceDeleteListener) ListenerIterator.next();
                NextListener.notifyKeyDeleted(WeakReferenceRemoved.Token, WeakReferenceRemoved.DataObject);
            }
        }
    }

    /**
     * Stale entries are purged first so the count excludes keys already collected and enqueued.
     */
    public int size() {
        clearDeletedEntries();
        return TheHashMap.size();
    }

    public boolean isEmpty() {
        clearDeletedEntries();
        return TheHashMap.isEmpty();
    }

    public boolean containsKey(Object key) {
        clearDeletedEntries();
        // A temporary identity wrapper is used, so lookup succeeds only with the same key instance
        // that was stored.
        return TheHashMap.containsKey(new ReferenceObject(key));
    }

    public boolean containsValue(Object value) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public Object get(Object key) {
        clearDeletedEntries();
        return TheHashMap.get(new ReferenceObject(key));
    }

    public Object put(Object key, Object value) {
        // Value is stored both as the map value and inside the reference, so listeners can still
        // receive it after the entry is removed.
        // The old wrapper is dropped so the new token and value are kept with the key.
        Object returnObject = TheHashMap.remove(new ReferenceObject(key));
        TheHashMap.put(new ReferenceObject(key, TheReferenceQueue, 0, value), value);
        return returnObject;
    }

    /**
     * The caller supplies its own reference; it is only enqueued and reported if it was built with
     * this map's queue.
     */
    public Object put(ReferenceObject _RefObj, Object _value) {
        Object returnObject = TheHashMap.remove(_RefObj);
        TheHashMap.put(_RefObj, _value);
        return returnObject;
    }

    /**
     * Token defaults to 0 in put; use this to give listeners a distinguishing token.
     */
    public void putWithToken(Object key, Object value, int _Token) {
        TheHashMap.remove(new ReferenceObject(key));
        TheHashMap.put(new ReferenceObject(key, TheReferenceQueue, _Token, value), value);
    }

    public void registerListener(WeakReferenceDeleteListener _NewListener) {
        // Keyed by the listener itself, so registering the same listener twice still notifies it
        // once.
        Listeners.put(_NewListener, _NewListener);
    }

    public void removeListener(WeakReferenceDeleteListener _NewListener) {
        Listeners.remove(_NewListener);
    }

    public Object remove(Object key) {
        return TheHashMap.remove(new ReferenceObject(key));
    }

    public void putAll(Map t) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        TheHashMap.clear();
    }

    public Set keySet() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public Collection values() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    // This is implemented by creating a new set and fully populating it with Map.Entry objects that
    // have the reference objects resolved (ie use get() to get the actual object).
    //
    // This duplicates some of the functionality of the hashmap.
    public synchronized Set entrySet() {
        clearDeletedEntries();

        // This will be the Set returned
        HashSet ReturnSet = new HashSet();

        Set HashTableSet = TheHashMap.entrySet();
        if (HashTableSet != null) {
            Iterator Iter = HashTableSet.iterator();
            while (Iter.hasNext()) {
                Map.Entry NextMapEntry = (Map.Entry) Iter.next();

                try {
                    // get the reference
                    ReferenceObject KeyReference = (ReferenceObject) NextMapEntry.getKey();
                    // Covers keys cleared but not yet enqueued, which the purge above could not
                    // see.
                    if (KeyReference.get() == null) {
                        // the mapping is not valid, discard it from the Map
                        // and iterate on
                        Iter.remove();
                    } else {

                        // make a new mapping that does not contain references
                        MapEntry NewMapEntry = new MapEntry(KeyReference, NextMapEntry.getValue());
                        ReturnSet.add(NewMapEntry);
                    }
                }
                catch (IllegalArgumentException _Ex) {
                    // occurs when the key is collected between the check and the copy
                }
            }
            // The result is a detached snapshot: later changes to the map do not show in it, and
            // its entries reject setValue.
            return ReturnSet;
        }
        return ReturnSet;
    }

    public ReferenceQueue getReferenceQueue() {
        return TheReferenceQueue;
    }
}
