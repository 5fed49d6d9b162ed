package com.valdalia.vykonPro.hvac;

import com.valdalia.vykonPro.enums.BSequencerOutputEnum;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BManualSequencerCmd holds a command to manually enable or
 * disable a sequencer output.
 */
public class BManualSequencerCmd
  extends BStruct
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "command"
////////////////////////////////////////////////////////////////
  
  /**
   * Manually enable or disable an output.
   * @see #getCommand
   * @see #setCommand
   */
  public static final Property command = newProperty(0, false, BFacets.makeBoolean("disable output", "enable output"));
  
  /**
   * Get the {@code command} property.
   * Manually enable or disable an output.
   * @see #command
   */
  public boolean getCommand() { return getBoolean(command); }
  
  /**
   * Set the {@code command} property.
   * Manually enable or disable an output.
   * @see #command
   */
  public void setCommand(boolean v) { setBoolean(command, v, null); }

////////////////////////////////////////////////////////////////
// Property "output"
////////////////////////////////////////////////////////////////
  
  /**
   * Select output number to manually control
   * @see #getOutput
   * @see #setOutput
   */
  public static final Property output = newProperty(0, BDynamicEnum.make(1, BEnumRange.make(BSequencerOutputEnum.TYPE)), null);
  
  /**
   * Get the {@code output} property.
   * Select output number to manually control
   * @see #output
   */
  public BEnum getOutput() { return (BEnum)get(output); }
  
  /**
   * Set the {@code output} property.
   * Select output number to manually control
   * @see #output
   */
  public void setOutput(BEnum v) { set(output, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * @return the <code>Type</code> for this object.
   */
  public Type getType() { return TYPE; }
  
  /**
   * The <code>Type</code> for this object.
   */
  public static final Type TYPE = Sys.loadType(BManualSequencerCmd.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BManualSequencerCmd()
  {
  }

  /**
   * Builds a complete command in one call. The no-argument constructor instead leaves command
   * false and output at ordinal 1 of the BSequencerOutputEnum range, unlike the balancer command,
   * which starts at 0.
   */
  public BManualSequencerCmd(boolean command, BEnum output)
  {
    // The boolean is stored as given. Its display labels come from the facets on the command
    // property.
    setCommand(command);
    // The given enum replaces the default value whole, range included, so pass one built on the
    // BSequencerOutputEnum range to keep the output choices intact.
    setOutput(output);
  }
}
