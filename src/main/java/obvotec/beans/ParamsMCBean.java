/*
 * Runs MIG and returns its best schedule; mIterations, default 3, reaches Property as its MC
 * iteration count.
 */
package obvotec.beans;

import obvotec.old.MIG;
import obvotec.old.Property;
import obvotec.old.Schedule;

public class ParamsMCBean extends MethodParamsBean {

	//
	// Private fields
	//

	private int mIterations = 3;

	//
	// Parameter methods
	//

	public int getIterations() {
		return mIterations;
	}

	public void setIterations(final int pIterations) {
		mIterations = pIterations;
	}

	@Override
	protected Schedule execute(Schedule pSchedule, Property pProperty) {
		return new MIG(pSchedule, pProperty).getBest();
	}
}
