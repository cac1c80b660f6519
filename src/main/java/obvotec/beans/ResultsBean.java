/*
 * Keeps the initial and final schedules of the last run and serves them to the results pages.
 * setSchedules wraps both in ScheduleModel objects and stores them as request attributes for the
 * current request and in the session for later ones. getInitial and getFinal read the request copy
 * first; otherwise they load from the session and cache the result in the request. The display
 * methods pick a view of a model from the selected owner and its id, and getAsZip packs the run's
 * XML files into an archive.
 */
package obvotec.beans;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import obvotec.jsf.JsfUtils;
import obvotec.model.Lesson;
import obvotec.model.ScheduleModel;
import obvotec.old.Property;
import obvotec.old.Schedule;

/**
 * Bean class for results.
 */
public class ResultsBean {

	//
	// Constants
	//

	private static final String SER_KEY_INITIAL = "initial_model";
	/**
	 * The SER keys name session entries and the REQ keys name request attributes; their values
	 * happen to be equal.
	 */
	private static final String SER_KEY_FINAL = "final_model";
	private static final String REQ_KEY_INITIAL = "initial_model";
	private static final String REQ_KEY_FINAL = "final_model";

	//
	// Public enums
	//

	/**
	 * Enumeration for the display mode.
	 */
	public enum DisplayMode {
		/**
		 * The isIs methods give EL boolean properties named isInitial, isFinal and isBoth.
		 */
		Initial, Final, Both;

		// JSF can't access enum values
		public DisplayMode getInitial() {
			return Initial;
		}

		public DisplayMode getFinal() {
			return Final;
		}

		public DisplayMode getBoth() {
			return Both;
		}

		public boolean isIsInitial() {
			return this.equals(Initial);
		}

		public boolean isIsFinal() {
			return this.equals(Final);
		}

		public boolean isIsBoth() {
			return this.equals(Both);
		}
	}

	/**
	 * Enumeration for which schedule owner to show.
	 */
	public enum ScheduleOwner {
		/**
		 * Each owner selects one ScheduleModel view in getSchedule.
		 */
		School, Room, Teacher, Student, Group;

		// JSF can't access enum values
		public ScheduleOwner getSchool() {
			return School;
		}

		public ScheduleOwner getRoom() {
			return Room;
		}

		public ScheduleOwner getTeacher() {
			return Teacher;
		}

		public ScheduleOwner getStudent() {
			return Student;
		}

		public ScheduleOwner getGroup() {
			return Group;
		}

		public boolean isIsSchool() {
			return this.equals(School);
		}

		public boolean isIsRoom() {
			return this.equals(Room);
		}

		public boolean isIsTeacher() {
			return this.equals(Teacher);
		}

		public boolean isIsStudent() {
			return this.equals(Student);
		}

		public boolean isIsGroup() {
			return this.equals(Group);
		}
	}

	//
	// Private fields and constants
	//

	private static final Log sLog = LogFactory.getLog(ResultsBean.class);

	/**
	 * With these defaults the first view shows the whole school's final schedule.
	 */
	private DisplayMode mDisplayMode = DisplayMode.Final;
	private ScheduleOwner mScheduleOwner = ScheduleOwner.School;

	/**
	 * Only the id matching the selected owner is used; the others are ignored.
	 */
	private String mStudentId;
	private String mTeacherId;
	private String mGroupId;
	private String mRoomId;

	//
	// Display methods
	//

	/**
	 * Returns display of initial schedule according to selected schedule owner.
	 *
	 * @return list of lessons in two-dimensional array
	 */
	public List<Lesson>[][] getInitialSchedule() {
		return getSchedule(getInitial());
	}

	/**
	 * Returns display of final schedule according to selected schedule owner.
	 *
	 * @return list of lessons in two-dimensional array
	 */
	public List<Lesson>[][] getFinalSchedule() {
		return getSchedule(getFinal());
	}

	@SuppressWarnings("unchecked")
	private List<Lesson>[][] getSchedule(ScheduleModel pModel) {
		// A null owner, set through setScheduleOwner(null), is rejected rather than given a
		// default view.
		if (mScheduleOwner == null)
			throw new IllegalStateException();
		List<Lesson>[][] result;
		// School needs no id; each other owner passes its own id, e.g. Teacher uses mTeacherId.
		if (mScheduleOwner.isIsSchool())
			result = pModel.getSchedule();
		else if (mScheduleOwner.isIsStudent())
			result = pModel.getStudentSchedule(mStudentId);
		else if (mScheduleOwner.isIsTeacher())
			result = pModel.getTeacherSchedule(mTeacherId);
		else if (mScheduleOwner.isIsRoom())
			result = pModel.getRoomSchedule(mRoomId);
		else if (mScheduleOwner.isIsGroup())
			result = pModel.getGroupSchedule(mGroupId);
		else
			throw new IllegalStateException();
		return result;
	}

	public ScheduleModel getInitial() {
		// A model already stored in this request by setSchedules or an earlier call is returned
		// without going to the session.
		if (JsfUtils.containsRequestAttribute(REQ_KEY_INITIAL))
			return (ScheduleModel) JsfUtils.getRequestAttribute(REQ_KEY_INITIAL);
		ScheduleModel model = (ScheduleModel) JsfUtils.loadFromSession(SER_KEY_INITIAL);
		// The loaded model is cached so later calls in the same request skip the session.
		JsfUtils.setRequestAttribute(model, REQ_KEY_INITIAL);
		return model;
	}

	public ScheduleModel getFinal() {
		if (JsfUtils.containsRequestAttribute(REQ_KEY_FINAL))
			return (ScheduleModel) JsfUtils.getRequestAttribute(REQ_KEY_FINAL);
		ScheduleModel model = (ScheduleModel) JsfUtils.loadFromSession(SER_KEY_FINAL);
		JsfUtils.setRequestAttribute(model, REQ_KEY_FINAL);
		return model;
	}

	public void setSchedules(Schedule pInitial, Schedule pFinal, Property pProperty) {
		// Both models get the same Property, so the two schedules are scored with the same
		// settings.
		ScheduleModel initialModel = new ScheduleModel(pInitial, pProperty);
		ScheduleModel finalModel = new ScheduleModel(pFinal, pProperty);

		// The request attributes serve the results page rendered in this same request, and the
		// session copies serve later requests.
		JsfUtils.setRequestAttribute(initialModel, REQ_KEY_INITIAL);
		JsfUtils.setRequestAttribute(finalModel, REQ_KEY_FINAL);

		JsfUtils.persistInSession(initialModel, SER_KEY_INITIAL);
		JsfUtils.persistInSession(finalModel, SER_KEY_FINAL);

	}

	public byte[] getAsZip() throws IOException {
		// With no stored run the result is an empty array, not an empty archive.
		if (getInitial() == null)
			return new byte[0];
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bos);
		// The run folder is rebuilt from the original schedule's root directory and folder name.
		File baseDir = new File(getInitial().getOriginalSchedule().getRootDir() + "/" + getInitial().getOriginalSchedule().getFolder());

		File[] dirs = new File[] { baseDir,
				new File(baseDir.getAbsolutePath() + "/students_initial"),
				new File(baseDir.getAbsolutePath() + "/teachers_initial"),
				new File(baseDir.getAbsolutePath() + "/students_optimized"),
				new File(baseDir.getAbsolutePath() + "/teachers_optimized") };

		List<File> files = new ArrayList<File>();

		for (File dir : dirs) {
			// Only names ending in .xml, in any case, are taken.
			File[] array = dir.listFiles(new FilenameFilter() {
				public boolean accept(File pDir, String pName) {
					return pName.toUpperCase().endsWith(".XML");
				}
			});
			// listFiles returns null when a directory does not exist, so missing subfolders are
			// skipped.
			if (array != null)
				files.addAll(Arrays.asList(array));
		}

		sLog.debug("Adding files to archive");

		for (File f : files) {
			FileInputStream fis = new FileInputStream(f);
			byte[] bytes = new byte[fis.available()];
			fis.read(bytes);
			fis.close();
			String name = f.getName();
			File parent = f.getParentFile();
			// Files in a subfolder get that folder's name as a path prefix, e.g.
			// teachers_initial/a.xml, while files in the base folder sit at the archive root.
			if (!baseDir.equals(parent))
				name = parent.getName() + "/" + name;
			ZipEntry entry = new ZipEntry(name);
			zip.putNextEntry(entry);
			zip.write(bytes);
			sLog.debug("Added file " + f.getName());
		}
		// Closing finishes the archive, so it must come before toByteArray or the bytes would be
		// incomplete.
		zip.close();
		return bos.toByteArray();
	}

	//
	// Parameter methods
	//

	public DisplayMode getDisplayMode() {
		return mDisplayMode;
	}

	public void setDisplayMode(final DisplayMode pMode) {
		mDisplayMode = pMode;
	}

	public ScheduleOwner getScheduleOwner() {
		return mScheduleOwner;
	}

	public void setScheduleOwner(final ScheduleOwner pOwner) {
		mScheduleOwner = pOwner;
	}

	public String getStudentId() {
		return mStudentId;
	}

	public void setStudentId(String pStudentId) {
		this.mStudentId = pStudentId;
	}

	public String getTeacherId() {
		return mTeacherId;
	}

	public void setTeacherId(String pTeacherId) {
		this.mTeacherId = pTeacherId;
	}

	public String getRoomId() {
		return mRoomId;
	}

	public void setRoomId(String pRoomId) {
		this.mRoomId = pRoomId;
	}

	public String getGroupId() {
		return mGroupId;
	}

	public void setGroupId(String pGroupId) {
		this.mGroupId = pGroupId;
	}

	//
	// Checks
	//

	public boolean isEmpty() {
		// True when no initial model is found in the request or the session, that is, before any
		// run in this session.
		if (getInitial() == null)
			return true;
		return false;
	}
}
