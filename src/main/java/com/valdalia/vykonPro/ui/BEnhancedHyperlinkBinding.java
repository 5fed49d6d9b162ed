package com.valdalia.vykonPro.ui;

import com.tridium.ui.UiEnv;
import com.tridium.workbench.shell.BNiagaraWbApplet;

import java.net.URL;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BHyperlinkMode;
import javax.baja.ui.BIHyperlinkShell;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.util.BFormat;
import javax.baja.workbench.BWbShell;

/**
 * BEnhancedHyperlinkBinding is used to create hyperlinks from bajaUi
 * widgets.  When run in an applet the link is opened in the
 * browser target; in a workbench the slots prefixed with 'wb'
 * select how the link is opened.
 * 
 * Everything hyper is punted to the current shell.  Therefore this binding will work
 * in an applet or within a workbench.
 */
public class BEnhancedHyperlinkBinding extends BBinding
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding(3444110199)1.0$ @*/

////////////////////////////////////////////////////////////////
// Property "hyperlink"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code hyperlink} property.
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#getHyperlink
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#setHyperlink
   */
  public static final Property hyperlink = newProperty(5, BOrd.NULL, null);

  /**
   * Get the {@code hyperlink} property.
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#hyperlink
   */
  public BOrd getHyperlink() { return (BOrd)get(hyperlink); }

  /**
   * Set the {@code hyperlink} property.
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#hyperlink
   */
  public void setHyperlink(BOrd v) { set(hyperlink, v, null); }

////////////////////////////////////////////////////////////////
// Property "hyperlinkFormat"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code hyperlinkFormat} property.  The
   * hyperlinkFormat is used to formulate
   * ords of custom widgets on the fly.  
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#getHyperlinkFormat
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#setHyperlinkFormat
   */
  public static final Property hyperlinkFormat = newProperty(0, BFormat.make("%slotPath%"), null);

  /**
   * Get the {@code hyperlinkFormat} property.
   * The hyperlinkFormat is used to formulate
   * ords of custom widgets on the fly.  
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#hyperlinkFormat
   */
  public BFormat getHyperlinkFormat() { return (BFormat)get(hyperlinkFormat); }

  /**
   * Set the {@code hyperlinkFormat} property.
   * The hyperlinkFormat is used to formulate
   * ords of custom widgets on the fly.  
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#hyperlinkFormat
   */
  public void setHyperlinkFormat(BFormat v) { set(hyperlinkFormat, v, null); }

////////////////////////////////////////////////////////////////
// Property "wbTarget"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code wbTarget} property.  Defines
   * the hyperlink mode (target) used when the binding is run in a workbench.
   *
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#getWbTarget
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#setWbTarget
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#browserTarget
   */
  public static final Property wbTarget = newProperty(0, BDynamicEnum.make(0, BEnumRange.make(BHyperlinkMode.TYPE)), null);

  /**
   * Get the {@code wbTarget} property.
   * Defines
   * the hyperlink mode (target) used when the binding is run in a workbench.
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#wbTarget
   */
  public BEnum getWbTarget() { return (BEnum)get(wbTarget); }

  /**
   * Set the {@code wbTarget} property.
   * Defines
   * the hyperlink mode (target) used when the binding is run in a workbench.
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#wbTarget
   */
  public void setWbTarget(BEnum v) { set(wbTarget, v, null); }

////////////////////////////////////////////////////////////////
// Property "browserTarget"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code browserTarget} property.  Defines
 * the html attribute for the target browser context in which the ORD spec specified by the
 * hyperlink property is to be displayed, and is only used when the binding is run from a browser.
 * The the default value is "_self".
 * The application of the target value for HTML 4 are as follows:
 * _blank The content is displayed in a new unnamed browser window
 * _self The content is displayed in the same frame where it was clicked
 * _top The content is displayed in the full body of the main window.
 * 
 * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#getBrowserTarget
 * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#setBrowserTarget
 * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#wbTarget 
 */
  public static final Property browserTarget = newProperty(0, "_self", null);

 /**
   * Get the {@code browserTarget} property.
   * Defines
   * the html attribute for the target browser context in which the ORD spec specified by the
   * hyperlink property is to be displayed, and is only used when the binding is run from a browser.
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#browserTarget
   */
  public String getBrowserTarget() { return getString(browserTarget); }

  /**
   * Set the {@code browserTarget} property.
   * Defines
   * the html attribute for the target browser context in which the ORD spec specified by the
   * hyperlink property is to be displayed, and is only used when the binding is run from a browser.
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#browserTarget
   */
  public void setBrowserTarget(String v) { setString(browserTarget, v, null); }

////////////////////////////////////////////////////////////////
// Action "mouseEvent"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code mouseEvent} action.
   * @see com.valdalia.vykonPro.ui.BEnhancedHyperlinkBinding#mouseEvent
   */
  public static final Action mouseEvent = newAction(0, new BMouseEvent(), null);

  /** Invoke the {@code mouseEvent} action. */
  public void mouseEvent(BMouseEvent event) { invoke(mouseEvent, event, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnhancedHyperlinkBinding.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
 
//////////////////////////////////////////////////////////////////
// Lifecycle 
//////////////////////////////////////////////////////////////////

  public void started()
  {
    super.started();

    if (getWidget() != null)
    {
      // Widget mouse events are routed into the mouseEvent action, which is how doMouseEvent gets
      // called. With no widget at start nothing is linked, and the binding never reacts.
      linkTo(getWidget(), BWidget.mouseEvent, mouseEvent);
    }
  }

//////////////////////////////////////////////////////////////////
// resolveHyperlink
//////////////////////////////////////////////////////////////////
  
  public void resolveHyperlink()
  {
    // The ord is rebuilt from hyperlinkFormat against the bound object and replaces the hyperlink
    // property. The default %slotPath% yields the bound component's slot path.
    final BOrd hOrd = BOrd.make(getHyperlinkFormat().format(get()));
    setHyperlink(hOrd);
  }

  /**
   * Same as resolveHyperlink() but formats with the given context.
   */
  public void resolveHyperlink(Context cx)
  {
    final BOrd hOrd = BOrd.make(getHyperlinkFormat().format(get(), cx));
    setHyperlink(hOrd);
  }

  

//////////////////////////////////////////////////////////////////
// Events
//////////////////////////////////////////////////////////////////

  public void doMouseEvent(BMouseEvent event)
  {
    // While the widget is disabled every event is ignored, including enter and exit.
    if (!getWidget().isEnabled()) return;
    
    // Ids not listed here fall through and are ignored.
    switch(event.getId())
    {
      case 501: pressed(event); break;   // pressed
      case 502: released(event); break;  // released
      case 504: entered(event); break;   // entered
      case 505: exited(event); break;    // exited
    }
  }

  private void entered(BMouseEvent event)
  {
    final BWidgetShell shell = getShell();

    // isOver is set before the shell and station checks, so a later release sees the pointer as
    // over the widget even when no status was shown.
    isOver = true;
    // In a station or without a shell, no link is resolved and no status or cursor change is made.
    if (shell == null || Sys.isStation())
      return;

    // If binding is not bound to anything, just return.
    if ( !isBound() ) { return; }
    
    // Resolve the hyperlink based on the Hyperlink Format.  
    // The 'hyperlink' is used as the actual link target, 
    // so it is resolved before it is shown or followed.
    resolveHyperlink();

    shell.showStatus(toShowStatus());     
    // The hand cursor is shown only for a non-null link on a device with a mouse. restoreCursor
    // keeps the previous cursor for exited, and null means nothing to restore.
    if (!getHyperlink().isNull() && UiEnv.get().hasMouse())
      restoreCursor = getWidget().setMouseCursor(MouseCursor.hand);
    else
      restoreCursor = null;   
  }

  private void exited(BMouseEvent event)
  {
    final BWidgetShell shell = getShell();
    
    isOver = false;
    if (shell != null && Sys.isStation() == false)
      shell.showStatus("");   
    if (restoreCursor != null)
      getWidget().setMouseCursor(restoreCursor);    
  }

  private void pressed(BMouseEvent event)
  {

  }

  private void released(BMouseEvent event)
  {
    
    // A release counts only while the pointer is still over the widget, so pressing, dragging out
    // and releasing does not follow the link.
    if (!isOver) return;        
    if (getHyperlink().isNull()) return;          
    if (Sys.isStation()) return;

    HyperlinkInfo hyperlinkinfo;
    BOrd ord = getHyperlink();
    BWidgetShell shell = getShell();
    
    // In an applet, open the link in the browser target.
    // Otherwise, hyperlink through the workbench shell.
    
    if( shell instanceof BNiagaraWbApplet )
    {
    	// In an applet the ord becomes a URL opened in browserTarget. Any exception is printed and
    	// swallowed, and the workbench path is never taken.
    	try
    	{
    		BNiagaraWbApplet wbapp = (BNiagaraWbApplet)shell;
    		URL url = wbapp.ordToUrl(ord);
          BIAppletLinks.hyperlink(wbapp, url, getBrowserTarget());
    	}
    	catch( Exception e ) { e.printStackTrace(); }
    	return;
    }
    
    if( shell instanceof BIHyperlinkShell )
    {      
      // Every branch first makes the ord relative to the shell's active ord and normalizes it.
      // This cast assumes a BIHyperlinkShell here is also a BWbShell. Ordinals above 2 do nothing.
      switch(getWbTarget().getOrdinal())
      {
        // Hyperlink in the current workbench shell.
        case 0:
          ord = BOrd.make(((BWbShell)shell).getActiveOrd(), ord).normalize();
          hyperlinkinfo = new HyperlinkInfo(ord, event);     
          ((BIHyperlinkShell)shell).hyperlink(hyperlinkinfo);    
          break;
        
        // Create a hyperlink in a new tab.
        case 1:
          BHyperlinkMode mode = BHyperlinkMode.make("newTab");
          ord = BOrd.make(((BWbShell)shell).getActiveOrd(), ord).normalize();
          hyperlinkinfo = new HyperlinkInfo(ord, mode );     
          ((BIHyperlinkShell)shell).hyperlink(hyperlinkinfo);     
          
          break;
          
        // open a new workbench shell.
        case 2:
          mode = BHyperlinkMode.make("newShell");
          ord = BOrd.make(((BWbShell)shell).getActiveOrd(), ord).normalize();
          hyperlinkinfo = new HyperlinkInfo(ord, mode );     
          ((BIHyperlinkShell)shell).hyperlink(hyperlinkinfo);     
          break;

        default:
          break;
      }
    }
  }

  /**
   * Status text for the shell. It is empty when the link is null. It names the browser target in
   * an applet and the workbench target in a hyperlink shell. Any other shell gets just "Link to ".
   */
  String toShowStatus()
  {
    final BOrd ord = getHyperlink();
    if (ord.isNull())
    {
      return "";
    }
    else
    { 
      final BWidgetShell shell = getShell();
      
      if( shell instanceof BNiagaraWbApplet )
      {
        return "Link to " + ord + " | target " + getBrowserTarget(); 
      }
      
      else if( shell instanceof BIHyperlinkShell ) 
      {
        return  "Link to " + ord + " | target " + getWbTarget();   
      }
    }

    return "Link to ";
    
  }

//////////////////////////////////////////////////////////////////
// Fields
//////////////////////////////////////////////////////////////////
  
  boolean                  isOver;
  /**
   * The cursor to put back on exit. It is null when entering did not change the cursor.
   */
  MouseCursor              restoreCursor;

  
}
