/*
 * Makes a bound widget act as a hyperlink. Once started, the widget's mouse events reach
 * doMouseEvent, which routes enter, exit and release to private handlers. On enter, the hyperlink
 * ord is rebuilt from the bound value through hyperlinkFormat, shown in the shell status bar and
 * signalled with a hand cursor; exit undoes both. A button-1 release while the pointer is inside
 * opens the link, either as a browser URL through the applet context or through a hyperlink shell
 * using the mode picked by wbTarget. The isOver, restoreCursor and applet fields carry state
 * between these handlers.
 */
package com.valdalia.vykonPro.ui;

import com.tridium.ui.UiEnv;
import com.tridium.web.WebUtil;
import com.tridium.workbench.shell.BNiagaraWbApplet;

import java.applet.Applet;
import java.net.URL;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SyntaxException;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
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

public class BEnhancedHyperlinkBinding extends BBinding
{
////////////////////////////////////////////////////////////////
// Property "hyperlink"
////////////////////////////////////////////////////////////////
  
  /**
     * Slot for the <code>hyperlink</code> property.

     * @see #getHyperlink

     * @see #setHyperlink

     */
  public static final Property hyperlink = newProperty(5,BOrd.NULL,null);
  
  /**
     * Get the <code>hyperlink</code> property.

     * @see #hyperlink

     */
  public BOrd getHyperlink() { return (BOrd)get(hyperlink); }
  
  /**
     * Set the <code>hyperlink</code> property.

     * @see #hyperlink

     */
  public void setHyperlink(BOrd v) { set(hyperlink,v,null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "hyperlinkFormat"
  ////////////////////////////////////////////////////////////////
  
  /**
     * Slot for the <code>hyperlinkFormat</code> property.

     * @see #getHyperlinkFormat

     * @see #setHyperlinkFormat

     */
  public static final Property hyperlinkFormat = newProperty(0,BFormat.make("%slotPath%"),null);
  
  /**
     * Get the <code>hyperlinkFormat</code> property.

     * @see #hyperlinkFormat

     */
  public BFormat getHyperlinkFormat() { return (BFormat)get(hyperlinkFormat); }
  
  /**
     * Set the <code>hyperlinkFormat</code> property.

     * @see #hyperlinkFormat

     */
  public void setHyperlinkFormat(BFormat v) { set(hyperlinkFormat,v,null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "wbTarget"
  ////////////////////////////////////////////////////////////////
  
  /**
     * Slot for the <code>wbTarget</code> property.

     * @see #getWbTarget

     * @see #setWbTarget

     */
  public static final Property wbTarget = newProperty(0,BDynamicEnum.make(0, BEnumRange.make(BHyperlinkMode.TYPE)),null);
  
  /**
     * Get the <code>wbTarget</code> property.

     * @see #wbTarget

     */
  public BEnum getWbTarget() { return (BEnum)get(wbTarget); }
  
  /**
     * Set the <code>wbTarget</code> property.

     * @see #wbTarget

     */
  public void setWbTarget(BEnum v) { set(wbTarget,v,null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "browserTarget"
  ////////////////////////////////////////////////////////////////
  
  /**
     * Slot for the <code>browserTarget</code> property.

     * @see #getBrowserTarget

     * @see #setBrowserTarget

     */
  public static final Property browserTarget = newProperty(0,"_self",null);
  
  /**
     * Get the <code>browserTarget</code> property.

     * @see #browserTarget

     */
  public String getBrowserTarget() { return getString(browserTarget); }
  
  /**
     * Set the <code>browserTarget</code> property.

     * @see #browserTarget

     */
  public void setBrowserTarget(String v) { setString(browserTarget,v,null); }
  
  ////////////////////////////////////////////////////////////////
  // Action "mouseEvent"
  ////////////////////////////////////////////////////////////////
  
  /**
     * Slot for the <code>mouseEvent</code> action.

     * @see #mouseEvent(BMouseEvent)

     */
  public static final Action mouseEvent = newAction(0,new BMouseEvent(),null);
  
  /**
     * Invoke the <code>mouseEvent</code> action.

     * @see #mouseEvent

     */
  public void mouseEvent(BMouseEvent v) { invoke(mouseEvent,v,null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BEnhancedHyperlinkBinding.class);
  
  ////////////////////////////////////////////////////////////////
  // Fields declaration
  ////////////////////////////////////////////////////////////////
  
  boolean isOver;
  /**
   * Cursor that was in place before entered set the hand cursor; null when no hand cursor was set.
   */
  MouseCursor restoreCursor;
  /**
   * Applet hosting the shell, stored by released so that ordToUrl can read it.
   */
  Applet applet;

  ////////////////////////////////////////////////////////////////
  // BBinding
  ////////////////////////////////////////////////////////////////
  
  public void started()
  {
    super.started();
    // Linking the widget's mouseEvent topic to this binding's mouseEvent action is what delivers
    // events to doMouseEvent; if there is no widget at start, nothing is linked and the binding
    // never reacts.
    if(getWidget()!=null) linkTo(getWidget(),BWidget.mouseEvent,mouseEvent);
  }
  
  
  public void resolveHyperlink()
  {
    // Formats the bound object with hyperlinkFormat and stores the resulting text as the hyperlink
    // ord, replacing any earlier value; with the default format the text is built from the bound
    // object's slotPath.
    setHyperlink(BOrd.make(getHyperlinkFormat().format(get())));
  }
  
  public void doMouseEvent(BMouseEvent event)
  {
    // A disabled widget drops every event, so it neither shows the link nor follows it.
    if(!getWidget().isEnabled())return;
    // Pressed, released, entered and exited ids go to their handlers; any other id is ignored.
    switch(event.getId())
    {
      case 501:
        pressed(event);
        break;
      case 502:
        released(event);
        break;
      case 504:
        entered(event);
        break;
      case 505:
        exited(event);
        break;
      default:
        break;
    }
  }
  
  private void entered(BMouseEvent event)
  {
    final BWidgetShell shell = getShell();
    // isOver is set before the shell and binding checks, so released still sees the pointer as
    // inside even when no status could be shown.
    isOver = true;
    if(shell == null)return;
    if(!isBound())return;
    // The ord is recomputed on every entry, so a change in the bound value shows up on the next
    // hover.
    resolveHyperlink();
    shell.showStatus(toShowStatus());
    // The hand cursor is set only when there is a link and the UI environment reports a mouse;
    // setMouseCursor returns the previous cursor, which exited puts back. Otherwise restoreCursor
    // is cleared so that exited has nothing to restore.
    if(!(getHyperlink().isNull())&&UiEnv.get().hasMouse())
    {
      restoreCursor = getWidget().setMouseCursor(MouseCursor.hand);
    }
    else
    {
      restoreCursor = null;
    }
  }
  
  private void exited(BMouseEvent event)
  {
    final BWidgetShell shell = getShell();
    isOver = false;
    // Clearing the status text undoes what entered showed.
    if(shell != null)shell.showStatus("");
    if(restoreCursor!=null)
    {
      getWidget().setMouseCursor(restoreCursor);
    }
  }
  
  private void pressed(BMouseEvent event)
  {
  }
  
  private void released(BMouseEvent event)
  {
    // A release follows the link only when the pointer entered and has not left, a link exists,
    // and the event reports button 1 down.
    if(!isOver||getHyperlink().isNull()||!event.isButton1Down())
    {
      return;
    }
    BOrd ord = getHyperlink();
    final BWidgetShell shell = getShell();
    if(shell instanceof BNiagaraWbApplet)
    {
      try
      {
        // The applet must be stored before ordToUrl runs, because ordToUrl reads its document base
        // and servletPath parameter from this field.
        applet = ((BNiagaraWbApplet)shell).getApplet();
        // browserTarget names the browser frame, _self by default; any failure while building or
        // showing the URL is printed and the click is otherwise dropped.
        applet.getAppletContext().showDocument(ordToUrl(ord),getBrowserTarget());
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    else if(shell instanceof BIHyperlinkShell)
    {
      BHyperlinkMode mode;
      // Ordinal 0 lets the mouse event decide the hyperlink mode, 1 forces a new tab and 2 a new
      // shell; any other ordinal does nothing. Each branch first resolves the ord against the
      // shell's active ord and normalizes it, so relative links open from the current view.
      switch(getWbTarget().getOrdinal())
      {
        case 0:
          ord = BOrd.make(((BWbShell)shell).getActiveOrd(),ord).normalize();
          ((BIHyperlinkShell)shell).hyperlink(new HyperlinkInfo(ord,event));
          break;
        case 1:
          mode = BHyperlinkMode.make("newTab");
          ord = BOrd.make(((BWbShell)shell).getActiveOrd(),ord).normalize();
          ((BIHyperlinkShell)shell).hyperlink(new HyperlinkInfo(ord,mode));
          break;
        case 2:
          mode = BHyperlinkMode.make("newShell");
          ord = BOrd.make(((BWbShell)shell).getActiveOrd(),ord).normalize();
          ((BIHyperlinkShell)shell).hyperlink(new HyperlinkInfo(ord,mode));
          break;
        default:
          break;
      }
    }
  }
  
  /**
   * Builds the status bar text. For example, ord station:|slot:/A with browser target _self gives
   * "Link to station:|slot:/A | target _self". The workbench form shows the wbTarget enum instead.
   * A null link gives an empty string, and any other shell type gets just "Link to ".
   */
  String toShowStatus()
  {
    BOrd ord = getHyperlink();
    if(ord.isNull())return "";
    final BWidgetShell shell = getShell();
    if(shell instanceof BNiagaraWbApplet)
    {
      return (new StringBuffer()).append("Link to ").append(ord).append(" | target ").append(getBrowserTarget()).toString();
    }
    else if(shell instanceof BIHyperlinkShell)
    {
      return (new StringBuffer()).append("Link to ").append(ord).append(" | target ").append(getWbTarget()).toString();
    }
    return "Link to ";
  }
  
  public URL ordToUrl(BOrd ord)
  {
    try
    {
      // A shell that is not a BWbShell throws on this cast and ends in the SyntaxException below.
      final BWbShell shell = (BWbShell)getShell();
      final String href = ord.toString();
      // Absolute http and https links are returned unchanged, with no resolution against the
      // active ord or the servlet path.
      if(href.startsWith("http://")||href.startsWith("https://"))
      {
        return new URL(href);
      }
      ord = BOrd.make(shell.getActiveOrd(),ord).normalize();
      OrdTarget target = shell.getActiveOrdTarget();
      URL doc = applet.getDocumentBase();
      String servletPath = applet.getParameter("servletPath");
      URL url;
      // With no servletPath, an empty one or just "/", the URI is built under /ord?; otherwise the
      // parameter is prefixed, so servletPath /x gives /x/ord?. Either result is resolved against
      // the applet's document base.
      if(servletPath == null||servletPath.length() == 0||servletPath.equals("/"))
      {
        url = new URL(doc,WebUtil.toUri(target,"/ord?",ord,doc));
      }
      else
      {
        url = new URL(doc,WebUtil.toUri(target,servletPath+"/ord?",ord,doc));
      }
      return url;
    }
    catch(Exception e)
    {
      // Any failure is rethrown as a SyntaxException carrying the ord text, which by this point
      // may already be the resolved, normalized ord.
      throw new SyntaxException(String.valueOf(ord),e);
    }
  }
}
