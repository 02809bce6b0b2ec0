/*
 * Shows the open schedule's tasks in a single-selection table backed by TaskTableModel, with dates
 * formatted and an icon column drawn from annotation icon names. A filter arrives as a
 * FilterChangeEvent: applyFilter turns each of its values into criteria through the filter
 * toolbar, records the filter on filterPage, hands the criteria to the model and reselects the
 * task that was selected before. The Task menu handlers work on the selected row, converting
 * between view and model indexes, and open the annotation, update, value-picker and save-filter
 * dialogs.
 */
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
    final FilterPage filterPage = new FilterPage();
    final FilterOwner filterOwner = this;
    private final TaskTableModel tableModel = new TaskTableModel();
    private final JScrollPane scroller;

    public AnnotationFrame() {
        setLayout(new BorderLayout());
        table = new JTable(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A cell that holds no Date, such as null, shows blank.
        table.setDefaultRenderer(Date.class, new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                setText(value instanceof Date ? DateFormats.formatDate((Date) value) : "");
            }
        });
        // The icon column is capped at 30 pixels wide.
        table.getColumnModel().getColumn(TaskTableModel.ICON).setMaxWidth(30);
        table.getColumnModel().getColumn(TaskTableModel.ICON).setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                // A null value shows no icon; any other value is looked up by its text.
                setIcon(value == null ? null : AnnotationDialog.iconFor(value.toString()));
            }
        });
        scroller = new JScrollPane(table);
        add(scroller, BorderLayout.CENTER);
    }

    public TaskTableModel getTableModel() {
        return tableModel;
    }

    /** The selected task, or null. */
    public Document getSelectedDocument() {
        int row = table.getSelectedRow();
        // getSelectedRow gives a view index, or -1 when nothing is selected; it must be converted
        // before the model is asked for the row.
        return row < 0 ? null : tableModel.getDocumentAt(table.convertRowIndexToModel(row));
    }

    @Override
    public JComponent getContent() {
        // printActiveView pages this component, so printing covers the table.
        return table;
    }

    @Override
    public void refreshView() {
        // The model reloads before the parent's refresh, so that refresh sees the new rows.
        tableModel.reload();
        super.refreshView();
    }

    static FilterPage getCurrent(AnnotationFrame frame) {
        return frame.filterPage;
    }

    /** Brings the task view up to date with the open schedule. */
    static void refresh(AnnotationFrame frame) {
        frame.refreshView();
    }

    /** A saved filter was saved or chosen (the source is the page): the toolbar and the rows take it. */
    public void update(boolean changed, Object source) {
        // Only a FilterPage source is handled; any other source does nothing.
        if (source instanceof FilterPage) {
            FilterPage page = (FilterPage) source;
            com.brabeza.viewer.Document filter = new com.brabeza.viewer.Document(page.getDocumentId(), page.getContent());
            DateFilterToolBar bar = SPVFrame.instance.filterBar;
            // The toolbar takes the filter's values first, then the rows are narrowed by the same
            // filter.
            bar.applyDocument(filter);
            applyFilter(new FilterChangeEvent(AppContext.current().session().getSourceId(), filter));
            // This is the dates box entry saved with the filter. The pick-range and specific-date
            // entries are not reselected, so only presets are worked out again.
            String dateItem = page.getDateItem();
            if (dateItem != null && !dateItem.equals(DateFilterToolBar.PICK_RANGE)
                    && !dateItem.equals(DateFilterToolBar.SPECIFIC_DATE)) {
                // a preset of the dates box is taken again as of today, and the box shows it
                bar.getDateBox().setSelectedItem(dateItem);
            }
        }
    }

    /** Narrows the rows to the filter of the event: every criterion of its values holds. */
    void applyFilter(FilterChangeEvent event) {
        // The selection is read before the criteria change, because row indexes shift once the
        // model is narrowed.
        Document selected = getSelectedDocument();
        java.util.LinkedList<com.brabeza.DateRange> criteria = new java.util.LinkedList<com.brabeza.DateRange>();
        // The criteria of every value are joined into one list: a status label and a date-range
        // text, for example, give one STATUS criterion and one DATE criterion.
        for (String value : event.getDocument().getValues()) {
            criteria.addAll(SPVFrame.instance.filterBar.criteriaOf(value));
        }
        filterPage.open(event.getDocument());
        tableModel.setCriteria(criteria);
        // The model rows are matched by identity. If the selected task was filtered out, nothing
        // is reselected.
        for (int row = 0; row < tableModel.getRowCount(); ++row) {
            if (selected != null && tableModel.getDocumentAt(row) == selected) {
                // The selection is queued so it runs after the table has handled the model's
                // change.
                javax.swing.SwingUtilities.invokeLater(new RowSelectTask(this, table.convertRowIndexToView(row)));
            }
        }
    }

    /** Task > Annotate: opens the annotation of the selected task. */
    void annotateSelected() {
        Document document = getSelectedDocument();
        if (document == null) {
            Dialogs.showMessage(ResourceStrings.getString("annot.no.selection"));
            return;
        }
        // The current annotation is passed, or null when the task has none. The action runs at
        // once, with no event.
        new AnnotationAction(this, ResourceStrings.getString("menu.task.annotate"), document,
                com.brabeza.spv.data.shadowData.AnnotationsUtils.getAnnotation(document.getId())).actionPerformed(null);
    }

    /** Task > Update: opens the update form for the selected task. */
    void updateSelected() {
        // This warning check runs even when no task is selected.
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
        // The dialog is modal, so this runs after it closes and repaints every row, since the form
        // may have changed the task.
        tableModel.fireTableRowsUpdated(0, tableModel.getRowCount() - 1);
    }

    /** Task > Filter by value: filters the selected column by one of its values. */
    void pickValue() {
        int column = table.getSelectedColumn();
        if (column >= 0) {
            // -1 means no column is selected and is left as it is, unconverted.
            column = table.convertColumnIndexToModel(column);
        }
        if (column < 0 || !ValuePickerDialog.isEligible(tableModel.getColumnType(column))) {
            Dialogs.showMessage(ResourceStrings.getString("filter.value.column"));
            return;
        }
        // The result is preset to 2 before the modal dialog opens. Afterwards, 1 means a value was
        // chosen, and that value is passed to the handler as the action command.
        ValuePickerDialog.result = 2;
        ValuePickerDialog.show(tableModel, column);
        if (ValuePickerDialog.result == 1) {
            ValuePickerDialog.getHandler().actionPerformed(new java.awt.event.ActionEvent(this,
                    java.awt.event.ActionEvent.ACTION_PERFORMED, ValuePickerDialog.getSelectedValue()));
        }
    }

    /** Task > Save filter: keeps the toolbar's filter under a name. */
    void saveFilter() {
        String name = javax.swing.JOptionPane.showInputDialog(this, ResourceStrings.getString("filter.save.prompt"),
                ResourceStrings.getString("filter.save.title"), javax.swing.JOptionPane.QUESTION_MESSAGE);
        // Cancelling (null) or a blank name saves nothing; the name is trimmed, so "  Late  " is
        // saved as "Late".
        if (name == null || name.trim().length() == 0) {
            return;
        }
        final DateFilterToolBar bar = SPVFrame.instance.filterBar;
        // The toolbar's values are captured now, but the dates box entry is read only when the
        // delegate runs.
        final com.brabeza.viewer.Document filter = new com.brabeza.viewer.Document(name.trim(), bar.getValues());
        new SaveAction(this, filter.getName(), new ActionDelegate() {
            public void perform() {
                filterPage.save(filter, (String) bar.getDateBox().getSelectedItem());
            }
        }).actionPerformed(null);
    }
}
