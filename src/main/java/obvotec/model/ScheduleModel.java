/*
 * Turns a Schedule into timetables of Lesson objects indexed by day and lesson period, and builds
 * the same timetable again keyed by teacher name, room index, student name and the klass of a
 * lesson's first student. The constructor reads the schedule's three private arrays, each indexed
 * day, period, room, by reflection, then calcLessonNumbers and calcLessonInfos fill every derived
 * field once; afterwards the model is only read through getters. Sorted id lists give callers each
 * teacher, student, group and room once, rooms in numeric order.
 */
package obvotec.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obvotec.old.Property;
import obvotec.old.Schedule;
import obvotec.old.Student;
import obvotec.old.Subject;
import obvotec.old.Teacher;

public class ScheduleModel implements Serializable {

	private static final long serialVersionUID = 1124862758899783671L;

	/**
	 * Fixes the first dimension of every timetable and the day loop, so the schedule's arrays must
	 * have at least five days.
	 */
	public static final int NUMBER_OF_DAYS = 5;

	private int mLessonsPerDay;
	private int mRooms;
	private Integer[] mLessonsNumbers;

	private int mPenalty;

	private Schedule mOriginalSchedule;

	private Subject[][][] mOriginalSubjectSchedule;

	private Teacher[][][] mOriginalTeacherSchedule;

	private Student[][][][] mOriginalStudentSchedule;

	/**
	 * A cell stays null when no lesson falls in that slot; otherwise it lists every lesson there,
	 * one per used room.
	 */
	private List<Lesson>[][] mSchedule;

	private Map<String, List<Lesson>[][]> mStudentSchedule;

	private Map<String, List<Lesson>[][]> mTeacherSchedule;

	private Map<String, List<Lesson>[][]> mRoomSchedule;

	private Map<String, List<Lesson>[][]> mGroupSchedule;

	private List<String> mStudentIds;
	private List<String> mTeacherIds;
	private List<String> mRoomIds;
	private List<String> mGroupIds;

	public Subject[][][] getSubjectSchedule() {
		return mOriginalSubjectSchedule;
	}

	public Integer[] getLessonNumbers() {
		return mLessonsNumbers;
	}

	/**
	 * getDeclaredField only looks at the runtime class itself, not its superclasses, so the field
	 * must be declared directly there or a RuntimeException follows.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T getField(final Object pObject, final String pField, final Class<T> pType) {
		try {
			final Field f = pObject.getClass().getDeclaredField(pField);
			f.setAccessible(true);
			return pType.cast(f.get(pObject));
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	public ScheduleModel(final Schedule pOriginalSchedule, final Property pProperty) {
		mOriginalSchedule = pOriginalSchedule;
		mLessonsPerDay = pOriginalSchedule.getLpd();
		mRooms = pOriginalSchedule.getMaxClasses();
		// The penalty is computed once here; later changes to the Schedule are not reflected in
		// getPenalty.
		mPenalty = pOriginalSchedule.countPenalty(pProperty);
		mOriginalSubjectSchedule = getField(mOriginalSchedule, "SubjectSchedule", Subject[][][].class);
		mOriginalTeacherSchedule = getField(mOriginalSchedule, "TeacherSchedule", Teacher[][][].class);
		mOriginalStudentSchedule = getField(mOriginalSchedule, "StudentSchedule", Student[][][][].class);
		calcLessonNumbers();
		calcLessonInfos();
	}

	private void calcLessonNumbers() {
		// Holds the 1-based labels of the periods, e.g. [1, 2, 3, 4, 5, 6] for six lessons per
		// day.
		mLessonsNumbers = new Integer[mLessonsPerDay];
		for (int i = 0; i < mLessonsPerDay; i++) {
			mLessonsNumbers[i] = i + 1;
		}
	}

	/**
	 * Drops null entries and keeps order, e.g. [a, null, b] gives [a, b].
	 */
	private static <T> List<T> toList(final T[] pArray) {
		final List<T> result = new ArrayList<>();
		for (final T t : pArray) {
			if (t != null) {
				result.add(t);
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private List<Lesson>[][] createTT() {
		// Java cannot create a generic array, so a raw List array is made and cast; all cells
		// start null.
		return new List[NUMBER_OF_DAYS][mLessonsPerDay];
	}

	private void calcLessonInfos() {
		mSchedule = createTT();
		mStudentSchedule = new HashMap<>();
		mTeacherSchedule = new HashMap<>();
		mRoomSchedule = new HashMap<>();
		mGroupSchedule = new HashMap<>();

		for (int i = 0; i < NUMBER_OF_DAYS; i++) {
			for (int j = 0; j < mLessonsPerDay; j++) {
				for (int k = 0; k < mRooms; k++) {
					// A slot counts as a lesson only when its subject is set; the teacher in that
					// slot must then be non-null, because getName is called on it.
					if (mOriginalSubjectSchedule[i][j][k] != null) {
						final Teacher teacher = mOriginalTeacherSchedule[i][j][k];
						final Subject subject = mOriginalSubjectSchedule[i][j][k];
						final List<Student> students = toList(mOriginalStudentSchedule[i][j][k]);
						// The room key is the room index as a decimal string, e.g. index 3 gives
						// "3".
						final String roomId = Integer.toString(k);

						// The same Lesson instance goes into the main timetable and into each
						// per-entity one.
						final Lesson lessonInfo = new Lesson(i, j, subject, teacher, students, k);

						addLesson(mSchedule, i, j, lessonInfo);

						final String teacherId = teacher.getName();
						List<Lesson>[][] teacherTT = mTeacherSchedule.get(teacherId);
						if (teacherTT == null) {
							teacherTT = createTT();
							mTeacherSchedule.put(teacherId, teacherTT);
						}
						addLesson(teacherTT, i, j, lessonInfo);

						List<Lesson>[][] roomTT = mRoomSchedule.get(roomId);
						if (roomTT == null) {
							roomTT = createTT();
							mRoomSchedule.put(roomId, roomTT);
						}
						addLesson(roomTT, i, j, lessonInfo);

						for (final Student student : students) {
							final String studentId = student.getName();
							List<Lesson>[][] studentTT = mStudentSchedule.get(studentId);
							if (studentTT == null) {
								studentTT = createTT();
								mStudentSchedule.put(studentId, studentTT);
							}
							addLesson(studentTT, i, j, lessonInfo);
						}
						// The group comes from the first student only; a lesson with no students
						// gets no group entry.
						final Student student = students.isEmpty() ? null : students.iterator().next();
						if (student != null) {
							final String groupId = student.getKlass();
							List<Lesson>[][] groupTT = mGroupSchedule.get(groupId);
							if (groupTT == null) {
								groupTT = createTT();
								mGroupSchedule.put(groupId, groupTT);
							}
							addLesson(groupTT, i, j, lessonInfo);
						}

					}
				}
			}
		}

		// Ids are map keys, so each name appears once.
		mStudentIds = new ArrayList<>(mStudentSchedule.keySet());
		mTeacherIds = new ArrayList<>(mTeacherSchedule.keySet());
		mGroupIds = new ArrayList<>(mGroupSchedule.keySet());
		mRoomIds = new ArrayList<>(mRoomSchedule.keySet());
		Collections.sort(mStudentIds);
		Collections.sort(mTeacherIds);
		Collections.sort(mGroupIds);
		// Rooms sort numerically so "2" comes before "10", where a string sort would reverse them;
		// parsing cannot fail because every room key comes from Integer.toString.
		Collections.sort(mRoomIds, new Comparator<String>() {

			@Override
			public int compare(final String pFirst, final String pSecond) {
				final Integer first = Integer.parseInt(pFirst);
				final Integer second = Integer.parseInt(pSecond);
				return first.compareTo(second);
			}
		});
	}

	/**
	 * Creates the cell's list on first use, so a cell stays null until a lesson is added to it.
	 */
	private static void addLesson(final List<Lesson>[][] pTimeTable, final int pDayIndex, final int pLessonIndex, final Lesson pLessonInfo) {
		List<Lesson> listOfLessons = pTimeTable[pDayIndex][pLessonIndex];
		if (listOfLessons == null) {
			listOfLessons = new ArrayList<>(1);
			pTimeTable[pDayIndex][pLessonIndex] = listOfLessons;
		}
		listOfLessons.add(pLessonInfo);
	}

	public List<Lesson>[][] getSchedule() {
		return mSchedule;
	}

	/**
	 * Returns null for an id with no lessons; the same holds for the teacher, group and room
	 * lookups below.
	 */
	public List<Lesson>[][] getStudentSchedule(final String pStudentId) {
		return mStudentSchedule.get(pStudentId);
	}

	public List<Lesson>[][] getTeacherSchedule(final String pTeacherId) {
		return mTeacherSchedule.get(pTeacherId);
	}

	public List<Lesson>[][] getGroupSchedule(final String pGroupId) {
		return mGroupSchedule.get(pGroupId);
	}

	public List<Lesson>[][] getRoomSchedule(final String pRoomId) {
		return mRoomSchedule.get(pRoomId);
	}

	public Schedule getOriginalSchedule() {
		return mOriginalSchedule;
	}

	public List<String> getStudentIds() {
		return mStudentIds;
	}

	public List<String> getTeacherIds() {
		return mTeacherIds;
	}

	public List<String> getGroupIds() {
		return mGroupIds;
	}

	public List<String> getRoomIds() {
		return mRoomIds;
	}

	public int getPenalty() {
		return mPenalty;
	}

}
