/*
 * Wraps a StringSetting so that callers read and write a typed value. getValue runs the parser on
 * the stored text at each call, and setValue stores String.valueOf of the value. isDefault and
 * reset go straight to the text.
 */
package com.brabeza.viewer;

import java.util.function.Function;

/**
 * A number or yes/no setting, kept as text by a {@link StringSetting}.
 */
public class TypedSetting<T> {
    private final StringSetting text;
    private final Function<String, T> parser;

    public TypedSetting(StringSetting text, Function<String, T> parser) {
        this.text = text;
        this.parser = parser;
    }

    static TypedSetting<Integer> ofInt(StringSetting text) {
        // Rounds the parsed double, so "2.5" gives 3 and "abc" gives 0.
        return new TypedSetting<Integer>(text, s -> (int) Math.round(number(s)));
    }

    static TypedSetting<Double> ofDouble(StringSetting text) {
        return new TypedSetting<Double>(text, TypedSetting::number);
    }

    static TypedSetting<Boolean> ofBoolean(StringSetting text) {
        // Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1" gives false.
        return new TypedSetting<Boolean>(text, s -> Boolean.valueOf(s.trim()));
    }

    /**
     * Text that does not parse as a number gives 0 instead of an exception.
     */
    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public T getValue() {
        return parser.apply(text.getValue());
    }

    public void setValue(T value) {
        text.setValue(String.valueOf(value));
    }

    public T get() {
        return getValue();
    }

    public void set(T value) {
        setValue(value);
    }

    public boolean isDefault() {
        return text.isDefault();
    }

    public void reset() {
        text.reset();
    }
}
