package com.brabeza.viewer;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

import com.brabeza.Document;
import com.brabeza.DocumentModel;
import com.brabeza.MediaItem;
import com.brabeza.SearchHit;

/**
 * Finds the tasks of the open schedule whose text matches, and keeps the
 * groups of the last search (SPVFrame.getSearcher()).
 *
 * The groups are the resources of the schedule: a task is found under each
 * resource assigned to it, and a task with no resource under the group
 * {@link #NO_RESOURCE}. So every hit has a group, and
 * {@link #getItems()} lists the groups that have hits, in the order of the
 * schedule's resources, the group of tasks without a resource last.
 */
public class Searcher {
    /** The search options, as the indexes of the option box. */
    public static final int NAME = 0;
    public static final int NOTES = 1;
    public static final int RESOURCES = 2;
    public static final int ALL = 3;

    /** The id of the group of the tasks with no resource (resource ids are not negative). */
    public static final Integer NO_RESOURCE = Integer.valueOf(-1);

    private LinkedList<MediaItem> items = new LinkedList<MediaItem>();

    /**
     * Finds the tasks in which each word of the text occurs, ignoring case, in
     * the text the option names; with a date, only the tasks that finish on or
     * after it. Keeps the hits in the model and returns them in the order of
     * their rows.
     */
    public Vector search(String text, int option, Date from, DocumentModel model) {
        // The text is lower-cased with the same fixed locale as in contains, so case is ignored
        // the same way on both sides. A blank text gives one empty word, which every text
        // contains, so every task in a group is then a hit.
        String[] words = text.toLowerCase(Locale.ENGLISH).trim().split("\\s+");
        // This is a copy of the model's resources, so adding the extra group does not change the
        // model's list.
        LinkedList<MediaItem> groups = new LinkedList<MediaItem>(model.getResources());
        // The group for tasks with no resource is added last, so it is listed after every
        // resource.
        groups.add(new MediaItem(NO_RESOURCE, ResourceStrings.getString("search.group.none"), ""));
        LinkedList<SearchHit> hits = new LinkedList<SearchHit>();
        // A new list replaces the old one, so a list returned earlier by getItems still holds the
        // previous search.
        items = new LinkedList<MediaItem>();
        for (MediaItem group : groups) {
            // Counts the hits before this group, so the group is listed only if it added at least
            // one.
            int count = hits.size();
            for (Document document : model.getTasks()) {
                Task task = document.getTask();
                // A task with no finish date is kept even when a date is given.
                if (from != null && task.getFinish() != null && task.getFinish().before(from)) {
                    continue;
                }
                if (!isAssigned(task, group)) {
                    continue;
                }
                // A task assigned to two resources is checked, and can be a hit, once under each.
                String found = find(words, option, task, group);
                if (found != null) {
                    hits.add(new SearchHit(group, document, found));
                }
            }
            if (hits.size() > count) {
                items.add(group);
            }
        }
        model.setHits(hits);
        return new Vector(hits);
    }

    /** The groups of the last search that have hits. */
    public LinkedList<MediaItem> getItems() {
        return items;
    }

    /** Whether the task is in the group: assigned to its resource, or to none for {@link #NO_RESOURCE}. */
    private static boolean isAssigned(Task task, MediaItem group) {
        List<ResourceAssignment> assignments = task.getResourceAssignments();
        boolean none = true;
        for (ResourceAssignment assignment : assignments) {
            Resource resource = assignment.getResource();
            // Assignments with no resource, or an unnamed one, do not count; a task with only such
            // assignments goes to NO_RESOURCE.
            if (resource != null && resource.getName() != null) {
                none = false;
                if (group.getId().equals(resource.getUniqueID())) {
                    return true;
                }
            }
        }
        // The task belongs to NO_RESOURCE only if no named resource was seen.
        return none && NO_RESOURCE.equals(group.getId());
    }

    /**
     * The text of the task, as the option names it, in which all the words
     * occur, or null; for all text, the first of name, notes and resource that
     * holds them all, else the three joined.
     */
    private static String find(String[] words, int option, Task task, MediaItem group) {
        String name = task.getName() == null ? "" : task.getName();
        // Whitespace in the notes is collapsed to single spaces, so the returned hit text is on
        // one line.
        String notes = task.getNotes() == null ? "" : task.getNotes().trim().replaceAll("\\s+", " ");
        // Under NO_RESOURCE the resource text is empty, so the resources option finds nothing
        // there unless the text is blank.
        String resource = NO_RESOURCE.equals(group.getId()) ? "" : group.getName();
        switch (option) {
            case NOTES:
                return contains(notes, words) ? notes : null;
            case RESOURCES:
                return contains(resource, words) ? resource : null;
            case ALL:
                for (String text : new String[] { name, notes, resource }) {
                    if (contains(text, words)) {
                        return text;
                    }
                }
                // The words may be spread over several fields. For example, "design review" with
                // "design" in the name and "review" in the notes matches only here, and the hit
                // shows the three fields joined by " / ".
                return contains(name + " " + notes + " " + resource, words) ? name + " / " + notes + " / " + resource : null;
            default:
                return contains(name, words) ? name : null;
        }
    }

    /**
     * True only if every word occurs somewhere in the text as a substring. The words are already
     * lower case.
     */
    private static boolean contains(String text, String[] words) {
        String lower = text.toLowerCase(Locale.ENGLISH);
        for (String word : words) {
            if (lower.indexOf(word) < 0) {
                return false;
            }
        }
        return true;
    }
}
