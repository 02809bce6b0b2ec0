/*
 * Checks AnnotationsUtils against the project data held by the ShadowDataFileManager singleton,
 * which the test swaps out and puts back after each test.
 */
package com.brabeza.spv.data.shadowData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;

public class AnnotationsUtilsTest {
    private final ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
    private final SPVProjectData before = manager.getProjectData();

    @After
    public void restore() {
        manager.setProjectData(before);
    }

    @Test
    public void setAddsOrReplacesAndRemoveTakesOnlyTheTasksOwn() {
        // The test starts from no project data and expects the adds below to create it, each call
        // with id 0 adding an annotation with its own nonzero id.
        manager.setProjectData(null);
        AnnotationsUtils.setAnnotation("a.png", "one", 10, 0);
        AnnotationsUtils.setAnnotation("b.png", "two", 20, 0);
        List<Annotation> annotations = manager.getProjectData().getAnnotations();
        assertEquals(2, annotations.size());
        long first = annotations.get(0).getId();
        long second = annotations.get(1).getId();
        assertTrue(first != 0 && second != 0 && first != second);

        // Passing the first id replaces that annotation's icon and note for task 10 in place, so
        // the count stays 2 and the id is kept.
        AnnotationsUtils.setAnnotation("c.png", "three", 10, first);
        assertEquals(2, annotations.size());
        assertEquals(first, AnnotationsUtils.getAnnotation(10).getId());
        assertEquals("c.png", AnnotationsUtils.getIconName(10));
        assertEquals("three", AnnotationsUtils.getAnnotation(10).getNote());

        // Removal needs both the task and the id to match: task 20 does not own the first
        // annotation, so nothing is removed.
        AnnotationsUtils.removeAnnotation(20, first);
        assertEquals(2, annotations.size());
        AnnotationsUtils.removeAnnotation(10, first);
        assertNull(AnnotationsUtils.getAnnotation(10));
        assertEquals("b.png", AnnotationsUtils.getIconName(20));

        AnnotationsUtils.setAnnotation("d.png", "four", 30, 0);
        assertTrue(AnnotationsUtils.getAnnotation(30).getId() != second);
    }
}
