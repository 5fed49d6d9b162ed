// Stand-in for Niagara's BHyperlinkMode: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Where a hyperlink opens: in place, in a new tab, or in a new Workbench window. */
public final class BHyperlinkMode extends BFrozenEnum
{
  public static final BHyperlinkMode replace = new BHyperlinkMode(0);
  public static final BHyperlinkMode newTab = new BHyperlinkMode(1);
  public static final BHyperlinkMode newShell = new BHyperlinkMode(2);
  public static final BHyperlinkMode DEFAULT = replace;

  public static BHyperlinkMode make(String tag) { return (BHyperlinkMode)replace.getRange().get(tag); }
  private BHyperlinkMode(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHyperlinkMode.class);
}
