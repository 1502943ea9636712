/*
 * Orders template files by last-modified time for the template list; compare delegates to
 * compareByModified.
 */
package com.galvovex.fontcreator.settings.mytemplates;

import java.io.File;
import java.util.Comparator;

class TemplateFileComparator implements Comparator<File> {
    final ActivityTemplates activity;

    TemplateFileComparator(ActivityTemplates activity) {
        this.activity = activity;
    }

    @Override
    public int compare(File first, File second) {
        return compareByModified(first, second);
    }

    /** Newest files first. */
    public int compareByModified(File first, File second) {
        // Long.compare avoids overflow from subtracting timestamps. With times 100 and 200, the
        // result is positive, so the file modified at 200 sorts first.
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
