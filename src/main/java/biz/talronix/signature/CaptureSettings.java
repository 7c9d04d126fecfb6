/*
 * Holds the options for one capture session, taken from the launching intent's extras on top of
 * defaults. The constructor sets defaults first, including the screen size as the drawing area,
 * then overrides each value whose extra is present and valid; a missing or unparsable extra keeps
 * the default. All values are read once at construction, and afterwards only the file name
 * changes, through setFileName.
 */
package biz.talronix.signature;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;

import util.DimensionConverter;

/**
 * This class reads values from the intent extras and uses those to set
 * initial values for class variables.
 */
class CaptureSettings {

    private String title;
    private int strokeWidth;
    private int strokeColor;
    private int backgroundColor;
    private String fileName;
    private String uploadUrl;
    private String successUrl;
    private String failureUrl;
    /**
     * Drawing area in pixels; it starts as the screen size and the extras can only shrink it.
     */
    private int width;
    private int height;
    private String backgroundImage;
    private boolean crop;
    private boolean keepSignature;

    public CaptureSettings(final Activity activity) {

        // Defaults must come first, because loadWidth and loadHeight compare against the screen
        // size set there.
        initDefaults(activity);

        final Bundle extras = activity.getIntent().getExtras();

        // An intent without extras keeps every default; fields initDefaults doesn't set stay at
        // Java's null or false.
        if (extras != null) {

            loadTitle(extras);
            loadStrokeWidth(extras);
            loadStrokeColor(extras);
            loadBackgroundColor(extras);
            loadFileName(extras);
            loadUploadUrl(extras);
            loadCrop(extras);

            final DimensionConverter parser = new DimensionConverter(activity);

            loadWidth(extras, parser);
            loadHeight(extras, parser);
            loadSuccessUrl(extras);
            loadFailureUrl(extras);
            loadBackgroundImage(extras);
            loadKeepSignature(extras);
        }
    }

    /**
     * This method reads the title from the bundle when specified.
     */
    private void loadTitle(final Bundle extras) {
        this.title =
                extras.getString("biz.talronix.signature.Title", title);
    }

    private void loadUploadUrl(final Bundle extras) {
        // Null when absent; startSave treats a null file name together with a null upload URL as
        // nothing to save.
        this.uploadUrl =
                extras.getString("biz.talronix.signature.UploadURL");
    }

    private void loadWidth(final Bundle extras, final DimensionConverter parser) {

        final String text = extras.getString("biz.talronix.signature.Width");

        if (text == null) {
            return;
        }

        // Any exception from the converter leaves the width unchanged.
        try {

            final int value = parser.toPixels(text);

            // Only sizes above zero and below the screen width are taken: on a 1080-pixel-wide
            // screen a parsed 600 becomes the width, while 0 or 1200 keeps 1080.
            if (value > 0 && value < width) {
                width = value;
            }
        } catch (final Exception e) {
        }
    }

    /**
     * This method reads the background color from the bundle when
     * specified.
     */
    private void loadBackgroundColor(final Bundle extras) {

        final String color = extras
                .getString("biz.talronix.signature.BackgroundColor");

        if (color == null) {
            return;
        }

        try {
            // The hex text is parsed as a long so values with the top bit set fit, then cast to
            // int keeping the low 32 bits as ARGB: "80FF0000" gives 0x80FF0000, half-transparent
            // red; invalid hex keeps the default.
            this.backgroundColor = (int) Long.parseLong(color, 16);
        } catch (final NumberFormatException e) {
        }
    }

    /**
     * This method reads the background image from the bundle when
     * specified.
     */
    private void loadBackgroundImage(final Bundle extras) {
        this.backgroundImage =
                extras.getString("biz.talronix.signature.BackgroundImage");
    }

    /**
     * This method reads the crop parameter.
     */
    private void loadCrop(final Bundle extras) {
        // Cropping stays on when the extra is absent.
        this.crop = extras.getBoolean("biz.talronix.signature.Crop", true);
    }

    /**
     * This method resets Class members to default values.
     *
     * @param activity The Activity that should be queried for eg. its
     *                 display metrics.
     */
    private void initDefaults(final Activity activity) {

        this.title = "Signature Capture by Example Apps";

        this.strokeWidth = 8;
        this.strokeColor = Color.BLACK;
        this.backgroundColor = Color.TRANSPARENT;

        this.fileName = null;
        this.uploadUrl = null;
        this.crop = true;

        initScreenSize(activity);
    }

    /**
     * This method configures the width and height of the drawing field.
     */
    private void initScreenSize(final Activity activity) {

        final Display display = activity.getWindowManager()
                .getDefaultDisplay();

        // Rotation is read before and after getSize; if it changed in between, the size is read
        // again so width and height match one orientation.
        final int orientation = display.getRotation();

        final Point point = new Point();

        display.getSize(point);

        this.width = point.x;
        this.height = point.y;

        if (orientation != display.getRotation()) {
            // screen orientation changed during the method call
            display.getSize(point);

            this.width = point.x;
            this.height = point.y;
        }
    }

    /**
     * This method reads an optional URL that should be opened if image
     * capture failed.
     */
    private void loadFailureUrl(final Bundle extras) {
        this.failureUrl =
                extras.getString("biz.talronix.signature.FailureURL");
    }

    /**
     * This method reads the file name from the bundle when specified.
     */
    private void loadFileName(final Bundle extras) {
        this.fileName =
                extras.getString("biz.talronix.signature.FileName");
    }

    private void loadHeight(final Bundle extras, final DimensionConverter parser) {

        final String text = extras.getString("biz.talronix.signature.Height");

        if (text == null) {
            return;
        }

        try {

            final int value = parser.toPixels(text);

            // Same rule as for width: a parsed value is taken only when positive and below the
            // screen height.
            if (value > 0 && value < height) {
                height = value;
            }
        } catch (final Exception e) {
        }
    }

    private void loadKeepSignature(final Bundle extras) {

        // When set, resolveOutputPath uses the signature folder instead of the cache directory.
        this.keepSignature =
                extras.getBoolean("biz.talronix.signature.KeepSignature", false);
    }

    private void loadStrokeColor(final Bundle extras) {

        final String color = extras
                .getString("biz.talronix.signature.StrokeColor");

        if (color == null) {
            return;
        }

        try {
            // Parsed the same way as the background color, e.g. "FF0000FF" gives opaque blue.
            this.strokeColor = (int) Long.parseLong(color, 16);
        } catch (final NumberFormatException e) {
        }
    }

    private void loadStrokeWidth(final Bundle extras) {

        // getInt yields 0 for a missing extra, so absent, zero or negative values keep the default
        // of 8.
        final int width = extras.getInt("biz.talronix.signature.StrokeWidth");

        if (width > 0) {
            this.strokeWidth = width;
        }
    }

    private void loadSuccessUrl(final Bundle extras) {
        this.successUrl =
                extras.getString("biz.talronix.signature.SuccessURL");
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public boolean shouldCrop() {
        return crop;
    }

    public String getFailureUrl() {
        return failureUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHeight() {
        return height;
    }

    public boolean shouldKeepSignature() {
        return keepSignature;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Called by startSave to record the resolved output path.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
