/*
 * Starting blushStyle; at 1, MakeupEffects gives blush a horizontal radius of 0.15 of the face
 * width (0.1 × 1.5).
 */
package unnamed;

public class BlushDefaults {

    /** How far the blush spreads out to the temples, in steps of half a cheek: a slight oval. */
    public static final int DEFAULT_STYLE = 1;
}
