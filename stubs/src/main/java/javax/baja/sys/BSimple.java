// Stand-in for Niagara's BSimple: only what vykonPro calls.
package javax.baja.sys;

import java.io.IOException;

/** An immutable value with a text encoding; each subclass decodes its own text form. */
public abstract class BSimple extends BValue
{
  public abstract String encodeToString() throws IOException;
  public abstract BObject decodeFromString(String s) throws IOException;

  /** Binary form: the text form as UTF. */
  public void encode(java.io.DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(java.io.DataInput in) throws IOException { return decodeFromString(in.readUTF()); }

  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && text(this).equals(text((BSimple)o)); }
  public int hashCode() { return text(this).hashCode(); }
  public String toString() { return text(this); }

  static String text(BSimple s)
  {
    try { return s.encodeToString(); } catch (IOException e) { throw new BajaRuntimeException(e.toString()); }
  }
}
