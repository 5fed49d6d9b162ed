package com.valdalia.vykonPro.util;

import com.tridium.fox.sys.BFoxSession;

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

public class BWbMessengerNotificationHandler
  extends BNotificationHandler
{
  public static final Type TYPE;
  private String user; // the name of the active user
  private String sourceUser; // the name of the message sender's user
  private boolean echo; // boolean indicating whether the message is to be echoed to the source
  Applet applet;
  
public void handle(BWbShell shell, BNotification notification, Context context)
  {
    // Throws ClassCastException if the notification is not a BWbMessengerNotification.
    BWbMessengerNotification messageNotification = (BWbMessengerNotification)notification;
    String targetUser = messageNotification.getTargetUser();
    sourceUser = messageNotification.getSourceUser();
    echo = messageNotification.getEchoMessage();
    
    // get the username
    if(shell != null){
      // When shell is null or the active session is not a BFoxSession, user keeps its value from
      // an earlier call.
      BObject target = shell.getActiveOrdTarget().get();
      BISession session = BOrd.toSession(target);
      if(session instanceof BFoxSession){
        BFoxSession foxSession = (BFoxSession)session;
        user = foxSession.getConnection().getUsername();
      }
    }
    
    // Message is sent to the active user, but does not originate from him
    // Message is broadcast to all users, but does not originate from me
    // Message is sent from me and it is an echo (irrespective of the target user)
    
    if((targetUser.equals(user) && !sourceUser.equals(user))||
       (targetUser.equals("all")&& !sourceUser.equals(user))||
        (sourceUser.equals(user)&& echo))
    {
    // The label is left and top aligned with 10 pixels of padding inside the scroll pane.
    BLabel l = new BLabel(messageNotification.getMsg(),BHalign.left);
    l.setValign(BValign.top);
    l.setPadding(BInsets.make(10.0));
    BScrollPane p = new BScrollPane(l);
    p.setVpolicy(BScrollBarPolicy.make(1));
    p.setHpolicy(BScrollBarPolicy.make(1));
    BConstrainedPane cp = new BConstrainedPane(p);
    // Gives the dialog at least 600 by 400, however short the message is.
    cp.setMinSize(600.0, 400.0);
    StringBuffer sb = new StringBuffer();
    // The target "all" marks a broadcast; any other target is shown as whispered.
    if(targetUser.equals("all"))
      sb.append("broadcast message from ");
    else
      sb.append("whispered message from ");
    
    sb.append(messageNotification.getSourceUser());
    // The title reads "whispered message from <source> - <time>", with the time formatted for the
    // given context.
    sb.append(new StringBuffer(" - ").append(Clock.time().toString(context))
        .toString());
    
    // Do the pop up dialog
    BDialog.message(shell, sb.toString(), cp);
    
    }
  }
  
 public Type getType() { return TYPE; }


  static Class handlerClass;

  static
  {
    Class localClass = handlerClass;

    if ((localClass == null))
    {
      // Loads the array class "[L...;" and takes its component type, which is this handler class;
      // the result is cached in handlerClass.
      localClass = classForName("[Lcom.valdalia.vykonPro.util.BWbMessengerNotificationHandler;", false);

      handlerClass = localClass;
    }
    // TYPE is set once when the class loads, so getType returns the same registered Type for every
    // instance.
    TYPE = Sys.loadType(localClass);
  }

  // resolves the array class name and returns its component type unless isArray is set
static Class classForName(String className, boolean isArray)
  {
    try
    {
      Class result = Class.forName(className);
      return (isArray) ? result : result.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
