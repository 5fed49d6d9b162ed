/*
 * Adds a mouse-over effect to the hx rendering of a BEnhancedBoundLabel. After the parent's
 * markup, write emits a script function named mouseOver plus a path hash. Depending on the effect,
 * that function applies hover or normal border styles, or hover or normal background and font
 * styles. update writes the label's border and wires onmouseover and onmouseout to call the same
 * function. Both methods derive the hash from op.getPath() in the same way, which is what links
 * the events to the function. An effect ordinal other than 1 or 2 gives an empty function and no
 * events.
 */
package com.valdalia.vykonPro.hx;

import com.tridium.kitpx.enums.BMouseOverEffect;
import com.valdalia.vykonPro.ui.BEnhancedBoundLabel;

import javax.baja.hx.HxOp;
import javax.baja.hx.HxUtil;
import javax.baja.hx.PropertiesCollection;
import javax.baja.io.HtmlWriter;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;

public class BHxPxEnhancedBoundLabel
  extends BHxPxEnhancedLabel
{

  public static final BHxPxEnhancedBoundLabel INSTANCE = new BHxPxEnhancedBoundLabel();
  
//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxPxEnhancedBoundLabel.class);
  
//////////////////////////////////////////////////////////////////////////
// Writing
//////////////////////////////////////////////////////////////////////////  
  
  @Override
  public void write(HxOp op) throws Exception
  {
    super.write(op);
    BEnhancedBoundLabel label = (BEnhancedBoundLabel)op.get();
    HtmlWriter out = op.getHtmlWriter();
    // Math.abs keeps a minus sign out of the function name; a path hash of -123 gives
    // mouseOver123.
    int hash = Math.abs(op.getPath().hashCode());
    out.w("<script type='text/javascript'>");
    out.w("function mouseOver").w(hash).w("(isOver) {");
    BMouseOverEffect effect = label.getMouseOver();
    switch(effect.getOrdinal())
    {
      case 1:
      {
        // border effect
        out.w("if(isOver){");
        PropertiesCollection overStyle = new PropertiesCollection.Styles();
        // The hover border takes its width from the mouse-over pen and its color from the
        // mouse-over outline; the else branch restores the label's own border.
        HxUtil.makeBorder(BBorder.make(label.getMouseOverPen().getWidth(), 1, label.getMouseOverOutline()), overStyle);
        overStyle.write(op);
        out.w("}else\n{");
        PropertiesCollection outStyle = new PropertiesCollection.Styles();
        HxUtil.makeBorder(label.getBorder(), outStyle);
        outStyle.write(op);
        out.w("}");
        break;
      }
      case 2:
      {
        // color effect
        out.w("if(isOver){");
        // The hover background is built from getMouseOverBgnd with the normal background also
        // passed in; the out branch passes null instead.
        PropertiesCollection overMainStyle = new PropertiesCollection.Styles();
        PropertiesCollection overProperties = new PropertiesCollection.Properties();
        overProperties.append("className", "hxpx-label");
        HxUtil.makeBackground(label.getMouseOverBgnd(), label.getBackground(), overMainStyle, op);
        overMainStyle.write(op);
        PropertiesCollection overStyle = new PropertiesCollection.Styles();
        HxUtil.makeFont(label.getMouseOverFgnd(), label.getFont(), overStyle, overProperties, label.getWordWrapEnabled(), op);
        // Font styles are written against the scoped aText element, while background styles target
        // the main element.
        overStyle.write(op.scope("aText"), op);
        out.w("}else\n{");

        PropertiesCollection outMainStyle = new PropertiesCollection.Styles();
        HxUtil.makeBackground(label.getBackground(), null, outMainStyle, op);
        outMainStyle.write(op);
        PropertiesCollection outProperties = new PropertiesCollection.Properties();
        outProperties.append("className", "hxpx-label");
        PropertiesCollection outStyle = new PropertiesCollection.Styles();
        HxUtil.makeFont(label.getForeground(), label.getFont(), outStyle, outProperties, label.getWordWrapEnabled(), op);
        outStyle.write(op.scope("aText"), op);
        out.w("}");
        break;
      }
    }
    out.w("}");  
    out.w("</script>");  
  }
  
  public void update(int width, int height, boolean forceUpdate, HxOp op)
    throws Exception
  {
    // The parent update runs first, then the label's current border is written on every update,
    // whatever effect is selected.
    super.update(width, height, forceUpdate, op);
    BEnhancedBoundLabel label = (BEnhancedBoundLabel)op.get();
    PropertiesCollection borderStyle = new PropertiesCollection.Styles();
    HxUtil.makeBorder(label.getBorder(), borderStyle);
    borderStyle.write(op);
    BMouseOverEffect effect = label.getMouseOver();
    
    int hash = Math.abs(op.getPath().hashCode());
    PropertiesCollection events = new PropertiesCollection.Events();
    // Both effects wire the same handlers: true on entering the label and false on leaving it.
    switch(effect.getOrdinal())
    {
      case 1:
        events.add("onmouseover", "mouseOver" + hash + "(true)");
        events.add("onmouseout", "mouseOver" + hash + "(false)");
        break;
      case 2:
        events.add("onmouseover", "mouseOver" + hash + "(true)");
        events.add("onmouseout", "mouseOver" + hash + "(false)");
        break;
    }
    // The events collection is written even when it is empty, as happens for any other effect
    // ordinal.
    events.write(op);
  }
  
}
