/*
 * Orders BRuntimeItem objects by their getRuntime value, smallest first; e.g. runtimes 5 and 9
 * compare as -1.
 */
package com.valdalia.vykonPro.util;

import java.util.Comparator;

public class RuntimeItemComparator implements Comparator{
	
	public RuntimeItemComparator(){
		super();
	}
	
	/**
	 * Arguments that are not BRuntimeItem fail the casts.
	 */
	public int compare(Object obj1, Object obj2){
		BRuntimeItem item1 = (BRuntimeItem)obj1;
		BRuntimeItem item2 = (BRuntimeItem)obj2;
		
		long item1rt = item1.getRuntime();
		long item2rt = item2.getRuntime();
		
		if(item1rt > item2rt)
			return 1;
		if(item1rt < item2rt)
			return -1;
		
		return 0;
	}

}
