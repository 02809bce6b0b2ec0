/*
 * Runs a text search over the loaded document model under a wait cursor. The query is the search
 * field's text with commas and double quotes turned into spaces, then trimmed. The searcher gets
 * the query, the selected option index, the parsed from-date setting and the model. Hits open the
 * search view, no hits show the no-match message, and a blank query runs no search.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction {

    final SPVFrame frame;
    
    SearchAction(final SPVFrame frame, final String title, final Icon icon) {
        super(title, icon);
        this.frame = frame;
    }
    
    public void actionPerformed(final ActionEvent e) {
        // Checked before the wait cursor is set, so returning here needs no cursor restore.
        if (null == SPVFrame.getModel()) {
            Dialogs.showMessage(noMatchMessage);
            return;
        }
        SPVFrame.setWaitCursor();
        final String input = SPVFrame.instance.searchField.getText();
        // Example: the input a,"b" becomes a "b", then a  b with a trailing space, and trim gives
        // a  b with both inner spaces kept.
        final String clean = input.replace(',', ' ').replace('\"', ' ').trim();
        // A query that is empty after cleaning skips the search and goes straight to restoring the
        // cursor.
        if (clean.length() > 0) {
            final int option = SPVFrame.instance.searchOptionBox.getSelectedIndex();
            SPVFrame.setContext(SPVFrame.getModel().getContext());
            final String fromText = AppPaths.getInstance().getSearchFromDate();
            final Vector hits = SPVFrame.getSearcher().search(clean, option, DateFormats.parse(fromText), SPVFrame.getModel());
            if (hits.size() != 0) {
                SPVFrame.showView(SPVFrame.SEARCH_VIEW, new SearchResult(hits, 0, -1));

                if (ResourceStrings.counter != 0) {
                    Dialogs.showMessage(noMatchMessage);
                }

            }
            else {
                Dialogs.showMessage(noMatchMessage);
            }
        }
        SPVFrame.restoreCursor();
    }

    private static final String noMatchMessage = "No matching tasks found.";

    // Reverses the XOR obfuscation of string constants.
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
