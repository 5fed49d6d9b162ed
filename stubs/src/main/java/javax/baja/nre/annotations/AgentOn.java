// Stand-in for Niagara's AgentOn: only what vykonPro calls.
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The types a type is an agent on. */
@Retention(RetentionPolicy.SOURCE)
public @interface AgentOn
{
  String[] types();
}
