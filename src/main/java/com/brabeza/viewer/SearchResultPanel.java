/*
 * Shows search results as a table of group rows, each followed by its hits. The table model builds
 * the rows; this panel sets up the columns, draws the group rows and passes clicks, selections and
 * button presses on to the model. After each of these, refresh tells the model the rows changed
 * and selects the model's current hit again.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import com.brabeza.MediaItem;
import com.brabeza.SearchHit;

/**
 * The search results view (view 7): a group row per resource with the hits
 * under it. A click on a group row collapses or expands it; the buttons above
 * select the previous and next hit. View > Tasks goes back to the task view.
 */
public class SearchResultPanel extends ViewPanel implements ResultListener {
    final ResultTableModel tableModel = new ResultTableModel(this);
    final JTable table;

    public SearchResultPanel() {
        setLayout(new BorderLayout());
        table = new JTable(tableModel);
        // Stops the table from rebuilding its columns if the model reports a new structure, which
        // would drop the headers and widths set below.
        table.setAutoCreateColumnsFromModel(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            ColumnDef def = tableModel.getColumn(i);
            TableColumn column = table.getColumnModel().getColumn(i);
            column.setHeaderValue(ResourceStrings.getString(def.getTitle()));
            column.setPreferredWidth(def.getWidth());
        }
        // The first column, which holds the collapse marker, can't grow wider than its defined
        // width.
        table.getColumnModel().getColumn(0).setMaxWidth(tableModel.getColumn(0).getWidth());
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focused,
                    int row, int column) {
                Object item = tableModel.getItemAtRow(row);
                if (item instanceof MediaItem && column == 0) {
                    // Group rows are the MediaItem rows; a collapsed group shows "+", an expanded
                    // one a minus sign.
                    value = isCollapsed((MediaItem) item) ? "+" : "\u2212";
                }
                super.getTableCellRendererComponent(t, value, selected, focused, row, column);
                // The renderer is reused for every cell, and the parent call above sets the font
                // from the table each time, so only group rows end up bold.
                setFont(item instanceof MediaItem ? getFont().deriveFont(Font.BOLD) : getFont());
                return this;
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a row that gives an id is toggled; any other click leaves the rows as they
                // are.
                Integer id = tableModel.getIdAtRow(table.rowAtPoint(e.getPoint()));
                if (id != null) {
                    tableModel.toggleGroup(id);
                }
            }
        });
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int row = table.getSelectedRow();
                Object item = row < 0 ? null : tableModel.getItemAtRow(row);
                // Acts only once the selection has settled and only on a hit row, so selecting a
                // group row leaves the current hit unchanged.
                if (!e.getValueIsAdjusting() && item instanceof SearchHit) {
                    tableModel.setSelectedEntry(item);
                }
            }
        });
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.add(new JButton(new AbstractAction(ResourceStrings.getString("search.previous")) {
            public void actionPerformed(ActionEvent e) {
                tableModel.selectPreviousEntry();
                // Moves the table selection to the hit the model has just chosen.
                refresh();
            }
        }));
        bar.add(new JButton(new AbstractAction(ResourceStrings.getString("search.next")) {
            public void actionPerformed(ActionEvent e) {
                tableModel.selectNextEntry();
                refresh();
            }
        }));
        add(bar, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    private boolean isCollapsed(MediaItem item) {
        for (RowGroup group : tableModel.getGroups()) {
            // Matches the group by identity and treats an item with no group as expanded.
            if (group.getItem() == item) {
                return group.isCollapsed();
            }
        }
        return false;
    }

    /** Shows the hits of a search; selects the hit it names and scrolls to its row. */
    @Override
    public void showContent(Object content) {
        if (content instanceof SearchResult) {
            SearchResult result = (SearchResult) content;
            tableModel.load(SPVFrame.getModel(), null);
            // A selected index of -1 keeps the hit that was already selected.
            if (result.getSelected() > -1) {
                tableModel.setSelectedEntry(result.getHits().get(result.getSelected()));
            }
            refresh();
            // A row named in the result is scrolled to after refresh, so it wins over refresh's
            // scroll to the selected hit.
            if (result.getRow() > -1) {
                table.scrollRectToVisible(table.getCellRect(result.getRow(), 0, true));
            }
        }
    }

    /** Shows the rows as they are now, with the selected hit's row selected. */
    public void refresh() {
        // Reporting new data clears the table's selection, which is why the selected hit's row is
        // selected again below.
        tableModel.fireTableDataChanged();
        int row = tableModel.indexOfSelected();
        if (row > -1) {
            table.setRowSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    @Override
    public void refreshView() {
        // The rows are brought up to date before the view's own refresh runs.
        refresh();
        super.refreshView();
    }

    @Override
    public JComponent getContent() {
        return table;
    }
}
