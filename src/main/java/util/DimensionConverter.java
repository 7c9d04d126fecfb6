package util;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class to convert plain strings to pixel values.
 */
public class DimensionConverter {

    /**
     * A class to store information about a unit.
     */
    private static final class Unit {

        /**
         * The textual representation of the unit.
         */
         final String symbol;

        /**
         * The type of the unit.
         */
         final int type;

        /**
         * Creates a new unit class.
         *
         * @param symbol The textual representation of the unit.
         * @param type   The type of the unit.
         */
       Unit(final String symbol, final int type) {
            this.symbol = symbol;
            this.type = type;
        }
    }

    /**
     * All available units; an empty symbol means pixels.
     */
    private static final Unit[] units =
            {new Unit("", TypedValue.COMPLEX_UNIT_PX), new Unit("px", TypedValue.COMPLEX_UNIT_PX),
                    new Unit("dip", TypedValue.COMPLEX_UNIT_DIP),
                    new Unit("dp", TypedValue.COMPLEX_UNIT_DIP),
                    new Unit("sp", TypedValue.COMPLEX_UNIT_SP), new Unit("pt", TypedValue.COMPLEX_UNIT_PT),
                    new Unit("in", TypedValue.COMPLEX_UNIT_IN),
                    new Unit("mm", TypedValue.COMPLEX_UNIT_MM)};

    /**
     * The activity for obtaining the display metrics.
     */
    private final Activity activity;

    /**
     * Creates a new converter.
     *
     * @param activity The activity for obtaining the display metrics.
     */
    public DimensionConverter(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the {@link DisplayMetrics}.
     *
     * @return The metrics.
     */
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Finds and returns a {@link Unit} with a specific symbol.
     *
     * @param symbol The symbol of the unit, may be {@code null}.
     * @return The unit, if existing, or null, if there is no such unit.
     */
    private Unit findUnit(final String symbol) {
        if (symbol == null) {
            return DimensionConverter.units[0];
        }

        String trimmedSymbol = symbol.trim();

        for (Unit unit : DimensionConverter.units) {
            if (unit.symbol.equals(trimmedSymbol)) {
                return unit;
            }
        }

        return null;
    }

    /**
     * Returns the maximum screen size.
     *
     * @return The maximum screen size, in pixels.
     */
    public int getScreenSize() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);

        // The longer side, so the result is the same in portrait and landscape.
        return Math.max(size.x, size.y);
    }

    /**
     * Converts a numeric string with an optional unit to pixels.
     *
     * @param string The string, which should be converted, as an instance of the class
     *               {@link java.lang.String}. The string must not be null.
     * @return The value in pixels, rounded.
     * @throws Exception If the string cannot be converted.
     */
    public int toPixels(final String string) throws Exception {
        final String trimmed = string.trim();

        if (trimmed.length() <= 0) {
            throw new Exception();
        }

        // Any character above 255 is rejected before parsing.
        for (char c : trimmed.toCharArray()) {
            if (c > 255) {
                throw new Exception();
            }
        }

        final char firstChar = trimmed.charAt(0);

        // Only a digit or '.' may start the value, so a leading minus is refused here. ".5" passes
        // this check, but the pattern needs a digit first, so it throws below.
        if ((firstChar < '0' || firstChar > '9') && firstChar != '.') {
            throw new Exception();
        }

        // Group 2 is whatever follows the number and always matches, possibly empty; for example
        // "12 dp" gives "12" and " dp".
        Pattern pattern = Pattern.compile("(-?[0-9]+(?:\\.[0-9]+)?)(.*)");
        Matcher matcher = pattern.matcher(trimmed);

        if (matcher.matches()) {
            String value = matcher.group(1);
            String unitSymbol = matcher.group(2);

            float number;
            try {
                number = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                throw new Exception();
            }

            // Symbols match case-sensitively after trimming, so "12DP" throws, while a bare "12"
            // is read as pixels.
            final Unit unit = this.findUnit(unitSymbol);

            if (unit != null) {
                DisplayMetrics metrics = this.getDisplayMetrics();

                switch (unit.type) {
                    case TypedValue.COMPLEX_UNIT_PX:
                        break;

                    case TypedValue.COMPLEX_UNIT_PT:
                        // A point is 1/72 inch, so 36pt at 320 xdpi gives 160 px.
                        number *= (1.0f / 72) * metrics.xdpi;
                        break;

                    case TypedValue.COMPLEX_UNIT_IN:
                        number *= metrics.xdpi;
                        break;

                    case TypedValue.COMPLEX_UNIT_MM:
                        // There are 0.03937008 inches per millimeter, so 10mm at 254 xdpi gives
                        // 100 px after rounding.
                        number *= 0.03937008f * metrics.xdpi;
                        break;

                    // sp is scaled with the user's font scale as well, dip with the screen density
                    case TypedValue.COMPLEX_UNIT_SP:
                        number = TypedValue.applyDimension(unit.type, number, activity.getResources().getDisplayMetrics());
                        break;

                    case TypedValue.COMPLEX_UNIT_DIP:
                        // For example, 16dp at density 2.0 gives 32 px.
                        number *= metrics.density;
                        break;
                }

                // Rounds half up for positive values, so 1.5 px becomes 2.
                return (int) (number + 0.5);
            }
        }

        throw new Exception();
    }
}
