package com.valdalia.vykonPro.ui;

import com.tridium.kitpx.BPopupProfile;
import com.tridium.ui.UiEnv;
import com.tridium.workbench.shell.BNiagaraWbDialog;

import javax.baja.gx.BPoint;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.Context;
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

/**
 * A pop up binding shows the link of a particular ord resolution.
 * Hovering over the bound widget shows the link in the status bar
 * and a hand cursor. Left-clicking opens the linked ord in a
 * pop up dialog.
 */
public class BEnhancedPopupBinding extends BBinding
{

	/** title for popup window */
	public String getTitle() {
		// Default is "Pop up"; this string is passed to the dialog as its window title.
		return getString(title);
	}
	public void setTitle(String v) {
		setString(title, v, null);
	}
	public static final Property title = newProperty(0, "Pop up", null);


	/** top, left corner position of window */
	public BPoint getPosition() {
		return (BPoint) get(position);
	}
	public void setPosition(BPoint v) {
		set(position, v, null);
	}
	public static final Property position = newProperty(0, BPoint.make(100, 100), null);

	/** dimensions of the window */
	public BSize getSize() {
		return (BSize) get(size);
	}
	public void setSize(BSize v) {
		set(size, v, null);
	}
	public static final Property size = newProperty(0, BSize.make(800, 600), null);



	/** should the window be modal */
	public boolean getModal() {
		return getBoolean(modal);
	}
	public void setModal(boolean v) {
		setBoolean(modal, v, null);
	}
	public static final Property modal = newProperty(0, false, null);



	/**
	 * hyperlink - this is ultimately the ord that
	 * we will resolve to.
	 */
	public BOrd getHyperlink() {
		return (BOrd) get(hyperlink);
	}
	public void setHyperlink(BOrd v) {
		set(hyperlink, v, null);
	}
	/**
	 * Cached result of the last resolveHyperlink call, used for the status text and the hand
	 * cursor.
	 */
	public static final Property hyperlink = newProperty(5, BOrd.NULL, null);


	/**
	 * hyperlinkFormat - this is used to make the ord
	 * to link to
	 */
	public BFormat getHyperlinkFormat() {
		return (BFormat) get(hyperlinkFormat);
	}
	public void setHyperlinkFormat(BFormat v) {
		set(hyperlinkFormat, v, null);
	}
	/**
	 * Formatted against the bound target; with the default, the ord is the target's slot path.
	 */
	public static final Property hyperlinkFormat = newProperty(0, BFormat.make("%slotPath%"), null);


	/**
	 * Event indicating a mouse event has occurred on the
	 * bound widget.
	 */
	public void mouseEvent(BMouseEvent event) {
		invoke(mouseEvent, event, null);
	}
	public static final Action mouseEvent = newAction(0, new BMouseEvent(), null);


	@Override
	public void started() {
		super.started();
		// Without a widget there is no mouse topic to link, so mouse events never reach
		// doMouseEvent.
		if (getWidget() != null) linkTo(getWidget(), BWidget.mouseEvent, mouseEvent);
	}


///////////////////////////////////////////////////////////
// doMouseEvent
///////////////////////////////////////////////////////////
 
    private MouseCursor restoreCursor;
 
	public void resolveHyperlink() {
		// Formats against the bound target and overwrites the hyperlink on every call, so it
		// follows the current target.
		BOrd hOrd = BOrd.make(getHyperlinkFormat().format(get()));

		setHyperlink(hOrd);
	}



	public void resolveHyperlink(Context cx) {
		BOrd hOrd = BOrd.make(getHyperlinkFormat().format(get(), cx));

		setHyperlink(hOrd);
	}

	public void doMouseEvent(BMouseEvent event) {
		// A disabled widget gets no status text, cursor change or popup.
		if (!getWidget().isEnabled()) return;

		switch(event.getId()) {
		case 504 : // mouse entered
			entered(event);
			break;
		case 505 : // mouse exited
			exited(event);
			break;
		case 502 : // mouse released
			released(event);
			break;
		}
	}

///////////////////////////////////////////////////////////
// entered
///////////////////////////////////////////////////////////

	private void entered(BMouseEvent event) {
		BWidgetShell shell = getShell();
		// Set before the shell and bound checks, so a later release can open the popup even when
		// no status is shown.
		isOver = true;
		if (shell != null && !Sys.isStation()) {

			if (!isBound()) return;

			resolveHyperlink();
			shell.showStatus(toShowStatus());

			// Only a non-null link on a mouse-driven environment gets the hand cursor.
			// restoreCursor keeps the returned cursor so exit can put it back.
			if (!getHyperlink().isNull() &&
				UiEnv.get().hasMouse()) {
				 restoreCursor = getWidget().setMouseCursor(MouseCursor.hand);
			} else {
				// Null means exit has no cursor to restore.
				restoreCursor = null;
			}
		}
	}	


///////////////////////////////////////////////////////////
// exited
///////////////////////////////////////////////////////////

	private void exited(BMouseEvent event) {
		BWidgetShell shell = getShell();

		isOver = false;
		if (shell != null && !Sys.isStation()) {
			// Cleared whether or not the binding is bound, so no stale link text is left.
			shell.showStatus("");
		}

		if (restoreCursor != null) {
			getWidget().setMouseCursor(restoreCursor);
		}
	}

///////////////////////////////////////////////////////////
// released
///////////////////////////////////////////////////////////

	private void released(BMouseEvent event) {
		// Requires the pointer to still be over the widget, so pressing inside and releasing
		// outside opens nothing. The test uses the binding's own ord, not the hyperlink.
		if (isOver && !getOrd().isNull() && event.isButton1Down() &&
			!Sys.isStation()) {
			popup();
		}
	}

	String toShowStatus() {
		BOrd hyperlink = getHyperlink();
		// An empty string clears the status bar rather than showing "Link to" with no target.
		if (hyperlink.isNull()) {
			return "";
		}
		else
			return "Link to " + hyperlink;
	}
	
/**
 * Handles the popup of the dialog box.
 */
private void popup()
{

    try
    {

		BWbShell  shell = BWbShell.getWbShell(getWidget());

		// Formats the link again instead of reading the cached hyperlink, and resolves it relative
		// to the shell's active ord.
		BOrd or = BOrd.make(shell.getActiveOrd(), 
		 BOrd.make(getHyperlinkFormat().format(get())).normalize());

		BNiagaraWbDialog dlg = new BNiagaraWbDialog(BPopupProfile.TYPE, shell, or, getTitle(),
		  getPosition(), getSize(),getModal());
		dlg.open();


    }
    catch(Exception e)
    {
        // Any failure is caught here, so a bad ord or missing shell never escapes into mouse
        // handling.
        System.out.println("Could not resolve pop up binding ORD...");
		e.printStackTrace();
    }


}


	private boolean isOver = false;

	/**
	 * Get the type.
	 */
	public Type getType() { return TYPE; }
	/** Type management */
	public static final Type TYPE = Sys.loadType(BEnhancedPopupBinding.class);
}
