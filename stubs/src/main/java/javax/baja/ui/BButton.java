// Stand-in for Niagara's BButton: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.event.BMouseEvent;

/**
 * A push button: fires mouseEvent with each mouse event it gets; a press then a release on it invokes its command.
 */
public class BButton extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }

  public static final Property image = newProperty(0, BImage.NULL, null);
  public BImage getImage() { return (BImage)get(image); }
  public void setImage(BImage v) { set(image, v, null); }

  public static final Property font = newProperty(0, BFont.DEFAULT, null);
  public BFont getFont() { return (BFont)get(font); }
  public void setFont(BFont v) { set(font, v, null); }

  public static final Property buttonStyle = newProperty(0, BButtonStyle.normal, null);
  public void setButtonStyle(BButtonStyle v) { set(buttonStyle, v, null); }

  public static final Topic mouseEvent = newTopic(0, null);

  public BButton() {}
  public BButton(Command command)
  {
    this.command = command;
    String label = command.getLabel();
    if (label != null) setText(label);
  }

  public BButton(BImage image, String text) { setImage(image); setText(text); }

  public Command getCommand() { return command; }

  /** Gives the button a command (none disables it); its text and tool tip may come from the command. */
  public void setCommand(Command command, boolean useText, boolean useToolTip)
  {
    this.command = command;
    setEnabled(command != null);
    // The useToolTip argument is ignored here, while Niagara takes the tool tip from the command
    // when it is true.
    if (command != null && useText && command.getLabel() != null) setText(command.getLabel());
  }

  public void mouseEvent(BMouseEvent event)
  {
    super.mouseEvent(event);
    if (!getEnabled()) return;
    if (event.getId() == BMouseEvent.MOUSE_PRESSED) armed = true;
    else if (event.getId() == BMouseEvent.MOUSE_EXITED) armed = false;
    else if (event.getId() == BMouseEvent.MOUSE_RELEASED && armed)
    {
      armed = false;
      if (command == null) return;
      try { command.invoke(event); }
      catch (Exception e) { BDialog.error(this, "Error", "Command failed", e); }
    }
  }

  /**
   * Estimates the width from the character count (0.6 of the font size each, plus 24) instead of
   * measuring the text with font metrics as Niagara does.
   */
  public void computePreferredSize() { setPreferredSize(getText().length() * getFont().getSize() * 0.6 + 24, getFont().getSize() + 10); }

  protected String dumpText() { return quote(getText()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButton.class);

  private Command command;
  private boolean armed;
}
