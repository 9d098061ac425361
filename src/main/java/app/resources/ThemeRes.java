/*
 * Holds a single int id for the app theme, with no logic.
 */
package app.resources;

public abstract class ThemeRes {
  public static final int appTheme = 2131821045;
}
