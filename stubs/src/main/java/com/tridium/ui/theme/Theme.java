// Stand-in for Niagara's Theme: only what vykonPro calls.
package com.tridium.ui.theme;

/** The look of the widgets. */
public final class Theme
{
  private Theme() {}

  /**
   * Fixed here; Niagara's follows the installed theme.
   */
  public static LabelTheme label() { return LABEL; }

  private static final LabelTheme LABEL = new LabelTheme();
  public static TableTheme table() { return TABLE; }
  public static GridPaneTheme gridPane() { return GRID_PANE; }

  private static final TableTheme TABLE = new TableTheme();
  private static final GridPaneTheme GRID_PANE = new GridPaneTheme();
}
