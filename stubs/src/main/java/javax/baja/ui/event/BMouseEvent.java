// Stand-in for Niagara's BMouseEvent: only what vykonPro calls.
package javax.baja.ui.event;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A mouse event: AWT's id (500 clicked, 501 pressed, 502 released, 504 entered, 505 exited), point and click count. */
public final class BMouseEvent extends BInputEvent
{
  public static final int MOUSE_CLICKED = 500;
  public static final int MOUSE_PRESSED = 501;
  public static final int MOUSE_RELEASED = 502;
  public static final int MOUSE_ENTERED = 504;
  public static final int MOUSE_EXITED = 505;

  public BMouseEvent() { this(0, 0, 0, 0); }
  public BMouseEvent(int id, double x, double y, int clickCount)
  {
    super(id);
    this.x = x;
    this.y = y;
    this.clickCount = clickCount;
  }

  /** An event of a mouse button (1 left, 2, 3); the four-argument events are of button 1. */
  public BMouseEvent(int id, double x, double y, int clickCount, int button)
  {
    this(id, x, y, clickCount);
    this.button = button;
  }

  /** Whether the event presses, releases or clicks the button. */
  public boolean isButton1Down() { return button == 1 && isButtonEvent(); }
  public boolean isButton2Down() { return button == 2 && isButtonEvent(); }
  private boolean isButtonEvent() { return getId() == MOUSE_PRESSED || getId() == MOUSE_RELEASED || getId() == MOUSE_CLICKED; }

  public double getX() { return x; }
  public double getY() { return y; }
  public int getClickCount() { return clickCount; }

  public String encodeToString() { return getId() + " " + x + " " + y + " " + clickCount; }
  public BObject decodeFromString(String s)
  {
    String[] p = s.trim().split("\\s+");
    return new BMouseEvent(Integer.parseInt(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Integer.parseInt(p[3]));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMouseEvent.class);

  private final double x, y;
  private final int clickCount;
  private int button = 1;
}
