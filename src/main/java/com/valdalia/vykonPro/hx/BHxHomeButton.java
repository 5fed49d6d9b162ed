/*
 * An hx button that, on a left mouse press, writes a script that sends the browser to the current
 * user's home page. If the user's home page ord is null, nothing is written, so the press has no
 * effect.
 */
package com.valdalia.vykonPro.hx;

import com.tridium.hx.px.BHxPxButton;
import com.tridium.web.WebUtil;

import java.io.IOException;

import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.event.BMouseEvent;

/**
 * A simple button to return to the user's home page in hx.
 * 
 *
 */
public class BHxHomeButton
  extends BHxPxButton
{

  /**
   * A shared singleton instance is used.
   */
  public static final BHxHomeButton INSTANCE = new BHxHomeButton();

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType()
  {
    return TYPE;
  }
  
  public static final Type TYPE = Sys.loadType(BHxHomeButton.class);
  
  @Override
  protected boolean getEnabled(HxOp op)
  {
    // The button is always enabled, whatever the op or user.
    return true;
  }
  
  public boolean isMouseEnabled(HxOp op)
  {
    return true;
  }
  
  public void handle(BInputEvent event, HxOp op)
    throws IOException
  {
    // 501 is the mouse pressed event id
    if (event instanceof BMouseEvent && event.getId() == 501)
    {
      BMouseEvent mouseEvent = (BMouseEvent)event;
      if (mouseEvent.isButton1Down())
      {
        
        HtmlWriter out = op.getHtmlWriter();
        
        // get user's home page
        BOrd nav = op.getUser().getHomePage();
        if (!nav.isNull())
        { 
          out.w("hx.dynamic=false;");
          // The home ord is resolved relative to the current op's ord, normalized and turned into
          // a request URI before it is passed to hx.hyperlink.
          out.w("hx.hyperlink('").w(WebUtil.toUri(op, op.getRequest(), BOrd.make(op.getOrd(), nav).normalize())).w("');");
        }
      }
    }
  }


}
