// Stand-in for Niagara's BIHyperlinkShell: only what vykonPro calls.
package javax.baja.ui;

/** A shell that can go to an ord. */
public interface BIHyperlinkShell extends BWidgetShell
{
  void hyperlink(HyperlinkInfo info);
}
