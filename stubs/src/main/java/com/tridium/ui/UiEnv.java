// Stand-in for Niagara's UiEnv: only what vykonPro calls.
package com.tridium.ui;

import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.workbench.BWbShell;

/** The user interface environment: a mouse, and one bubble help (tool tip) open at a time, shown by the owner's shell. */
public final class UiEnv
{
  public static UiEnv get() { return ENV; }

  public boolean hasMouse() { return true; }

  public void openBubbleHelp(BWidget owner, double x, double y, String text)
  {
    closeBubbleHelp();
    BWidgetShell shell = owner.getShell();
    if (!(shell instanceof BWbShell)) return;
    bubbleShell = (BWbShell)shell;
    bubbleShell.bubbleHelp("at " + num(x) + "," + num(y) + " \"" + text + "\"");
  }

  public void closeBubbleHelp()
  {
    if (bubbleShell == null) return;
    bubbleShell.bubbleHelp("closed");
    bubbleShell = null;
  }

  private static String num(double d) { return d == Math.rint(d) ? String.valueOf((long)d) : String.valueOf(d); }

  private static final UiEnv ENV = new UiEnv();
  private BWbShell bubbleShell;
}
