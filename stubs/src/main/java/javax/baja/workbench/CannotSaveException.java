// Stand-in for Niagara's CannotSaveException: only what vykonPro calls.
package javax.baja.workbench;

/** An editor cannot save what it shows (the user's entry is not a valid value). */
public class CannotSaveException extends Exception
{
  public CannotSaveException(String message) { super(message); }
}
