/*
 * Adds a mouse-over effect to the enhanced label's Hx rendering. write first emits the base table
 * markup, then a script that defines a JavaScript function named mouseOver followed by a hash of
 * the op path, which switches between hover and normal styles. update reapplies the normal border
 * and attaches onmouseover and onmouseout handlers that call that same function. Both methods
 * build the name the same way from op.getPath(), so the handlers only work once write has defined
 * the function.
 */
package com.valdalia.vykonPro.hx;

import com.valdalia.vykonPro.ui.BEnhancedBoundLabel;

import javax.baja.hx.HxOp;
import javax.baja.hx.HxUtil;
import javax.baja.hx.PropertiesCollection;
import javax.baja.io.HtmlWriter;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;

/**
 * BHxPxEnhancedBoundLabel
 *
 */
public class BHxPxEnhancedBoundLabel extends BHxPxEnhancedLabel
{
  protected BHxPxEnhancedBoundLabel(){}
  
  //Write method of BHxPxEnhancedBoundLabel
  public void write( int width, int height, HxOp op) throws Exception
  {
    //call the write method of BHxPxEnhancedLabel first
    super.write( width, height, op );
    
    //get enhancedBoundLabel to support styles
    BEnhancedBoundLabel enhancedBoundLabel = (BEnhancedBoundLabel)op.get();
    HtmlWriter w = op.getHtmlWriter();
    
    //setup function name for the mouse-over handler
    int hashcode = Math.abs(op.getPath().hashCode());
    
    w.w("<script type='text/javascript'>");
    {
      // The function takes isOver, true from onmouseover and false from onmouseout; a path hashing
      // to -42 gives the name mouseOver42, matching what update attaches.
      w.w("function mouseOver").w( hashcode ).w( "(isOver) {" );
      {
        // Ordinal 1 builds an outline swap and ordinal 2 a colour swap; any other ordinal leaves
        // the function body empty.
        switch( enhancedBoundLabel.getMouseOver().getOrdinal() )
        {
          case 1: // outline
          {
            w.w("if(isOver)");
            {
              PropertiesCollection styles = new PropertiesCollection.Styles();
              // The hover border is built from the mouse-over pen's width and the mouse-over
              // outline value.
              int borderWidth = enhancedBoundLabel.getMouseOverPen().getWidth();
              BBorder mouseOverBorder =
                BBorder.make(borderWidth, 1, enhancedBoundLabel.getMouseOverOutline() );
              
              HxUtil.makeBorder(mouseOverBorder, styles);
              
              styles.write(op);
            }
            
            w.w("else\n");
            {
              PropertiesCollection styles = new PropertiesCollection.Styles();
              
              // Leaving the label restores the label's own border as the non-hover state.
              HxUtil.makeBorder(enhancedBoundLabel.getBorder(), styles);
              
              styles.write(op);
            }
            break;
          }
          case 2: // color
          {
            w.w("if(isOver)");
            {
              PropertiesCollection styles = new PropertiesCollection.Styles();

              // Hover colours are scoped to the aText anchor rather than the whole widget, with
              // the normal background passed as the second argument to makeBackground.
              HxUtil.makeFont(enhancedBoundLabel.getMouseOverFgnd(), enhancedBoundLabel.getFont(), styles);
              HxUtil.makeBackground(enhancedBoundLabel.getMouseOverBgnd(),
                  enhancedBoundLabel.getBackground(), styles, op);

              styles.write(op.scope("aText"), op);
            }
            
            w.w("else\n");
            {
              PropertiesCollection styles = new PropertiesCollection.Styles();

              // The normal state rebuilds font and background from the regular foreground and
              // background, with no second brush.
              HxUtil.makeFont(enhancedBoundLabel.getForeground(), enhancedBoundLabel.getFont(), styles);
              HxUtil.makeBackground(enhancedBoundLabel.getBackground(), null, styles, op);

              styles.write(op.scope("aText"), op);
            }
            break;
          }
          default:
          break;
        }
        
      }w.w("}");
    }w.w("</script>");
  }
  
  //Updates properties, styles and event handlers of the BEnhancedBoundLabel
  public void update(int newWidth, int newHeight, boolean sizeChanged, HxOp op) throws Exception
  {
    //call the update method of BHxPxEnhancedLabel first
    super.update(newWidth, newHeight, sizeChanged, op);
    
    //get enhancedBoundLabel to support styles
    BEnhancedBoundLabel enhancedBoundLabel =  (BEnhancedBoundLabel)op.get();
    
    //set the styles.
    PropertiesCollection styles = new PropertiesCollection.Styles();
    
    // The normal border is rewritten on every update so the widget starts from the non-hover
    // state.
    HxUtil.makeBorder(enhancedBoundLabel.getBorder(), styles);
    
    styles.write(op);
    
    int mouseOverEffect =  enhancedBoundLabel.getMouseOver().getOrdinal();
    
    // Must be computed exactly as in write, or the handler names will not match the script
    // function.
    int hashcode = Math.abs(op.getPath().hashCode());
    
    // set the events
    PropertiesCollection events = new PropertiesCollection.Events();
    
    // Colour and outline effects attach identical handlers; the difference lives only in the
    // function body from write, and any other ordinal attaches none.
    switch( mouseOverEffect )
    {
        case 2: // color
          {
            events.add("onmouseover", "mouseOver" + hashcode + "(true)");
            events.add("onmouseout", "mouseOver" + hashcode + "(false)");
            break;
          }
        case 1: // outline
          {
            events.add("onmouseover", "mouseOver" + hashcode + "(true)");
            events.add("onmouseout", "mouseOver" + hashcode + "(false)");
            break;
          }
        default:
          break;
    }
    events.write(op);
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
  public static final BHxPxEnhancedBoundLabel INSTANCE = new BHxPxEnhancedBoundLabel();

  static { TYPE = Sys.loadType( (typeClass != null) ? typeClass : (typeClass = loadClass("[Lcom.valdalia.vykonPro.hx.BHxPxEnhancedBoundLabel;", false)));}
}
