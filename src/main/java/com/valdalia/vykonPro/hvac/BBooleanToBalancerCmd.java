package com.valdalia.vykonPro.hvac;

import com.valdalia.vykonPro.enums.BRuntimeBalancerOutputEnum;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * Turns a status boolean and a selected balancer output into a BManualBalancerCmd event on
 * manCmdOut.
 */
public class BBooleanToBalancerCmd extends BComponent
{
  
////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code in} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanToBalancerCmd#getIn
   * @see com.valdalia.vykonPro.hvac.BBooleanToBalancerCmd#setIn
   */
  public static final Property in = newProperty(8, new BStatusBoolean(), null);
  
  /**
   * Get the {@code in} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanToBalancerCmd#in
   */
  public BStatusBoolean getIn() { return (BStatusBoolean)get(in); }
  
  /**
   * Set the {@code in} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanToBalancerCmd#in
   */
  public void setIn(BStatusBoolean v) { set(in, v, null); }

////////////////////////////////////////////////////////////////
// Property "outputSelector"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outputSelector} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanToBalancerCmd#getOutputSelector
   * @see com.valdalia.vykonPro.hvac.BBooleanToBalancerCmd#setOutputSelector
   */
  public static final Property outputSelector = newProperty(0, BDynamicEnum.make(0, BEnumRange.make(BRuntimeBalancerOutputEnum.TYPE)), null);
  
  /**
   * Get the {@code outputSelector} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanToBalancerCmd#outputSelector
   */
  public BEnum getOutputSelector() { return (BEnum)get(outputSelector); }
  
  /**
   * Set the {@code outputSelector} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanToBalancerCmd#outputSelector
   */
  public void setOutputSelector(BEnum v) { set(outputSelector, v, null); }

////////////////////////////////////////////////////////////////
// Topic "manCmdOut"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code manCmdOut} topic.
   * @see com.valdalia.vykonPro.hvac.BBooleanToBalancerCmd#fireManCmdOut
   */
  public static final Topic manCmdOut = newTopic(0, null);
  
  /**
   * Fire an event for the {@code manCmdOut} topic.
   * @see com.valdalia.vykonPro.hvac.BBooleanToBalancerCmd#manCmdOut
   */
  public void fireManCmdOut(BManualBalancerCmd event) { fire(manCmdOut, event, null); }

  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanToBalancerCmd.class);

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  /**
   * Whenever the input slot changes, fire the manCmdOut.
   * Whenever the outputSelector changes, fire the manCmdOut
   */
  public void changed(Property property, Context context)
  {
    // The base handling runs first, so it still happens when the guard below returns early.
    super.changed (property, context);
    
    // Changes before the station reaches steady state, or while this component is not running,
    // fire nothing, so slot values restored at startup are not sent out as manual commands.
    if (!Sys.atSteadyState() || !isRunning()) return;

    // Only the boolean value of in is passed on; its status flags are not part of the command.
    if (property == in)
      fireManCmdOut(new BManualBalancerCmd ( getIn().getValue(), getOutputSelector() ));
    
    // Same command as for in: a change to either slot sends the current pair of values, and
    // changes to any other slot send nothing.
    if (property == outputSelector)
        fireManCmdOut(new BManualBalancerCmd ( getIn().getValue(), getOutputSelector() ));

  }

}
