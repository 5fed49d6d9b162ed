package com.valdalia.vykonPro.ui;

import com.tridium.kitpx.enums.BMouseOverEffect;

import javax.baja.agent.AgentList;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.BPen;
import javax.baja.gx.Graphics;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLayout;
import javax.baja.ui.event.BMouseEvent;

/**
 * Bound label with a border, padding and a hover effect: an outline, or a filled background with a
 * tinted icon and recoloured text.
 */
public class BEnhancedBoundLabel extends BEnhancedLabel
{

////////////////////////////////////////////////////////////////
// Property "border"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>border</code> property.
   * @see #getBorder
   * @see #setBorder
   */
  public static final Property border = newProperty(0, BBorder.none, null);
   
  /**
   * Get the <code>border</code> property.
   * @see #border
   */
  public BBorder getBorder() { return (BBorder)get(border); }
   
  /**
   * Set the <code>border</code> property.
   * @see #border
   */
  public void setBorder(BBorder v) { set(border, v, null); }
   
////////////////////////////////////////////////////////////////
// Property "mouseOver"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>mouseOver</code> property.
   * @see #getMouseOver
   * @see #setMouseOver
   */
  public static final Property mouseOver = newProperty(0, BMouseOverEffect.none, null);
   
  /**
   * Get the <code>mouseOver</code> property.
   * @see #mouseOver
   */
  public BMouseOverEffect getMouseOver() { return (BMouseOverEffect)get(mouseOver); }
   
  /**
   * Set the <code>mouseOver</code> property.
   * @see #mouseOver
   */
  public void setMouseOver(BMouseOverEffect v) { set(mouseOver, v, null); }
   
////////////////////////////////////////////////////////////////
// Property "mouseOverBgnd"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>mouseOverBgnd</code> property.
   * @see #getMouseOverBgnd
   * @see #setMouseOverBgnd
   */
  public static final Property mouseOverBgnd = newProperty(0, BBrush.makeSolid(BColor.make("blue")), null);
   
  /**
   * Get the <code>mouseOverBgnd</code> property.
   * @see #mouseOverBgnd
   */
  public BBrush getMouseOverBgnd() { return (BBrush)get(mouseOverBgnd); }
   
  /**
   * Set the <code>mouseOverBgnd</code> property.
   * @see #mouseOverBgnd
   */
  public void setMouseOverBgnd(BBrush v) { set(mouseOverBgnd, v, null); }
   
////////////////////////////////////////////////////////////////
// Property "mouseOverFgnd"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>mouseOverFgnd</code> property.
   * @see #getMouseOverFgnd
   * @see #setMouseOverFgnd
   */
  public static final Property mouseOverFgnd = newProperty(0, BBrush.makeSolid(BColor.make("white")), null);
   
  /**
   * Get the <code>mouseOverFgnd</code> property.
   * @see #mouseOverFgnd
   */
  public BBrush getMouseOverFgnd() { return (BBrush)get(mouseOverFgnd); }
   
  /**
   * Set the <code>mouseOverFgnd</code> property.
   * @see #mouseOverFgnd
   */
  public void setMouseOverFgnd(BBrush v) { set(mouseOverFgnd, v, null); }
   
////////////////////////////////////////////////////////////////
// Property "mouseOverOutline"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>mouseOverOutline</code> property.
   * @see #getMouseOverOutline
   * @see #setMouseOverOutline
   */
  public static final Property mouseOverOutline = newProperty(0, BBrush.makeSolid(BColor.make("red")), null);
   
  /**
   * Get the <code>mouseOverOutline</code> property.
   * @see #mouseOverOutline
   */
  public BBrush getMouseOverOutline() { return (BBrush)get(mouseOverOutline); }
   
  /**
   * Set the <code>mouseOverOutline</code> property.
   * @see #mouseOverOutline
   */
  public void setMouseOverOutline(BBrush v) { set(mouseOverOutline, v, null); }
   
////////////////////////////////////////////////////////////////
// Property "mouseOverPen"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>mouseOverPen</code> property.
   * @see #getMouseOverPen
   * @see #setMouseOverPen
   */
  public static final Property mouseOverPen = newProperty(0, BPen.make(2), null);
   
  /**
   * Get the <code>mouseOverPen</code> property.
   * @see #mouseOverPen
   */
  public BPen getMouseOverPen() { return (BPen)get(mouseOverPen); }
   
  /**
   * Set the <code>mouseOverPen</code> property.
   * @see #mouseOverPen
   */
  public void setMouseOverPen(BPen v) { set(mouseOverPen, v, null); }
   
////////////////////////////////////////////////////////////////
// Property "padding"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>padding</code> property.
   * @see #getPadding
   * @see #setPadding
   */
  public static final Property padding = newProperty(0, BInsets.DEFAULT, null);
   
  /**
   * Get the <code>padding</code> property.
   * @see #padding
   */
  public BInsets getPadding() { return (BInsets)get(padding); }
   
  /**
   * Set the <code>padding</code> property.
   * @see #padding
   */
  public void setPadding(BInsets v) { set(padding, v, null); }
   
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////   
   
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnhancedBoundLabel.class);

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private boolean isMouseOver;
  /**
   * Scratch image for the tinted icon. It is reused while the icon size stays the same, so each
   * result is overwritten by the next call.
   */
  private BImage img;

////////////////////////////////////////////////////////////////
// Widget
////////////////////////////////////////////////////////////////

 public void paint(Graphics g)
 {
   double w = getWidth();
   double h = getHeight();
   if (!isMouseOver || getMouseOver() == BMouseOverEffect.none)
   {
     doPaint(g);
     return;
   }
   // Ordinal 1 strokes an outline over the normal painting. Ordinal 2 fills the background first,
   // so the text and icon are drawn on top of it.
   switch(getMouseOver().getOrdinal())
   {
   case 1:
     doPaint(g);
     g.setBrush(getMouseOverOutline());
     g.setPen(getMouseOverPen());
     // Reduced by 1 so the stroke stays inside the widget bounds.
     g.strokeRect(0.0,0.0,w-1.0,h-1.0);
     break;
   case 2:
     // Labels without text get no background fill, so an icon-only label shows no block on hover.
     if (getText().length() > 0)
     {
       g.setBrush(getMouseOverBgnd());
       g.fillRect(0.0,0.0,w,h);
     }
     doPaint(g);
     break;
   }
 }
 //
 // Implementation Helpers
 //
 private void doPaint(Graphics g)
 {
   super.paint(g);
   // The border is inset by 1 on every side. An 80x20 label gets a 78x18 border at (1,1).
   getBorder().paint(g, 1, 1, getWidth()-2,(double)getHeight()-2);
 }

////////////////////////////////////////////////////////////////
// BLabel
////////////////////////////////////////////////////////////////

 protected void paintIcon(Graphics g, BImage icon, double x, double y)
 {
   // Only the highlight effect swaps in the tinted icon.
   if (isMouseOver && getMouseOver() == BMouseOverEffect.highlight)
     icon = makeImage(icon);
   g.drawImage(icon, x, y);
 }
 protected void paintText(Graphics g, String text, double x, double y)
 {
   // Outside highlight the brush is left as set by the superclass.
   if (isMouseOver && getMouseOver() == BMouseOverEffect.highlight)
     g.setBrush(getMouseOverFgnd());
   g.drawString(text, x, y);
 }

////////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////////

 public void mouseEntered(BMouseEvent event)
 {
   isMouseOver = true;
   if (getMouseOver()==BMouseOverEffect.highlight)
     isHighlight = true;
   else if (getMouseOver()== BMouseOverEffect.outline)
     isOutline = true;

   // Repaints right away so the hover effect appears without waiting for another change.
   repaint();
 }

 public void mouseExited(BMouseEvent event)
 {
   isMouseOver = false;
   isHighlight = false;
   isOutline = false;
   repaint();
 }

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

 public AgentList getAgents(Context cx)
 {
   AgentList list = super.getAgents(cx);
   // Puts the enhanced label binding first in the agent list for this label.
   list.toTop("vykonPro:EnhancedBoundLabelBinding");
   return list;
 }

 /**
  * Alpha is kept. Each channel is halved, then 65 is added to blue. The maximum blue is 255/2+65 =
  * 192, so the value stays within its byte. Pixels are read row by row, index y*width+x.
  */
 private BImage makeImage(BImage icon)
 {
   // halve each colour channel and tint the result towards blue
   int width = (int) icon.getWidth();
   int height = (int) icon.getHeight();
   int[] pixels = icon.getPixels();
   int p, a, r, g, b;
   for(int y = 0; y < height; y++)
   {
     for(int x = 0; x < width; x++)
     {
       p = pixels[y*width + x];
       a = (p >> 24) & 0xff;
       r = ((p >> 16) & 0xff)/2;
       g = ((p >> 8) & 0xff)/2;
       b = ((p & 0xff))/2 + 65;
       p = (a << 24) | (r << 16) | (g << 8) | b;
       pixels[y*width + x] = p;
     }
   }
   // allocate scratch image for reuse as necessary
   if (img == null || img.getWidth() != width || img.getHeight() != height)
     img = BImage.make(width, height);
   img.setPixels(pixels);
   return img;
 }

 //
 // Constructor
 //
 public BEnhancedBoundLabel()
 {
   super();
   initFields();
   // Default absolute layout: position 10,10 and size 80x20.
   setLayout(BLayout.makeAbs(10.0, 10.0, 80.0, 20.0));
 }
 //
 // Field initializer
 //
 private final void initFields()
 {
   isMouseOver = false;
 }
}
