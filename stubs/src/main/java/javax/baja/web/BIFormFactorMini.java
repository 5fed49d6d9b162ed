// Stand-in for Niagara's BIFormFactorMini: only what vykonPro calls.
package javax.baja.web;

/** Marks a JavaScript widget of the mini form factor: a field editor, in a property sheet row. */
public interface BIFormFactorMini
{
}
