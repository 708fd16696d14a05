/*
 * Plain holder that pairs an entry name with its raw, untyped list of contents.
 */
package ad.tasks;

import java.util.List;

/**
 * The self ads of one entry (a place in the app that lists ads).
 */
public class AdEntry {
    public String entry;
    public List contents;
}
