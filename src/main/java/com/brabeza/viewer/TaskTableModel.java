package com.brabeza.viewer;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Document;
import com.brabeza.DocumentModel;

/**
 * The rows of the task view: the tasks of the open schedule that the filters keep.
 */
public class TaskTableModel extends AbstractTableModel implements FilterRefresher {
    public static final int ICON = 0;
    private static final int[] FIELDS = { -1, Document.ID, Document.NAME, Document.START, Document.FINISH,
            Document.DURATION, Document.PERCENT_COMPLETE, Document.RESOURCES };
    private static final String[] TITLES = { "column.icon", "column.id", "column.name", "column.start",
            "column.finish", "column.duration", "column.percent", "column.resources" };

    private final LinkedList<Document> rows = new LinkedList<Document>();

    /** Takes the tasks of the open schedule. */
    public void reload() {
        rows.clear();
        DocumentModel model = SPVFrame.getModel();
        if (model != null) {
            rows.addAll(model.getTasks());
        }
        fireTableDataChanged();
    }

    public Document getDocumentAt(int row) {
        return row >= 0 && row < rows.size() ? rows.get(row) : null;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return FIELDS.length;
    }

    @Override
    public String getColumnName(int column) {
        return ResourceStrings.getString(TITLES[column]);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == Document.START + 1 || column == Document.FINISH + 1 ? java.util.Date.class : Object.class;
    }

    public Object getValueAt(int row, int column) {
        Document document = rows.get(row);
        if (column == ICON) {
            return com.brabeza.spv.data.shadowData.AnnotationsUtils.getIconName(document.getId());
        }
        return document.getField(FIELDS[column]);
    }

    public int getLevelCount() {
        DocumentModel model = SPVFrame.getModel();
        return model == null ? 0 : model.getLevelCount();
    }
}
