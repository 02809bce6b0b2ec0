/*
 * Table model that lays out search results as groups: each media item becomes a header row,
 * followed by its matching hits unless the group is collapsed. load pulls hits from the document
 * model and items from the searcher, then rebuildGroups pairs them by item id. Every field is
 * static, so all instances share one grouping, column set, selection and listener. Two row
 * numberings coexist. The table accessors count only visible rows, while selectedRow,
 * selectionFlags and getObjectAt count every hit as if all groups were expanded.
 */
package com.brabeza.viewer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import com.brabeza.Document;
import com.brabeza.DocumentModel;
import com.brabeza.MediaItem;
import com.brabeza.SearchHit;

public class ResultTableModel extends DefaultTableModel implements ResultSource {
    private static LinkedList entries = null;
    private static LinkedList<RowGroup> groups = new LinkedList<RowGroup>();
    private static LinkedList<MediaItem> items = null;
    private static Vector<ColumnDef> columns = null;
    /**
     * Set whenever the group layout changes and cleared only by getRowCount. getValueAt checks it
     * and recounts before reading.
     */
    private static boolean dirty = false;
    private static ResultListener owner = null;
    /**
     * Holds one flag per row of the fully expanded layout. Each group header gets false, and each
     * hit gets true. toggleGroup then sets a group's hit flags to false on collapse and true on
     * expand. The next and previous scans use these flags to skip headers and hidden hits.
     */
    private static Vector<Boolean> selectionFlags = null;
    /**
     * An index into the fully expanded layout, not the visible one. -1 means nothing is selected.
     */
    private static int selectedRow = -1;

    /**
     * Rebuilds the shared column list and replaces the shared listener, so constructing a new
     * model resets both for every existing instance.
     */
    public ResultTableModel(ResultListener owner) {
        initColumns();
        ResultTableModel.owner = owner;
    }

    /**
     * Of the four column slots, only 0, 1 and 2 are added, giving three columns with widths 25,
     * 400 and 60. When the override mode is 1, each width is scaled and truncated; a scale of 1.5
     * turns 25 into 37 and 400 into 600.
     */
    private void initColumns() {
        ResultTableModel.columns = new Vector<ColumnDef>(4);
        for (int i = 0; i < 4; ++i) {
            boolean visible = false;
            int width = 60;
            int type = 4;
            switch (i) {
                case 0: {
                    width = 25;
                    visible = true;
                    break;
                }
                case 1: {
                    width = 400;
                    type = 2;
                    visible = true;
                    break;
                }
                case 2: {
                    type = 2;
                    visible = true;
                    break;
                }
            }
            if (visible) {
                if (1 == AppConfig.getOverrideMode()) {
                    width = (int) (width * AppConfig.getScale());
                }
                ResultTableModel.columns.add(new ColumnDef(ColumnDef.titles[i], width, type, i));
            }
        }
    }

    /**
     * Must run before rebuildGroups, which iterates items and entries and would throw a
     * NullPointerException while they are still null.
     */
    public void load(final DocumentModel model, final Vector names) {
        ResultTableModel.entries = model.getHits();
        ResultTableModel.items = SPVFrame.getSearcher().getItems();
        this.rebuildGroups(names);
    }

    /**
     * Keeps the searcher's item order. A null names vector keeps every item; otherwise only items
     * whose id is in names are kept. Each kept item's hits are found by scanning all entries for
     * an equal item id, so the cost is items times entries. A hit whose item was filtered out
     * appears in no group.
     */
    public void rebuildGroups(final Vector names) {
        ResultTableModel.groups.clear();
        ResultTableModel.selectionFlags = new Vector<Boolean>();
        for (ListIterator<?> main = ResultTableModel.items.listIterator(); main.hasNext(); ) {
            final MediaItem item = (MediaItem) main.next();
            if (null == names || names.contains(item.getId())) {
                final RowGroup rg = new RowGroup(this, item);
                ResultTableModel.selectionFlags.add(false);
                ListIterator<SearchHit> child = ResultTableModel.entries.listIterator();
                while (child.hasNext()) {
                    final SearchHit entry = child.next();
                    if (entry.getItem().getId().equals(item.getId())) {
                        rg.addHit(entry);
                        ResultTableModel.selectionFlags.add(true);
                    }
                }
                ResultTableModel.groups.add(rg);
            }
        }
        ResultTableModel.dirty = true;
    }

    /**
     * Returns an item id only when the visible row is a header. A row on an expanded group's hit,
     * or past the last row, yields null. Example: with A (2 hits, expanded) and then B, row 0
     * gives A's id, rows 1 and 2 give null, and row 3 gives B's id.
     */
    public Integer getIdAtRow(final int row) {
        int count = 0;
        for (ListIterator<RowGroup> ip = ResultTableModel.groups.listIterator(); ip.hasNext(); ) {
            final RowGroup g = ip.next();
            if (count++ == row) {
                return g.getItem().getId();
            }
            if (!g.isCollapsed()) {
                count += g.getHits().size();
                if (row < count) {
                    return null;
                }
            }
        }
        return null;
    }

    public boolean isGroupExpanded(final Integer groupId) {
        for (ListIterator<RowGroup> ip = ResultTableModel.groups.listIterator(); ip.hasNext(); ) {
            final RowGroup g = ip.next();
            if (g.getItem().getId().equals(groupId)) {
                return !g.isCollapsed();
            }
        }
        return false;
    }

    /**
     * Walks the fully expanded layout: offset counts each header and then every hit, so the
     * toggled group's hit flags sit at offset through offset+size-1. Example: with A (2 hits) then
     * B (3 hits), B's header is index 3 and its flags are 4 to 6. After the flip, the selection
     * moves to the next selectable row and the listener is refreshed. An unknown id changes
     * nothing.
     */
    public void toggleGroup(final Integer groupId) {
        int offset = 0;
        for (final ListIterator<RowGroup> ip = ResultTableModel.groups.listIterator(); ip
                .hasNext(); ) {
            final RowGroup g = ip.next();
            offset++;
            final int size = g.getHits().size();
            if (g.getItem().getId().equals(groupId)) {
                g.setCollapsed(!g.isCollapsed());
                for (int idx = offset; idx < offset + size; ++idx) {
                    ResultTableModel.selectionFlags.setElementAt(
                            g.isCollapsed() ? false : true, idx);
                }
                ResultTableModel.dirty = true;
                this.setSelectedRow(this.nextSelectableRow());
                ResultTableModel.owner.refresh();
                return;
            }
            offset += size;
        }
    }

    public LinkedList<RowGroup> getGroups() {
        return ResultTableModel.groups;
    }

    /**
     * Counts one header per group plus the hits of each expanded group. Example: A expanded with 2
     * hits, B collapsed with 3 and C expanded with 1 give 6 rows.
     */
    @Override
    public int getRowCount() {
        int count = 0;
        for (final ListIterator<RowGroup> ip = ResultTableModel.groups.listIterator(); ip
                .hasNext(); ) {
            ++count;
            final RowGroup g = ip.next();
            if (!g.isCollapsed()) {
                count += g.getHits().size();
            }
        }
        ResultTableModel.dirty = false;
        return count;
    }

    @Override
    public int getColumnCount() {
        return ResultTableModel.columns.size();
    }

    /**
     * Returns the MediaItem for a visible header row, the element of the group's hit list for a
     * hit row, and null past the end.
     */
    public Object getItemAtRow(final int row) {
        int count = 0;
        for (final RowGroup g : ResultTableModel.groups) {
            if (count++ == row) {
                return g.getItem();
            }
            if (!g.isCollapsed()) {
                final int size = g.getHits().size();
                if (row - count >= size) {
                    count += size;
                } else {
                    return g.getHits().get(row - count);
                }
            }
        }
        return null;
    }

    @Override
    public Object getValueAt(final int row, final int column) {
        if (ResultTableModel.dirty) {
            this.getRowCount();
        }
        int count = 0;
        for (final RowGroup g : ResultTableModel.groups) {
            if (count++ == row) {
                final MediaItem i = g.getItem();
                switch (column) {
                    case 0: {
                        return i.getMarker();
                    }
                    case 1: {
                        return i.getTitle();
                    }
                    case 2: {
                        return i.getDetail();
                    }
                    case 3: {
                        return i.getId();
                    }
                }
                continue;
            }
            if (g.isCollapsed()) {
                continue;
            }
            final int size = g.getHits().size();
            if (row - count >= size) {
                count += size;
            } else {
                final SearchHit hit = g.getHits().get(row - count);
                switch (column) {
                    case 0: {
                        return "";
                    }
                    case 1: {
                        return hit.getDocument().getField(1);
                    }
                    case 2: {
                        return hit.getDetail();
                    }
                    case 5: {
                        return hit;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        return false;
    }

    public ColumnDef getColumn(final int index) {
        return ResultTableModel.columns.elementAt(index);
    }

    private int indexOfEntry(final SearchHit entry) {
        for (int count = this.countRows(), i = 0; i < count; ++i) {
            if (this.getObjectAt(i) == entry) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Objects that are not hits are ignored. A hit not found by reference in the expanded layout
     * leaves the selection unchanged and shows an error dialog.
     */
    public void setSelectedEntry(final Object entry) {
        if (entry instanceof SearchHit) {
            final int newIndex = this.indexOfEntry((SearchHit) entry);
            if (newIndex > -1) {
                ResultTableModel.selectedRow = newIndex;
            } else {
                Dialogs.showError(notFoundMessage);
            }
        }
    }

    /**
     * Accepts only an index whose expanded-layout position holds a SearchHit. A header row, -1, or
     * an index past the end leaves the selection as it was.
     */
    public void setSelectedRow(final int newIndex) {
        if (this.getObjectAt(newIndex) instanceof SearchHit) {
            ResultTableModel.selectedRow = newIndex;
        }
    }

    public int getSelectedRow() {
        return ResultTableModel.selectedRow;
    }

    public Document getSelectedValue() {
        final Object value = this.getObjectAt(ResultTableModel.selectedRow);
        if (null != value && value instanceof SearchHit) {
            return ((SearchHit) value).getDocument();
        }
        return null;
    }

    public boolean canSelectRow() {
        return true;
    }

    public Document selectNextEntry() {
        this.setSelectedRow(this.nextSelectableRow());
        return this.getSelectedValue();
    }

    public Document selectPreviousEntry() {
        this.setSelectedRow(this.previousSelectableRow());
        return this.getSelectedValue();
    }

    /**
     * Maps an index in the fully expanded layout, ignoring collapse. The test compares against
     * count before incrementing it, so the hit offset is index minus the incremented count.
     * Example: with A (2 hits) then B, index 0 is A, 1 and 2 are A's hits 0 and 1, and 3 is B.
     * Negative indexes and indexes past the end give null.
     */
    private Object getObjectAt(final int index) {
        if (index > -1) {
            int count = 0;
            for (final Iterator<RowGroup> ip = ResultTableModel.groups.iterator(); ip
                    .hasNext(); ) {
                final RowGroup g = ip.next();
                if (index == count) {
                    return g.getItem();
                }
                int rows = g.getHits().size();
                if (index <= rows + count++) {
                    return g.getHits().get(index - count);
                }
                count += rows;
            }
        }
        return null;
    }

    private int countRows() {
        int count = 0;
        for (final RowGroup g : ResultTableModel.groups) {
            ++count;
            count += g.getHits().size();
        }
        return count;
    }

    /**
     * Returns the first true flag after the current row. With no selection (-1), on the last flag,
     * or with no later hit, it returns the current row, so the selection stays put.
     */
    private int nextSelectableRow() {
        if (ResultTableModel.selectedRow > -1
                && ResultTableModel.selectedRow < ResultTableModel.selectionFlags
                .size() - 1) {
            for (int i = ResultTableModel.selectedRow + 1; i < ResultTableModel.selectionFlags
                    .size(); ++i) {
                final Boolean flag = ResultTableModel.selectionFlags
                        .elementAt(i);
                if (flag.equals(true)) {
                    return i;
                }
            }
        }
        return ResultTableModel.selectedRow;
    }

    private int previousSelectableRow() {
        if (ResultTableModel.selectedRow > 1
                && ResultTableModel.selectedRow < ResultTableModel.selectionFlags
                .size()) {
            for (int i = ResultTableModel.selectedRow - 1; i >= 0; --i) {
                final Boolean flag = ResultTableModel.selectionFlags
                        .elementAt(i);
                if (flag.equals(true)) {
                    return i;
                }
            }
        }
        return ResultTableModel.selectedRow;
    }

    /**
     * Converts the selected hit to its visible row. Each header adds one, collapsed groups add
     * nothing more, and an expanded group not holding the hit adds its hit count. Example: with A
     * collapsed, then B expanded and holding the hit at index 1, the result is 1 + 1 + 1 = 3.
     * Returns -1 when the hit is in no expanded group.
     */
    public int indexOfSelected() {
        final Object selected = this.getObjectAt(ResultTableModel.selectedRow);
        int count = 0;
        for (final RowGroup g : ResultTableModel.groups) {
            ++count;
            if (g.isCollapsed()) {
                continue;
            }
            final LinkedList hits = g.getHits();
            final int idx = hits.indexOf(selected);
            if (idx <= -1) {
                count += hits.size();
            } else {
                count += idx;
                return count;
            }
        }
        return -1;
    }

    public static int guard = 0;

    private static final String notFoundMessage = "This hit is not among the search results.";

    // Reverses the XOR obfuscation of string constants.
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
