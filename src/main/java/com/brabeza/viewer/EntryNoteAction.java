package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The note button of the update form.
 */
class EntryNoteAction extends AbstractAction {
    final EntryFormPanel form;

    EntryNoteAction(EntryFormPanel form, String name) {
        super(name);
        this.form = form;
    }

    public void actionPerformed(ActionEvent e) {
    }
}
