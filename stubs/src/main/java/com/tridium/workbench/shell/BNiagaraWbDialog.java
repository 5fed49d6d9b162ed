// Stand-in for Niagara's BNiagaraWbDialog: only what vykonPro calls.
package com.tridium.workbench.shell;

import javax.baja.gx.BPoint;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbShell;

/** A Workbench window on an ord, opened from a shell with a profile, title, position and size; the shell records it. */
public class BNiagaraWbDialog
{
  public BNiagaraWbDialog(Type profile, BWbShell shell, BOrd ord, String title, BPoint position, BSize size, boolean modal)
  {
    this.profile = profile;
    this.shell = shell;
    this.ord = ord;
    this.title = title;
    this.position = position;
    this.size = size;
    this.modal = modal;
  }

  public void open()
  {
    shell.dialog((modal ? "modal " : "") + "popup \"" + title + "\" on " + ord + " at " + position + " size " + size + " (" + profile + ")");
  }

  private final Type profile;
  private final BWbShell shell;
  private final BOrd ord;
  private final String title;
  private final BPoint position;
  private final BSize size;
  private final boolean modal;
}
