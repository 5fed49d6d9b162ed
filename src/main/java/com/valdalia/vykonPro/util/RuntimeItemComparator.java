/*
 * Orders BRuntimeItem objects by getRuntime() so the smallest runtime sorts first.
 */
package com.valdalia.vykonPro.util;

import java.util.Comparator;

//Sort in ascending order

public class RuntimeItemComparator implements Comparator<BRuntimeItem> {    
   
  @Override
  public int compare(BRuntimeItem item1, BRuntimeItem item2) {//ascending order
  			
  	long runtime1 = item1.getRuntime();
  	long runtime2 = item2.getRuntime();
      
  	// Comparing rather than subtracting avoids long-to-int overflow; equal runtimes tie.
  	if  (runtime1 > runtime2) return 1;
  	else if  (runtime1 < runtime2) return -1;
  	else return 0;    	
  }
 
}
