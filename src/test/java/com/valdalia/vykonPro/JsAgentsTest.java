/*
 * Runs the module's browser JavaScript under node and checks what it prints, then checks how each
 * JavaScript agent is registered and served. The four script tests each start a script from
 * src/test/js through node() and look for fixed lines in its combined output. registration() looks
 * up the agents of each target type, reads the JavaScript each one names from the classpath, and
 * compares it with what a web service on a local port returns through get().
 */
package com.valdalia.vykonPro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebService;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;
import org.junit.jupiter.api.Test;

/**
 * The JavaScript of rc/ under node, against the host stand-ins in stubs/src/main/js: each script runs its modules
 * one file each and from vykonPro.built.min.js, checks that the built file is current, and prints what they did.
 */
class JsAgentsTest
{
  /**
   * Standard error is merged into standard output and read to the end before waitFor, so the child
   * cannot block on a full pipe; a nonzero exit fails with the script's output as the message.
   */
  static String node(String script) throws Exception
  {
    Process p = new ProcessBuilder("node", "src/test/js/" + script).directory(new File(".")).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(0, p.waitFor(), out);
    return out;
  }

  @Test
  void bindings() throws Exception
  {
    String out = node("bindings.test.js");
    // Both ToolTip lines must appear next to each other: an unresolvable path gives an ERROR line,
    // and the script keeps going.
    assertTrue(out.contains("ToolTip: Temp 72.5 in Floors\nToolTip bad path: ERROR: nothing.here\n"), out);
    assertTrue(out.contains("UserName: Welcome admin\n"), out);
    assertTrue(out.contains("ViewName: ZoneListView\n"), out);
    assertTrue(out.contains("EnhancedValue: hyperlink station:|slot:/Floors/Room2|view:vykonPro:PeakTrackerView\n"), out);
    // The same alarmed point gets a red background, white text and blinking under colorAndBlink,
    // and no colors and no blink under none.
    assertTrue(out.contains("Room1 colorAndBlink: text 72.5 {alarm,unackedAlarm}, foreground #ffffff, background #ff0000, blink true"), out);
    assertTrue(out.contains("Room1 none: text 72.5 {alarm,unackedAlarm}, foreground null, background null, blink false"), out);
    // Inside the /ord URL the page opens, the '|' of the ord is percent-encoded as %7C.
    assertTrue(out.contains("EnhancedHyperlink: opened /ord?station:%7Cslot:/Floors/Room1 _blank; title after leave \"\""), out);
    assertTrue(out.contains("EnhancedPopup: opened /ord?station:%7Cslot:/Floors/Room2 Room_2_detail left=20,top=30,width=400,height=300"), out);
  }

  @Test
  void priorityConverter() throws Exception
  {
    String out = node("converter.test.js");
    // Each line gives the active level, the target value before conversion, and the result: level
    // 8 yields a label, level 16 leaves the target unchanged, and a boolean target becomes true at
    // level 10.
    assertTrue(out.contains("active level_8 to \"was\" -> \"Operator\"\n"), out);
    assertTrue(out.contains("active level_16 to \"was\" -> \"was\"\n"), out);
    assertTrue(out.contains("active level_10 to false -> true\n"), out);
  }

  @Test
  void hyperlinkSelectors() throws Exception
  {
    String out = node("selectors.test.js");
    assertTrue(out.contains("over the button: Link to station:|slot:/Floors/F2 | target _top\nopened /ord?station:%7Cslot:/Floors/F2 _top\n"), out);
    assertTrue(out.contains("option value=\"0\" \"Go to ...\"\n"), out);
    assertTrue(out.contains("opened /ord?station:%7Cslot:/Floors/F2 _top; https://valdalia.example/help _top\n"), out);
    // Without a hyperlink list, the selector shows a configuration hint and opens nothing.
    assertTrue(out.contains("no list: Configure Hyperlink List component in station, opened 0"), out);
  }

  @Test
  void rotationOrderEditors() throws Exception
  {
    String out = node("rotation.test.js");
    // Moving C up swaps it with B in both the stored order and the field. This is checked again
    // right after the first load, and an order set from outside must refresh the field.
    assertTrue(out.contains("after Up on outC: order A,C,B, field A,C,B\n"), out);
    assertTrue(out.contains("after Up on the first load: order A,C,B\n"), out);
    assertTrue(out.contains("order set elsewhere: field B,A,C"), out);
  }

  /**
   * The JavaScript agents on each target type, in lookup order; each names a module that ships in vykonPro/rc, and
   * the station's web server serves it at its module path (module://m/p at /module/m/p).
   */
  @Test
  void registration() throws Exception
  {
    BWebService web = new BWebService();
    String base = "http://127.0.0.1:" + web.serve(0) + "/module/";
    // The comparison at the end uses list equality, so an extra, missing or reordered agent fails
    // for that target type.
    Map<String, List<String>> expected = Map.ofEntries(
      Map.entry("vykonPro:ToolTipBinding", List.of("vykonPro:ToolTipBindingTypeExt")),
      Map.entry("vykonPro:UserNameBinding", List.of("vykonPro:UserNameBindingTypeExt")),
      Map.entry("vykonPro:ViewNameBinding", List.of("vykonPro:ViewNameBindingTypeExt")),
      Map.entry("vykonPro:EnhancedValueBinding", List.of("vykonPro:EnhancedValueBindingTypeExt")),
      Map.entry("vykonPro:EnhancedBoundLabelBinding",
        List.of("vykonPro:EnhancedBoundLabelBindingTypeExt", "vykonPro:EnhancedValueBindingTypeExt")),
      Map.entry("vykonPro:EnhancedHyperlinkBinding", List.of("vykonPro:EnhancedHyperlinkBindingTypeExt")),
      Map.entry("vykonPro:EnhancedPopupBinding", List.of("vykonPro:EnhancedPopupBindingTypeExt")),
      Map.entry("vykonPro:IPriorityToSimple", List.of("vykonPro:IPriorityToSimpleTypeExt")),
      Map.entry("vykonPro:HyperlinkListSelector", List.of("vykonPro:UxHyperlinkListSelector")),
      Map.entry("vykonPro:HyperlinkListSelectorV1", List.of("vykonPro:UxHyperlinkListSelectorV1")),
      Map.entry("vykonPro:RotationOrder", List.of("vykonPro:UxRotationOrderEditor", "vykonPro:UxRotationOrderFE")));
    for (Map.Entry<String, List<String>> e : expected.entrySet())
    {
      List<String> found = new ArrayList<>();
      for (Type agent : Sys.getAgents(Sys.getType(e.getKey())))
      {
        BObject a = agent.getInstance();
        // Type extensions supply their script through getTypeExtJs and other BIJavaScript agents
        // through getJsInfo; an agent that is neither, or that returns null, is skipped and not
        // counted in found.
        JsInfo info = a instanceof BBajaScriptTypeExt ? ((BBajaScriptTypeExt)a).getTypeExtJs(null)
          : a instanceof BIJavaScript ? ((BIJavaScript)a).getJsInfo(null) : null;
        if (info == null) continue;
        found.add(agent.toString());
        String ord = info.getJsOrd().toString();
        assertTrue(ord.startsWith("module://vykonPro/rc/"), ord);
        // Dropping the scheme leaves a path that is both the classpath resource name and the path
        // under /module/ on the server.
        String path = ord.substring("module://".length());
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path))
        {
          assertTrue(in != null, ord + " ships");
          assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8), get(base + path), ord + " served");
        }
        assertEquals(BVykonProJsBuild.TYPE, info.getBuildType());
      }
      assertEquals(e.getValue(), found, e.getKey());
    }
    String built = BVykonProJsBuild.INSTANCE.getBuildOrd().toString().substring("module://".length());
    assertTrue(get(base + built).contains("define('nmodule/vykonPro/rc/fe/RotationOrderFE', ["), built);
    // A missing file and a path that climbs out of rc/ with '..' must both be refused with 404.
    assertEquals(404, ((HttpURLConnection)new URL(base + "vykonPro/rc/Missing.js").openConnection()).getResponseCode());
    assertEquals(404, ((HttpURLConnection)new URL(base + "vykonPro/rc/../module-include.xml").openConnection()).getResponseCode());
    web.stopServing();
  }

  /**
   * Requires status 200 and exactly application/javascript as the content type, then returns the
   * body decoded as UTF-8.
   */
  static String get(String url) throws Exception
  {
    HttpURLConnection c = (HttpURLConnection)new URL(url).openConnection();
    assertEquals(200, c.getResponseCode(), url);
    assertEquals("application/javascript", c.getContentType(), url);
    try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
  }
}
