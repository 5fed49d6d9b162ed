// Stand-in for Niagara's BIAggregator: only what vykonPro calls.
package javax.baja.bql;

import javax.baja.sys.BObject;

/**
 * A BQL aggregate: the query makes one new instance, hands each row's arguments to one of its aggregate(...) methods
 * (the one whose parameters take them) and selects what commit() answers.
 */
public interface BIAggregator
{
  BObject commit();
}
