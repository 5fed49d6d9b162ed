// Stand-in for Niagara's BNumeric64BitTrendRecord: only what vykonPro calls.
package com.tridium.history;

import javax.baja.history.BNumericTrendRecord;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A numeric trend record stored at 64-bit precision (the value is a double either way here). */
public class BNumeric64BitTrendRecord extends BNumericTrendRecord
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumeric64BitTrendRecord.class);
}
