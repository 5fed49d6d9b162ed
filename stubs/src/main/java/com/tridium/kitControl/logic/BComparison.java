// Stand-in for Niagara's kitControl BComparison: only what vykonPro calls.
package com.tridium.kitControl.logic;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Compares inA with inB: out = calculate(inA, inB) whenever an input changes. */
public abstract class BComparison extends BComponent
{
  public static final Property out = newProperty(Flags.READONLY | Flags.SUMMARY, new BStatusBoolean(), null);
  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
  public void setOut(BStatusBoolean v) { set(out, v, null); }

  public static final Property inA = newProperty(Flags.SUMMARY, new BStatusNumeric(), null);
  public BStatusNumeric getInA() { return (BStatusNumeric)get(inA); }
  public void setInA(BStatusNumeric v) { set(inA, v, null); }

  public static final Property inB = newProperty(Flags.SUMMARY, new BStatusNumeric(), null);
  public BStatusNumeric getInB() { return (BStatusNumeric)get(inB); }
  public void setInB(BStatusNumeric v) { set(inB, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComparison.class);

  protected abstract boolean calculate(double a, double b);

  public void changed(Property p, Context cx)
  {
    if (isRunning() && (p == inA || p == inB)) getOut().setValue(calculate(getInA().getValue(), getInB().getValue()));
  }
}
