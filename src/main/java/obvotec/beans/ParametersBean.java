/*
 * Holds the parameters shared by all methods, with default values, for the JSF forms. Its set
 * action only moves on to the method page. MethodParamsBean.set later reads these values when it
 * builds the Property for a run.
 */
package obvotec.beans;

import obvotec.jsf.JsfUtils;

/**
 * Bean for storing parameters.
 * <p>
 * This bean is used for storing parameters common to all methods.
 * For parameters specific to each method, see {@link ParamsMCBean}, {@link ParamsSABean}, and {@link ParamsBayesBean}.
 */
public class ParametersBean {

	//
	// Private fields
	//

	private Long numberOfRooms = 60L;
	/**
	 * The limits and weights are Longs, so a field can be null. MethodParamsBean turns each into
	 * an int, with null as 0, except numberOfRooms, which it unboxes directly.
	 */
	private Long hourLimit = 7L;
	private Long teacherGap = 300L;
	private Long studentGap = 5L;
	private Long dayOffViolation = 400L;
	private Long exceedingHourLimit = 700L;
	private Long pedagoginesDidaktikos = 100L;
	/**
	 * ppInitial is a primitive with default 0 and reaches Property as its last argument.
	 */
	private int ppInitial=0;

	public int getPPInitial(){
		return ppInitial;
	}
	public void setPPInitial(int ppInitial) {
		this.ppInitial = ppInitial;
	}
	public Long getNumberOfRooms() {
		return numberOfRooms;
	}
	public void setNumberOfRooms(Long numberOfRooms) {
		this.numberOfRooms = numberOfRooms;
	}
	public Long getHourLimit() {
		return hourLimit;
	}
	public void setHourLimit(Long hourLimit) {
		this.hourLimit = hourLimit;
	}
	public Long getTeacherGap() {
		return teacherGap;
	}
	public void setTeacherGap(Long teacherGap) {
		this.teacherGap = teacherGap;
	}
	public Long getStudentGap() {
		return studentGap;
	}
	public void setStudentGap(Long studentGap) {
		this.studentGap = studentGap;
	}
	public Long getDayOffViolation() {
		return dayOffViolation;
	}
	public void setDayOffViolation(Long dayOffViolation) {
		this.dayOffViolation = dayOffViolation;
	}
	public Long getExceedingHourLimit() {
		return exceedingHourLimit;
	}
	public void setExceedingHourLimit(Long exceedingHourLimit) {
		this.exceedingHourLimit = exceedingHourLimit;
	}
	public Long getpedagoginesDidaktikos() {
		return pedagoginesDidaktikos;
	}
	public void setpedagoginesDidaktikos(Long pedagoginesDidaktikos) {
		this.pedagoginesDidaktikos = pedagoginesDidaktikos;
	}

	//
	// Action methods
	//

	public String set() {
		// Nothing is checked here; the outcome only leads to the page where a method is chosen.
		return JsfUtils.Outcome.METHOD;
	}
}
