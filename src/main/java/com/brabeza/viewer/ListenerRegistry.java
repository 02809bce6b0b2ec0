/*
 * Holds one shared list of listeners and passes each load of records to those of them that are
 * RecordListeners.
 */
package com.brabeza.viewer;

import java.util.List;
import java.util.Vector;

import com.brabeza.MediaItem;

/**
 * The parts told of loaded records.
 */
public class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();
    private final Vector<Object> listeners = new Vector<Object>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void register(Object listener) {
        // A listener equal to one already held is not added again, so it is not told twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void recordsLoaded(List<MediaItem> items) {
        for (Object listener : listeners) {
            // Registered objects that are not RecordListeners are held but skipped here.
            if (listener instanceof RecordListener) {
                ((RecordListener) listener).onRecordsLoaded(items);
            }
        }
    }
}
