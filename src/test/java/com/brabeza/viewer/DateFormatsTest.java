/*
 * Checks how preset date patterns are built from a preset index, a day-month-year order and a
 * separator, and how schedule date formats map to presets. It also checks how the settings drive
 * sample strings, the current preset index, formatting and parsing. Before each test the four date
 * settings are read from AppSettings and the automatic date format is switched off. After each
 * test the stored values are written back, so settings changed by one test do not reach the next.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.brabeza.DateFormatType;

import net.sf.mpxj.DateOrder;
import net.sf.mpxj.ProjectDateFormat;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectProperties;

public class DateFormatsTest {
    private static final String[] KEYS = {"dateOrder", "dateSeparator", "datePattern", "autoDateFormat"};
    /**
     * Calendar months are zero-based, hence the MARCH constant; the time is local midnight, which
     * is what a parsed date without a time gives.
     */
    private static final Date DAY = new GregorianCalendar(2024, Calendar.MARCH, 21).getTime();
    private final String[] saved = new String[KEYS.length];

    @Before
    public void save() {
        for (int i = 0; i < KEYS.length; i++) {
            saved[i] = AppSettings.getSetting(KEYS[i]);
        }
        // autoDateFormat is among KEYS, so restore undoes this change.
        AppPaths.autoDateSetting().setValue(false);
    }

    @After
    public void restore() {
        for (int i = 0; i < KEYS.length; i++) {
            AppSettings.putSetting(KEYS[i], saved[i]);
        }
    }

    @Test
    public void presetsGiveThePatternForEachOrderAndSeparator() {
        int ddMmYy = DateFormatType.DD_MM_YY.getValue();
        assertEquals("dd-MM-yy", DateFormatPresets.format(ddMmYy, "dmy", "-"));
        assertEquals("MM.dd.yy", DateFormatPresets.format(ddMmYy, "mdy", "."));
        assertEquals("yy/MM/dd", DateFormatPresets.format(ddMmYy, "ymd", "/"));
        int longDate = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
        // The order moves the day, month and year fields of the long preset, while the time stays
        // at the end.
        assertEquals("MMMMM dd yyyy HH:mm", DateFormatPresets.format(longDate, "mdy", "/"));
        assertEquals("yyyy MMMMM dd HH:mm", DateFormatPresets.format(longDate, "ymd", "/"));
        assertEquals("EEE MM-dd", DateFormatPresets.format(DateFormatType.EEE_DD_MM.getValue(), "ymd", "-"));
        for (String order : new String[] {"dmy", "mdy", "ymd"}) {
            // The preset that puts the four-digit year first keeps that order under every order
            // setting and takes only the separator.
            assertEquals("yyyy.MM.dd", DateFormatPresets.format(DateFormatType.YYYY_MM_DD.getValue(), order, "."));
        }
        // An index that matches no preset falls back to the two-digit pattern for the given order
        // and separator.
        assertEquals("MM/dd/yy", DateFormatPresets.format(-1, "mdy", "/"));
    }

    @Test
    public void scheduleFormatsMapToPresets() {
        ProjectProperties properties = new ProjectFile().getProjectProperties();
        properties.setDateFormat(ProjectDateFormat.EEE_DD_MMM_YY);
        properties.setDateOrder(DateOrder.MDY);
        properties.setDateSeparator('-');
        DateFormatType type = DateFormatType.of(properties);
        assertEquals("EEE MMM dd yy", DateFormatPresets.format(type.getValue(), "mdy", type.getDateSeparator()));
        properties.setDateFormat(ProjectDateFormat.DD_MM_YYYY);
        assertEquals("dd-MM-yyyy", DateFormatPresets.format(DateFormatType.of(properties).getValue(), "dmy", "-"));
        properties.setDateFormat(ProjectDateFormat.DD_WWW);
        // A schedule format with no matching preset maps to the DD_MM_YY preset.
        assertEquals(DateFormatType.DD_MM_YY.getValue(), DateFormatType.of(properties).getValue());
    }

    @Test
    public void samplesAndIndexFollowTheSettings() {
        AppPaths.dateSeparatorSetting().setValue(".");
        Vector<String> samples = DateFormats.getSamples(DAY, "mdy");
        // There is one sample per preset, indexed by the preset's value.
        assertEquals(DateFormatPresets.count(), samples.size());
        assertEquals("03.21.24", samples.get(DateFormatType.DD_MM_YY.getValue()));
        assertEquals("2024.03.21", samples.get(DateFormatType.YYYY_MM_DD.getValue()));
        assertEquals("24.03.21", DateFormats.getSamples(DAY, "ymd").get(DateFormatType.DD_MM_YY.getValue()));
        AppPaths.dateOrderSetting().setValue("ymd");
        AppPaths.dateFormatSetting().setValue(DateFormats.getFormat(DateFormatType.DD_MM_YYYY.getValue(), "ymd"));
        assertEquals(DateFormatType.DD_MM_YYYY.getValue(), DateFormats.getCurrentFormatIndex());
        AppPaths.dateFormatSetting().setValue("yy/MM/dd");
        // With the dot separator set above and the "ymd" order, the DD_MM_YY preset reads
        // yy.MM.dd, so yy/MM/dd matches no preset and gives -1.
        assertEquals(-1, DateFormats.getCurrentFormatIndex());
    }

    @Test
    public void datesAreWrittenAndReadInThePatternSetting() {
        AppPaths.dateFormatSetting().setValue("yyyy-MM-dd");
        assertEquals("2024-03-21", DateFormats.formatDate(DAY));
        // Null formats to an empty string, and text that does not parse gives null rather than an
        // exception.
        assertEquals("", DateFormats.formatDate(null));
        assertEquals(DAY, DateFormats.parse("2024-03-21"));
        assertNull(DateFormats.parse("March"));
    }
}
