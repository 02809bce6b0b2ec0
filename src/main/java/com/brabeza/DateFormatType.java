package com.brabeza;

import net.sf.mpxj.DateOrder;
import net.sf.mpxj.ProjectDateFormat;
import net.sf.mpxj.ProjectProperties;

/**
 * A Microsoft Project date format: which fields it shows, in which order,
 * with which separator.
 */
public final class DateFormatType {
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
    public static final DateFormatType YYYY_MM_DD = new DateFormatType(ProjectDateFormat.values().length, DateOrder.YMD, "-");

    private final int value;
    private final DateOrder order;
    private final String separator;

    private DateFormatType(int value, DateOrder order, String separator) {
        this.value = value;
        this.order = order;
        this.separator = separator;
    }

    private static DateFormatType of(ProjectDateFormat format) {
        return new DateFormatType(format.getValue(), DateOrder.DMY, "/");
    }

    /** The date format of a schedule, with its date order and separator. */
    public static DateFormatType of(ProjectProperties properties) {
        ProjectDateFormat format = properties.getDateFormat();
        DateOrder order = properties.getDateOrder();
        return new DateFormatType(format == null ? DD_MM_YY.getValue() : format.getValue(),
                order == null ? DateOrder.DMY : order, String.valueOf(properties.getDateSeparator()));
    }

    public int getValue() {
        return value;
    }

    /** Which part of the date comes first. */
    public DateOrder getFormatFirst() {
        return order;
    }

    public String getDateSeparator() {
        return separator;
    }
}
