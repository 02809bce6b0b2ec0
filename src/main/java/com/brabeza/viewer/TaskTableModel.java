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
    /** The MPXJ data type of each column's field (net.sf.mpxj.DataType), 0 for the icon. */
    private static final int[] TYPES = { 0, net.sf.mpxj.DataType.INTEGER.getValue(),
            net.sf.mpxj.DataType.STRING.getValue(), net.sf.mpxj.DataType.DATE.getValue(),
            net.sf.mpxj.DataType.DATE.getValue(), net.sf.mpxj.DataType.DURATION.getValue(),
            net.sf.mpxj.DataType.PERCENTAGE.getValue(), net.sf.mpxj.DataType.STRING.getValue() };
    private LinkedList<com.brabeza.DateRange> criteria = new LinkedList<com.brabeza.DateRange>();
    private int valueColumn = -1;
    private String value;

    /** Takes the tasks of the open schedule that meet every criterion and have the picked value. */
    public void reload() {
        rows.clear();
        DocumentModel model = SPVFrame.getModel();
        if (model != null) {
            for (Document document : model.getTasks()) {
                if (keeps(document)) {
                    rows.add(document);
                }
            }
        }
        fireTableDataChanged();
    }

    private boolean keeps(Document document) {
        for (com.brabeza.DateRange criterion : criteria) {
            if (!criterion.matches(document)) {
                return false;
            }
        }
        if (valueColumn < 0) {
            return true;
        }
        Object cell = document.getField(FIELDS[valueColumn]);
        return value.equals(cell instanceof java.util.Date ? DateFormats.formatDate((java.util.Date) cell)
                : String.valueOf(cell));
    }

    /** Filters the rows by the toolbar's criteria, dropping a picked value. */
    public void setCriteria(LinkedList<com.brabeza.DateRange> newCriteria) {
        criteria = newCriteria;
        valueColumn = -1;
        reload();
    }

    /** Keeps only the rows that have a value in a column, besides the criteria. */
    public void narrow(int column, String picked) {
        valueColumn = column;
        value = picked;
        reload();
    }

    /** The data type of a column's field, for ValuePickerDialog.isEligible. */
    public int getColumnType(int column) {
        return TYPES[column];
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
