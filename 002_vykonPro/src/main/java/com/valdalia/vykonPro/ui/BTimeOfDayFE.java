/*
 * Edits the start and end times of a BTimeOfDay. A four-column grid lays them out as one row: a
 * range label, a start time editor, the word "to" and an end time editor. Both label texts come
 * from the history lexicon. Loading copies the two times into their editors. Saving builds a new
 * time range from them on the object it is given. Both child editors are linked to setModified, so
 * a change in either one marks this editor as modified.
 */
package com.valdalia.vykonPro.ui;

import com.valdalia.vykonPro.util.BTimeOfDay;

import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.BTimeRange;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BTimeOfDayFE
    extends BWbFieldEditor
{

  private static final double GAP = 4;

  public BTimeOfDayFE()
  {
    Lexicon lex = Lexicon.make("history");
    BGridPane buttons = new BGridPane(4);

    trLabel = new BLabel(lex.getText("basicActivePeriodFE.timeRange"));
    buttons.add(null, trLabel);

    startTimeEditor = BWbFieldEditor.makeFor(BTime.DEFAULT);
    buttons.add(null, startTimeEditor);

    toLabel = new BLabel(lex.getText("basicActivePeriodFE.to"));
    buttons.add(null, toLabel);

    endTimeEditor = BWbFieldEditor.makeFor(BTime.DEFAULT);
    buttons.add(null, endTimeEditor);

    setContent(buttons);

    // Without these links, edits in the child editors would not mark this editor dirty, and the
    // edits might never be saved.
    linkTo(startTimeEditor, BWbFieldEditor.setModified, setModified);
    linkTo(endTimeEditor, BWbFieldEditor.setModified, setModified);
  }

  public void computePreferredSize()
  {
    trLabel.computePreferredSize();
    toLabel.computePreferredSize();
    startTimeEditor.computePreferredSize();
    endTimeEditor.computePreferredSize();

    // Three gaps of 4 separate the four widgets, so the row is 12 wider than the sum of their
    // widths.
    double prefWidth = trLabel.getPreferredWidth() +
        startTimeEditor.getPreferredWidth() +
        toLabel.getPreferredWidth() +
        endTimeEditor.getPreferredWidth() +
        GAP * 3;

    double prefHeight = Math.max(trLabel.getPreferredHeight(),
        startTimeEditor.getPreferredHeight());

    prefHeight = Math.max(prefHeight, toLabel.getPreferredHeight());
    prefHeight = Math.max(prefHeight, endTimeEditor.getPreferredHeight());

    // Adds 4 to the tallest child height as vertical padding.
    prefHeight += 4;

    setPreferredSize(prefWidth, prefHeight);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeOfDayFE.class);

  protected void doLoadValue(BObject obj, Context cx)
  {
    BTimeOfDay tr = (BTimeOfDay)obj;
    startTimeEditor.loadValue(tr.getTimeRange().getStartTime());
    endTimeEditor.loadValue(tr.getTimeRange().getEndTime());

  }

  /**
   * preResult must already be a BTimeOfDay. The range is replaced on that object and returned,
   * with start and end kept as entered and no ordering check.
   */
  protected BObject doSaveValue(BObject preResult, Context cx)
      throws Exception
  {
    BTime startTime = (BTime) startTimeEditor.saveValue();
    BTime endTime   = (BTime) endTimeEditor.saveValue();
    BTimeOfDay result = (BTimeOfDay) preResult;

    result.setTimeRange(new BTimeRange(startTime,endTime));
    return result;
  }

  private BLabel trLabel;
  private BLabel toLabel;
  private BWbFieldEditor startTimeEditor;
  private BWbFieldEditor endTimeEditor;
}
