/*
 * Exposes the program's settings as static objects that read and write one shared
 * SettingsFileStore. Each is made from its key by text(), which takes the default from
 * AppSettings.defaultFor. The integer, boolean and double settings are built from the string
 * setting for their key. Other classes reach a setting through its static accessor, as DateFormats
 * does for the order, separator, pattern and automatic-format settings. A few settings sit instead
 * behind instance methods of the one AppPaths instance, which holds no fields of its own.
 */
package com.brabeza.viewer;

/**
 * The program's settings, each typed and kept in the settings file, with its
 * default from {@link AppSettings#defaultFor(String)}.
 */
public class AppPaths {
    /**
     * This must be declared above every setting, because static fields initialize in textual order
     * and text() reads store; a setting declared earlier would be built with a null store.
     */
    private static final PairStore store = new SettingsFileStore();
    /**
     * This is created before the settings, but the implicit constructor reads none of them, so the
     * order does not matter.
     */
    private static final AppPaths instance = new AppPaths();

    /**
     * Keys are used as they stand, and several differ from their field names (fitDays uses
     * "firstCount", todayLine uses "viewEnabled"). Changing a key string makes the setting look up
     * a different entry in the store.
     */
    private static final StringSetting mode = text("viewMode");
    private static final TypedSetting<Integer> zoomPercent = TypedSetting.ofInt(text("viewPercent"));
    private static final TypedSetting<Integer> fitDays = TypedSetting.ofInt(text("firstCount"));
    private static final TypedSetting<Integer> fitWeeks = TypedSetting.ofInt(text("secondCount"));
    private static final StringSetting timescale = text("viewType");
    private static final TypedSetting<Boolean> todayLine = TypedSetting.ofBoolean(text("viewEnabled"));
    private static final TypedSetting<Boolean> storeView = TypedSetting.ofBoolean(text("storeView"));
    private static final StringSetting iconSource = text("iconSource");
    private static final TypedSetting<Boolean> log = TypedSetting.ofBoolean(text("logView"));
    private static final TypedSetting<Boolean> track = TypedSetting.ofBoolean(text("trackChanges"));
    private static final TypedSetting<Boolean> autoDate = TypedSetting.ofBoolean(text("autoDateFormat"));
    private static final StringSetting datePattern = text("datePattern");
    private static final StringSetting dateSeparator = text("dateSeparator");
    private static final StringSetting dateOrder = text("dateOrder");
    private static final StringSetting userName = text("userName");
    private static final StringSetting key = text("accountKey");
    private static final TypedSetting<Integer> count = TypedSetting.ofInt(text("accountCount"));
    private static final StringSetting password = text("password");
    private static final StringSetting searchFilter = text("searchFilter");
    private static final StringSetting lastSavePath = text("lastSavePath");
    private static final StringSetting chartWidth = text("chartWidth");

    /**
     * These are the page setup values for printing, laid out the same way; the paper, content and
     * margin sizes are typed as doubles.
     */
    private static final StringSetting scaleMode = text("scaleMode");
    private static final TypedSetting<Integer> scalePercent = TypedSetting.ofInt(text("scalePercent"));
    private static final TypedSetting<Integer> fitPagesWide = TypedSetting.ofInt(text("fitPagesWide"));
    private static final TypedSetting<Integer> fitPagesTall = TypedSetting.ofInt(text("fitPagesTall"));
    private static final TypedSetting<Boolean> autoRotate = TypedSetting.ofBoolean(text("autoRotate"));
    private static final StringSetting paperSource = text("paperSource");
    private static final TypedSetting<Boolean> sortCopies = TypedSetting.ofBoolean(text("sortCopies"));
    private static final TypedSetting<Double> paperWidth = TypedSetting.ofDouble(text("paperWidth"));
    private static final TypedSetting<Double> paperHeight = TypedSetting.ofDouble(text("paperHeight"));
    private static final TypedSetting<Double> contentWidth = TypedSetting.ofDouble(text("contentWidth"));
    private static final TypedSetting<Double> contentHeight = TypedSetting.ofDouble(text("contentHeight"));
    private static final TypedSetting<Double> leftMargin = TypedSetting.ofDouble(text("leftMargin"));
    private static final TypedSetting<Double> topMargin = TypedSetting.ofDouble(text("topMargin"));
    private static final TypedSetting<Integer> orientation = TypedSetting.ofInt(text("orientation"));
    private static final TypedSetting<Integer> sizeIndex = TypedSetting.ofInt(text("paperSizeIndex"));

    /**
     * Every setting, typed or not, starts here, so each key gets its default from
     * AppSettings.defaultFor(key) once, while the class initializes.
     */
    private static StringSetting text(String key) {
        return new StringSetting(store, key, AppSettings.defaultFor(key));
    }

    public static AppPaths getInstance() {
        return instance;
    }

    /**
     * These are fixed values rather than settings, and neither of them goes through the store.
     */
    public static String getVendor() {
        return "Brabeza";
    }

    public static String getProduct() {
        return "SPV";
    }

    /** The date the search option "from date" starts at, as text in the date pattern. */
    public String getSearchFromDate() {
        return searchFilter.getValue();
    }

    /** The account key. */
    public String getAccountKey() {
        return key.getValue();
    }

    /** Whether the account's user name has not been entered. */
    public boolean isUnset() {
        return userName.isDefault();
    }

    /**
     * This gives the folder that setLastPath stored, not a file path.
     */
    public String getLastPath() {
        return lastSavePath.getValue();
    }

    /** Keeps the folder of the file last saved, where the chooser opens next time. */
    public void setLastPath(String path) {
        // File.getParent drops the last name, so "/home/a/plan.pdf" keeps "/home/a". A bare name
        // such as "plan.pdf" has no parent, so null is passed on, and a null path throws
        // NullPointerException.
        lastSavePath.setValue(new java.io.File(path).getParent());
    }

    /**
     * Each accessor returns the shared static setting object itself, so every caller holds the
     * same instance.
     */
    public static StringSetting modeSetting() { return mode; }
    public static TypedSetting<Integer> zoomPercentSetting() { return zoomPercent; }
    public static TypedSetting<Integer> fitDaysSetting() { return fitDays; }
    public static TypedSetting<Integer> fitWeeksSetting() { return fitWeeks; }
    public static StringSetting timescaleSetting() { return timescale; }
    public static TypedSetting<Boolean> todayLineSetting() { return todayLine; }
    public static TypedSetting<Boolean> storeSetting() { return storeView; }
    public static StringSetting iconSourceSetting() { return iconSource; }
    public static TypedSetting<Boolean> logSetting() { return log; }
    public static TypedSetting<Boolean> trackSetting() { return track; }
    /**
     * DateFormats.getDateFormat checks this to choose between the open schedule's own format and
     * the pattern setting.
     */
    public static TypedSetting<Boolean> autoDateSetting() { return autoDate; }
    /**
     * DateFormats hands this pattern text straight to SimpleDateFormat.
     * DateFormats.getCurrentFormatIndex looks the pattern up among those built from the order and
     * separator settings, and gives -1 when none matches.
     */
    public static StringSetting dateFormatSetting() { return datePattern; }
    /**
     * While the preferences dialog's result is 0 and its separator box has a choice,
     * DateFormats.separator uses that choice instead of this value.
     */
    public static StringSetting dateSeparatorSetting() { return dateSeparator; }
    public static StringSetting dateOrderSetting() { return dateOrder; }
    public static StringSetting userNameSetting() { return userName; }
    public static StringSetting keySetting() { return key; }
    public static TypedSetting<Integer> countSetting() { return count; }
    public static StringSetting passwordSetting() { return password; }
    /**
     * This width is kept as text, unlike the other sizes.
     */
    public static StringSetting getWidthSetting() { return chartWidth; }

    public static StringSetting scaleModeSetting() { return scaleMode; }
    public static TypedSetting<Integer> scalePercentSetting() { return scalePercent; }
    public static TypedSetting<Integer> fitPagesWideSetting() { return fitPagesWide; }
    public static TypedSetting<Integer> fitPagesTallSetting() { return fitPagesTall; }
    public static TypedSetting<Boolean> autoRotateSetting() { return autoRotate; }
    public static StringSetting paperSourceSetting() { return paperSource; }
    public static TypedSetting<Boolean> sortCopiesSetting() { return sortCopies; }
    public static TypedSetting<Double> paperWidthSetting() { return paperWidth; }
    public static TypedSetting<Double> paperHeightSetting() { return paperHeight; }
    public static TypedSetting<Double> contentWidthSetting() { return contentWidth; }
    public static TypedSetting<Double> contentHeightSetting() { return contentHeight; }
    public static TypedSetting<Double> leftMarginSetting() { return leftMargin; }
    public static TypedSetting<Double> topMarginSetting() { return topMargin; }
    public static TypedSetting<Integer> orientationSetting() { return orientation; }
    public static TypedSetting<Integer> sizeIndexSetting() { return sizeIndex; }
}
