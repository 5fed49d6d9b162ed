// Stand-in for Niagara's BSeriesIntervalFE: only what vykonPro calls.
package com.tridium.seriestransform.interval.ui;

import com.tridium.seriestransform.interval.BSeriesInterval;
import com.tridium.workbench.fieldeditors.BTextFE;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Edits a series interval as its time text (15m, 1h); saving sets the interval in a copy, or in the interval given. */
public class BSeriesIntervalFE extends BTextFE
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSeriesIntervalFE.class);

  /** Saves the edited interval into the given one (in place) and answers it. */
  public BObject saveValue(BObject value, Context cx) throws Exception
  {
    ((BSeriesInterval)value).setInterval(((BSeriesInterval)saveValue(cx)).getInterval());
    return value;
  }

  protected void doLoadValue(BObject value, Context cx) { super.doLoadValue(((BSeriesInterval)value).getInterval(), cx); }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    ((BSeriesInterval)value).setInterval((BRelTime)super.doSaveValue(BRelTime.DEFAULT, cx));
    return value;
  }
}
