package station;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

/** Runs a station script through the station shell, as the README's start command does, and answers what it printed. */
public final class Shell
{
  private Shell() {}

  public static String run(String script)
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Closing the stream when the try ends flushes it, so the buffer read below holds everything
    // the shell printed.
    try (PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8))
    {
      new StationShell(out).run(new StringReader(script));
    }
    catch (Exception e) { throw new AssertionError(e); }
    return bytes.toString(StandardCharsets.UTF_8);
  }

  /** The output printed after the n-th (from 1) echo of the command, up to the next command. */
  public static String after(String output, String command, int n)
  {
    int at = -1;
    for (int i = 0; i < n; i++) at = output.indexOf("> " + command + "\n", at + 1);
    if (at < 0) throw new AssertionError("no command " + command + " in\n" + output);
    int start = output.indexOf('\n', at) + 1;
    // The search starts at the echo's own newline, so a prompt right after it yields "" for a
    // silent command. end + 1 keeps the last line's newline.
    int end = output.indexOf("\n> ", start - 1);
    return end < 0 ? output.substring(start) : output.substring(start, end + 1);
  }

  public static String after(String output, String command) { return after(output, command, 1); }
}
