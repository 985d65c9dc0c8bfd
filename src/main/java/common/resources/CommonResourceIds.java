/*
 * Integer ids in the same ascending numeric run as DrawableResourceIds, filling some of the values
 * that class skips. One field is a blank final set in the static block, and the rest are inline
 * compile-time constants.
 */
package common.resources;

public final class CommonResourceIds {
    /**
     * Assigned 2131165287 in the static block instead of inline, so it is not a compile-time
     * constant. Readers fetch it at run time, and it cannot be a switch case label.
     */
    public static final int common_full_open_on_phone;
    /**
     * The inline values 2131165288 through 2131165305 rise by one per field. They sit between
     * DrawableResourceIds values 2131165285 and 2131165306.
     */
    public static final int common_google_signin_btn_icon_dark = 2131165288;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165289;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165290;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165291;
    public static final int common_google_signin_btn_icon_disabled = 2131165292;
    public static final int common_google_signin_btn_icon_light = 2131165293;
    public static final int common_google_signin_btn_icon_light_focused = 2131165294;
    public static final int common_google_signin_btn_icon_light_normal = 2131165295;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165296;
    public static final int common_google_signin_btn_text_dark = 2131165297;
    public static final int common_google_signin_btn_text_dark_focused = 2131165298;
    public static final int common_google_signin_btn_text_dark_normal = 2131165299;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165300;
    public static final int common_google_signin_btn_text_disabled = 2131165301;
    public static final int common_google_signin_btn_text_light = 2131165302;
    public static final int common_google_signin_btn_text_light_focused = 2131165303;
    public static final int common_google_signin_btn_text_light_normal = 2131165304;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165305;
    /**
     * These two, 2131165312 and 2131165313, lie between design_snackbar_background (2131165311)
     * and ic_calendar_black_24dp (2131165314) in DrawableResourceIds.
     */
    public static final int googleg_disabled_color_18 = 2131165312;
    public static final int googleg_standard_color_18 = 2131165313;

    static {
        common_full_open_on_phone = 2131165287;
    }
}
