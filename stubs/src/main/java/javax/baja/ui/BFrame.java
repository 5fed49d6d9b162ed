// Stand-in for Niagara's BFrame: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A frame around one content widget. */
public class BFrame extends BWidget
{
  public void setContent(BWidget w) { setChild("content", w); }
  public BWidget getContent() { return getChild("content"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFrame.class);
}
