// Stand-in for Niagara's BIDataValue: only what vykonPro calls.
package javax.baja.data;

/** A value that can be a tag's value or stand in alarm data (BString and the other simple data values). */
public interface BIDataValue
{
}
