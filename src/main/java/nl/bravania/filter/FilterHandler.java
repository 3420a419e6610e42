/*
 * Keeps one KalmanFilter per integer index in a lazily created registry: a lookup creates and
 * stores a filter on first use, and resetFilters resets every stored one.
 */
package nl.bravania.filter;

import java.util.ArrayList;

public class FilterHandler {

	
	private ArrayList<KalmanFilter> arraylist = new ArrayList<KalmanFilter>();
	
	private static FilterHandler instance = null;
	
	public static KalmanFilter getInstance(int filterIndex) {
		if (instance==null) {
			instance = new FilterHandler();
		}
		return instance.getFilter(filterIndex);
	}
	
	private FilterHandler() {
	
	}
	
	private KalmanFilter getFilter(int filterIndex) {
		for (int index=0;index<arraylist.size();index++) {
			KalmanFilter filter = arraylist.get(index);
			if (filter.getIndex()==filterIndex) {
				return filter;
			}
		}
		
		// An unknown index gets a new filter, which is kept so later calls with that index return
		// this same object.
		KalmanFilter filter = new KalmanFilter(filterIndex);
		arraylist.add(filter);
		return filter;
	
	}
	
	public static void resetFilters() {
		if (instance!=null) {
			for (int index=0;index<instance.arraylist.size();index++) {
				instance.arraylist.get(index).resetFilter();
			}
		
		}
	}
	

}
