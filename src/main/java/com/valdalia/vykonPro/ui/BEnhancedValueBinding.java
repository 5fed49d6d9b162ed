package com.valdalia.vykonPro.ui;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BValueBinding;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.util.BFormat;

/**
 * BValueBinding subclass which resolves the link of a particular
 * ord resolution from the hyperlink format when the mouse
 * enters the bound widget.
 */
public class BEnhancedValueBinding extends BValueBinding
{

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
		// Links the widget's mouse topic so entering the widget refreshes the hyperlink; without a
		// widget nothing is linked.
		if (getWidget() != null) linkTo(getWidget(), BWidget.mouseEvent, mouseEvent);
	}


///////////////////////////////////////////////////////////
// doMouseEvent
///////////////////////////////////////////////////////////
 
	public void resolveHyperlink() {
		String hlink;   

		// Formats against the bound target; with the default format this is the target's slot
		// path.
		hlink = getHyperlinkFormat().format(get());
		BOrd hOrd = BOrd.make(hlink);

		setHyperlink(hOrd);
	}


	public void resolveHyperlink(Context cx) {
		String hlink;   

		hlink = getHyperlinkFormat().format(get(), cx);
		BOrd hOrd = BOrd.make(hlink);

		setHyperlink(hOrd);
	}


	public void doMouseEvent(BMouseEvent event) {
		if (!getWidget().isEnabled()) return;

		// Only mouse-entered is handled. The hyperlink keeps its last resolved value after exit
		// and is never cleared.
		switch(event.getId()) {
		case 504 : // mouse entered
			resolveHyperlink();  
			break;
		}
	}

	/**
	 * Get the type.
	 */
	public Type getType() { return TYPE; }
	/** Type management */
	public static final Type TYPE = Sys.loadType(BEnhancedValueBinding.class);
}
