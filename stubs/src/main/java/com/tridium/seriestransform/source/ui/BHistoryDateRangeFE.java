// Stand-in for Niagara's BHistoryDateRangeFE: only what vykonPro calls.
package com.tridium.seriestransform.source.ui;

import com.tridium.workbench.fieldeditors.BTextFE;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Edits a history source's date range as text: a period (today, lastWeek, ...) or timeRange;start=...;end=... */
public class BHistoryDateRangeFE extends BTextFE
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryDateRangeFE.class);
}
