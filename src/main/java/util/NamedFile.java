package util;

import java.io.File;

/**
 * A file whose string form is its name.
 */
public class NamedFile extends File {

    /**
     * Creates the file.
     *
     * @param file The file to wrap.
     */
    public NamedFile(final File file) {
        // A relative file is stored as its absolute path.
        super(file.getAbsolutePath());
    }

    @Override
    public String toString() {
        // Only the last path element, so "/a/b/c.txt" shows as "c.txt".
        return this.getName();
    }

}
