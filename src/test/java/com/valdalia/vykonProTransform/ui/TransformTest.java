package com.valdalia.vykonProTransform.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static station.Shell.after;
import static station.Shell.run;

import org.junit.jupiter.api.Test;

class TransformTest
{
  private static final String GRAPH = """
    time 2024-03-13T08:00:00Z
    add /Meter control:NumericWritable fallback=100
    add /Meter/log history:NumericIntervalHistoryExt
    add /Graphs baja:Folder
    add /Graphs/energy seriestransform:TransformGraph
    add /Graphs/energy/source vykonProTransform:HistorySourceNodeDelta
    add /Graphs/energy/gas vykonProTransform:HistorySourceNodeDelta dateRange=lastWeek
    """;

  private static final String PAGE = """
    add /Px baja:Folder
    add /Px/page vykonProTransform:TransformChartPane defaultTimeRange=yesterday
    add /Px/page/center chart:ChartPane
    add /Px/page/center/energy seriestransform:TransformChartBindingCollection query.graphOrd=station:|slot:/Graphs/energy
    add /Px/page/bottom bajaui:BoundTable layout=0,300,400,200
    add /Px/page/bottom/energy seriestransform:TransformTableBinding query.graphOrd=station:|slot:/Graphs/energy
    start
    view /Px/page
    """;

  private static final String SCHEMA = "timestamp baja:AbsTime, trendFlags history:TrendFlags, status baja:Status, value baja:Double";

  @Test
  void historyDeltaEditorLoadsSavesAndReloadsTheSchema()
  {
    String out = run(GRAPH + """
      start
      view /Graphs/energy/source
      set FormatOrdFE text history:/demo/Meter
      set HistoryDateRangeFE text yesterday
      set SeriesIntervalFE text 1h
      set TextFE text true
      mouse save 500
      print /Graphs/energy/source
      """);
    String loaded = after(out, "view /Graphs/energy/source");
    assertTrue(loaded.startsWith("view: HistoryDeltaPE\n  view/content/content/BorderPane/content: Label \"Configuration\"\n"));
    assertTrue(loaded.contains("  view/content/content/GridPane/Label2: Label \"Date Range\"\n"
      + "  view/content/content/GridPane/HistoryDateRangeFE: HistoryDateRangeFE \"today\"\n"
      + "  view/content/content/GridPane/Label3: Label \"Delta\"\n"
      + "  view/content/content/GridPane/TextFE: TextFE \"false\"\n"));
    assertEquals("/Graphs/energy/source (vykonProTransform:HistorySourceNodeDelta)\n"
      + "  srcSchema = " + SCHEMA + "\n  schema = " + SCHEMA + "\n"
      + "  dataSource = history:/demo/Meter\n  dateRange = yesterday\n  deltaValues = true\n  quantInterval = interval=1h\n",
      after(out, "print /Graphs/energy/source"));
  }

  @Test
  void historyDeltaEditorEmptiesTheSchemaOfAMissingHistoryAndKeepsTheRangeItCannotSave()
  {
    String out = run(GRAPH + """
      start
      view /Graphs/energy/source
      set FormatOrdFE text history:/demo/Meter
      set FormatOrdFE text history:/demo/Nothing
      set HistoryDateRangeFE text lastDecade
      mouse save 500
      view
      print /Graphs/energy/source dateRange
      """);
    assertTrue(after(out, "view").contains("BorderPane2/content: NodeSchemaFE \"\"\n"));
    assertEquals("dialog error Error: Command failed (java.lang.IllegalArgumentException: Unknown period lastDecade)\n", after(out, "mouse save 500"));
    assertEquals("dateRange = today\n", after(out, "print /Graphs/energy/source dateRange"));
  }

  @Test
  void chartPaneSetsItsRangeOnEachTimeRangeParameterOfTheGraph()
  {
    String out = run(GRAPH + PAGE + """
      set top/BorderPane/content text lastMonth
      view
      """);
    String query = "station:|slot:/Graphs/energy?source/dateRange=%1$s?gas/dateRange=%1$s\n";
    assertEquals("view: WbPxView\n  view/content/top/BorderPane/content: TextFE \"yesterday\"\n"
      + "  view/content/bottom: BoundTable 0,300,400,200\n    TransformTableBinding: query " + query.formatted("yesterday")
      + "  view/content/center: ChartPane\n    energy: query " + query.formatted("yesterday"), after(out, "view /Px/page"));
    assertEquals("view: WbPxView\n  view/content/top/BorderPane/content: TextFE \"lastMonth\"\n"
      + "  view/content/bottom: BoundTable 0,300,400,200\n    TransformTableBinding: query " + query.formatted("lastMonth")
      + "  view/content/center: ChartPane\n    energy: query " + query.formatted("lastMonth"), after(out, "view"));
  }

  @Test
  void chartPaneStaysIdleInTheStationAndKeepsItsQueriesOnARangeItCannotRead()
  {
    String out = run(GRAPH + PAGE + """
      print /Px/page top
      set top/BorderPane/content text nonsense
      view
      """);
    assertEquals("top = (ui:NullWidget)\n", after(out, "print /Px/page top"));
    String view = after(out, "view");
    assertTrue(view.startsWith("view: WbPxView modified\n"));
    assertTrue(view.endsWith("energy: query station:|slot:/Graphs/energy?source/dateRange=yesterday?gas/dateRange=yesterday\n"));
  }
}
