/*
 * Base for the method beans, whose set action runs one optimisation over the uploaded schedule.
 * set looks up the other managed beans through JsfUtils and writes the upload as input.xml into a
 * new folder under the temp directory. It builds a Schedule from that file and a Property from the
 * shared and method parameters, then passes a copy of the schedule to the subclass's execute. It
 * copies the result too, hands the original and the result to ResultsBean, and returns the results
 * outcome.
 */
package obvotec.beans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import obvotec.jsf.JsfUtils;
import obvotec.old.Property;
import obvotec.old.Schedule;

/**
 * Base class for the beans that deal with method parameters:
 * <ul>
 * <li>MIG
 * <li>Bayes
 * <li>Simulated Annealing
 * </ul>
 */
public abstract class MethodParamsBean {

	/**
	 * These are filled by loadBeans, which set calls first, so each run reads the beans' current
	 * values.
	 */
	private UploadBean mUploadBean;
	private ParametersBean mParametersBean;
	private ParamsMCBean mParamsMCBean;
	private ParamsBayesBean mParamsBayesBean;
	private ParamsSABean mParamsSABean;
	private ResultsBean mResultsBean;

	/**
	 * Null becomes 0 and any fraction is cut off toward zero, so unset bean values reach Property
	 * as 0. The initial temperature and cooling rate are fractions and are passed as they are.
	 */
	private static int toInt(Number pNumber) {
		if (pNumber == null)
			return 0;
		return pNumber.intValue();
	}

	public void loadBeans() {
		mUploadBean = JsfUtils.getValue("#{uploadBean}", UploadBean.class);
		mParametersBean = JsfUtils.getValue("#{parametersBean}", ParametersBean.class);
		mParamsMCBean = JsfUtils.getValue("#{paramsMcBean}", ParamsMCBean.class);
		mParamsBayesBean = JsfUtils.getValue("#{paramsBayesBean}", ParamsBayesBean.class);
		mParamsSABean = JsfUtils.getValue("#{paramsSaBean}", ParamsSABean.class);
		mResultsBean = JsfUtils.getValue("#{resultsBean}", ResultsBean.class);
	}

	/**
	 * Each subclass runs its own algorithm on the given schedule and returns its best schedule.
	 * set always passes a copy, never the schedule shown as the initial one.
	 */
	protected abstract Schedule execute(Schedule pSchedule, Property pProperty);

	//
	// Action method
	//

	public final String set() throws IOException {
		loadBeans();

		String tempDir;
		File folder;

		tempDir = System.getProperty("java.io.tmpdir");
		// A random UUID gives each run its own folder, so runs do not share input or output files.
		folder = new File(tempDir + '/' + UUID.randomUUID().toString()).getAbsoluteFile();
		folder.mkdir();

		// A null outcome makes JSF redisplay the current page when the folder could not be made.
		if (!folder.exists() || folder.isFile())
			return null;

		String fileName = "input.xml";
		// The input goes into the run's own folder, where Schedule reads it.
		FileOutputStream os = new FileOutputStream(new File(folder, fileName));
		os.write(mUploadBean.getBytes());
		os.close();

		// The Schedule gets the file name, the temp directory as root and the folder name
		// separately. ResultsBean.getAsZip later joins root and folder again to find the run's
		// files.
		Schedule initialSchedule = new Schedule(fileName, folder.getParent(), mParametersBean.getNumberOfRooms().intValue(),
				folder.getName());

		// The algorithm works on this copy, so initialSchedule stays as uploaded for the initial
		// view.
		Schedule tempInitialSchedule = cloneSchedule(initialSchedule);

		// The SA iteration count comes from ParamsSABean only when this bean is that one; for MIG
		// and Bayes runs it is the Bayes bean's iterationsSa.
		Property property = new Property(toInt(mParametersBean.getStudentGap()), toInt(mParametersBean.getTeacherGap()), toInt(mParametersBean
				.getpedagoginesDidaktikos()), toInt(mParametersBean.getDayOffViolation()), toInt(mParametersBean.getExceedingHourLimit()),
				toInt(mParametersBean.getHourLimit()), folder.getParent(),
				mParamsSABean.getInitialTemperature(), toInt(mParamsMCBean.getIterations()), toInt((this == mParamsSABean) ? mParamsSABean
						.getIterations() : mParamsBayesBean.getIterationsSa()), toInt(mParamsBayesBean.getIterationsBayes()), mParamsSABean
						.getCoolingRate(), toInt(mParamsBayesBean.getmBayes_on()), toInt(mParamsBayesBean.getBayesX1()), toInt(mParamsBayesBean
						.getBayesY1()), toInt(mParamsBayesBean.getBayesX2()), toInt(mParamsBayesBean.getBayesY2()), toInt(mParamsBayesBean
						.getbayes_best()), toInt(mParamsBayesBean
						.getbayes_best_current()), toInt(mParametersBean.getPPInitial()));

		Schedule tempNewSchedule = execute(tempInitialSchedule, property);

		// The result is copied as well, so ResultsBean gets a schedule detached from the objects
		// execute returned.
		Schedule newSchedule = cloneSchedule(tempNewSchedule);

		mResultsBean.setSchedules(initialSchedule, newSchedule, property);

		return JsfUtils.Outcome.RESULTS;
	}

	/**
	 * Copies a schedule by writing it to an in-memory byte stream with JsfUtils.serialize and
	 * reading it back with JsfUtils.deserialize.
	 */
	private Schedule cloneSchedule(Schedule pSchedule) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		JsfUtils.serialize(pSchedule, bos);
		return (Schedule) JsfUtils.deserialize(new ByteArrayInputStream(bos.toByteArray()));
	}

}
