package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The menu of the filter toolbar: the saved filters of the task view, each
 * applied again by an {@link ItemAction}, and Reset, which clears all boxes.
 */
public class ToolBarMenu extends JButton implements ActionListener, ItemSelector {
    final DateFilterToolBar toolBar;

    public ToolBarMenu(DateFilterToolBar toolBar) {
        super(ResourceStrings.getString("filter.saved"));
        this.toolBar = toolBar;
        setFocusable(false);
        addActionListener(this);
        // The button adds itself to the toolbar when it is made.
        toolBar.add(this);
    }

    /** Shows the menu below the button. */
    public void actionPerformed(ActionEvent e) {
        // The menu is built anew on each press, so it shows the saved filters as they are now.
        JPopupMenu popup = new JPopupMenu();
        AnnotationFrame view = SPVFrame.instance.taskView;
        LinkedList<Document> saved = view.filterPage.getSaved();
        for (int i = 0; i < saved.size(); ++i) {
            // The index is the entry's position in the saved list when the menu is shown; select
            // looks it up again in that list.
            JMenuItem item = new JCheckBoxMenuItem(new ItemAction(view, saved.get(i).getName(), this, i));
            // The entry is checked when the toolbar's current selection holds this index.
            item.setSelected(toolBar.selection != null && toolBar.selection.getIndex() == i);
            popup.add(item);
        }
        // The separator is added only when there are saved entries above Reset.
        if (!saved.isEmpty()) {
            popup.addSeparator();
        }
        popup.add(new JMenuItem(new AbstractAction(ResourceStrings.getString("filter.reset")) {
            public void actionPerformed(ActionEvent event) {
                toolBar.reset();
            }
        }));
        // A y of the button's height puts the menu just below the button.
        popup.show(this, 0, getHeight());
    }

    /** Opens a saved filter in the task view's page. */
    public void select(int index) {
        // The selection is recorded first, so the next menu shows this entry as checked.
        toolBar.selection = new FilterSelection(index);
        AnnotationFrame view = SPVFrame.instance.taskView;
        // The index must be within the saved list, or get throws IndexOutOfBoundsException.
        view.filterPage.open(view.filterPage.getSaved().get(index));
    }
}
