// Stand-in for Niagara's Log: only what vykonPro calls.
package javax.baja.log;

/** A named log; trace is off, so traced messages are dropped. */
public class Log
{
  public static Log getLog(String name) { return new Log(name); }
  private Log(String name) { this.name = name; }
  /**
   * Always false in this stub; Niagara's Log follows the log's configured level.
   */
  public boolean isTraceOn() { return false; }
  public void trace(String msg) {}

  private final String name;
}
