/*
 * Runs SA1 and returns its best schedule. Its iteration count reaches Property only when this
 * bean's own set runs, while the temperature and cooling rate are read for every method.
 */
package obvotec.beans;

import obvotec.old.Property;
import obvotec.old.SA1;
import obvotec.old.Schedule;

public class ParamsSABean extends MethodParamsBean {

	//
	// Private fields
	//

	private int mIterations = 100;
	/**
	 * These stay doubles, since toInt is not applied to them.
	 */
	private double mInitialTemperature = 0.5;
	private double mCoolingRate = 0.5;

	//
	// Parameter methods
	//

	public int getIterations() {
		return mIterations;
	}

	public void setIterations(final int pIterations) {
		mIterations = pIterations;
	}

	public double getInitialTemperature() {
		return mInitialTemperature;
	}

	public void setInitialTemperature(final double pInitialTemperature) {
		mInitialTemperature = pInitialTemperature;
	}

	public double getCoolingRate() {
		return mCoolingRate;
	}

	public void setCoolingRate(final double pCoolingRate) {
		mCoolingRate = pCoolingRate;
	}

	@Override
	protected Schedule execute(Schedule pSchedule, Property pProperty) {
		return new SA1(pSchedule, pProperty).getBest();
	}
}
