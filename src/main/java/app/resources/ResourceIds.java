/*
 * Holds three public, non-final static ints preset to resource-id values that callers read or may
 * reassign.
 */
package app.resources;

public abstract class ResourceIds {
    public static int launcherIconRes = 2131230844;
    public static int bannerRes = 2131230927;
    public static int splashRes = 2131230983;
}
