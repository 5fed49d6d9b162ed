// Stand-in for Niagara's HyperlinkInfo: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BInputEvent;

/** Where a hyperlink goes, and the input that asked for it. */
public class HyperlinkInfo
{
  public HyperlinkInfo(BOrd ord, BInputEvent event) { this(ord, event, BHyperlinkMode.replace); }
  public HyperlinkInfo(BOrd ord) { this(ord, null, BHyperlinkMode.replace); }
  public HyperlinkInfo(BOrd ord, BHyperlinkMode mode) { this(ord, null, mode); }
  private HyperlinkInfo(BOrd ord, BInputEvent event, BHyperlinkMode mode) { this.ord = ord; this.event = event; this.mode = mode; }

  /** In place, in a new tab or in a new Workbench window. */
  public BHyperlinkMode getMode() { return mode; }

  public BOrd getOrd() { return ord; }
  public BInputEvent getInputEvent() { return event; }

  private final BOrd ord;
  private final BInputEvent event;
  private final BHyperlinkMode mode;
}
