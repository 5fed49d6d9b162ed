/*
 * Supplies widget property values for a bound label, letting the bound value's status override
 * blink, foreground and background when statusEffect allows it. Any other property, and every
 * property when the target is unbound or has no status, takes the inherited value.
 */
package com.valdalia.vykonPro.ui;

import com.tridium.kitpx.enums.BStatusEffect;

import javax.baja.gx.BColor;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnhancedBoundLabelBinding extends BEnhancedValueBinding
{

////////////////////////////////////////////////////////////////
// Property "statusEffect"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>statusEffect</code> property.
   * @see #getStatusEffect
   * @see #setStatusEffect
   */
  public static final Property statusEffect = newProperty(0, BStatusEffect.colorAndBlink, null);
   
  /**
   * Get the <code>statusEffect</code> property.
   * @see #statusEffect
   */
  public BStatusEffect getStatusEffect() { return (BStatusEffect)get(statusEffect); }
   
  /**
   * Set the <code>statusEffect</code> property.
   * @see #statusEffect
   */
  public void setStatusEffect(BStatusEffect v) { set(statusEffect, v, null); }
   
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////   
   
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnhancedBoundLabelBinding.class);

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  public BValue getOnWidget(Property prop)
  {
    // status colours and alarm blink take precedence over the bound value
    BStatusEffect effect = getStatusEffect();
    // Status applies only when the bound value implements BIStatus and statusEffect is not none;
    // otherwise the code goes straight to the inherited value.
    if (isBound() && get() instanceof BIStatus && effect != BStatusEffect.none)
    {
      BStatus status = ((BIStatus) get()).getStatus();
      String propName = prop.getName();
      if (propName.equals("blink"))
      {
        // Blink is forced true only for an unacknowledged alarm under colorAndBlink; in every
        // other case blink falls through to the inherited value.
        if (status.isUnackedAlarm() && effect == BStatusEffect.colorAndBlink)
          return BBoolean.TRUE;
      }
      else if (propName.equals("foreground"))
      {
        // The status foreground colour is turned into a brush for the widget; when the status
        // gives no colour, the inherited value is used.
        BColor c = (BColor)(Object)status.getForegroundColor(null);
        if (c != null)
          return c.toBrush();
      }
      else if (propName.equals("background"))
      {
        // The background is handled the same way, with a null colour also falling back to the
        // inherited value.
        BColor c = (BColor)(Object)status.getBackgroundColor(null);
        if (c != null)
          return c.toBrush();
      }
    }
    // inherit
    return super.getOnWidget(prop);
  }
}
