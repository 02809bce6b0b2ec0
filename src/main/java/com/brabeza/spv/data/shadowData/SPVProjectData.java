package com.brabeza.spv.data.shadowData;

/**
 * The annotations of a schedule, as the shadow data file holds them.
 */
public class SPVProjectData {
}
