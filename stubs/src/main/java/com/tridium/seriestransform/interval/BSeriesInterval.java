// Stand-in for Niagara's BSeriesInterval: only what vykonPro calls.
package com.tridium.seriestransform.interval;

import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The interval a series is quantized to; 0 keeps the records as they are. */
public class BSeriesInterval extends BStruct
{
  public static final Property interval = newProperty(0, BRelTime.DEFAULT, null);
  public BRelTime getInterval() { return (BRelTime)get(interval); }
  public void setInterval(BRelTime v) { set(interval, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSeriesInterval.class);
}
