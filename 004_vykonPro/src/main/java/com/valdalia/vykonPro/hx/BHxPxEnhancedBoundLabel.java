/*
 * Adds mouse-over effects to the enhanced label's web rendering. write emits the base markup, then
 * a per-instance script function mouseOver<hash>(isOver) that either swaps the border or swaps
 * background and text font. update writes the normal border and wires onmouseover and onmouseout
 * to that function. Both methods derive the name from the same op-path hash, which must match for
 * the handlers to reach the script.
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

/**
 * Bound label px web view.
 * 
 * Adds mouse-over border and background effects
 * to the enhanced label view.
 * 
 */
public class BHxPxEnhancedBoundLabel
  extends BHxPxEnhancedLabel
{
  public static final BHxPxEnhancedBoundLabel INSTANCE = new BHxPxEnhancedBoundLabel();
  
  
  public Type getType() { return TYPE; }
                                         
  public static final Type TYPE = Sys.loadType(BHxPxEnhancedBoundLabel.class);
  
  
  /**
   * Writes the label and the script that applies
   * its mouse-over effect.
   */
  public void write(HxOp op) throws Exception
  {
    super.write(op);
    
    BEnhancedBoundLabel label = (BEnhancedBoundLabel)op.get();
    HtmlWriter out = op.getHtmlWriter();
    
    // The same hash is computed in update. If the path hashes to -17, the function is mouseOver17
    // and update wires mouseOver17(true) and mouseOver17(false).
    int hash = Math.abs(op.getPath().hashCode());
    
    out.w("<script type='text/javascript'>");
    out.w("function mouseOver").w(hash).w("(isOver) {");
    
    BMouseOverEffect effect = label.getMouseOver();
    // Ordinal 1 selects the border effect and ordinal 2 the background effect. Any other ordinal
    // leaves the function body empty, so hovering changes nothing.
    switch (effect.getOrdinal())
    {
      case 1: // border effect
        out.w("if(isOver){");
        
        PropertiesCollection styleBorder = new PropertiesCollection.Styles();
        
        // The hover border uses the mouse-over pen width and outline brush. The else branch writes
        // the label's own border, so moving out undoes the effect.
        HxUtil.makeBorder(BBorder.make(label.getMouseOverPen().getWidth(), 1, label.getMouseOverOutline()),
                          styleBorder);
        
        styleBorder.write(op);
        
        out.w("}else\n{");
        
        styleBorder = new PropertiesCollection.Styles();

        HxUtil.makeBorder(label.getBorder(), styleBorder);
        
        styleBorder.write(op);
        out.w("}");
        
        break;
        
      case 2: // background effect
        out.w("if(isOver){");
        
        PropertiesCollection style = new PropertiesCollection.Styles();
        PropertiesCollection props = new PropertiesCollection.Properties();
        
        // The props collection carries the hxpx-label class name for the font helper; only the
        // font styles are written, and they go to the aText anchor.
        props.append("className", "hxpx-label");
        
        // The mouse-over background brush is applied with the label's normal background passed as
        // the fallback argument.
        HxUtil.makeBackground(label.getMouseOverBgnd(), label.getBackground(), style, op);
        
        style.write(op);
        
        PropertiesCollection styleFont = new PropertiesCollection.Styles();
        
        HxUtil.makeFont(label.getMouseOverFgnd(), label.getFont(), styleFont, props, label.getWordWrapEnabled());
        styleFont.write(op.scope("aText"), op);
        
        out.w("}else\n{");
        
        // The mouse-out branch rebuilds background and font from the label's normal background and
        // foreground.
        style = new PropertiesCollection.Styles();
        
        HxUtil.makeBackground(label.getBackground(), null, style, op);
        
        style.write(op);
        
        props = new PropertiesCollection.Properties();
        props.append("className", "hxpx-label");
        
        styleFont = new PropertiesCollection.Styles();
        
        HxUtil.makeFont(label.getForeground(), label.getFont(), styleFont, props, label.getWordWrapEnabled());
        styleFont.write(op.scope("aText"), op);
        out.w("}");
        break;
        
      default:
        break;
    }
    out.w("}");
    out.w("</script>"); 
  }
  
  
  public void update(int width, int height, boolean forceUpdate, HxOp op) throws Exception
  {
    super.update(width, height, forceUpdate, op);
    
    BEnhancedBoundLabel label = (BEnhancedBoundLabel)op.get();
    
    PropertiesCollection style = new PropertiesCollection.Styles();
    
    // Writes the label's normal border on every update, the same state the mouse-out branch
    // restores.
    HxUtil.makeBorder(label.getBorder(), style);
    style.write(op);
    
    // attach the mouse-over handlers when an effect is set
    BMouseOverEffect effect = label.getMouseOver();
    int hash = Math.abs(op.getPath().hashCode());
    
    PropertiesCollection events = new PropertiesCollection.Events();
    // Both effects wire the same pair of handlers. With no effect set, no events are added, and
    // the empty collection is still written.
    switch (effect.getOrdinal())
    {
      case 1: // border effect
        events.add("onmouseover", "mouseOver" + hash + "(true)");
        events.add("onmouseout", "mouseOver" + hash + "(false)");
        break;          
        
      case 2: // background effect
        events.add("onmouseover", "mouseOver" + hash + "(true)");
        events.add("onmouseout", "mouseOver" + hash + "(false)");
        break;
        
      default:
        break;
    }
    events.write(op);
  }
}
