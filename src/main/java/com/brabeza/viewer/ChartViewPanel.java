package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;

import net.sf.mpxj.ProjectProperties;
import net.sf.mpxj.common.DateHelper;

import com.brabeza.Document;
import com.brabeza.DocumentModel;

/**
 * The chart view (view 1): a box per task of the open schedule that falls in
 * the date range, with the date range above.
 */
public class ChartViewPanel extends ViewPanel implements DateRangeListener {
    private static final int GAP = 20;

    public boolean refreshNeeded;
    private final ChartModel model = new ChartModel(this);
    private final DateRangePanel rangePanel = new DateRangePanel();
    private final JPanel content = new JPanel(null);
    private DocumentModel shown;

    public ChartViewPanel() {
        setLayout(new BorderLayout());
        content.setBackground(Color.WHITE);
        rangePanel.addMouseListener(rangePanel);
        rangePanel.addMouseMotionListener(rangePanel);
        ToolTipManager.sharedInstance().registerComponent(rangePanel);
        DateRangeManager.getInstance().addListener(this);
        add(new JScrollPane(content), BorderLayout.CENTER);
    }

    /** On a newly opened schedule, sets the range to the schedule's start and finish. */
    @Override
    public void refreshView() {
        DocumentModel open = SPVFrame.getModel();
        if (open != shown) {
            shown = open;
            model.setDocument(null);
            rangePanel.setCaption(open.getTitle());
            ProjectProperties properties = open.getProjectFile().getProjectProperties();
            DateRangeManager.getInstance().setDateRange(properties.getStartDate(), properties.getFinishDate(), true);
        }
        super.refreshView();
    }

    /** Lays out a box per task that overlaps the range, left to right, below the range. */
    public void setDates(Date startDate, Date endDate) {
        content.removeAll();
        content.add(rangePanel);
        rangePanel.setBounds(0, 0, rangePanel.getPanelWidth(), rangePanel.getPanelHeight());
        int x = GAP;
        int y = rangePanel.getPanelHeight() + GAP;
        int rowHeight = 0;
        for (Document document : shown.getTasks()) {
            Date start = (Date) document.getField(Document.START);
            Date finish = (Date) document.getField(Document.FINISH);
            if (start != null && finish != null && (finish.before(startDate) || start.after(DateHelper.getDayEndDate(endDate)))) {
                continue;
            }
            ChartPanel box = new TaskChartPanel(new ChartData(document, model), model);
            Dimension size = box.getPreferredSize();
            if (x > GAP && x + size.width > rangePanel.getPanelWidth()) {
                x = GAP;
                y += rowHeight + GAP;
            }
            box.setBounds(x, y, size.width, size.height);
            content.add(box);
            x += size.width + GAP;
            rowHeight = Math.max(rowHeight, size.height);
        }
        content.setPreferredSize(new Dimension(rangePanel.getPanelWidth(), y + rowHeight + GAP));
        content.revalidate();
        content.repaint();
    }

    /** The range and the boxes, as saved and printed. */
    @Override
    public JComponent getContent() {
        return content;
    }
}
