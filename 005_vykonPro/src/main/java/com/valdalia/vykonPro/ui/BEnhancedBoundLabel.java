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
 * A label that adds a border, padding and a mouse-over effect drawn only while the pointer is over
 * it. Its own binding agent is placed first in the agent list.
 */
public class BEnhancedBoundLabel extends BEnhancedLabel
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.valdalia.vykonPro.ui.BEnhancedBoundLabel(326178281)1.0$ @*/

////////////////////////////////////////////////////////////////
// Property "border"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code border} property.
   * The label border.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#getBorder
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#setBorder
   */
  public static final Property border = newProperty(0, BBorder.none, null);

  /**
   * Get the {@code border} property.
   * The label border.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#border
   */
  public BBorder getBorder() { return (BBorder)get(border); }

  /**
   * Set the {@code border} property.
   * The label border.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#border
   */
  public void setBorder(BBorder v) { set(border, v, null); }

////////////////////////////////////////////////////////////////
// Property "mouseOver"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code mouseOver} property.
   * What effect should be rendered when the mouse is over the label.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#getMouseOver
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#setMouseOver
   */
  public static final Property mouseOver = newProperty(0, BMouseOverEffect.none, null);

  /**
   * Get the {@code mouseOver} property.
   * What effect should be rendered when the mouse is over the label.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#mouseOver
   */
  public BMouseOverEffect getMouseOver() { return (BMouseOverEffect)get(mouseOver); }

  /**
   * Set the {@code mouseOver} property.
   * What effect should be rendered when the mouse is over the label.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#mouseOver
   */
  public void setMouseOver(BMouseOverEffect v) { set(mouseOver, v, null); }

////////////////////////////////////////////////////////////////
// Property "mouseOverBgnd"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code mouseOverBgnd} property.
   * The background brush to use when the mouse is over the label.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#getMouseOverBgnd
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#setMouseOverBgnd
   */
  public static final Property mouseOverBgnd = newProperty(0, BBrush.makeSolid(BColor.make("blue")), null);

  /**
   * Get the {@code mouseOverBgnd} property.
   * The background brush to use when the mouse is over the label.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#mouseOverBgnd
   */
  public BBrush getMouseOverBgnd() { return (BBrush)get(mouseOverBgnd); }

  /**
   * Set the {@code mouseOverBgnd} property.
   * The background brush to use when the mouse is over the label.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#mouseOverBgnd
   */
  public void setMouseOverBgnd(BBrush v) { set(mouseOverBgnd, v, null); }

////////////////////////////////////////////////////////////////
// Property "mouseOverFgnd"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code mouseOverFgnd} property.
   * the foreground brush to use when the mouse is over the label.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#getMouseOverFgnd
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#setMouseOverFgnd
   */
  public static final Property mouseOverFgnd = newProperty(0, BBrush.makeSolid(BColor.make("white")), null);

  /**
   * Get the {@code mouseOverFgnd} property.
   * the foreground brush to use when the mouse is over the label.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#mouseOverFgnd
   */
  public BBrush getMouseOverFgnd() { return (BBrush)get(mouseOverFgnd); }

  /**
   * Set the {@code mouseOverFgnd} property.
   * the foreground brush to use when the mouse is over the label.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#mouseOverFgnd
   */
  public void setMouseOverFgnd(BBrush v) { set(mouseOverFgnd, v, null); }

////////////////////////////////////////////////////////////////
// Property "mouseOverOutline"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code mouseOverOutline} property.
   * The brush used to outline the widget when the mouse is over it
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#getMouseOverOutline
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#setMouseOverOutline
   */
  public static final Property mouseOverOutline = newProperty(0, BBrush.makeSolid(BColor.make("red")), null);

  /**
   * Get the {@code mouseOverOutline} property.
   * The brush used to outline the widget when the mouse is over it
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#mouseOverOutline
   */
  public BBrush getMouseOverOutline() { return (BBrush)get(mouseOverOutline); }

  /**
   * Set the {@code mouseOverOutline} property.
   * The brush used to outline the widget when the mouse is over it
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#mouseOverOutline
   */
  public void setMouseOverOutline(BBrush v) { set(mouseOverOutline, v, null); }

////////////////////////////////////////////////////////////////
// Property "mouseOverPen"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code mouseOverPen} property.
   * The pen used when outlining a widget via the mouseOver property
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#getMouseOverPen
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#setMouseOverPen
   */
  public static final Property mouseOverPen = newProperty(0, BPen.make(2.0), null);

  /**
   * Get the {@code mouseOverPen} property.
   * The pen used when outlining a widget via the mouseOver property
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#mouseOverPen
   */
  public BPen getMouseOverPen() { return (BPen)get(mouseOverPen); }

  /**
   * Set the {@code mouseOverPen} property.
   * The pen used when outlining a widget via the mouseOver property
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#mouseOverPen
   */
  public void setMouseOverPen(BPen v) { set(mouseOverPen, v, null); }

////////////////////////////////////////////////////////////////
// Property "padding"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code padding} property.
   * The amount of padding between the border (if any) and
   * the text of the label.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#getPadding
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#setPadding
   */
  public static final Property padding = newProperty(0, BInsets.DEFAULT, null);

  /**
   * Get the {@code padding} property.
   * The amount of padding between the border (if any) and
   * the text of the label.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#padding
   */
  public BInsets getPadding() { return (BInsets)get(padding); }

  /**
   * Set the {@code padding} property.
   * The amount of padding between the border (if any) and
   * the text of the label.
   * @see com.valdalia.vykonPro.ui.BEnhancedBoundLabel#padding
   */
  public void setPadding(BInsets v) { set(padding, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnhancedBoundLabel.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  public BEnhancedBoundLabel()
  {
    // A new label starts at 10,10 with a size of 80 by 20 in its parent's absolute layout.
    setLayout(BLayout.makeAbs(10.0, 10.0, 80.0, 20.0));
  }
  
  /** 
   * Override to receive mouse events.  When mouseOver effect
   * is set to something other than none, we need events.
   */
  public boolean receiveInputEvents()
  {
    // This always returns true, so enter and exit events arrive even when the effect is none.
    // Whether anything is drawn is decided at paint time instead.
    return true;
  }  

  /** 
   * Paint this widget. */
  public void paint(Graphics g)
  {    
    super.paint(g);
    
    // get drawing size
    double w = getWidth(); 
    double h = getHeight(); 
    // Only effects other than none change painting. Otherwise the label is painted through
    // doPaint, which also draws the border.
    if(isMouseOver && getMouseOver() != BMouseOverEffect.none)
    {
      // Ordinal 1 strokes an outline over the normally painted label. Ordinal 2 fills the
      // background first, so the text lands on top of it. Any other ordinal adds nothing and also
      // skips doPaint.
      switch(getMouseOver().getOrdinal())
      {
        case 1:
          //  draw text as normal
          doPaint(g);
          // Draw mouseOver pen at edge
          g.setBrush(getMouseOverOutline());
          g.setPen(getMouseOverPen()); 
          // Using w - 1 and h - 1 keeps the right and bottom edges inside the widget. An 80 by 20
          // label gets a 79 by 19 rectangle.
          g.strokeRect(0.0, 0.0, w - 1.0, h - 1.0);
          break;
          
        // An empty text gets no fill, so a blank label shows no highlight box.
        case 2:
          // fill with MouseOverBrush
          if(getText().length() > 0)
          {
            g.setBrush(getMouseOverBgnd());
            g.fillRect(0.0, 0.0, w, h);
          }          
          // draw text as normal
          doPaint(g);
          break;
        
        default:
          break;
      }
    }
    else
      doPaint(g);
  }  
 
  private void doPaint(Graphics g)
  {
    super.paint(g);
    // The border is inset one pixel on each side. For an 80 by 20 label it spans 78 by 18 starting
    // at 1,1.
    getBorder().paint(g, 1.0, 1.0, getWidth() - 2, getHeight() - 2);
  }
  
  /** Paint the icon image, tinted when highlighted. */
  protected void paintIcon(Graphics g, BImage image, double x, double y)
  {  
    // Only the highlight effect tints the icon. Every other case draws the image unchanged.
    if(isMouseOver && getMouseOver() == BMouseOverEffect.highlight)
      image = makeImage(image);
    
    g.drawImage(image, x, y);
  }

  /** Paint the given text string. */
  protected void paintText(Graphics g, String text, double tx, double ty)
  {
    // Under highlight the text is drawn with mouseOverFgnd. Otherwise the brush already set on g
    // is kept.
    if(isMouseOver && getMouseOver() == BMouseOverEffect.highlight)
      g.setBrush(getMouseOverFgnd());
    
    g.drawString(text, tx, ty);
  }  

  /** 
   * Mouse entered this widget/ label.
   */
  public void mouseEntered(BMouseEvent event)
  {
    isMouseOver = true;
    
    // Only highlight or outline raises the matching superclass flag. mouseExited clears both,
    // whichever was set.
    if ( getMouseOver() == BMouseOverEffect.highlight )
      super.isHighlight = true;
    else if(getMouseOver() == BMouseOverEffect.outline)
        super.isOutline = true;
    
    repaint();
  }    
  
  /** 
   * Mouse exited this widget / label.
   */
  public void mouseExited(BMouseEvent event)
  {
    isMouseOver     = false;
    super.isHighlight = false;
    super.isOutline   = false;
    
    repaint();
  }  
  
  public AgentList getAgents(Context context)
  {
    AgentList agents = super.getAgents(context);
    // Moves this binding agent to the front of the list inherited from the superclass, so it is
    // offered ahead of the others.
    agents.toTop("vykonPro:EnhancedBoundLabelBinding");
    return agents;
  }  

  /**
   * Darkens and blue-shifts each pixel while keeping alpha. Red and green are halved, and blue is
   * halved plus 65. For example, 0xFF808080 becomes 0xFF404081. Blue peaks at 127 + 65 = 192, so
   * no channel exceeds 255. Pixels are read row by row as j * w + i.
   */
  private BImage makeImage(BImage orig )
  {
  	int w = (int)orig.getWidth();
  	int h = (int)orig.getHeight();
  	int[] pixels = orig.getPixels();

  	int i, j;
  	for( j = 0; j < h; j++ )
  	{
  		for( i = 0; i < w; i++ )
  		{
  			int rgb = pixels[j * w + i];
  			int a = (0xff & (rgb >> 24));
  			int r = (0xff & (rgb >> 16));
  			int g = (0xff & (rgb >> 8));
  			int b = (0xff & rgb);
  			r = r / 2; g = g / 2; b = (b / 2) + 65;
  			pixels[j * w + i] = a << 24 | r << 16 | g << 8 | b;
  		}
  	}
  	// One cached image per label is reused while the icon size stays the same. Each call
  	// overwrites the image returned by the previous call.
  	if(img == null || img.getWidth() != w || img.getHeight() != h)
  		img = BImage.make(w, h);
  	
  	img.setPixels(pixels);
  	return img;
  } 
  
  private BImage img;
  
  /**
   * Set only by mouseEntered and mouseExited. It gates every mouse-over drawing path.
   */
  private boolean isMouseOver = false;
  
}
