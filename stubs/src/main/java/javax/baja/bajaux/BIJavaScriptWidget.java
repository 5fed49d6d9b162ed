// Stand-in for Niagara's BIJavaScriptWidget: only what vykonPro calls.
package javax.baja.bajaux;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.web.js.BIJavaScript;

/** A bajaux widget agent (on a px widget type) implemented in JavaScript. */
public interface BIJavaScriptWidget extends BIJavaScript
{
  boolean isChildWidgetValidationRequired(BComponent parent, BComponent child, Context cx);
}
