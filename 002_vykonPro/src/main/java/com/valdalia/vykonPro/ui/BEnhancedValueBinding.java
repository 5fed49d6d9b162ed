/*
 * A value binding that also listens to its widget's mouse events and refreshes its hyperlink ord
 * each time the pointer enters the widget. In started it links the widget's mouseEvent topic to
 * its own mouseEvent action, so widget mouse events reach doMouseEvent. On entry, doMouseEvent
 * formats hyperlinkFormat against the bound object and stores the result in hyperlink.
 */
package com.valdalia.vykonPro.ui;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BValueBinding;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.util.BFormat;

/**
 * BEnhancedValueBinding is a value binding that resolves its
 * hyperlink ord when the mouse enters the bound widget.
 */
public class BEnhancedValueBinding
  extends BValueBinding
{

  public BOrd            getHyperlink()        { return (BOrd)get(hyperlink); }
  public void            setHyperlink(BOrd v)  { set(hyperlink, v, null); }
  /**
   * Overwritten on every mouse entry, so a value set here directly lasts only until the next
   * entry.
   */
  public static final Property hyperlink = newProperty(5, BOrd.NULL, null);

  public BFormat         getHyperlinkFormat() { return (BFormat)get(hyperlinkFormat); }
  public void            setHyperlinkFormat(BFormat v) { set(hyperlinkFormat, v, null); }
  /**
   * Default pattern formats the bound object's slot path.
   */
  public static final Property hyperlinkFormat = newProperty(0, BFormat.make("%slotPath%"), null);

  // Actions
  
  public void mouseEvent(BMouseEvent event) { invoke(mouseEvent, event, null); }
  public static final Action mouseEvent = newAction(0, new BMouseEvent(), null);

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnhancedValueBinding.class);

  ////////////////////////////////////////////////////////////////
  // Resolving Hyperlink (ORD)
  ////////////////////////////////////////////////////////////////
  
  public void resolveHyperlink() {
    // get() is the bound object the format is evaluated against; the text is then parsed as an
    // ord.
    setHyperlink(BOrd.make(getHyperlinkFormat().format(get())));
  }
  
  ////////////////////////////////////////////////////////////////
  // Binding
  ////////////////////////////////////////////////////////////////

  public void started(){

    super.started();
    // If no widget is attached at start, no link is made and hyperlinks are never resolved on
    // mouse entry.
    if(getWidget() != null){
      linkTo(getWidget(), BWidget.mouseEvent, mouseEvent);
    }
  }

  //on action mouse event
  public void doMouseEvent(BMouseEvent event) {
    // Disabled widgets skip resolution entirely, and every event other than entry is ignored.
    if (!getWidget().isEnabled()) return;
    switch(event.getId()) {
      case BMouseEvent.MOUSE_ENTERED:
        resolveHyperlink();
        break;
    } 
  }

}
