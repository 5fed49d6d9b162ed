// Stand-in for Niagara's HyperlinkInfo: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BInputEvent;

/** Where a hyperlink goes, and the input that asked for it. */
public class HyperlinkInfo
{
  public HyperlinkInfo(BOrd ord, BInputEvent event) { this.ord = ord; this.event = event; }

  public BOrd getOrd() { return ord; }
  public BInputEvent getInputEvent() { return event; }

  private final BOrd ord;
  private final BInputEvent event;
}
