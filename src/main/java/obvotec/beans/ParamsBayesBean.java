package obvotec.beans;

import obvotec.old.Bayes;
import obvotec.old.Property;
import obvotec.old.Schedule;

public class ParamsBayesBean extends MethodParamsBean {

	//
	// Private fields
	//

	private int mIterationsSa = 100;
	private int mIterationsBayes = 10;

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

	@Override
	protected Schedule execute(Schedule pSchedule, Property pProperty) {
		// Returns the best schedule the Bayes method finds from the given copy.
		return new Bayes(pSchedule, pProperty).getBest();
	}
}
