// Stand-in for Niagara's BFormatOrdFE: only what vykonPro calls.
package com.tridium.seriestransform.graph.ui;

import com.tridium.workbench.fieldeditors.BTextFE;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Edits a format that makes an ord (a node's data source) as text. */
public class BFormatOrdFE extends BTextFE
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFormatOrdFE.class);
}
