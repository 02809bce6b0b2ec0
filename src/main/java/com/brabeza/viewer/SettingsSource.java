package com.brabeza.viewer;

import com.brabeza.DocumentModel;

/**
 * Takes the settings a schedule carries when it is opened.
 */
public interface SettingsSource {
    void applySettings(DocumentModel model);
}
