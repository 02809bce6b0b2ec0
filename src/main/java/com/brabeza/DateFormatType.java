/*
 * Maps a Microsoft Project date format to an integer value, its position in the SHOWN list, paired
 * with a date order and a separator. The private of(ProjectDateFormat) builds the constants, each
 * with day-month-year order and "/" as its separator. The public of(ProjectProperties) reads a
 * schedule's own format, order and separator, and falls back to DD_MM_YY's value and
 * day-month-year order. YYYY_MM_DD stands apart from SHOWN, with year-month-day order and "-" as
 * its separator.
 */
package com.brabeza;

import java.util.Arrays;
import java.util.List;

import net.sf.mpxj.DateOrder;
import net.sf.mpxj.ProjectDateFormat;
import net.sf.mpxj.ProjectProperties;

/**
 * A Microsoft Project date format: which fields it shows, in which order,
 * with which separator.
 */
public final class DateFormatType {
    /** The MS Project date formats this program shows: a format's value is its place here. */
    private static final List<ProjectDateFormat> SHOWN = Arrays.asList(
            ProjectDateFormat.DD_MM_YY_HH_MM, ProjectDateFormat.DD_MM_YY, ProjectDateFormat.DD_MMMMM_YYYY_HH_MM,
            ProjectDateFormat.DD_MMMMM_YYYY, ProjectDateFormat.DD_MMM_HH_MM, ProjectDateFormat.DD_MMM_YY,
            ProjectDateFormat.DD_MMMMM, ProjectDateFormat.DD_MMM, ProjectDateFormat.EEE_DD_MM_YY_HH_MM,
            ProjectDateFormat.EEE_DD_MM_YY, ProjectDateFormat.EEE_DD_MMM_YY, ProjectDateFormat.EEE_HH_MM,
            ProjectDateFormat.DD_MM, ProjectDateFormat.DD, ProjectDateFormat.HH_MM, ProjectDateFormat.EEE_DD_MMM,
            ProjectDateFormat.EEE_DD_MM, ProjectDateFormat.EEE_DD, ProjectDateFormat.DD_MM_YYYY);

    /**
     * Each value is the format's index in SHOWN: DD_MM_YY_HH_MM is 0, DD_MM_YY is 1 and DD_MM_YYYY
     * is 18. These initializers need SHOWN to be set already. Static fields initialize in textual
     * order, so SHOWN must stay declared above them, or of() would throw a NullPointerException.
     */
    public static final DateFormatType DD_MM_YY_HH_MM = of(ProjectDateFormat.DD_MM_YY_HH_MM);
    public static final DateFormatType DD_MM_YY = of(ProjectDateFormat.DD_MM_YY);
    public static final DateFormatType DD_MMMMM_YYYY_HH_MM = of(ProjectDateFormat.DD_MMMMM_YYYY_HH_MM);
    public static final DateFormatType DD_MMMMM_YYYY = of(ProjectDateFormat.DD_MMMMM_YYYY);
    public static final DateFormatType DD_MMM_HH_MM = of(ProjectDateFormat.DD_MMM_HH_MM);
    public static final DateFormatType DD_MMM_YY = of(ProjectDateFormat.DD_MMM_YY);
    public static final DateFormatType DD_MMMMM = of(ProjectDateFormat.DD_MMMMM);
    public static final DateFormatType DD_MMM = of(ProjectDateFormat.DD_MMM);
    public static final DateFormatType EEE_DD_MM_YY_HH_MM = of(ProjectDateFormat.EEE_DD_MM_YY_HH_MM);
    public static final DateFormatType EEE_DD_MM_YY = of(ProjectDateFormat.EEE_DD_MM_YY);
    public static final DateFormatType EEE_DD_MMM_YY = of(ProjectDateFormat.EEE_DD_MMM_YY);
    public static final DateFormatType EEE_HH_MM = of(ProjectDateFormat.EEE_HH_MM);
    public static final DateFormatType DD_MM = of(ProjectDateFormat.DD_MM);
    public static final DateFormatType DD = of(ProjectDateFormat.DD);
    public static final DateFormatType HH_MM = of(ProjectDateFormat.HH_MM);
    public static final DateFormatType EEE_DD_MMM = of(ProjectDateFormat.EEE_DD_MMM);
    public static final DateFormatType EEE_DD_MM = of(ProjectDateFormat.EEE_DD_MM);
    public static final DateFormatType EEE_DD = of(ProjectDateFormat.EEE_DD);
    public static final DateFormatType DD_MM_YYYY = of(ProjectDateFormat.DD_MM_YYYY);
    /**
     * SHOWN holds 19 formats, so this value is 19, one past the last index, and no listed format
     * shares it.
     */
    public static final DateFormatType YYYY_MM_DD = new DateFormatType(SHOWN.size(), DateOrder.YMD, "-");

    /**
     * Either an index into SHOWN (0 to 18) or 19 for YYYY_MM_DD; never -1, since both factories
     * avoid it.
     */
    private final int value;
    private final DateOrder order;
    private final String separator;

    private DateFormatType(int value, DateOrder order, String separator) {
        this.value = value;
        this.order = order;
        this.separator = separator;
    }

    private static DateFormatType of(ProjectDateFormat format) {
        // indexOf returns -1 for an unlisted format; every caller in this class passes a format
        // from SHOWN.
        return new DateFormatType(SHOWN.indexOf(format), DateOrder.DMY, "/");
    }

    /** The date format of a schedule, with its date order and separator; a format not shown is DD_MM_YY. */
    public static DateFormatType of(ProjectProperties properties) {
        // This is -1 when the schedule's format is null or not in SHOWN.
        int value = SHOWN.indexOf(properties.getDateFormat());
        DateOrder order = properties.getDateOrder();
        // For example, an unlisted format and no date order give value 1 (DD_MM_YY) and
        // day-month-year order.
        return new DateFormatType(value < 0 ? DD_MM_YY.getValue() : value,
                order == null ? DateOrder.DMY : order, String.valueOf(properties.getDateSeparator()));
    }

    /**
     * The class doesn't override equals, and of(ProjectProperties) builds a new instance on each
     * call, so compare formats by this value rather than with ==.
     */
    public int getValue() {
        return value;
    }

    /** Which part of the date comes first. */
    public DateOrder getDateOrder() {
        return order;
    }

    public String getDateSeparator() {
        return separator;
    }
}
