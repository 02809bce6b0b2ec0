/*
 * Holds an id, a name and a detail, taken either from an MPXJ resource (its unique ID, name and
 * group) or given directly; getTitle and toString both give the name.
 */
package com.brabeza;

import net.sf.mpxj.Resource;

/**
 * A resource of the open schedule; also a group row of the search results.
 */
public class MediaItem {
    private final Integer id;
    private final String name;
    private final String detail;

    public MediaItem(Resource resource) {
        this(resource.getUniqueID(), resource.getName(), resource.getGroup());
    }

    public MediaItem(Integer id, String name, String detail) {
        this.id = id;
        this.name = name;
        this.detail = detail;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getDetail() {
        // A null detail, such as a resource with no group, reads as an empty string.
        return detail == null ? "" : detail;
    }

    public String getMarker() {
        return "";
    }

    @Override
    public String toString() {
        return name;
    }
}
