// Stand-in for Niagara's BHxPxButton: only what vykonPro calls.
package com.tridium.hx.px;

import javax.baja.hx.HxOp;
import javax.baja.hx.px.BHxPxWidget;
import javax.baja.io.HtmlWriter;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BWidget;

/** The hx agent of a button: a button element with the button's text, disabled when the button is not enabled. */
public class BHxPxButton extends BHxPxWidget
{
  public void write(HxOp op) throws Exception
  {
    BWidget w = (BWidget)op.get();
    HtmlWriter out = op.getHtmlWriter();
    out.w("<button type='button'").attr("id", op.scope("button"));
    if (!getEnabled(op)) out.w(" disabled='disabled'");
    out.w(">").safe(w instanceof BButton ? ((BButton)w).getText() : "").w("</button>");
  }

  /** Whether the page lets the user press the button: the button is enabled and the user may write it. */
  protected boolean getEnabled(HxOp op) { return ((BWidget)op.get()).getEnabled() && op.canWrite(); }

  public boolean isMouseEnabled(HxOp op) { return getEnabled(op); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxPxButton.class);
}
