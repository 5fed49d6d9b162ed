// Stand-in for Niagara's BConfigEditor: only what vykonPro calls.
package com.tridium.seriestransform.graph.ui;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BPane;
import javax.baja.workbench.BWbEditor;

/** The editor of a transform node's configuration; its sections start with a bold sub title. */
public class BConfigEditor extends BWbEditor
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConfigEditor.class);

  /** A sub title line: the text in bold (an icon, when given, is not drawn headless). */
  public static BPane makeSubTitle(String title, BImage icon)
  {
    return new BBorderPane(new BLabel(title, BFont.make("bold 12pt Dialog")));
  }
}
