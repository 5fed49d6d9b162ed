package com.valdalia.vykonPro.ui;

import com.tridium.workbench.shell.BNiagaraWbApplet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.net.URL;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Interface to invoke the "showDocument" method to show a new URL in the web browser
 *  when doing a hyperlink from a workbench applet
 *
 */


public interface BIAppletLinks
extends BInterface
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIAppletLinks.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	
	static void hyperlink(BNiagaraWbApplet wbapp, URL url, String target)
	{
		
		// With a target, showDocument opens the URL in the named browser frame or window rather
		// than replacing the page that holds the applet.
		Applet applet2 = wbapp.getApplet();

		AppletContext cx = applet2.getAppletContext();
		cx.showDocument(url, target);
	}
	
	/**
	 * Without a target, the browser replaces the page that holds the applet with this URL.
	 */
	static void hyperlink(BNiagaraWbApplet wbapp, URL url)
	{
		Applet applet2 = wbapp.getApplet();
   		AppletContext cx = applet2.getAppletContext();
   		cx.showDocument(url);
	}
	

}
