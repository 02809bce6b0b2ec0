/*
 * Reads a schedule file through MPXJ's UniversalProjectReader and, once, in the constructor, wraps
 * its named tasks as Document objects and its named resources as MediaItem objects. The getters
 * derive further facts from the project each time they are called: the title, the deepest outline
 * level, the sorted group names, the date format and the week's first day. The model also holds
 * search hits and a list of disabled ids, and it hands both to callers as live lists to change in
 * place.
 */
package com.brabeza;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectProperties;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;
import net.sf.mpxj.reader.UniversalProjectReader;

/**
 * The open schedule: a Microsoft Project file read with MPXJ, its tasks as
 * {@link Document}s and its resources as {@link MediaItem}s.
 */
public class DocumentModel {
    /**
     * Static, so one value is shared by every model.
     */
    private static String fontName = "";

    private final String path;
    private final ProjectFile project;
    private final LinkedList<Document> tasks = new LinkedList<Document>();
    private final LinkedList<MediaItem> resources = new LinkedList<MediaItem>();
    /**
     * Not final: setHits swaps in a whole new list.
     */
    private LinkedList<SearchHit> hits = new LinkedList<SearchHit>();
    /**
     * getDisabledIds returns this same list, so changes made by callers are kept here.
     */
    private final ArrayList<Integer> disabledIds = new ArrayList<Integer>();

    /**
     * Reads the schedule at the given path.
     * @throws Exception when the file can't be read or is not a schedule
     */
    public DocumentModel(String path) throws Exception {
        this.path = path;
        // The reader picks the file format from the file's content and returns null when it
        // recognizes none.
        project = new UniversalProjectReader().read(new File(path));
        if (project == null) {
            // The exception's message is just the path.
            throw new Exception(path);
        }
        for (Task task : project.getTasks()) {
            // A task is kept only when it has a name and an ID of 1 or more.
            if (task.getID() != null && task.getID().intValue() > 0 && task.getName() != null) {
                tasks.add(new Document(task));
            }
        }
        for (Resource resource : project.getResources()) {
            // A resource is kept only when it has both a unique ID and a name.
            if (resource.getUniqueID() != null && resource.getName() != null) {
                resources.add(new MediaItem(resource));
            }
        }
    }

    public static void setFontName(String name) {
        fontName = name;
    }

    public String getPath() {
        return path;
    }

    public ProjectFile getProjectFile() {
        return project;
    }

    public String getTitle() {
        ProjectProperties properties = project.getProjectProperties();
        String title = properties.getProjectTitle();
        // A null or empty title falls back to the file's name: a path ending in "plans/build.mpp"
        // gives "build.mpp".
        return title != null && title.length() > 0 ? title : new File(path).getName();
    }

    public LinkedList<Document> getTasks() {
        return tasks;
    }

    public LinkedList<MediaItem> getResources() {
        return resources;
    }

    public Document getDocument(Integer uniqueId) {
        // This is a linear search that returns the first task whose id equals the argument, or
        // null when none does.
        for (Document document : tasks) {
            if (document.getId().equals(uniqueId)) {
                return document;
            }
        }
        return null;
    }

    /** The deepest outline level of the tasks. */
    public int getLevelCount() {
        // Starting at 0 means an empty schedule, or one with no outline levels, gives 0.
        int count = 0;
        for (Document document : tasks) {
            Integer level = document.getTask().getOutlineLevel();
            if (level != null && level.intValue() > count) {
                count = level.intValue();
            }
        }
        return count;
    }

    /** The names of the resource groups. */
    public Set<String> getResourceGroups() {
        // The TreeSet sorts the names and drops duplicates; null or empty groups are skipped.
        TreeSet<String> groups = new TreeSet<String>();
        for (MediaItem resource : resources) {
            String group = resource.getDetail();
            if (group != null && group.length() > 0) {
                groups.add(group);
            }
        }
        return groups;
    }

    public DateFormatType getDateFormatType() {
        // Builds a new DateFormatType on each call from the current properties.
        return DateFormatType.of(project.getProjectProperties());
    }

    public int getFirstDayOfWeek() {
        net.sf.mpxj.Day day = project.getProjectProperties().getWeekStartDay();
        // When the schedule sets no start day, the week starts on Monday.
        return day == null ? Calendar.MONDAY : day.getValue();
    }

    public ArrayList<Integer> getDisabledIds() {
        return disabledIds;
    }

    public boolean isFlagged() {
        return false;
    }

    public LinkedList<SearchHit> getHits() {
        return hits;
    }

    public void setHits(LinkedList<SearchHit> hits) {
        this.hits = hits;
    }

    public Object getContext() {
        return this;
    }

    /** Describes the date ranges of a filter as the text the filter keeps. */
    public String describe(LinkedList<DateRange> ranges) {
        // Only the first range's text is used; a null or empty list gives "".
        return ranges == null || ranges.isEmpty() ? "" : ranges.getFirst().toString();
    }
}
