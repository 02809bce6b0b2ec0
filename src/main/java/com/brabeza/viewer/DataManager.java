package com.brabeza.viewer;

import com.brabeza.DocumentModel;

/**
 * Keeps data of its own beside an opened schedule.
 */
public interface DataManager {
    void load(DocumentModel documentModel) throws Exception;
}
