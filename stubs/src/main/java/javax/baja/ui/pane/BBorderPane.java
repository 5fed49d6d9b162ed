// Stand-in for Niagara's BBorderPane: only what vykonPro calls.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A border around one content widget. */
public class BBorderPane extends BWidget
{
  public BBorderPane() {}
  public BBorderPane(BWidget content) { setContent(content); }

  public void setContent(BWidget w) { setChild("content", w); }
  public BWidget getContent() { return getChild("content"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorderPane.class);
}
