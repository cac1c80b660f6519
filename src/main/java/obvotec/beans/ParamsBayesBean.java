/*
 * Runs the Bayes method: execute wraps the schedule and Property in Bayes and returns its best
 * schedule. The fields hold the Bayes values that MethodParamsBean.set copies into Property.
 */
package obvotec.beans;

import obvotec.old.Bayes;
import obvotec.old.Property;
import obvotec.old.Schedule;

public class ParamsBayesBean extends MethodParamsBean {

	//
	// Private fields
	//

	private int mIterationsSa = 100;
	/**
	 * mIterationsSa also supplies the SA iteration count for MIG runs, since set uses
	 * ParamsSABean's count only when that bean runs.
	 */
	private int mIterationsBayes = 10;
	/**
	 * mBayes_on, mBayes_best and mBayes_best_current have getters but no setters, so Property
	 * always receives their default of 0.
	 */
	private int mBayes_on = 0;
	private int mBayesX1 = 1;
	private int mBayesX2 = 10;
	private int mBayesY1 = 0;
	private int mBayesY2 = 1;
	private int mBayes_best = 0;
	private int mBayes_best_current = 0;

	//
	// Parameter methods
	//

	public int getIterationsSa() {
		return mIterationsSa;
	}

	public void setIterationsSa(final int pIterationsSa) {
		mIterationsSa = pIterationsSa;
	}

	public int getIterationsBayes() {
		return mIterationsBayes;
	}

	public void setIterationsBayes(final int pIterationsBayes) {
		mIterationsBayes = pIterationsBayes;
	}

	public int getmBayes_on() {
		return mBayes_on;
	}

	public int getBayesX1() {
		return mBayesX1;
	}

	public void setBayesX1(final int pBayesX1) {
		mBayesX1 = pBayesX1;
	}

	public int getBayesX2() {
		return mBayesX2;
	}

	public void setBayesX2(final int pBayesX2) {
		mBayesX2 = pBayesX2;
	}

	public int getBayesY1() {
		return mBayesY1;
	}

	public void setBayesY1(final int pBayesY1) {
		mBayesY1 = pBayesY1;
	}

	public int getBayesY2() {
		return mBayesY2;
	}

	public void setBayesY2(final int pBayesY2) {
		mBayesY2 = pBayesY2;
	}

	public int getbayes_best() {
		return mBayes_best;
	}

	public int getbayes_best_current() {
		return mBayes_best_current;
	}

	@Override
	protected Schedule execute(Schedule pSchedule, Property pProperty) {
		return new Bayes(pSchedule, pProperty).getBest();
	}
}
