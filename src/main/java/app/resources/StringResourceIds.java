/*
 * Holds one integer id, assigned in a static initializer.
 */
package app.resources;

public final class StringResourceIds {
    public static final int mtrl_badge_content_description;

    static {
        mtrl_badge_content_description = 2131492864;
    }
}
