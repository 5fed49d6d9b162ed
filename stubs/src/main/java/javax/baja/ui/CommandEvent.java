// Stand-in for Niagara's CommandEvent: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.ui.event.BInputEvent;

/** The invocation of a command, with the input event that caused it. */
public class CommandEvent
{
  public CommandEvent(Command command, BInputEvent event) { this.command = command; this.event = event; }

  public Command getCommand() { return command; }
  public BInputEvent getInputEvent() { return event; }

  private final Command command;
  private final BInputEvent event;
}
