/*
 * Timer task that selects a row of the holder's table at the view position of model column 1,
 * replacing the current selection. A row of -1 does nothing.
 */
package com.brabeza.viewer;

import java.util.TimerTask;

class RowSelectTask extends TimerTask {

    final int row;
    final AnnotationFrame holder;
    
    RowSelectTask(final AnnotationFrame holder_, final int row_) {
        super();
        this.holder = holder_;
        this.row = row_;
    }
    
    @Override
    public void run() {
        if (this.row != -1) {
            this.holder.table.changeSelection(this.row, this.holder.table.convertColumnIndexToView(1), false, false);
        }
    }
}
