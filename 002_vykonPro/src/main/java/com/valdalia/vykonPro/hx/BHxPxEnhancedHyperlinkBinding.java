/*
 * Gives a hyperlink binding its Hx browser behaviour. update writes to the op two levels up the
 * base chain, resolving the binding's hyperlink if it is still null and adding a pointer cursor
 * only once one is resolved. handle, on a left-button mouse event, writes script that opens that
 * hyperlink, resolved against the current ord, in the binding's browser target. Both methods
 * resolve lazily, so whichever runs first fills in the hyperlink the other then reads.
 */
package com.valdalia.vykonPro.hx;

import com.tridium.web.WebUtil;
import com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding;

import java.io.IOException;

import javax.baja.agent.BIAgent;
import javax.baja.hx.HxOp;
import javax.baja.hx.PropertiesCollection;
import javax.baja.hx.px.binding.BHxPxBinding;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.event.BMouseEvent;

/**
 * BHxPxEnhancedHyperlinkBinding resolves the binding's hyperlink when it is
 * displayed or clicked.
 *
 */
public class BHxPxEnhancedHyperlinkBinding extends BHxPxBinding implements BIAgent
{
  public void handle(BInputEvent e, HxOp op) throws Exception
  {
    BEnhancedHyperlinkBinding enhancedBinding = (BEnhancedHyperlinkBinding)op.get();
    HtmlWriter w = op.getHtmlWriter();
    
    if (e instanceof BMouseEvent)
    {
      BMouseEvent mouseEvent = (BMouseEvent)e;
      
      // Resolution happens for any mouse event, even when the button test below fails.
      if(enhancedBinding.getHyperlink().isNull())
      enhancedBinding.resolveHyperlink();
      
      // A hyperlink that is still null after resolution cannot be opened, so no script is written.
      if(mouseEvent.isButton1Down() && !enhancedBinding.getHyperlink().isNull())
      {
        w.w("hx.dynamic=false;");
        // Produces script of the form window.open("uri","target"), with the target taken from the
        // binding.
        w.w("window.open(").w('"').w(WebUtil.toUri(op, op.getRequest(),
           BOrd.make(op.getOrd(), enhancedBinding.getHyperlink()).normalize())).w('"')
           .w(",").w('"').w( enhancedBinding.getBrowserTarget() ).w('"').w(")");
      }
    }
  }
  
  public void update(int newWidth, int newHeight, boolean sizeChanged, HxOp op) throws IOException
  {
    BEnhancedHyperlinkBinding enhancedBinding = (BEnhancedHyperlinkBinding)op.get();
    // Styles go to the op two levels up the base chain rather than to the binding's own op.
    HxOp base = (HxOp)op.getBase().getBase();

    if(enhancedBinding.isBound())
    {
      PropertiesCollection properties = new PropertiesCollection.Properties();

      properties.write(base);
    }

    if( enhancedBinding.getHyperlink().isNull() )
    {
      enhancedBinding.resolveHyperlink();
    }
    
    // only show the pointer cursor if a hyperlink could be resolved
    if (!enhancedBinding.getHyperlink().isNull())
    {
      PropertiesCollection styles = new PropertiesCollection.Styles();
      styles.add("cursor", "pointer");
      styles.write(base);
    }
  }
  

  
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
  public static final BHxPxEnhancedHyperlinkBinding INSTANCE = new BHxPxEnhancedHyperlinkBinding();

  static { TYPE = Sys.loadType( (typeClass != null) ? typeClass : (typeClass = loadClass("[Lcom.valdalia.vykonPro.hx.BHxPxEnhancedHyperlinkBinding;", false)));}
}
