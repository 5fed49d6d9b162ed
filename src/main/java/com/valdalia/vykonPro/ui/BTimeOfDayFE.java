/*
 * Workbench field editor for a time-of-day value that holds a time range. Four cells sit in one
 * row: a range label, a start-time editor, a "to" label and an end-time editor, with the label
 * text taken from the history lexicon. doLoadValue copies the range's start and end into the two
 * time editors. doSaveValue reads them back into a new range on the same value object. Edits in
 * either sub-editor mark this editor as modified through links.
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

public class BTimeOfDayFE extends BWbFieldEditor
{

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BTimeOfDayFE.class);

  public BTimeOfDayFE()
  {
    Lexicon lex = Lexicon.make("history");      // Grab text from about Active Period
    BGridPane grid = new BGridPane(4);

    trLabel = new BLabel(lex.getText("basicActivePeriodFE.timeRange"));
    grid.add(null, this.trLabel);
    startTimeEditor = BWbFieldEditor.makeFor(BTime.DEFAULT);
    grid.add(null, startTimeEditor);
    toLabel = new BLabel(lex.getText("basicActivePeriodFE.to"));
    grid.add(null, toLabel);
    endTimeEditor = BWbFieldEditor.makeFor(BTime.DEFAULT);
    grid.add(null, endTimeEditor);

    setContent(grid);

    // Without these links, changing a time in a sub-editor would not flag this editor as modified.
    this.linkTo(this.startTimeEditor, BWbFieldEditor.setModified, setModified);
    this.linkTo(this.endTimeEditor, BWbFieldEditor.setModified, setModified);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    BTimeOfDay tod = (BTimeOfDay)value;

    startTimeEditor.loadValue(tod.getTimeRange().getStartTime());
    endTimeEditor.loadValue(tod.getTimeRange().getEndTime());
  }

  /**
   * Builds a new range from the two edited times, sets it on the passed-in value rather than on a
   * copy, and returns that same instance.
   */
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    BTime startTime = (BTime)this.startTimeEditor.saveValue();
    BTime endTime = (BTime)this.endTimeEditor.saveValue();

    ((BTimeOfDay)value).setTimeRange(new BTimeRange(startTime, endTime));
    return value;
  }

  public void computePreferredSize()
  {
    this.trLabel.computePreferredSize();
    this.toLabel.computePreferredSize();
    this.startTimeEditor.computePreferredSize();
    this.endTimeEditor.computePreferredSize();

    // The four widths are added plus 12, and the height is the tallest child plus 4. For example,
    // widths 60, 80, 20 and 80 give 252, and a tallest child of 20 gives a height of 24.
    double w = this.trLabel.getPreferredWidth() + this.startTimeEditor.getPreferredWidth() + this.toLabel.getPreferredWidth() + this.endTimeEditor.getPreferredWidth() + 12;

    double h1 = this.trLabel.getPreferredHeight();
    h1 = Math.max(h1, this.startTimeEditor.getPreferredHeight());
    h1 = Math.max(h1, this.toLabel.getPreferredHeight());
    h1 = Math.max(h1, this.endTimeEditor.getPreferredHeight());

    double h = h1 + 4.0D;

    setPreferredSize(w, h);
  }

  private static final double GAP = 4.0D;
  private BLabel trLabel;
  private BLabel toLabel;
  private BWbFieldEditor startTimeEditor;
  private BWbFieldEditor endTimeEditor;
}
