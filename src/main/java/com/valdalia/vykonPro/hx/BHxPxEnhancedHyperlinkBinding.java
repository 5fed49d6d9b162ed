/*
 * Gives a bound widget hyperlink behaviour in the HTML Px view. update gives the widget a pointer
 * cursor when a hyperlink is available. handle turns a button-1 mouse event into JavaScript that
 * navigates to that hyperlink. Both methods read the binding from op.get() and do nothing unless
 * it is bound. Both also call resolveHyperlink whenever the stored hyperlink is null, so either
 * one may be the first to trigger resolution.
 */
package com.valdalia.vykonPro.hx;

import com.tridium.web.WebUtil;
import com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding;

import java.io.IOException;

import javax.baja.agent.BIAgent;
import javax.baja.hx.HxOp;
import javax.baja.hx.HxUtil;
import javax.baja.hx.PropertiesCollection;
import javax.baja.hx.px.binding.BHxPxBinding;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.event.BMouseEvent;

public class BHxPxEnhancedHyperlinkBinding extends BHxPxBinding implements BIAgent
{
  public static final BHxPxEnhancedHyperlinkBinding INSTANCE = new BHxPxEnhancedHyperlinkBinding();

  @Override
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BHxPxEnhancedHyperlinkBinding.class);
  
  public void update(int width, int height, boolean forceUpdate, HxOp op) throws IOException {
     BEnhancedHyperlinkBinding valueBinding = 
       (BEnhancedHyperlinkBinding)op.get();

     // The properties and cursor style are written against the op two base levels up, not this
     // binding's own op.
     HxOp baseOp = (HxOp)op.getBase().getBase();

     if (valueBinding.isBound()) {

       PropertiesCollection properties = new PropertiesCollection.Properties();
       properties.write(baseOp);
       
       // A hyperlink counts as missing when isNull() is true or it equals BOrd.NULL. The same
       // two-part test is repeated after resolving.
       if ((valueBinding.getHyperlink().isNull()) || (valueBinding.getHyperlink().equals(BOrd.NULL))) {
         valueBinding.resolveHyperlink(op);
       }

       // The pointer cursor is added only when a hyperlink is present after the resolve attempt.
       // An unresolved link leaves the default cursor.
       if (!(valueBinding.getHyperlink().isNull()) && !(valueBinding.getHyperlink().equals(BOrd.NULL))) {
         PropertiesCollection style = new PropertiesCollection.Styles();
         style.add("cursor", "pointer");
         style.write(baseOp);
       }
     }
   }
   
    public void handle(BInputEvent event, HxOp op) throws Exception 
    {
      BEnhancedHyperlinkBinding valueBinding = 
        (BEnhancedHyperlinkBinding)op.get();
      
      if (!valueBinding.isBound()) 
      {
        return;
      }
      
      HtmlWriter out = op.getHtmlWriter();

      // Only mouse events whose id is 501 or 502 are acted on. Every other input event writes
      // nothing.
      if ((event instanceof BMouseEvent) && (event.getId() == 501 || event.getId() == 502))
      {
        BMouseEvent mouseEvent = (BMouseEvent)event;
        
        if (((valueBinding.getHyperlink().isNull()) || (valueBinding.getHyperlink().equals(BOrd.NULL)))) {
           valueBinding.resolveHyperlink(op);
         }
        
        // Navigation requires button 1 to be down and a non-null hyperlink after resolving.
        if (mouseEvent.isButton1Down() && !valueBinding.getHyperlink().isNull() && !valueBinding.getHyperlink().equals(BOrd.NULL) ) {
          
          String target = valueBinding.getBrowserTarget();
          
          // For "_self" and "_parent", hx.hyperlink navigates in place. The URI is the page's ord
          // joined with the hyperlink, normalized, converted by WebUtil.toUri, and has its single
          // quotes encoded.
          if (target.equals("_self") || target.equals("_parent")) {
            out.w("hx.hyperlink('")
            .w(HxUtil.encodeSingleQuotes(WebUtil.toUri(op, op.getRequest(), BOrd.make(op.getOrd(), valueBinding.getHyperlink()).normalize()))).w("');");
          }
          else {
            // Any other target, including a named frame, opens the same URI through window.open
            // with that target name.
            out.w("window.open(")
            .w('"').w(HxUtil.encodeSingleQuotes(WebUtil.toUri(op, op.getRequest(), BOrd.make(op.getOrd(), valueBinding.getHyperlink()).normalize()))).w('"')
            .w(",").w('"').w(valueBinding.getBrowserTarget()).w('"').w(")");
          }
        }
      }
    }


}
