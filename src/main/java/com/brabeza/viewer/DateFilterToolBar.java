/*
 * Builds a filter toolbar of five combo boxes for status, type, date, level and resource, and
 * keeps each box's choice as a display string in a list indexed by FilterField ordinal. That list
 * is wrapped in a Document. The listeners attached in init call back through setFilter, blocked
 * and criteriaOf. setFilterValue turns criteria into text, stores it, and rebuilds the document
 * unless applyDocument is running. setDatePreset turns a chosen date label into DateRange criteria
 * computed from the current time or a pivot date. applyDocument writes a stored document back into
 * the boxes, and fillLevels and fillResources rebuild the level and resource lists when
 * setLevelCount or the listener callbacks run.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.DateRange;
import com.brabeza.DocumentModel;
import com.brabeza.FilterDefinition;
import com.brabeza.MediaItem;
import com.brabeza.RangeOption;

/**
 * Implements FilterListener and RecordListener so that, once init has registered it with
 * ListenerRegistry, onFilterChanged and onRecordsLoaded can refill the level and resource boxes.
 */
public class DateFilterToolBar extends JToolBar implements FilterListener, RecordListener
{
    
    /**
     * Holds one display string per filter box and is read and written by FilterField ordinal. The
     * add order in resetValues (status, type, date, level, resource) is therefore the order in
     * which every slot is addressed.
     */
    private ArrayList<String> values = null;
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    /**
     * Receives update(false, this) from setFilterValue after a filter value changes.
     */
    private FilterOwner owner = null;
    /**
     * Cleared by reset; nothing else in this class assigns it.
     */
    FilterSelection selection = null;
    /**
     * Date box index of the last accepted date choice. It is restored when the range picker is
     * cancelled, so the box does not show a choice that was never applied.
     */
    private int lastDateIndex = 0;
    /**
     * Returned by the isVisible override, and read by init, which adds ten more date choices only
     * when this is false.
     */
    private boolean visible = false;
    ToolBarMenu menu;
    /**
     * Default criteria holding a single any-value DateRange. setFilterValue falls back to it when
     * given null criteria, and refreshValues describes it.
     */
    LinkedList<DateRange> ranges = null;
    /**
     * Replaced with a new Document built from values whenever a box changes outside applyDocument,
     * and handed out by getDocument.
     */
    Document document = null;
    /**
     * True only while applyDocument sets the boxes. It lets the listeners' setFilterValue calls
     * record values without rebuilding the document or notifying the owner.
     */
    private boolean updating = false;
    /**
     * The current level and resource listeners are kept so the bind methods can remove the old one
     * before adding a new one; rebinding never leaves two on the same box.
     */
    private Action levelAction = null;
    private Action resourceAction = null;
    /**
     * Set only by the second constructor. When it is null, onFilterChanged does not refill the
     * level box.
     */
    private FilterRefresher refresher = null;
    public static int switchFlag;
    private boolean refreshing = false;
    
    /**
     * Display labels loaded once from ResourceStrings. The boxes hold these strings and saved
     * values are matched against them by text through equals and setSelectedItem, not by index.
     */
    public static final String ALL_STATUSES;
    public static final String ALL_TYPES;
    public static final String ALL_DATES;
    public static final String ALL_LEVELS;
    public static final String ALL_RESOURCES;
    public static final String THIS_WEEK;
    public static final String THIS_WEEK_EXCL;
    public static final String THIS_MONTH;
    public static final String THIS_MONTH_EXCL;
    public static final String TODAY;
    public static final String TODAY_EXCL;
    public static final String THIS_QUARTER;
    public static final String THIS_QUARTER_EXCL;
    public static final String THIS_YEAR;
    public static final String THIS_YEAR_EXCL;
    public static final String TODAY_OUT;
    public static final String WEEK_OUT;
    public static final String MONTH_OUT;
    public static final String QUARTER_OUT;
    public static final String YEAR_OUT;
    public static final String PICK_RANGE;
    public static final String SPECIFIC_DATE;
    public static final String PICKED_RANGE;
    public static final String TOMORROW;
    public static final String NEXT_7_DAYS;
    public static final String NEXT_MONTH;
    public static final String LAST_7_DAYS;
    public static final String LAST_MONTH;
    public static final String STATUS_LATE;
    public static final String STATUS_NOT_STARTED;
    public static final String STATUS_COMPLETE;
    public static final String YESTERDAY;
    public static final String STATUS_IN_PROGRESS;
    public static final String STATUS_SUMMARY;
    public static final String STATUS_CRITICAL;
    public static final String STATUS_MILESTONE;
    public static final String TYPE_FIXED_WORK;
    public static final String TYPE_FIXED_UNITS;
    public static final String TYPE_FIXED_DURATION;
    public static final String EXTRA_LABEL_1;
    public static final String EXTRA_LABEL_2;
    public static final String EXTRA_LABEL_3;
    public static final String LEVEL_NONE;
    
    /**
     * The key numbers do not follow box order: STATUS_COMPLETE comes from status.1 while
     * STATUS_LATE comes from status.4. The addElement order in init decides what the user sees.
     */
    static
    {
        ALL_STATUSES = ResourceStrings.getString("filter.all.statuses");
        ALL_TYPES = ResourceStrings.getString("filter.all.types");
        ALL_DATES = ResourceStrings.getString("filter.all.dates");
        ALL_LEVELS = ResourceStrings.getString("filter.all.levels");
        ALL_RESOURCES = ResourceStrings.getString("filter.all.resources");
        THIS_WEEK = ResourceStrings.getString("filter.this.week");
        THIS_WEEK_EXCL = ResourceStrings.getString("filter.this.week.excl");
        THIS_MONTH = ResourceStrings.getString("filter.this.month");
        THIS_MONTH_EXCL = ResourceStrings.getString("filter.this.month.excl");
        TODAY = ResourceStrings.getString("filter.today");
        TODAY_EXCL = ResourceStrings.getString("filter.today.excl");
        THIS_QUARTER = ResourceStrings.getString("filter.this.quarter");
        THIS_QUARTER_EXCL = ResourceStrings.getString("filter.this.quarter.excl");
        THIS_YEAR = ResourceStrings.getString("filter.this.year");
        THIS_YEAR_EXCL = ResourceStrings.getString("filter.this.year.excl");
        TODAY_OUT = ResourceStrings.getString("filter.today.out");
        WEEK_OUT = ResourceStrings.getString("filter.week.out");
        MONTH_OUT = ResourceStrings.getString("filter.month.out");
        QUARTER_OUT = ResourceStrings.getString("filter.quarter.out");
        YEAR_OUT = ResourceStrings.getString("filter.year.out");
        PICK_RANGE = ResourceStrings.getString("filter.pick.range");
        SPECIFIC_DATE = ResourceStrings.getString("filter.specific.date");
        PICKED_RANGE = ResourceStrings.getString("filter.picked.range");
        TOMORROW = ResourceStrings.getString("filter.preset.1");
        NEXT_7_DAYS = ResourceStrings.getString("filter.preset.2");
        NEXT_MONTH = ResourceStrings.getString("filter.preset.3");
        LAST_7_DAYS = ResourceStrings.getString("filter.preset.4");
        LAST_MONTH = ResourceStrings.getString("filter.preset.5");
        STATUS_LATE = ResourceStrings.getString("filter.status.4");
        STATUS_NOT_STARTED = ResourceStrings.getString("filter.status.3");
        STATUS_COMPLETE = ResourceStrings.getString("filter.status.1");
        YESTERDAY = ResourceStrings.getString("filter.preset.6");
        STATUS_IN_PROGRESS = ResourceStrings.getString("filter.status.2");
        STATUS_SUMMARY = ResourceStrings.getString("filter.status.7");
        STATUS_CRITICAL = ResourceStrings.getString("filter.status.6");
        STATUS_MILESTONE = ResourceStrings.getString("filter.status.5");
        TYPE_FIXED_WORK = ResourceStrings.getString("filter.type.3");
        TYPE_FIXED_UNITS = ResourceStrings.getString("filter.type.1");
        TYPE_FIXED_DURATION = ResourceStrings.getString("filter.type.2");
        EXTRA_LABEL_1 = ResourceStrings.getString("filter.extra.label.1");
        EXTRA_LABEL_2 = ResourceStrings.getString("filter.extra.label.2");
        EXTRA_LABEL_3 = ResourceStrings.getString("filter.extra.label.3");
        LEVEL_NONE = ResourceStrings.getString("filter.level.none");
    }

    /**
     * Read by index: 0 is the key for the group prefix (init, parseRanges, fillResources), 2 the
     * key for the reset tag (applyDocument), 4 the key for the toolbar label. Indices 1 and 3 are
     * passed directly to Dialogs as message text. Reordering the array changes all of these.
     */
    private static final String[] labelKeys = { "filter.group", "The resources of the schedule could not be read.", "filter.reset", "Filters are not available for this schedule.", "filter.label" };

    // First step of string decoding: a single-character string gets its only character flipped.
    private static char[] toXorChars(final String string)
    {
        // toCharArray gives a new array, so the flip below does not touch the argument string.
        char[] chars = string.toCharArray();
        // Only strings of length zero or one reach the flip. An empty string reaches chars[0] and
        // throws ArrayIndexOutOfBoundsException, and strings of two or more characters come back
        // unchanged.
        if (chars.length < 2)
        {
            chars[0] ^= 0x4d;
        }
        return chars;
    }

    // Second step of string decoding: xor every character with a key cycling over five values.
    private static String decodeString(final char[] chars0)
    {
        // The array is worked on in place, so the caller's array holds the xored characters
        // afterwards.
        char[] chars = chars0;
        int index = 0;
        // A do-while runs once before checking the length, so an empty array throws at chars[0].
        do
        {
            // The key is chosen by index modulo 5 as 10, 21, 84, 96, 77; for example index 7 gives
            // 7 % 5 = 2 and uses 84, and index 10 starts the cycle again with 10.
            chars[index] ^= ((char)(((index % 5) == 0) ? 10 : ((index % 5 == 1) ? 21 : ((index % 5 == 2) ? 84 : ((index % 5 == 3) ? 96 : 77)))));
            ++index;
        }
        while (index < chars.length);
        // intern returns the pooled instance, so equal decoded strings share one String object.
        return new String(chars).intern();
    }
    
    /**
     * Leaves refresher null and takes the visibility flag from the caller, which in turn decides
     * whether init adds the extra date choices.
     */
    public DateFilterToolBar(String name, FilterOwner filterOwner, boolean isVisible)
    {
        super(name);
        visible = isVisible;
        init(filterOwner);
    }

    /**
     * Always visible, so the extra date choices are left out, and keeps the refresher that
     * onFilterChanged asks for a level count.
     */
    public DateFilterToolBar(String name, FilterOwner filterOwner, FilterRefresher refreshableOwner)
    {
        super(name);
        visible = true;
        refresher = refreshableOwner;
        init(filterOwner);
    }
    
    /**
     * Null criteria are replaced by the any-value default, so a cleared box stores the description
     * of ranges rather than a null slot.
     */
    private void setFilterValue(FilterField filter, LinkedList<DateRange> criteria)
    {
        LinkedList<DateRange> value = criteria;
        if (null == value)
        {
            value = ranges;
        }
        
        DocumentModel model = SPVFrame.getModel();
        // The model renders the criteria as text. That text is stored in this filter's slot in
        // values, overwriting the label the box shows.
        String strValue = model.describe(value);

        values.set(filter.ordinal(), strValue);
        // While applyDocument runs, only the slot is updated. The document is left alone because
        // applyDocument replaces values itself afterwards.
        if (!updating)
        {
            // Keeps the current document name but builds a new Document around the values list.
            document = new Document(document.getName(), values);

            // The event is dispatched, and the owner asked to update, only when SPVFrame.isReady()
            // is true and LicenseState.isValid() is false. Otherwise the new document is built and
            // nothing is notified.
            if (SPVFrame.isReady() && (!LicenseState.isValid()))
            {
                SPVFrame.dispatch(
                        new FilterChangeEvent(
                                AppContext.current().session().getSourceId(),
                                new Document(document.getName(), values)
                        )
                );
                owner.update(false, this);
            }
        }
    }
    
    /**
     * Registers first, then builds the label, the boxes and their listeners. values must exist and
     * be filled by resetValues before the first Document is made from it.
     */
    public void init(FilterOwner filterOwner)
    {
        ListenerRegistry.getInstance().register(this);
        owner = filterOwner;
        // Keeps the toolbar fixed in its container.
        setFloatable(false);
        
        add(new JLabel(ResourceStrings.getString(labelKeys[4])));
        addSeparator();
        menu = new ToolBarMenu(this);
        // The capacity only sizes the list; resetValues adds the five slots that set() later
        // overwrites.
        values = new ArrayList<String>(FilterField.values().length);
        resetValues();
        document = new Document("", values);

        Vector statuses = new Vector();
        statuses.addElement(ALL_STATUSES);
        statuses.addElement(STATUS_COMPLETE);
        statuses.addElement(STATUS_IN_PROGRESS);
        statuses.addElement(STATUS_NOT_STARTED);
        statuses.addElement(STATUS_LATE);
        statuses.addElement(STATUS_MILESTONE);
        statuses.addElement(STATUS_CRITICAL);
        statuses.addElement(STATUS_SUMMARY);
        statusBox = new JComboBox(statuses);
        // Capping each box at its preferred size stops JToolBar from stretching it to fill the
        // width.
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);
        addSeparator();

        Vector types = new Vector();
        types.addElement(ALL_TYPES);
        types.addElement(TYPE_FIXED_UNITS);
        types.addElement(TYPE_FIXED_DURATION);
        types.addElement(TYPE_FIXED_WORK);
        typeBox = new JComboBox(types);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);
        addSeparator();
        
        Vector dates = new Vector();
        dates.addElement(ALL_DATES);
        dates.addElement(TODAY_OUT);
        dates.addElement(PICK_RANGE);
        dates.addElement(THIS_WEEK);
        dates.addElement(THIS_WEEK_EXCL);
        dates.addElement(THIS_MONTH);
        dates.addElement(THIS_MONTH_EXCL);
        dates.addElement(SPECIFIC_DATE);
        dates.addElement(TOMORROW);
        dates.addElement(NEXT_7_DAYS);
        dates.addElement(NEXT_MONTH);
        dates.addElement(LAST_7_DAYS);
        dates.addElement(LAST_MONTH);
        // With visible false the box gains ten more choices: today, quarter and year, their
        // exclusive forms, and the week, month, quarter and year outside choices.
        if (!visible)
        {
            dates.addElement(TODAY);
            dates.addElement(TODAY_EXCL);
            dates.addElement(THIS_QUARTER);
            dates.addElement(THIS_QUARTER_EXCL);
            dates.addElement(THIS_YEAR);
            dates.addElement(THIS_YEAR_EXCL);
            dates.addElement(WEEK_OUT);
            dates.addElement(MONTH_OUT);
            dates.addElement(QUARTER_OUT);
            dates.addElement(YEAR_OUT);
        }
        dateBox = new JComboBox(dates);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();

        ranges = new LinkedList<DateRange>();
        // The default criteria are one any-value range with the remaining arguments given as 0,
        // null, null and true.
        ranges.add(new DateRange(0, RangeOption.IS_ANY_VALUE, null, null, true));
        Vector levelsModel = new Vector();
        levelsModel.addElement(ALL_LEVELS);
        levelsModel.addElement(LEVEL_NONE);
        levelBox = new JComboBox(levelsModel);
        Dimension pref = levelBox.getPreferredSize();
        // Copies the preferred size so the level box keeps its width when fillLevels later adds
        // numbered entries.
        levelBox.setMaximumSize(new Dimension((int)pref.getWidth(), (int)pref.getHeight()));
        add(levelBox);
        addSeparator();

        Vector resourcesModel = new Vector();
        resourcesModel.addElement(ALL_RESOURCES);
        resourceBox = new JComboBox(resourcesModel);
        Dimension resPref = resourceBox.getPreferredSize();
        // The resource box is given a fixed width of 200 because its names arrive later from
        // fillResources. Its preferred width here covers only ALL_RESOURCES.
        resourceBox.setMaximumSize(new Dimension(200, (int)resPref.getHeight()));
        add(resourceBox);
        addSeparator();

        // Listeners are attached only after every box is built, so the first item that each
        // JComboBox selects while it is built fires no filter change.
        statusBox.addActionListener(new StatusListener(this, ALL_STATUSES));
        typeBox.addActionListener(new TypeListener(this, ALL_TYPES));
        dateBox.addActionListener(new DateListener(this, ALL_DATES));
        bindLevelCombo();
        bindResourceCombo();
        if (switchFlag != 0)
        {
            ++SPVFrame.frameCount;
        }
    }
    
    /**
     * Removing the previous listener before adding the new one means repeated calls leave exactly
     * one level listener.
     */
    private void bindLevelCombo()
    {
        if (levelAction != null)
        {
            levelBox.removeActionListener(levelAction);
        }
        levelAction = new LevelListener(this);
        levelBox.addActionListener(levelAction);
    }
    
    /**
     * Follows the same remove-then-add pattern as bindLevelCombo for the resource box.
     */
    private void bindResourceCombo()
    {
        if (resourceAction != null)
        {
            resourceBox.removeActionListener(resourceAction);
        }
        resourceAction = new ResourceListener(this);
        resourceBox.addActionListener(resourceAction);
    }
    
    /** The boxes' listeners reach setFilterValue, isBlocked and parseRanges through these. */
    void setFilter(FilterField filter, LinkedList<DateRange> criteria)
    {
        setFilterValue(filter, criteria);
    }

    boolean blocked()
    {
        return isBlocked();
    }

    LinkedList<DateRange> criteriaOf(String value)
    {
        return parseRanges(value);
    }

    /**
     * Shows the information message when AppConfig is flagged and returns that flag, so listeners
     * can both warn the user and skip the change in one call.
     */
    private boolean isBlocked()
    {
        if (AppConfig.isFlagged())
        {
            Dialogs.showMessage(Dialogs.INFO, labelKeys[3]);
        }
        return AppConfig.isFlagged();
    }
    
    /**
     * Turns a date label into criteria and stores them for the date filter. It computes start and
     * end moments for the day, week, month, quarter and year around "now", then picks a builder by
     * label. With a pivot, the inclusive and outside forms use fromBetween and outsideInclusive;
     * without one they use rangeOf and outside.
     */
    public void setDatePreset(String value, GregorianCalendar pivot)
    {
        boolean useThisDayAndOnward = false;

        // An empty value means the label is taken from the current date box selection. A caller
        // can instead pass a label directly, including PICKED_RANGE and YESTERDAY, which init
        // never adds to the box.
        String selected = !value.equals("") ? value : (String)dateBox.getSelectedItem();
        GregorianCalendar now = new GregorianCalendar();
        // Without a pivot, "now" is the current time and useThisDayAndOnward stays false. A given
        // pivot supplies the time and sets the flag, which switches each branch below to its
        // from-this-day builder.
        if (pivot == null)
        {
            now.setTimeInMillis(System.currentTimeMillis());
            if (switchFlag != 0)
            {
                now.setTimeInMillis(pivot.getTimeInMillis());
                useThisDayAndOnward = true;
            }
        }
        else
        {
            now.setTimeInMillis(pivot.getTimeInMillis());
            useThisDayAndOnward = true;
        }

        // The day end is one day minus one second after the aligned start; if align yields
        // 00:00:00, the end is 23:59:59 of the same day.
        GregorianCalendar startOfDay = (GregorianCalendar)now.clone();
        DateCalendars.align(startOfDay, false);
        GregorianCalendar lastMomentOfTheDay = (GregorianCalendar)startOfDay.clone();
        DateCalendars.align(lastMomentOfTheDay, false);
        lastMomentOfTheDay.add(Calendar.DAY_OF_YEAR, 1);
        lastMomentOfTheDay.add(Calendar.SECOND, -1);

        // The week start comes from the model, so the same date can fall in different weeks
        // depending on the schedule's setting.
        now.setFirstDayOfWeek(SPVFrame.getModel().getFirstDayOfWeek());
        int delta = now.get(Calendar.DAY_OF_WEEK) - now.getFirstDayOfWeek();
        // Adding 7 before the modulo keeps delta in 0 to 6. With a Monday start (2), a Thursday
        // (5) gives 3, and a Sunday (1) gives -1 + 7 = 6, which goes back to the previous Monday.
        delta = (delta + 7) % 7;
        GregorianCalendar startOfWeek = (GregorianCalendar)now.clone();
        startOfWeek.add(Calendar.DAY_OF_MONTH, -delta);
        DateCalendars.align(startOfWeek, false);
        GregorianCalendar endOfWeek = (GregorianCalendar)startOfWeek.clone();
        // The week end is seven days minus one second after the aligned week start.
        endOfWeek.add(Calendar.DAY_OF_MONTH, 7);
        endOfWeek.add(Calendar.SECOND, -1); 
        
        GregorianCalendar startOfMonth = (GregorianCalendar)now.clone();
        DateCalendars.align(startOfMonth, true);
        GregorianCalendar endOfMonth = (GregorianCalendar)startOfMonth.clone();
        // The month end is one calendar month minus one second after the aligned month start, so
        // month lengths of 28 to 31 days are handled by Calendar.
        endOfMonth.add(Calendar.MONTH, 1);
        endOfMonth.add(Calendar.SECOND, -1); 
        
        int quarter = DateCalendars.quarterOf(now.get(Calendar.MONTH));
        GregorianCalendar startOfQuarter = (GregorianCalendar)now.clone();
        // Calendar months count from 0, so 3*quarter - 3 maps quarters 1 to 4 to January, April,
        // July and October; for example quarter 2 gives month 3, April.
        startOfQuarter.set(Calendar.MONTH, 3*quarter - 3); 
        DateCalendars.align(startOfQuarter, true);        
        GregorianCalendar endOfQuarter = (GregorianCalendar)startOfQuarter.clone();
        endOfQuarter.add(Calendar.MONTH, 3);
        endOfQuarter.add(Calendar.SECOND, -1);
        
        GregorianCalendar startOfYear = (GregorianCalendar)now.clone();        
        DateCalendars.align(startOfYear, true);
        // The month is forced to January after alignment, and the era to AD, so the year start is
        // the first month of the current year.
        startOfYear.set(Calendar.MONTH, Calendar.JANUARY);
        startOfYear.set(Calendar.ERA, GregorianCalendar.AD);        
        GregorianCalendar endOfYear = (GregorianCalendar)startOfYear.clone();        
        // The year end is one year minus one second after the year start.
        endOfYear.add(Calendar.YEAR, 1);
        endOfYear.add(Calendar.SECOND, -1);
        
        LinkedList<DateRange> criteria = null;
        // All dates passes null criteria, which setFilterValue turns into the any-value default.
        // It returns early so none of the branches below run.
        if ((selected.equals(ALL_DATES)) && (switchFlag == 0))
        {
            criteria = null;
            lastDateIndex = dateBox.getSelectedIndex();
            setFilterValue(FilterField.DATE, criteria);
            return;
        }
            
        if (selected.equals(PICK_RANGE))
        {
            // Only a dialog result of 1 is accepted. Any other result puts the box back on the
            // last accepted choice and leaves the filter unchanged.
            DatePickerState.show(SPVFrame.instance);
            if (1 != DatePickerState.getResult())
            {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }
            criteria = DateRange.between(DatePickerState.getStart(), DatePickerState.getEnd());
        }
        
        else
        {
            // Each plain period label uses fromBetween with true when a pivot was given, or
            // rangeOf with 2 otherwise.
            if (selected.equals(TODAY))
            {
                if (useThisDayAndOnward)
                {
                    criteria = DateRange.fromBetween(startOfDay.getTime(), lastMomentOfTheDay.getTime(), true);                
                }
                else
                {
                    criteria = DateRange.rangeOf(2, startOfDay.getTime(), lastMomentOfTheDay.getTime());
                }
            }
            
            else if (selected.equals(THIS_WEEK))
            {
                if (useThisDayAndOnward)
                {
                    criteria = DateRange.fromBetween(startOfWeek.getTime(), endOfWeek.getTime(), true);                
                }
                else
                {
                    criteria = DateRange.rangeOf(2, startOfWeek.getTime(), endOfWeek.getTime());
                }
            }
            
            else if (selected.equals(THIS_MONTH))
            {
                if (useThisDayAndOnward)
                {
                    criteria = DateRange.fromBetween(startOfMonth.getTime(), endOfMonth.getTime(), true); 
                }
                else
                {
                    criteria = DateRange.rangeOf(2, startOfMonth.getTime(), endOfMonth.getTime());
                }
            }
            
            else if (selected.equals(THIS_QUARTER))
            {
                if (useThisDayAndOnward)
                {
                    criteria = DateRange.fromBetween(startOfQuarter.getTime(), endOfQuarter.getTime(), true); 
                }
                else
                {
                    criteria = DateRange.rangeOf(2, startOfQuarter.getTime(), endOfQuarter.getTime());
                }
            }
            
            else if (selected.equals(THIS_YEAR))
            {
                if (useThisDayAndOnward)
                {
                    criteria =  DateRange.fromBetween(startOfYear.getTime(), endOfYear.getTime(), true); 
                }
                else
                {
                    criteria = DateRange.rangeOf(2, startOfYear.getTime(), endOfYear.getTime());
                }
            }
            
            else if (selected.equals(TODAY_EXCL))
            {
                if (useThisDayAndOnward)
                {
                    criteria = DateRange.fromBetween(startOfDay.getTime(), lastMomentOfTheDay.getTime(), false);                
                }
                else
                {
                    criteria = DateRange.rangeOf(3, startOfDay.getTime(), lastMomentOfTheDay.getTime());
                }
            }
            
            else if (selected.equals(THIS_WEEK_EXCL))
            {
                if (useThisDayAndOnward)
                {
                    criteria = DateRange.fromBetween(startOfWeek.getTime(), endOfWeek.getTime(), false);                
                }
                else
                {
                    criteria = DateRange.rangeOf(3, startOfWeek.getTime(), endOfWeek.getTime());
                }
            }
            
            else if (selected.equals(THIS_MONTH_EXCL))
            {
                if (useThisDayAndOnward)
                {
                    criteria = DateRange.fromBetween(startOfMonth.getTime(), endOfMonth.getTime(), false); 
                }
                else
                {
                    criteria = DateRange.rangeOf(3, startOfMonth.getTime(), endOfMonth.getTime());
                }
            }
            
            else if (selected.equals(THIS_QUARTER_EXCL))
            {
                if (useThisDayAndOnward)
                {
                    criteria = DateRange.fromBetween(startOfQuarter.getTime(), endOfQuarter.getTime(), false); 
                }
                else
                {
                    criteria = DateRange.rangeOf(3, startOfQuarter.getTime(), endOfQuarter.getTime());
                }
            }
            
            else if (selected.equals(THIS_YEAR_EXCL))
            {
                if (useThisDayAndOnward)
                {
                    criteria =  DateRange.fromBetween(startOfYear.getTime(), endOfYear.getTime(), false); 
                }
                else
                {
                    criteria = DateRange.rangeOf(3, startOfYear.getTime(), endOfYear.getTime());
                }
            }
            
            else if (selected.equals(TODAY_OUT))
            {
                if (useThisDayAndOnward)
                {
                    criteria = DateRange.outsideInclusive(startOfDay.getTime(), lastMomentOfTheDay.getTime());
                }
                else
                {
                    criteria = DateRange.outside(startOfDay.getTime(), lastMomentOfTheDay.getTime());
                }
            }
            
            else if (selected.equals(WEEK_OUT))
            {
                if (useThisDayAndOnward)
                {
                    criteria = DateRange.outsideInclusive(startOfWeek.getTime(), endOfWeek.getTime());              
                }
                else
                {
                    criteria = DateRange.outside(startOfWeek.getTime(), endOfWeek.getTime());
                }
            }
            
            else if (selected.equals(MONTH_OUT))
            {
                if (useThisDayAndOnward)
                {
                    criteria = DateRange.outsideInclusive(startOfMonth.getTime(), endOfMonth.getTime()); 
                }
                else
                {
                    criteria = DateRange.outside(startOfMonth.getTime(), endOfMonth.getTime()); 
                }
            }
            
            else if (selected.equals(QUARTER_OUT))
            {
                if (useThisDayAndOnward)
                {
                    criteria = DateRange.outsideInclusive(startOfQuarter.getTime(), endOfQuarter.getTime()); 
                }
                else
                {
                    criteria = DateRange.outside(startOfQuarter.getTime(), endOfQuarter.getTime());
                }
            }
            
            else if (selected.equals(YEAR_OUT))
            {
                if (useThisDayAndOnward)
                {
                    criteria =  DateRange.outsideInclusive(startOfYear.getTime(), endOfYear.getTime()); 
                }
                else
                {
                    criteria = DateRange.outside(startOfYear.getTime(), endOfYear.getTime());
                }
            }
            
            else if (selected.equals(SPECIFIC_DATE))
            {
                
                // A cancelled date dialog returns without changing the filter or lastDateIndex,
                // and the box keeps the label that was just chosen.
                SingleDatePickerState.show(SPVFrame.instance, PickerMode.DATE);
                if (SingleDatePickerState.getResult() != 1)
                {
                    return;
                }
                Date date = SingleDatePickerState.getDate();
                // An accepted dialog with no date leaves criteria null, so the filter falls back
                // to the any-value default.
                if (date != null)
                {
                    criteria = DateRange.fromDate(date);                    
                }
            }
            else if (selected.equals(PICKED_RANGE))
            {
                DatePickerState.show(SPVFrame.instance);
                // Unlike PICK_RANGE, a cancelled dialog here does not return early. Criteria stay
                // null and the filter is set to the default.
                if (1 == DatePickerState.getResult())
                {
                    criteria = DateRange.fromPicker(DatePickerState.getStart(), DatePickerState.getEnd());
                }
            }
            else if (selected.equals(TOMORROW))
            {
                criteria = DateRange.tomorrow();
            }
            else if (selected.equals(NEXT_7_DAYS))
            {
                criteria = DateRange.next7Days();
            }
            else if (selected.equals(NEXT_MONTH))
            {
                criteria = DateRange.nextMonth();
            }
            else if (selected.equals(LAST_7_DAYS))
            {
                criteria = DateRange.last7Days();
            }
            else if (selected.equals(LAST_MONTH))
            {
                criteria = DateRange.lastMonth();
            }
            else if (selected.equals(YESTERDAY))
            {
                criteria = DateRange.yesterday();
            }
        }
        
        // The index is recorded only after a choice is accepted, so a later cancelled PICK_RANGE
        // can return to it.
        lastDateIndex = dateBox.getSelectedIndex();
        setFilterValue(FilterField.DATE, criteria);
    }
    
    public JComboBox getDateBox()
    {
        return dateBox;
    }
    
    public JComboBox getLevelBox()
    {
        return levelBox;
    }
    
    public JComboBox getResourceBox()
    {
        return resourceBox;
    }
    
    public JComboBox getStatusBox()
    {
        return statusBox;
    }
    
    public JComboBox getTypeBox()
    {
        return typeBox;
    }
    
    /**
     * Returns the constructor's flag instead of Swing's visibility state, so any caller of
     * isVisible sees that flag.
     */
    @Override
    public boolean isVisible()
    {
        return visible;
    }
    
    @Override
    public void setEnabled(boolean isEnabled)
    {
        // Each child box and label is enabled or disabled before the toolbar itself.
        Component[] components = getComponents();
        for (Component c : components)
        {
            c.setEnabled(isEnabled);
            if (switchFlag != 0)
            {
                return;
            }
        }
        super.setEnabled(isEnabled);
    }
    
    /**
     * setSelectedIndex fires each box's action listeners, so every filter is driven back through
     * its listener to its first, all-values item.
     */
    public void reset()
    {
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        selection = null;
    }
    
    /**
     * Returns the live list, so callers see later changes and any change they make is seen by this
     * toolbar.
     */
    public ArrayList<String> getValues()
    {
        return values;
    }
    
    /**
     * Items that start with the group label followed by a space are parsed as a resource group
     * with the prefix removed and the flag true. If the label were G, the item "G Design" would be
     * parsed as "Design". Anything else is parsed whole with false.
     */
    private LinkedList<DateRange> parseRanges(String value)
    {
        LinkedList<DateRange> result = null;
        String resourcePrefix = ResourceStrings.getString(labelKeys[0]) + " ";
        if (value.startsWith(resourcePrefix))
        {
            String name = value.substring(resourcePrefix.length());
            result = DateRange.parse(name, true, SPVFrame.getModel());
        }
        else
        {
            result = DateRange.parse(value, false, SPVFrame.getModel());
        }

        return result;
    }
    
    public Document getDocument()
    { 
        return document;
    }
    
    /**
     * Puts back the five all-values labels in FilterField ordinal order.
     */
    private void resetValues()
    {
        values.clear();
        values.add(ALL_STATUSES);
        values.add(ALL_TYPES);
        values.add(ALL_DATES);
        values.add(ALL_LEVELS);
        values.add(ALL_RESOURCES);
    }
    
    /**
     * Loads a saved filter set into the boxes. It is skipped while LoadState reports loading, and
     * it holds updating true throughout so the listeners fired by each setSelected call only
     * record values.
     */
    public void applyDocument(Document doc)
    {
        if (LoadState.isLoading())
            return;
        document = doc;
        updating = true;
        // A document tagged with the reset key is emptied in place: its name is blanked and its
        // values become the all-values labels.
        if (document.getTags().contains(ResourceStrings.getString(labelKeys[2])))
        {
            document.setName("");
            resetValues();
            document.setValues(values);
        }
        apply:
        {
            // An empty document just selects the first item in every box and leaves the block,
            // keeping values as they are.
            if (doc.isEmpty())
            {
                getStatusBox().setSelectedIndex(0);
                getTypeBox().setSelectedIndex(0);
                getDateBox().setSelectedIndex(0);
                getLevelBox().setSelectedIndex(0);
                getResourceBox().setSelectedIndex(0);
                if (switchFlag == 0)
                    break apply;
            }

            ArrayList<String> docValues = doc.getValues();
            // Items are chosen by text. If a stored string is not in a non-editable box, JComboBox
            // keeps the current selection.
            getStatusBox().setSelectedItem(docValues.get(FilterField.STATUS.ordinal()));
            getTypeBox().setSelectedItem(docValues.get(FilterField.TYPE.ordinal()));
            getDateBox().setSelectedItem(docValues.get(FilterField.DATE.ordinal()));
            getLevelBox().setSelectedItem(docValues.get(FilterField.LEVEL.ordinal()));
            getResourceBox().setSelectedItem(docValues.get(FilterField.RESOURCE.ordinal()));
            // Copies the document's values in last, replacing whatever the listeners wrote while
            // the boxes were set.
            values.clear();
            values.addAll(docValues);
        }
        updating = false;
    }

    /**
     * Overwrites every slot with the model's description of the default ranges.
     */
    public void refreshValues() {
        DocumentModel model = SPVFrame.getModel();
        values.set(FilterField.STATUS.ordinal(), model.describe(ranges));
        values.set(FilterField.TYPE.ordinal(), model.describe(ranges));
        values.set(FilterField.DATE.ordinal(), model.describe(ranges));
        values.set(FilterField.LEVEL.ordinal(), model.describe(ranges));
        values.set(FilterField.RESOURCE.ordinal(), model.describe(ranges));
    }

    /**
     * Refills both the level and the resource boxes from the model.
     */
    public void setLevelCount(int levelCount) {
        fillLevels(levelCount);
        fillResources();
    }
    
    /**
     * Rebuilds the box as all-levels, none, then "1" to levelCount; for example a levelCount of 3
     * gives five items, and 0 or less leaves only the first two.
     */
    private void fillLevels(int levelCount)
    {
        JComboBox box = getLevelBox();
        box.removeAllItems();
        box.addItem(ALL_LEVELS);
        box.addItem(LEVEL_NONE);

        for (int i = 1; i <= levelCount; ++i)
        {
            String itm = String.valueOf(i);
            box.addItem(itm);
            if (switchFlag != 0)
                break;
        }
    }

    private void fillResources() {
        List<MediaItem> items;
        LinkedList<String> list = new LinkedList<String>();

        // OutOfMemoryError is rethrown. Any other exception shows the error message and returns,
        // leaving the resource box as it was.
        try {
            items = SPVFrame.getModel().getResources();
        }
        catch (OutOfMemoryError e) {
            throw e;
        }
        catch (Exception e) {
            Dialogs.showError(labelKeys[1]);
            return;
        }

        for (MediaItem item : items) {
            String name = item.getName();
            if (switchFlag != 0)
                break;
            // Null and empty names are skipped so no blank items appear.
            if ((null != name) && (name.length() > 0)) {
                list.add(name);
            }
        }
        // Sorts by natural String order, which puts uppercase letters before lowercase ones.
        Collections.sort(list);

        JComboBox box = getResourceBox();
        box.removeAllItems();
        box.addItem(ALL_RESOURCES);
        for (String name : list) {
            if (switchFlag != 0)
                break;
            box.addItem(name);
        }

        // Group entries are appended after the sorted names, in the Set's iteration order, using
        // the same prefix that parseRanges strips.
        String prefix = ResourceStrings.getString(labelKeys[0]) + " ";
        Set<String> groups = SPVFrame.getModel().getResourceGroups();
        for (String group : groups) {
            String itm = prefix + group;
            box.addItem(itm);
            if (switchFlag != 0)
                break;
        }
    }

    public void onShow() {
        
    }

    public void onHide() {
        
    }

    /**
     * Acts only on a non-empty filter list, and refills levels only when a refresher was given to
     * the constructor.
     */
    public void onFilterChanged(FilterDefinition filter, List<FilterDefinition> filters) {
        if ((filters != null) && (filters.size() > 0)) {
            refreshing = true;
            if (refresher != null) {
                fillLevels(refresher.getLevelCount());
            }
            refreshing = false;
        }
    }

    /**
     * A non-empty item list only triggers the refill. The names are read again from the model, not
     * from the items passed in.
     */
    public void onRecordsLoaded(List<MediaItem> items) {
        if ((items != null) && (items.size() > 0)) {
            refreshing = true;
            fillResources();
            refreshing = false;
        }
    }
}
