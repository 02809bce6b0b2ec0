package com.brabeza.viewer;

import java.util.List;

import com.brabeza.MediaItem;

/**
 * Told when the resources of an opened schedule are loaded.
 */
public interface RecordListener {
    void onRecordsLoaded(List<MediaItem> items);
}
