package util;

import android.graphics.Bitmap;

/**
 * A utility class for trimming bitmaps.
 */
public abstract class BitmapScaler {

    /**
     * Trims the border of a bitmap that consists only of pixels of the given color.
     *
     * @param bitmap The bitmap to trim.
     * @param pixel  The color of the border to remove.
     * @return A new bitmap, trimmed of that border.
     */
    public static Bitmap trimBitmap(final Bitmap bitmap, final int pixel) {
        int maxBottom = findBottom(bitmap, pixel);
        int minTop = findTop(bitmap, pixel);
        int minLeft = findLeft(bitmap, pixel);
        int maxRight = findRight(bitmap, pixel);
         // Width and height are inclusive spans, for example left 2 and right 5 give width 4. A
         // bitmap made only of the border color keeps its full size, since each search then falls
         // back to the outer edge.
         return Bitmap.createBitmap(bitmap,minLeft,minTop,maxRight-minLeft+1,maxBottom-minTop+1);
    }


    // First row with another color, or 0 if there is none.
    private static int findTop(final Bitmap bitmap, final int pixel) {
        final int width=bitmap.getWidth();
        final int height=bitmap.getHeight();

            for (int row = 0; row < height; row++) {
                for (int column = 0; column < width; column++) {
                    // Colors are compared as exact ARGB ints, so a slightly different alpha or
                    // shade counts as content.
                    if (bitmap.getPixel(column, row) != pixel) {
                        return row;
                    }
                }
            }

        return 0;

    }

    // First column with another color, or 0 if there is none.
    private static int findLeft(final Bitmap bitmap, final int pixel) {
        final int width=bitmap.getWidth();
        final int height=bitmap.getHeight();

        for (int column = 0; column < width; column++) {
            for (int row= 0; row < height; row++) {
                if (bitmap.getPixel(column, row) != pixel) {
                    return column;
                }
            }
        }
        return 0;

    }

    // Last column with another color, or the last column if there is none.
    private static int findRight(final Bitmap bitmap, final int pixel) {
        final int width=bitmap.getWidth();
        final int height=bitmap.getHeight();

        for (int column = width-1; column >=0; column--) {
            for (int row= 0; row < height; row++) {
                if (bitmap.getPixel(column, row) != pixel) {
                    return column;
                }
            }
        }
        return width-1;

    }

    // Last row with another color, or the last row if there is none.
    private static int findBottom(final Bitmap bitmap, final int pixel) {
        final int width=bitmap.getWidth();
        final int height=bitmap.getHeight();

        for (int row = height-1; row >=0; row--) {
            for (int column= 0; column < width; column++) {
                if (bitmap.getPixel(column, row) != pixel) {
                    return row;
                }
            }
        }
        return height-1;

    }

}
