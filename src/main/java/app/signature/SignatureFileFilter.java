package app.signature;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the signature files: PNG files.
 */
public class SignatureFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        // Case-insensitive, so "a.PNG" matches, while a folder named "x.png" does not.
        return file.isFile() && file.getName().toLowerCase().endsWith(".png");
    }
}
