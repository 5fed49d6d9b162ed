/*
 * Renders a Px button for the Hx web view that sends the browser to the logged-in user's home
 * page. On a left-button mouse event, handle writes script that sets window.location to the home
 * ord resolved against the current ord. A null home ord writes nothing. The static block registers
 * the class through Sys.loadType, and getType returns that type.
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
 * BHxHomeButton
 *
 */
public class BHxHomeButton extends BHxPxButton
{
  
  /**
   * Reports the button as enabled for every op, whatever its state.
   */
  protected boolean getEnabled(HxOp op)
  {
    return true;
    
  }
  
  public void handle(BInputEvent e, HxOp op)
    throws IOException
  {
    
    if (e instanceof BMouseEvent)
    {
      HtmlWriter w = op.getHtmlWriter();
      
      if (((BMouseEvent) e).isButton1Down())
      {
        BOrd homeOrd = op.getUser().getHomePage();
       
        // With no home page configured no script is written, so the click does nothing.
        if (!homeOrd.isNull())
        {
          w.w("hx.dynamic=false;");
          // The home ord is appended to the current view's ord and normalized, then WebUtil turns
          // it into a URI for this request.
          w.w("window.location='").w(
            WebUtil.toUri(op, op.getRequest(), BOrd.make(op.getOrd(), homeOrd).normalize())).w("';");
        }
      }
    }
  }
  
  /**
   * load class for Java Reflection.
   */
  static Class loadClass(String className, boolean isClass)
  {
    try
    {
      Class c = Class.forName(className);
      if (!isClass) c = c.getComponentType();
      return c;
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public Type getType() { return TYPE; }

  ///////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////

  static Class typeClass;
  
  public static final Type TYPE;
  public static final BHxHomeButton INSTANCE = new BHxHomeButton();

  static { TYPE = Sys.loadType( (typeClass != null) ? typeClass : (typeClass = loadClass("[Lcom.valdalia.vykonPro.hx.BHxHomeButton;", false)));}
}
