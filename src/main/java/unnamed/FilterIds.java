/*
 * Maps list position to filter id; FilterSelectListener reads it, so it must be set before any
 * pick.
 */
package unnamed;

public class FilterIds {

    public static int[] filters;
}
