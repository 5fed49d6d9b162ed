// Stand-in for Niagara's BInputEvent: only what vykonPro calls.
package javax.baja.ui.event;

import javax.baja.sys.BSimple;

/** An input event handed to a widget; its id is AWT's event id. */
public abstract class BInputEvent extends BSimple
{
  protected BInputEvent(int id) { this.id = id; }

  public int getId() { return id; }

  private final int id;
}
