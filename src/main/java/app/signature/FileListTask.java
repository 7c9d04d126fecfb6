package app.signature;

import android.os.AsyncTask;

import java.io.File;

/**
 * Lists signature files in the directory given as the first parameter and hands the array,
 * possibly null, to the callback on the UI thread.
 */
public class FileListTask extends AsyncTask {

    private FileListCallback callback;

    public FileListTask(FileListCallback callback) {
        this.callback = callback;
    }

    private boolean ensureDirectory(File dir) {
        boolean status = false;
        try {
            // mkdir returns false when the directory already exists or cannot be made, and that
            // false is also returned on a SecurityException.
            status = dir.mkdir();
        }
        catch (SecurityException ex) {
            // unable to create directory due to security exception:
        }
        return status;
    }

    private File[] listFilesRecursive(File dir) {
        File[] files = null;
        try {
            // listFiles returns null when the path is not a readable directory; in that case the
            // directory is created once and listed again.
            files = dir.listFiles(new SignatureFileFilter());
            // check to ensure directory exists:
            if (files == null && ensureDirectory(dir)) {
                // directory was just created: list it again:
                files = listFilesRecursive(dir);
            }
        }
        catch (SecurityException ex) {
            // unable to access directory due to security exception:
        }
        // The recursion ends because the second mkdir on an existing directory returns false.
        return files;
    }

    protected File[] listFiles(String... strings) {
        // Only the first parameter is used; an empty argument array throws here.
        File dir = new File(strings[0]);
        return listFilesRecursive(dir); // may be null!
    }

    protected void deliverResult(File[] files) {
        callback.onFilesListed(files);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((File[]) o);
    }

    @Override
    protected Object doInBackground(Object[] objs) {
        return listFiles((String[]) objs);
    }

    public interface FileListCallback {
        public void onFilesListed(File[] files);
    }

}
