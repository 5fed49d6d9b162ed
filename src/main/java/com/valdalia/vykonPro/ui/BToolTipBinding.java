/*
 * Binding that shows a formatted tooltip bubble while the mouse is over its widget. Mouse events
 * reach it two ways. The widget's mouse topic is linked to the mouseEvent action, which runs
 * doMouseEvent. Mouse events fired on the widget are also intercepted in firedOnWidget and sent to
 * handleMouseEvent. On entry, the target component is leased to the configured depth. Outside a
 * station, the toolTip format is resolved against the bound value and opened as bubble help at the
 * mouse position plus offsets. On exit, the bubble is closed. isOver tracks whether the pointer is
 * inside.
 */
package com.valdalia.vykonPro.ui;

import com.tridium.ui.UiEnv;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.util.BFormat;

public class BToolTipBinding extends BBinding
{

  //////////////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////////////

  /**
   * Source ORD to bind a component from
   */
  public static final Property ord = newProperty(0, BOrd.NULL, null);

  public BOrd getOrd() { return (BOrd)get(ord); }

  public void setOrd(BOrd v) { set(ord, v, null); }

  public static final Property toolTip = newProperty(0, BFormat.make("enter your tool tip here"), BFacets.make("multiLine", true));

  public BFormat getToolTip() { return (BFormat)get(toolTip); }

  public void setToolTip(BFormat v) { set(toolTip, v, null); }

  public static final Property leaseDepth = newProperty(0, 1, BFacets.make("max", 5));

  public int getLeaseDepth() { return getInt(leaseDepth); }

  public void setLeaseDepth(int v) { setInt(leaseDepth, v, null); }

  public static final Property xOffset = newProperty(0, 10, null);

  public int getXOffset() { return getInt(xOffset); }

  public void setXOffset(int v) { setInt(xOffset, v, null); }

  public static final Property yOffset = newProperty(0, 10, null);

  public int getYOffset() { return getInt(yOffset); }

  public void setYOffset(int v) { setInt(yOffset, v, null); }

  //////////////////////////////////////////////////////////////////////////
  // Actions
  //////////////////////////////////////////////////////////////////////////

  public static final Action mouseEvent = newAction(0, new BMouseEvent(), null);

  public void mouseEvent(BMouseEvent v) { invoke(mouseEvent, v, null); }

  //////////////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////////////

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BToolTipBinding.class);

  /**
   * If there is no shell yet, this returns before super.started() and before the mouse link is
   * made. In that case no mouse events arrive through the action.
   */
  public void started()
  {
    BWidgetShell shell = getShell();
    if (shell == null) return;
    super.started();
    linkTo(getWidget(), BWidget.mouseEvent, mouseEvent);
  }

  public void stopped() {
    super.stopped();
  }

  public boolean invokedOnWidget(Action action, BValue value, Context context) {
    return super.invokedOnWidget(action, value, context);
  }

  /**
   * Any BMouseEvent is consumed here, and the handler's result is returned. Other events go on to
   * the default binding handling.
   */
  public boolean firedOnWidget(Topic topic, BValue event, Context context) {
    if ((event instanceof BMouseEvent))
      return handleMouseEvent((BMouseEvent)event);
    return super.firedOnWidget(topic, event, context);
  }

  /**
   * Action body for the linked widget topic: id 512 runs entered and id 505 runs exited, and other
   * ids are ignored.
   */
  public void doMouseEvent(BMouseEvent event) {
    if (event.getId() == 512) {
      entered(event);
    }
    else if (event.getId() == 505) {
      exited();
    }
  }

  /**
   * Picks the handler by event id for fired events: 504 enters, 505 exits, and any other id
   * returns false.
   */
  boolean handleMouseEvent(BMouseEvent event)
  {
    switch (event.getId()) {
    case 504:
      return entered(event);
    case 505:
      return exited();
    default:
      return false;
    }
  }

  /**
   * Leases the target component to leaseDepth, so its values are available for formatting, and
   * marks isOver. This happens even when no bubble is shown. The bubble opens only with a shell
   * and when not running inside a station. The method always returns true.
   */
  boolean entered(BMouseEvent event)
  {
    BWidgetShell shell = getShell();
    BComponent comp = getTarget().getComponent();
    comp.lease(getLeaseDepth());
    this.isOver = true;
    if ((shell != null) && (!Sys.isStation())) {
      String text = resolveTooltip();
      if (text != null) {
        double x = event.getX();
        double y = event.getY();
        // The bubble is placed relative to the event point. An event at (100, 50) with the default
        // offsets of 10 opens it at (110, 60).
        UiEnv.get().openBubbleHelp(getWidget(), x + getXOffset(), y + getYOffset(), text);
      }
    }

    return true;
  }

  boolean exited()
  {
    BWidgetShell shell = getShell();
    this.isOver = false;
    if ((shell != null) && (!Sys.isStation())) {
      UiEnv.get().closeBubbleHelp();
    }
    return true;
  }

  /**
   * Formats the toolTip against the bound value on every call, so the text follows current data.
   * An unbound binding, or a formatting exception, yields an empty string.
   */
  String resolveTooltip()
  {
    try
    {
      if (isBound()) {
        this.tip = getToolTip().format(get());
      }
      else
      {
        this.tip = "";
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(); this.tip = ""; } return this.tip;
  }

  //////////////////////////////////////////////////////////////////////////
  // Attributes
  //////////////////////////////////////////////////////////////////////////

  String tip = null;

  Exception lastGetOnWidgetException;

  boolean isOver;
}
