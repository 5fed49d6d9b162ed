/*
 * Orders BRuntimeItem objects by getRuntime() so the largest runtime sorts first.
 */
package com.valdalia.vykonPro.util;

import java.util.Comparator;

//Sort in descending order

public class RuntimeItemComparatorDesc implements Comparator<BRuntimeItem> {    
   
  @Override
  public int compare(BRuntimeItem item1, BRuntimeItem item2) {
  	
  	long runtime1 = item1.getRuntime();
  	long runtime2 = item2.getRuntime();
  	
  	// Signs are reversed from ascending order; comparing avoids subtraction overflow.
  	if  (runtime1 > runtime2) return -1; 
  	else if  (runtime1 < runtime2) return 1; 
  	else return 0;    	
  }
 
}
