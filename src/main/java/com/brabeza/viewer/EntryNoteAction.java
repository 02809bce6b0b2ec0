package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * The note button of the update form: edits the note of the update; the
 * button reads "add" while the note is empty and "update" once it has text.
 */
class EntryNoteAction extends AbstractAction {
    final EntryFormPanel form;

    EntryNoteAction(EntryFormPanel form, String name) {
        super(name);
        this.form = form;
    }

    public void actionPerformed(ActionEvent e) {
        // Starts from the current note; Cancel returns null and leaves the note unchanged.
        Object text = JOptionPane.showInputDialog(form, ResourceStrings.getString("update.note.prompt"),
                ResourceStrings.getString("update.note.title"), JOptionPane.PLAIN_MESSAGE, null, null, EntryNote.get());
        if (text != null) {
            // The note is trimmed, so text of blanks only counts as empty and the label goes back
            // to "add".
            EntryNote.set(text.toString().trim());
            EntryFormPanel.setNoteLabel(EntryNote.get().length() > 0);
        }
    }
}
