package com.brabeza.viewer;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Document;
import com.brabeza.Duration;

/**
 * An update of a task: the values the form took, applied to the task.
 */
public class Entry {
    public void setDocument(Document document) {
    }

    public void setNote(String note) {
    }

    public void setStartDate(Date date) {
    }

    public void setEndDate(Date date) {
    }

    public void setReferenceDate(Date date) {
    }

    public void setTargetDate(Date date) {
    }

    public void setPercent(int percent) {
    }

    public void setDuration(Duration duration) {
    }

    public void setRemainingDuration(Duration duration) {
    }

    public void setOffsetDuration(Duration duration) {
    }

    public ArrayList applyTo(Document document) {
        return new ArrayList();
    }

    public String describe() {
        return "";
    }
}
