// Stand-in for Niagara's BIDataValue: only what vykonPro calls.
package javax.baja.data;

/** A simple value that may stand in a facets set or alarm data (strings, booleans, numbers, times). */
public interface BIDataValue
{
}
