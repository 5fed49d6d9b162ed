package com.valdalia.vykonPro.hx;

import com.tridium.web.WebUtil;
import com.valdalia.vykonPro.ui.BEnhancedPopupBinding;

import java.io.IOException;

import javax.baja.agent.BIAgent;
import javax.baja.hx.HxOp;
import javax.baja.hx.PropertiesCollection;
import javax.baja.hx.px.MouseEventCommand;
import javax.baja.hx.px.binding.BHxPxBinding;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.event.BMouseEvent;

/**
 * BHxPxEnhancedPopupBinding
 *
 */
public class BHxPxEnhancedPopupBinding extends BHxPxBinding implements BIAgent
{
  
  /**
   * Sets the pointer cursor and the status bar text for the resolved
   * hyperlink when the binding has an ord and receives mouse events.
   */
  public void update(int newWidth, int newHeight, boolean sizeChanged, HxOp op) throws IOException
  {
    BEnhancedPopupBinding binding = (BEnhancedPopupBinding)op.get();
    
    // if link is okay and we can get mouse events...
    if (!binding.getOrd().isNull()
      && MouseEventCommand.isMouseEnabled(binding.getWidget()))
    {
      //update over HxOp 2 levels up the base chain
      HxOp base = (HxOp)op.getBase().getBase();
      
      // Styles and events are written to the op two bases up, not to this binding's own op.
      PropertiesCollection styles = new PropertiesCollection.Styles();
      styles.add("cursor", "pointer");
      styles.write(base);
      
      PropertiesCollection events = new PropertiesCollection.Events();
      
      // The hyperlink is resolved before it is read, so the status text shows the resolved link.
      binding.resolveHyperlink();
      
      events.add("onmouseover", "window.status=\"" + escapeJs(binding.getHyperlink().toString()) +
          "\"; return true;");
      events.add("onmouseout", "window.status=\"\"; return true;");
      
      events.write(base);
    }//end if
  }//end update method
  
  /**
   * When the binding is clicked, opens the resolved hyperlink in a new window.
   */
  public void handle(BInputEvent e, HxOp op) throws Exception
  {
    if (e instanceof BMouseEvent)
    {
      // Only a left-button press opens a window; every other mouse event is ignored.
      if (((BMouseEvent)e).isButton1Down())
      {
        BEnhancedPopupBinding binding = (BEnhancedPopupBinding)op.get();
        
        // need to resolve so we have hyperlink to actually navigate
        binding.resolveHyperlink();
        
        // The hyperlink is made relative to the current ord and normalized before it is turned
        // into a URI.
        BOrd ord = BOrd.make(op.getOrd(), binding.getHyperlink()).normalize();
        
        String uri = WebUtil.toUri(op, op.getRequest(), ord);

        op.getHtmlWriter().println("window.open('" + uri + "');");
      }
    }//end instanceof BMouseEvent
  }
  
  /**
   * Escapes text for use inside a quoted script string in a page attribute.
   */
  private static String escapeJs(String s)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
        || c == ' ' || c == '/' || c == ':' || c == '.' || c == '_' || c == '-')
      {
        sb.append(c);
      }
      else
      {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++) sb.append('0');
        sb.append(hex);
      }
    }
    return sb.toString();
  }
  
  /**
   * load class for Java Reflection.
   */
  static Class loadClass(String className, boolean isClass)
  {
    try
    {
      Class c = Class.forName(className);
      // With isClass false, the name is an array descriptor and its element class is returned.
      // That is how the descriptor in the static block yields this class.
      if (!isClass) c = c.getComponentType();
      return c;
    }
    catch(ClassNotFoundException e)
    {
      // A missing class surfaces as NoClassDefFoundError while the type is being loaded.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public Type getType() { return TYPE; }

  ///////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////

  static Class typeClass;
  
  public static final Type TYPE;
  public static final BHxPxEnhancedPopupBinding INSTANCE = new BHxPxEnhancedPopupBinding();

  static { TYPE = Sys.loadType( (typeClass != null) ? typeClass : (typeClass = loadClass("[Lcom.valdalia.vykonPro.hx.BHxPxEnhancedPopupBinding;", false)));}
}
