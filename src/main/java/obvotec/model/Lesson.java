/*
 * Serializable holder of one placed lesson. The constructor sets its day, lesson number, subject,
 * teacher, students and room, and getters expose the subject, teacher, students and room. The
 * students field refers to the caller's own list rather than a copy, so later changes to that list
 * show through getStudents.
 */
package obvotec.model;

import java.io.Serializable;
import java.util.List;

import obvotec.old.Student;
import obvotec.old.Subject;
import obvotec.old.Teacher;

/**
 * One lesson as the results page shows it.
 */
public class Lesson implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mDay;
	private int mLesson;
	private Subject mSubject;
	private Teacher mTeacher;
	private List<Student> mStudents;
	private int mRoom;

	public Lesson(final int pDay, final int pLesson, final Subject pSubject, final Teacher pTeacher, final List<Student> pStudents,
			final int pRoom) {
		mDay = pDay;
		mLesson = pLesson;
		mSubject = pSubject;
		mTeacher = pTeacher;
		mStudents = pStudents;
		mRoom = pRoom;
	}

	public Subject getSubject() {
		return mSubject;
	}

	public Teacher getTeacher() {
		return mTeacher;
	}

	public List<Student> getStudents() {
		return mStudents;
	}

	public int getRoom() {
		return mRoom;
	}
}
