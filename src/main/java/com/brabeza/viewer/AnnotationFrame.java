package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.Document;

/**
 * The task view: a table of the open schedule's tasks, with their annotation
 * icons; the filters narrow it.
 */
public class AnnotationFrame extends ViewPanel implements FilterOwner {
    public static boolean flowFlag;

    final JTable table;
    final FilterPage viewer = new FilterPage();
    final FilterPage current = viewer;
    final FilterOwner toolbar = this;
    final FilterOwner listener = this;
    private final TaskTableModel tableModel = new TaskTableModel();
    private final JScrollPane scroller;

    public AnnotationFrame() {
        setLayout(new BorderLayout());
        table = new JTable(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setDefaultRenderer(Date.class, new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                setText(value instanceof Date ? DateFormats.formatDate((Date) value) : "");
            }
        });
        table.getColumnModel().getColumn(TaskTableModel.ICON).setMaxWidth(30);
        scroller = new JScrollPane(table);
        add(scroller, BorderLayout.CENTER);
    }

    public TaskTableModel getTableModel() {
        return tableModel;
    }

    /** The selected task, or null. */
    public Document getSelectedDocument() {
        int row = table.getSelectedRow();
        return row < 0 ? null : tableModel.getDocumentAt(table.convertRowIndexToModel(row));
    }

    @Override
    public JComponent getContent() {
        return table;
    }

    @Override
    public void refreshView() {
        tableModel.reload();
        super.refreshView();
    }

    static FilterPage getCurrent(AnnotationFrame frame) {
        return frame.viewer;
    }

    static FilterPage getSource(AnnotationFrame frame) {
        return frame.viewer;
    }

    /** Brings the task view up to date with the open schedule. */
    static void refresh(AnnotationFrame frame) {
        frame.refreshView();
    }

    public void update(boolean changed, Object source) {
    }

    /** Narrows the rows to the filter of the event. */
    void applyFilter(FilterChangeEvent event) {
    }

    /** Task > Annotate: opens the annotation of the selected task. */
    void annotateSelected() {
    }

    /** Task > Update: opens the update form for the selected task. */
    void updateSelected() {
        EntryFormPanel.warnIfUnset();
        Document document = getSelectedDocument();
        if (document == null) {
            Dialogs.showWarning(ResourceStrings.getString("update.no.task"));
            return;
        }
        EntryFormPanel.setRecord(document);
        javax.swing.JDialog dialog = new javax.swing.JDialog(SPVFrame.instance,
                ResourceStrings.getString("update.dialog.title") + document, true);
        dialog.getContentPane().add(new EntryFormPanel(new java.awt.Dimension(700, 200), 1, 0));
        dialog.pack();
        dialog.setLocationRelativeTo(SPVFrame.instance);
        dialog.setVisible(true);
        tableModel.fireTableRowsUpdated(0, tableModel.getRowCount() - 1);
    }

    /** Task > Filter by value: filters the selected column by one of its values. */
    void pickValue() {
    }

    /** Task > Save filter: keeps the toolbar's filter under a name. */
    void saveFilter() {
    }
}
