package com.valdalia.vykonPro.util;

import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

public class BFormatToStringResolver extends BComponent
{ 
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "format"

  /**
   * Slot for the {@code format} property.
   * String format component, may include % device or other points following format rules.
   * @see com.valdalia.vykonPro.util.BFormatToStringResolver#getFormat
   * @see com.valdalia.vykonPro.util.BFormatToStringResolver#setFormat
   */
  public static final Property format = newProperty(0, BFormat.make("%.%"), null);
  
  /**
   * Get the {@code format} property.
   * @see com.valdalia.vykonPro.util.BFormatToStringResolver#format
   * @return the {@code format} property.
   */
  public BFormat getFormat() { return (BFormat)get(format); }
  
  /**
   * Set the {@code format} property.
   * @see com.valdalia.vykonPro.util.BFormatToStringResolver#format
   * @param bf the new value for the {@code format} property.
   */
  public void setFormat(BFormat bf) { set(format, bf, null); }
  
  //endregion Property "format"
  
  //region Property "out"
  
  /**
   * Slot for the {@code out} property.
   * Text resolved from the format slot.
   * @see com.valdalia.vykonPro.util.BFormatToStringResolver#getOut
   * @see com.valdalia.vykonPro.util.BFormatToStringResolver#setOut
   */
  public static final Property out = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code out} property.
   * @see com.valdalia.vykonPro.util.BFormatToStringResolver#out
   * @return the {@code out} property.
   */
  public String getOut() { return getString(out); }
  
  /**
   * Set the {@code out} property.
   * @see com.valdalia.vykonPro.util.BFormatToStringResolver#out
   * @param v the new value for the {@code out} property.
   */
  public void setOut(String v) { setString(out, v, null); }
  
  //endregion Property "out"

  //region Action "updateOut"
  
  /**
   * Slot for the {@code updateOut} action.
   * @see com.valdalia.vykonPro.util.BFormatToStringResolver#updateOut()
   */
  public static final Action updateOut = newAction(0, null);
  
  /**
   * Invoke the {@code updateOut} action.
   * @see com.valdalia.vykonPro.util.BFormatToStringResolver#updateOut()
   */
  public void updateOut() { invoke(updateOut, null, null); }
  
  //endregion Action "updateOut"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFormatToStringResolver.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //region Lifecycle

  public void started() throws Exception
  {
	  // Format edits are ignored before steady state, so out is filled once at start instead of
	  // keeping the empty default.
	  updateOut();
  }
  
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    // Bail if not in running state
    if (!Sys.atSteadyState() || !isRunning())
        return;
        
    // Only the format slot is watched. Values pulled in through % are not, so out keeps old text
    // when they change, until updateOut is invoked.
    if (property.equals(format)) 
    {
      updateOut();
    }
  }
  
  //endregion Lifecycle

  //region Misc
  
  private final String resolveFormat()
  {
	  // Ends with unescape, so out holds readable text rather than slot-path escapes. For example,
	  // "a$20b" comes out as "a b".
	  String tmp = getFormat().format(this);
	  tmp = SlotPath.unescape(tmp);
	  tmp = SlotPath.escape(tmp);
	  tmp = SlotPath.unescape(tmp);
	  return tmp;
  }
  
  //endregion Misc
  
  //region Actions
  
  public void doUpdateOut()
  {
	  // Start-up, format edits and manual invocation all reach this through the updateOut action.
	  setOut(resolveFormat());
  }
  
  //endregion Actions

}
