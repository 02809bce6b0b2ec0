package com.brabeza.spv.data.shadowData;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The annotations of a schedule, as the shadow data file holds them.
 */
@Root(name = "projectData")
public class SPVProjectData {
    @ElementList(name = "annotations", required = false)
    private ArrayList<Annotation> annotations = new ArrayList<Annotation>();

    public List<Annotation> getAnnotations() {
        return annotations;
    }
}
