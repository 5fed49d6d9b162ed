// Stand-in for Niagara's BWidgetShell: only what vykonPro calls.
package javax.baja.ui;

/** What holds a widget tree on screen: shows status text. */
public interface BWidgetShell
{
  void showStatus(String text);
}
