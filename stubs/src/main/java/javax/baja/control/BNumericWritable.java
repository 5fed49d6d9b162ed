// Stand-in for Niagara's BNumericWritable: only what vykonPro calls.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A writable point: the first of in1..in16 whose status is not null drives out, else fallback; out's status carries
 * the level that drives it as its activeLevel facet ("1".."16", "def").
 */
public class BNumericWritable extends BNumericPoint
{
  public static final Property in1 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in2 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in3 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in4 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in5 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in6 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in7 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in8 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in9 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in10 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in11 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in12 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in13 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in14 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in15 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in16 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property fallback = newProperty(0, new BStatusNumeric(), null);

  /**
   * Unlike Niagara's BNumericWritable, this stub has no set, override, auto or emergency actions,
   * so only values written or linked into in1..in16 and fallback drive out.
   */
  public void onExecute(BStatusValue out, Context cx) { drive(this, out, fallback); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericWritable.class);
}
