/*
 * Shows a Workbench dialog for a messenger notification when the notification concerns the local
 * user. handle casts the notification, reads its target user, source user and echo flag, then
 * finds the local user name through the Fox connection behind the shell's active ord target. It
 * then shows a scrollable message dialog titled by message kind, sender and time. The fields user,
 * sourceUser and echo are overwritten on each call, but user changes only when a Fox session is
 * found, so it can carry over from an earlier call.
 */
package com.valdalia.vykonPro.utility;

import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxSession;
import com.valdalia.vykonPro.util.BWbMessengerNotification;

import java.applet.Applet;

import javax.baja.gx.BInsets;
import javax.baja.naming.BISession;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.util.BNotificationHandler;

public class BWbMessengerNotificationHandler extends BNotificationHandler
{
       public Type getType() { return TYPE; }
       public static final Type TYPE = Sys.loadType(BWbMessengerNotificationHandler.class);

       /**
        * Stays null until a call finds a Fox session; with it null, targetUser "all" still passes
        * the display check, while the whisper and echo cases do not.
        */
       private String user;
       private String sourceUser;
       private boolean echo;
       
       Applet applet;

       public void handle(BWbShell shell, BNotification n, Context cx)
       {
              // Any notification that is not a BWbMessengerNotification makes this cast throw
              // ClassCastException.
              BWbMessengerNotification item =  (BWbMessengerNotification) n;
              String targetUser = item.getTargetUser();               
              sourceUser = item.getSourceUser();   
              echo = item.getEchoMessage();
              System.out.println("the targetUser is " + targetUser + " | sourceUser is " + sourceUser);
              
              if (shell != null)
              {
                  // Resolves the shell's active ord to learn which station session this Workbench
                  // window is connected to.
                  BObject currentTarget = shell.getActiveOrdTarget().get();
                  BISession session = BOrd.toSession(currentTarget);  
                  if (session instanceof BFoxSession)
                  {
                      BFoxSession foxsession = (BFoxSession) session;
                      BFoxClientConnection conn = foxsession.getConnection();
                      // Example: user "bob" gets a message from "alice" targeted at "all" or "bob"
                      // and sees it; if "bob" sends to "all" himself, he sees it only when echo is
                      // true.
                      user = conn.getUsername();
                  }
              }
              /* if >>> I am the targetUser && I am not the sourceUser, display message 
               *           OR
               *        if the message is for "all" && I am not the sourceUser, display message
               *           OR
               *        if I am the sourceUser && echo is true, display message
               */ 
              if((targetUser.equals(user) && !sourceUser.equals(user)) || (targetUser.equals("all") && !sourceUser.equals(user)) || (sourceUser.equals(user) && echo))
              {         
            		  /*
              		 *  Message area for presenting notifications.
              		 */
            		  BLabel txt = new BLabel(item.getMsg(), BHalign.left);
            		  txt.setValign(BValign.top);
            		  // Pads the label 10 units on every side inside the scroll pane.
            		  txt.setPadding(BInsets.make(10.0));
            		  BScrollPane  innerPane = new BScrollPane(txt);
            		  innerPane.setVpolicy(BScrollBarPolicy.make(1));         
            		  innerPane.setHpolicy(BScrollBarPolicy.make(1));
            		        		          
            		  /*
              		 *  Entire notification area, wrapping the scrollable message area
              		 */
                  BConstrainedPane outerPane = new BConstrainedPane (innerPane);
                  // Keeps the dialog at least 600 by 400 however short the message is.
                  outerPane.setMinSize(600, 400);                      
              
              		  StringBuffer buff = new StringBuffer();
              		  // Only the exact target "all" counts as a broadcast; for example, target
              		  // "carol" from "alice" gives a title like "whispered message from alice - "
              		  // followed by the time.
              		  if (targetUser.equals("all"))
              			  buff.append("broadcast message from ");
              		  else 
              			  buff.append("whispered message from ");
	                  buff.append(item.getSourceUser());
	                  // The current time is formatted using the handler's context cx.
	                  buff.append(" - " + Clock.time().toString(cx));
                  String title = buff.toString();
              		  
                  BDialog.message(shell, title, outerPane);
              }
       }

	
}
