/*
 * Builds the option list of each makeup list from a colour array. The lip, blush and eye shadow
 * arrays are public static fields that must be assigned before their methods run, since options
 * reads their length; the others are fixed here. Each call makes new Option objects, so callers
 * may change them freely.
 */
package unnamed;

/**
 * The colour options of each makeup list. Option 0 of each is "none" (colour 0, or null colours for eye
 * shadow); option 1 is the default that the screen picks.
 */
public class ColorPalette {

    public static ColorPalette instance;
    public static int[] lipColors;
    public static int[] blushColors;
    public static int[] eyeShadowColors;

    private static final int[] EYE_BROW_COLORS = {0xFF3E2723, 0xFF6D4C41, 0xFF212121, 0xFFA1887F};
    private static final int[] EYE_LASH_COLORS = {0xFF000000, 0xFF1A237E, 0xFF4E342E, 0xFF004D40};
    private static final int[] IRIS_COLORS = {0xFF1E88E5, 0xFF43A047, 0xFF795548, 0xFF8E24AA, 0xFF90A4AE};

    /**
     * One list entry: a single colour, or for eye shadow a pair of colours and a template number;
     * all zero or null in entry 0.
     */
    public static class Option {
        public int color;
        public int[] colors;
        public int template;
    }

    public static Option[] lipstickOptions() {
        return options(lipColors);
    }

    public static Option[] blushOptions() {
        return options(blushColors);
    }

    public static Option[] eyeBrowOptions() {
        return options(EYE_BROW_COLORS);
    }

    public static Option[] eyeLashOptions() {
        return options(EYE_LASH_COLORS);
    }

    public static Option[] irisOptions() {
        return options(IRIS_COLORS);
    }

    /** Each colour of the array with the next one, from the lid up, in one of three templates. */
    public static Option[] eyeShadowOptions() {
        Option[] options = options(eyeShadowColors);
        // Starting at 1 leaves entry 0 with null colours. Example with colours {A, B, C}: entry 1
        // gets {A, B} and template 1, entry 2 gets {B, C} and 2, entry 3 gets {C, A} and 0, the
        // modulo wrapping the last back to the first.
        for (int i = 1; i < options.length; i++) {
            options[i].colors = new int[]{options[i].color, eyeShadowColors[i % eyeShadowColors.length]};
            options[i].template = i % 3;
        }
        return options;
    }

    /**
     * Returns colors.length + 1 entries with entry i + 1 holding colors[i], so list positions are
     * the colour indices shifted by one.
     */
    private static Option[] options(int[] colors) {
        Option[] options = new Option[colors.length + 1];
        options[0] = new Option();
        for (int i = 0; i < colors.length; i++) {
            options[i + 1] = new Option();
            options[i + 1].color = colors[i];
        }
        return options;
    }
}
