/*
 * A Niagara widget binding that opens a workbench pop-up dialog when its widget is clicked, and
 * shows the target link while the pointer is over the widget. Once started, it links the widget's
 * mouseEvent topic to its own mouseEvent action, so widget mouse activity arrives at doMouseEvent.
 * Entering the widget formats hyperlinkFormat against the bound object into the hyperlink ord,
 * shows that ord in the shell status bar and switches to a hand cursor when the ord is set.
 * Exiting clears the status and puts the cursor back. A release with button 1 down, while isOver
 * is true, opens a dialog using the title, position, size and modal properties.
 */
package com.valdalia.vykonPro.ui;

import com.tridium.kitpx.BPopupProfile;
import com.tridium.ui.UiEnv;
import com.tridium.workbench.shell.BNiagaraWbDialog;

import javax.baja.gx.BPoint;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.util.BFormat;
import javax.baja.workbench.BWbShell;

public class BEnhancedPopupBinding
  extends BBinding
{

  /**
   * The link is made only when a widget is already attached at start. Without it, the mouseEvent
   * action is never invoked by the widget and none of the handlers below run.
   */
  @Override
  public void started(){
    super.started();
    if(getWidget() != null){
      linkTo(getWidget(), BWidget.mouseEvent, mouseEvent);
    }
  }

  public String          getTitle()          { return getString(title); }
  public void            setTitle(String v)  { setString(title, v, null); }
  /**
   * Passed as the dialog's title when the pop-up opens.
   */
  public static final Property title = newProperty(0, "Pop up", null);

  public BPoint          getPosition()          { return (BPoint)get(position); }
  public void            setPosition(BPoint v)  { set(position, v, null); }
  /**
   * Placement and size (default 800 by 600) are passed unchanged to the dialog constructor.
   */
  public static final Property position = newProperty(0, BPoint.make(100, 100), null);

  public BSize          getSize()          { return (BSize)get(size); }
  public void            setSize(BSize v)  { set(size, v, null); }
  public static final Property size = newProperty(0, BSize.make(800, 600), null);
     
   public boolean         getModal()          { return getBoolean(modal); }
   public void            setModal(boolean v) { setBoolean(modal, v, null); }
   public static final Property modal = newProperty(0, false, null);

   public BOrd            getHyperlink()        { return (BOrd)get(hyperlink); }
   public void            setHyperlink(BOrd v)  { set(hyperlink, v, null); }
   /**
    * Rewritten from hyperlinkFormat on every mouse entry, so any value set here directly is
    * replaced the next time the pointer enters.
    */
   public static final Property hyperlink = newProperty(5, BOrd.NULL, null);

   public BFormat         getHyperlinkFormat() { return (BFormat)get(hyperlinkFormat); }
   public void            setHyperlinkFormat(BFormat v) { set(hyperlinkFormat, v, null); }
   /**
    * Pattern applied to the bound object, both when resolving the hyperlink and again when
    * building the pop-up ord.
    */
   public static final Property hyperlinkFormat = newProperty(0, BFormat.make("%slotPath%"), null);

   // Actions
   
   public void mouseEvent(BMouseEvent event) { invoke(mouseEvent, event, null); }
   /**
    * Invoking this action runs doMouseEvent with the event as its argument; the empty event is
    * only the default argument.
    */
   public static final Action mouseEvent = newAction(0, new BMouseEvent(), null);

   ////////////////////////////////////////////////////////////////
   // Type
   ////////////////////////////////////////////////////////////////
   
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BEnhancedPopupBinding.class);

    ////////////////////////////////////////////////////////////////
    // Resolving Hyperlink (ORD)
    ////////////////////////////////////////////////////////////////
    
    public void resolveHyperlink()
    {
        // get() supplies the bound object to the format, and the resulting text is parsed as a new
        // ord.
        setHyperlink(BOrd.make(getHyperlinkFormat().format(get())));
    }
    
    ////////////////////////////////////////////////////////////////
    // Binding
    ////////////////////////////////////////////////////////////////
    
    //on action mouse event
    public void doMouseEvent(BMouseEvent event)
    {
        // A disabled widget ignores every event, so it touches neither status text nor cursor.
        if (!getWidget().isEnabled()) return;

        // Only enter, release and exit are handled; presses, moves and drags fall through the
        // switch unhandled.
        switch(event.getId())
        {
            case BMouseEvent.MOUSE_ENTERED:
                entered(event);
                break;
            case BMouseEvent.MOUSE_RELEASED:
                released(event);
                break;
            case BMouseEvent.MOUSE_EXITED:
                exited(event);
                break;
        }
    }

    private final void entered(BMouseEvent event)
    {
        BWidgetShell shell = getShell();

        // isOver is set before the shell check, so a later release can still open a pop-up when
        // there is no shell.
        isOver = true;

        if (shell != null)
        {
            //if binding is not bound; get out right now
            if (!isBound()) return;

            //resolve hyperlink on entry
            resolveHyperlink();

            //show hyperlink in status
            shell.showStatus(toShowStatus());

            //show the hand cursor only if there is a hyperlink ord
            if (!getHyperlink().isNull() && UiEnv.get().hasMouse())
            {
                // The cursor returned by setMouseCursor is kept so that exited can put it back.
                restoreCursor = getWidget().setMouseCursor(MouseCursor.hand);
            }
            else
            {
                // Null tells exited to leave the cursor alone.
                restoreCursor = null;
            }
        }
    }

    private final void exited(BMouseEvent event)
    {
        BWidgetShell shell = getShell();

        isOver = false;

        if (shell != null){
            shell.showStatus("");
        }

        if (restoreCursor != null) {
            getWidget().setMouseCursor(restoreCursor);
        }
    }

    private final void released(BMouseEvent event)
    {
        // All three must hold: the pointer entered and has not left, the binding's ord is set, and
        // button 1 is reported down on the release event.
        if (isOver && !getOrd().isNull() && event.isButton1Down()) {
            popup();
        }
    }

    String toShowStatus()
    {
        BOrd ord = getHyperlink();
        if (ord.isNull()) {
            return "";
        }
        else{
            // The ord's string form follows the fixed prefix; the caller shows the result in the
            // status bar.
            return "Link to " + ord;
        }
    }

    private final void popup()
    {
        try
        {
            BWbShell wbShell = BWbShell.getWbShell(getWidget());
            BOrd activeOrd = wbShell.getActiveOrd();

            // The formatted ord is normalized and appended to the shell's active ord, so it
            // resolves relative to the view currently shown.
            BOrd ord = BOrd.make(activeOrd, BOrd.make(getHyperlinkFormat().format(get())).normalize());

            // The dialog is built with the pop-up profile type and this binding's title, position,
            // size and modal settings.
            BNiagaraWbDialog wgtDialog = new BNiagaraWbDialog(BPopupProfile.TYPE, wbShell, ord, getTitle(), getPosition(), getSize(), getModal());
            wgtDialog.open();
        }
        catch (Exception e)
        {
            // Any exception raised while building or opening the dialog is printed and swallowed,
            // so the click has no visible effect.
            System.out.println("Could not resolve pop up binding ORD...");
            e.printStackTrace();
        }
    }

    /**
     * Cursor to restore on exit; null when none was replaced.
     */
    private MouseCursor restoreCursor;
    /**
     * True between an enter and the following exit; it gates the popup on release.
     */
    private boolean isOver;

    public BEnhancedPopupBinding() {
        init();
    }

    private final void init()
    {
        isOver = false;
    }

}
