/*
 * Field editor for a BHyperlinkList value: a drop-down of link names beside a button that opens
 * the selected link. doLoadValue caches the value's names and ords and fills the list. Pressing
 * the button runs the Hyperlink command, which takes the ord at the list's selected index. Under
 * an applet shell that ord becomes a URL. Under a hyperlink shell it is resolved against the
 * active ord and passed with the triggering input event. Mouse events from the button are linked
 * to buttonMouseEvent to show the link in the status bar while hovering.
 */
package com.valdalia.vykonPro.ui;

import com.tridium.workbench.shell.BNiagaraWbApplet;
import com.valdalia.vykonPro.util.BHyperlinkList;

import java.net.URL;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BIHyperlinkShell;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class
BHyperlinkListFE
  extends BWbFieldEditor
{



/**
 * Receives the button's mouse events through the link made in the constructor.
 */
public static final Action buttonMouseEvent = newAction(0,new BMouseEvent(),null);

public void buttonMouseEvent(BMouseEvent event)
{ invoke(buttonMouseEvent, event, null); }

  
  
   
   
   
   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BHyperlinkListFE.class);
   
   public
   BHyperlinkListFE()
   {
      // Button style, text, image and font all come from lexicon keys, so the button's look is set
      // by the module lexicon, not by code.
      linkButton.setButtonStyle(BButtonStyle.make((String)lexicon.get("hyperlinkListSelector.buttonStyle")));
      linkButton.setText((String)lexicon.get("hyperlinkListSelector.buttonText"));
      linkButton.setImage(BImage.make((String)lexicon.get("hyperlinkListSelector.buttonImage")));
      linkButton.setFont(BFont.make((String)lexicon.get("hyperlinkListSelector.buttonFont")));
   
      // Two columns with column 0 stretching, so extra width goes to the drop-down and the button
      // stays at its preferred size.
      BGridPane  grid = new BGridPane(2);
      grid.setStretchColumn(0);
      grid.add("linkList",linkList);
      
      grid.add("linkButton", linkButton);
      setContent(grid);
   
      linkTo("link1", linkButton, BButton.mouseEvent,  buttonMouseEvent);
   }
   @Override
   protected void
   doLoadValue(BObject value, Context cx)
   {
      // The value must be a BHyperlinkList. Its BString and BOrd children are paired by position.
      this.hll=(BHyperlinkList)value;
      linkNames = (BString[]) hll.getChildren(BString.class);
      linkOrds = (BOrd[]) hll.getChildren(BOrd.class);
      
   
      // No prompt entry is added, so a list index maps straight to the same index in linkOrds.
      linkList.getList().removeAllItems();   
      for (int i = 0; i < linkNames.length; i++)
         linkList.getList().addItem(linkNames[i].getString());
   
   
      linkList.setSelectedIndex(0);
   }
   
   public void
   doButtonMouseEvent(BMouseEvent event)
   {
   
      // While hovering, the status bar shows the target and the cursor becomes a hand. Nothing
      // happens without a shell.
      if (event.getId() == 504) // mouse entered
      {
         BWidgetShell  shell = getShell();
         if (shell != null) {
            shell.showStatus(toShowStatus());
            linkButton.setMouseCursor(MouseCursor.hand);
         }
      }
      else if (event.getId() == 505) // mouse exited
      {
         BWidgetShell  shell = getShell();
         if (shell != null) {
            shell.showStatus("");
            linkButton.setMouseCursor(MouseCursor.normal);
         }
      }
   }
   
       
   /**
    * Command bound to linkButton when that field is created. It opens the ord at the drop-down's
    * selected index.
    */
   class Hyperlink
      extends Command
   {
      public Hyperlink()
      {
         // Command id and lexicon key are resolved in this class's module.
         super(BHyperlinkListFE.this, module, "hyperlinkListSelector.hyperlink");
      }
      
      public CommandArtifact
      doInvoke(CommandEvent cmdEvent)
      {try
      
       {
         BOrd  ord = linkOrds[linkList.getSelectedIndex()];
         BInputEvent  inputEvent = null;
         // The triggering input event, if any, is handed to HyperlinkInfo in place of a fixed
         // hyperlink mode.
         if (cmdEvent != null) inputEvent = cmdEvent.getInputEvent();
         
         BWidgetShell  shell = getShell();
         if (shell instanceof BNiagaraWbApplet)            
         {
            try 
            {
               BNiagaraWbApplet  wbapp = (BNiagaraWbApplet)shell;
               URL  url = wbapp.ordToUrl(ord);
               // The applet branch passes no browser target, unlike the selector widgets.
               BIAppletLinks.hyperlink(wbapp, url);
            }
            catch(Exception e)
            {
               e.printStackTrace();
            }
         }
         else if (shell instanceof BIHyperlinkShell)
         {
            // Resolved relative to the active ord and normalized before navigating.
            ord = BOrd.make(((BWbShell)shell).getActiveOrd(),ord).normalize();
            ((BIHyperlinkShell)shell).hyperlink(new HyperlinkInfo(ord, inputEvent));
         }            
      }
      catch(Exception e)
      { 
         // Failures are reported in an error dialog owned by this editor's window.
         BDialog.error(getOwner(), "Error", "Hyperlink Failed.", e); 
      }
      return null;}
      
      
      /**
       * Returns null for the label; the button's visible text comes from the lexicon in the
       * constructor.
       */
      public String getLabel() { return null; }
      
      
   }
   
   
   
   @Override
   public void computePreferredSize()
   {
      linkList.computePreferredSize();
      linkButton.computePreferredSize();
   
      double w = 0;
      // Width is list plus gap plus button, and height is the taller child plus gap. For example,
      // list 120x20 and button 80x24 with gap 4 give 204x28.
      double x = linkList.getPreferredWidth() + gap + linkButton.getPreferredWidth();
      w = x;
      
      double h = 0;
      double y = Math.max(linkList.getPreferredHeight(),  linkButton.getPreferredHeight());
      h = y + gap;
      
      setPreferredSize(w,h);
   }
   
   
   
   
   /**
    * Supplies the button's style, text, image and font keys.
    */
   public static final UiLexicon  lexicon = new UiLexicon(BHyperlinkListFE.class);
   private static BModule module = Sys.getModuleForClass(BHyperlinkListFE.class);
    
   private BListDropDown linkList = new BListDropDown();
   private BButton linkButton = new BButton(new Hyperlink());
   private BHyperlinkList hll = null;
   BString[] linkNames = null;
   BOrd[] linkOrds = null;
   
   /**
    * Spacing added to both the preferred width and height.
    */
   double gap = 4.0;

   
   
   String
   toShowStatus()
   {
      // Before any value is loaded, the status text is empty.
      if (linkOrds == null) return "";

      BOrd  hyperlink = linkOrds[linkList.getSelectedIndex()];
      // A null ord at the selected index also gives empty status.
      if (hyperlink.isNull()) return "";
      
      BWidgetShell  shell = getShell();
      if (shell instanceof BNiagaraWbApplet)
         return "Link to " + hyperlink;
      else if (shell instanceof BIHyperlinkShell)
         return "Link to " + hyperlink;
      // For shells of neither type, only the bare prefix is shown.
      return "Link to ";
   }
      
      
}
