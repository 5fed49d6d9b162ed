package com.valdalia.vykonPro.util;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * Okay this acts like the format to string resolver except it returns an ord instead of string type.
 * Pay special attention to % usage in format.
 *
 */
public class BFormatToOrdResolver extends BComponent
{ 
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "format"

  /**
   * Slot for the {@code format} property.
   * String formater component, may include % device or other points following format rules.
   * @see com.valdalia.vykonPro.util.BFormatToOrdResolver#getFormat
   * @see com.valdalia.vykonPro.util.BFormatToOrdResolver#setFormat
   */
  public static final Property format = newProperty(0, BFormat.make("%.%"), null);
  
  /**
   * Get the {@code format} property.
   * @see com.valdalia.vykonPro.util.BFormatToOrdResolver#format
   * @return the {@code format} property.
   */
  public BFormat getFormat() { return (BFormat)get(format); }
  
  /**
   * Set the {@code format} property.
   * @see com.valdalia.vykonPro.util.BFormatToOrdResolver#format
   * @param bf the new value for the {@code format} property.
   */
  public void setFormat(BFormat bf) { set(format, bf, null); }
  
  //endregion Property "format"
  
  //region Property "ord"
  
  /**
   * Slot for the {@code ord} property.
   * Ord resolved from the format slot.
   * @see com.valdalia.vykonPro.util.BFormatToOrdResolver#getOrd
   * @see com.valdalia.vykonPro.util.BFormatToOrdResolver#setOrd
   */
  public static final Property ord = newProperty(Flags.READONLY, BOrd.DEFAULT, null);
  
  /**
   * Get the {@code ord} property.
   * @see com.valdalia.vykonPro.util.BFormatToOrdResolver#ord
   * @return the {@code ord} property.
   */
  public BOrd getOrd() { return (BOrd)get(ord); }
  
  /**
   * Set the {@code ord} property.
   * @see com.valdalia.vykonPro.util.BFormatToOrdResolver#ord
   * @param v the new value for the {@code ord} property.
   */
  public void setOrd(BOrd v) { set(ord, v, null); }
  
  //endregion Property "ord"

  //region Action "updateOrd"
  
  /**
   * Slot for the {@code updateOrd} action.
   * @see com.valdalia.vykonPro.util.BFormatToOrdResolver#updateOrd()
   */
  public static final Action updateOrd = newAction(0, null);
  
  /**
   * Invoke the {@code updateOrd} action.
   * @see com.valdalia.vykonPro.util.BFormatToOrdResolver#updateOrd
   */
  public void updateOrd() { invoke(updateOrd, null, null); }
  
  //endregion Action "updateOrd"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFormatToOrdResolver.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //region Lifecycle

  public void started() throws Exception
  {
	    // changed() ignores edits until the station reaches steady state, so the ord is worked out
	    // once at start rather than staying at its default.
	    updateOrd();
  }
  
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    // Bail if not in running state
    if (!Sys.atSteadyState() || !isRunning())
        return;
        
    // Only edits to format itself cause a rebuild. Slots that the format reads through % are not
    // watched, so when they change, ord stays stale until updateOrd is invoked.
    if (property.equals(format)) 
    {
        updateOrd();
    }
  }
  
  //endregion Lifecycle

  //region Misc 
  
  /**
   * To be more exact it just reformats the format property to be formated correctly 
   * based on the parent folder or this component
   * @return the formatted and unescaped ord text
   */
  private final String resolveOrd()
  {
	  // The last step is unescape, so $xx escapes in the formatted text come out as plain
	  // characters. For example, "my$20point" becomes "my point", and the ord is built from that
	  // unescaped text.
	  String tmp = getFormat().format(this);
	  tmp = SlotPath.unescape(tmp);
	  tmp = SlotPath.escape(tmp);
	  tmp = SlotPath.unescape(tmp);
	  return tmp;
  }
  
  //endregion Misc
  
  //region Actions
  
  public void doUpdateOrd()
  {
	  // Start-up, format edits and manual invocation all arrive here through the updateOrd action.
	  setOrd(BOrd.make(resolveOrd()));
  }
  
  //endregion Actions

}
