// Stand-in for Niagara's Tag: only what vykonPro calls.
package javax.baja.tag;

import javax.baja.data.BIDataValue;

/** A named value on an entity. */
public class Tag
{
  public Tag(Id id, BIDataValue value) { this.id = id; this.value = value; }

  public Id getId() { return id; }
  public BIDataValue getValue() { return value; }

  private final Id id;
  private final BIDataValue value;
}
