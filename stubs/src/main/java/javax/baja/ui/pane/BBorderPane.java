// Stand-in for Niagara's BBorderPane: only what vykonPro calls.
package javax.baja.ui.pane;

import javax.baja.gx.BInsets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A border around one content widget. */
public class BBorderPane extends BPane
{
  public BBorderPane() {}
  public BBorderPane(BWidget content) { setContent(content); }
  public BBorderPane(BWidget content, BInsets insets) { setContent(content); this.insets = insets; }
  public BBorderPane(BWidget content, double top, double right, double bottom, double left) { this(content, BInsets.make(top, right, bottom, left)); }

  public void setContent(BWidget w) { setChild("content", w); }
  public BWidget getContent() { return getChild("content"); }
  /** The pane's title label: its child widget named label, if it has one. */
  public BWidget getLabel() { return get("label") instanceof BWidget ? getChild("label") : null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorderPane.class);

  private BInsets insets = BInsets.NULL;
}
