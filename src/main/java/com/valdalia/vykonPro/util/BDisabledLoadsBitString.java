/*
 * Defines a Baja bit-string value that packs up to ten named flags into the low bits of one int.
 * Instances are built through make, which interns them, and the static support table maps each
 * flag mask to its tag so that tag lookups, display and getInstance all work in mask values.
 * Equality and hashing depend only on the stored bits. Values are written as a raw int in binary
 * form and as hexadecimal text.
 */
package com.valdalia.vykonPro.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.sys.BBitString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDisabledLoadsBitString extends BBitString
{
 
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Bits definitions

  public static final int OUT_A = 0x01;
  public static final int OUT_B = 0x02;
  public static final int OUT_C = 0x04;
  public static final int OUT_D = 0x08;
  public static final int OUT_E = 0x10;
  public static final int OUT_F = 0x20;
  public static final int OUT_G = 0x40;
  public static final int OUT_H = 0x80;
  public static final int OUT_I = 0x100;
  /**
   * Each flag is a distinct power of two from bit 0 to bit 9, so flags combine by OR; for example
   * OUT_A | OUT_C gives 0x05, and all ten together give 0x3FF.
   */
  public static final int OUT_J = 0x200;
  
  //endregion Bits
  
  //region Definition of BDisabledLoadsBitString

  // Constants
  public static final BDisabledLoadsBitString outA = (BDisabledLoadsBitString)make(OUT_A).intern();
  public static final BDisabledLoadsBitString outB = (BDisabledLoadsBitString)make(OUT_B).intern();
  public static final BDisabledLoadsBitString outC = (BDisabledLoadsBitString)make(OUT_C).intern();
  public static final BDisabledLoadsBitString outD = (BDisabledLoadsBitString)make(OUT_D).intern();
  public static final BDisabledLoadsBitString outE = (BDisabledLoadsBitString)make(OUT_E).intern();
  public static final BDisabledLoadsBitString outF = (BDisabledLoadsBitString)make(OUT_F).intern();
  public static final BDisabledLoadsBitString outG = (BDisabledLoadsBitString)make(OUT_G).intern();
  public static final BDisabledLoadsBitString outH = (BDisabledLoadsBitString)make(OUT_H).intern();
  public static final BDisabledLoadsBitString outI = (BDisabledLoadsBitString)make(OUT_I).intern();
  public static final BDisabledLoadsBitString outJ = (BDisabledLoadsBitString)make(OUT_J).intern();

  public static final BDisabledLoadsBitString DEFAULT = new BDisabledLoadsBitString(0x0);
  
  /**
   * Goes through intern so that equal bit patterns can share one instance, as the named constants
   * above do.
   */
  public static final BDisabledLoadsBitString make(int bits)
  {
    return (BDisabledLoadsBitString)new BDisabledLoadsBitString(bits).intern();
  }
  
  public final int getBits() { return bits; }
  
  //endregion Get
  
  //region BitString Support

  private static BBitString.Support support = 
      new BBitString.Support(DEFAULT);

  /**
   * Each tag is registered under its mask rather than a bit index, so an ordinal in this type is
   * the mask value itself, for example "outC" maps to 0x04.
   */
  static
  {
    support.add(OUT_A,  "outA");
    support.add(OUT_B,  "outB");
    support.add(OUT_C,  "outC");
    support.add(OUT_D,  "outD");
    support.add(OUT_E,  "outE");
    support.add(OUT_F,  "outF");
    support.add(OUT_G,  "outG");
    support.add(OUT_H,  "outH");
    support.add(OUT_I,  "outI");
    support.add(OUT_J,  "outJ");
  }

  public final boolean getBit(int bit) { return (bits & bit) != 0; }
  /**
   * Works because tagToOrdinal returns the mask, which getBit then ANDs against the stored bits.
   */
  public final boolean getBit(String tag) { return getBit(tagToOrdinal(tag)); }

  public final int[] getOrdinals() { return support.getOrdinals(); }
  public final boolean isOrdinal(int ordinal) { return support.isOrdinal(ordinal); }
  public final String getTag(int ordinal) { return support.getTag(ordinal); }
  public final String getDisplayTag(int ordinal, Context cx) { return support.getDisplayTag(ordinal, cx); }
  /**
   * ORs the given ordinals, which are masks, into one pattern; for example {0x01, 0x200} yields
   * 0x201, meaning outA and outJ are set.
   */
  public final BBitString getInstance(int[] ords) 
  { 
    int b = 0; 
    for (int i=0; i<ords.length; ++i) 
      b |= ords[i]; 
    return make(b); 
  }

  public final boolean isTag(String s) { return support.isTag(s); }
  public final int tagToOrdinal(String s) { return support.tagToOrdinal(s); }
  /**
   * A value with no bits set counts as empty and is shown with the tag "none".
   */
  public final boolean isEmpty() { return bits == 0; }
  public final String getEmptyTag() { return "none"; }

  /**
   * Hashing on the raw bits matches equals, which compares only the bits of another instance of
   * this type.
   */
  public final int hashCode() { return bits; }
  public final boolean equals(Object obj)
  {
    if (obj instanceof BDisabledLoadsBitString)
      return ((BDisabledLoadsBitString)obj).bits == bits;
    return false;
  }

  //endregion BitString Support
  
  //region Serialization
  
  public final BObject decode(DataInput in) throws IOException
  {
    return make(in.readInt());
  }   
   
  public final BObject decodeFromString(String in) throws IOException
  {
    // Parses the text as hexadecimal, so "205" gives 0x205, meaning outA, outC and outJ; any parse
    // failure becomes an IOException.
    try { return make(Integer.parseInt(in, 0x10)); } // NOTE radix is explicitly 0x10
    catch(Exception e) { throw new IOException("Invalid bits: " + in); }
  }   
   
  public final void encode(DataOutput out) throws IOException
  {
    out.writeInt(bits);
  }
  
  public final String encodeToString()  throws IOException
  {
    // Writes the same hexadecimal form that decodeFromString reads, so 0x205 becomes "205".
    return Integer.toHexString(bits); // NOTE radix is explicitly 0x10
  }

  //endregion Serialization
  
  //region Type
  
  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDisabledLoadsBitString.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //region Instance fields
  
  public BDisabledLoadsBitString(int bits) { this.bits = bits; }

  /**
   * Set only by the constructor.
   */
  private int bits;
  
  //endregion Instance fields

}
