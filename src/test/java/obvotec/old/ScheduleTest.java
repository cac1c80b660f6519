/*
 * Checks the schedule's counts, moves, undo, input errors and model views against SMALL, whose
 * starting placement with one room is fixed and given in the class comment. Each test builds its
 * own Schedule from XML written to a fresh temp folder. layout flattens room 0 into a string of
 * subject names, with a dash for each empty slot, starting with Monday's four lessons.
 */
package obvotec.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

import obvotec.model.Lesson;
import obvotec.model.ScheduleModel;

/**
 * The rules the methods rest on, on a small input whose placement is known. With one room and
 * four lessons a day it gives Monday: P (U; a), Q (T; a, b), R (U; b), V (T; a), and W (U) on
 * lesson 1 of Tuesday to Friday and on lesson 2 of Tuesday and Wednesday.
 */
public class ScheduleTest {

	private static final String SMALL = "<school lessonsPerDay='4'><teacher name='T' off='1'/><teacher name='U'/>"
			+ "<student name='a' class='x'/><student name='b' class='y'/>"
			+ "<subject name='P' teacher='U' hours='1' students='a'/><subject name='Q' teacher='T' hours='1' students='a,b'/>"
			+ "<subject name='R' teacher='U' hours='1' students='b'/><subject name='V' teacher='T' hours='1' students='a'/>"
			+ "<subject name='W' teacher='U' hours='6' students=''/></school>";

	/** Weights 1, 10, 100, 1000 and 10000 keep each count in its own digit; hour limit 1. */
	private final Property mProperty = new Property(1, 10, 100, 1000, 10000, 1, null, 0.5, 1, 1, 5, 0.5, 0, 1, 0, 10, 1, 0, 0, 0);

	private static Schedule schedule(String pXml, int pRooms) throws Exception {
		File folder = new File(System.getProperty("java.io.tmpdir"), UUID.randomUUID().toString());
		folder.mkdir();
		Files.write(new File(folder, "input.xml").toPath(), pXml.getBytes("UTF-8"));
		return new Schedule("input.xml", folder.getParent(), pRooms, folder.getName());
	}

	private static String layout(Schedule pSchedule) {
		StringBuilder result = new StringBuilder();
		for (Subject[][] day : new ScheduleModel(pSchedule, new Property(0, 0, 0, 0, 0, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))
				.getSubjectSchedule())
			for (Subject[] lesson : day)
				result.append(lesson[0] == null ? "-" : lesson[0].getName());
		return result.toString();
	}

	@Test
	public void penaltyCounts() throws Exception {
		Schedule s = schedule(SMALL, 1);
		// Five days of four lessons each: PQRV, WW--, WW--, W---, W---.
		assertEquals("PQRVWW--WW--W---W---", layout(s));
		assertEquals(2, s.teachWindow());
		assertEquals(1, s.studWindow());
		assertEquals(2, s.countOff());
		assertEquals(4, s.overMaxLimit(1));
		assertEquals(0, s.overMaxLimit(2));
		assertEquals(2, s.pedagoginesDidaktikos());
		// 42221 reads digit by digit: 4 lessons over the limit in the ten-thousands, the three
		// counts of 2 in the middle digits, and the one student window in the units.
		assertEquals(42221, s.countPenalty(mProperty));
		assertTrue(s.testTeach());
		assertTrue(s.testStud());
	}

	@Test
	public void moveAndUndo() throws Exception {
		Schedule s = schedule(SMALL, 1);
		String before = layout(s);
		// Moves V from lesson 3 of Monday to lesson 3 of Friday; points are given as day, lesson,
		// room.
		s.moveTeacher(new PointL(0, 3, 0), new PointL(4, 3, 0));
		assertEquals("PQR-WW--WW--W---W--V", layout(s));
		// Teacher 0 is T, and T's busy grid follows the move.
		assertTrue(s.getData().getTeachers()[0].isBusy(4, 3));
		s.UnDoMove();
		assertEquals(before, layout(s));
		assertTrue(s.getData().getTeachers()[0].isBusy(0, 3));
		assertFalse(s.getData().getTeachers()[0].isBusy(4, 3));
		// A second undo leaves the layout as it was before the move.
		s.UnDoMove();
		assertEquals(before, layout(s));
	}

	@Test
	public void moveTests() throws Exception {
		Schedule s = schedule(SMALL, 1);
		// T's only window on Monday is lesson 2, between Q and V.
		PointL[] windows = s.findTeachWindow(0);
		assertEquals(1, windows.length);
		assertEquals(2, windows[0].lesson);
		// V may go to T's window, but the room is taken there.
		assertTrue(s.testMoveTeacher(new PointL(0, 3, 0), windows[0]));
		assertFalse(s.testMoveRoom(new PointL(0, 3, 0), windows[0]));
		assertFalse(s.FindBestFill(windows[0], 0, mProperty).isPointL());
		// Q onto V: T clashes; R onto Q: student b clashes; an empty place holds no lesson.
		assertFalse(s.testMoveTeacher(new PointL(0, 1, 0), new PointL(0, 3, 0)));
		assertFalse(s.testMoveTeacher(new PointL(0, 2, 0), new PointL(0, 1, 0)));
		assertFalse(s.testMoveTeacher(new PointL(1, 3, 0), new PointL(4, 3, 0)));
		// Two lessons could fill that window.
		assertEquals(2, s.findAnyFill(windows[0], 0).length);
	}

	@Test
	public void freeDayMovesOffTheDayOff() throws Exception {
		Schedule s = schedule(SMALL, 1);
		int before = s.countPenalty(mProperty);
		// Moves V, T's lesson on its day off, away from Monday; off='1' is Monday, day 0.
		s.FreeDay(0, new PointL(0, 3, 0), mProperty);
		assertEquals(1, s.countOff());
		assertTrue(s.countPenalty(mProperty) < before);
		assertFalse(s.getData().getTeachers()[0].isBusy(0, 3));
		// Undo brings V back onto the day off.
		s.UnDoMove();
		assertEquals(2, s.countOff());
	}

	@Test
	public void badInputsSayWhich() throws Exception {
		String[][] cases = {
				{ "<school lessonsPerDay='1'><teacher name='T'/><subject name='Long' teacher='T' hours='6' students=''/></school>",
						"hour 6 of subject Long" },
				{ "<school lessonsPerDay='2'><subject name='M' teacher='X' hours='1' students=''/></school>", "teacher: X" },
				{ "<school lessonsPerDay='2'><teacher name='T'/><subject name='M' teacher='T' hours='1' students='z'/></school>",
						"student: z" } };
		for (String[] c : cases) {
			try {
				schedule(c[0], 1);
				fail(c[1]);
			} catch (IllegalArgumentException e) {
				// The message must name the offending hour, teacher or student.
				assertTrue(e.getMessage(), e.getMessage().contains(c[1]));
			}
		}
	}

	@Test
	public void modelViews() throws Exception {
		ScheduleModel model = new ScheduleModel(schedule(SMALL, 1), mProperty);
		// The model reports the same penalty as the one counted directly on the Schedule.
		assertEquals(42221, model.getPenalty());
		assertEquals(List.of("T", "U"), model.getTeacherIds());
		assertEquals(List.of("a", "b"), model.getStudentIds());
		assertEquals(List.of("0"), model.getRoomIds());
		assertEquals(List.of("x", "y"), model.getGroupIds());
		assertEquals("Q", model.getTeacherSchedule("T")[0][1].get(0).getSubject().getName());
		// A slot where the owner has no lesson is null, not an empty list.
		assertNull(model.getTeacherSchedule("T")[0][0]);
		assertNull(model.getStudentSchedule("b")[0][0]);
		assertEquals("R", model.getStudentSchedule("b")[0][2].get(0).getSubject().getName());
		// All ten placed lessons are in room 0: P, Q, R, V and six of W.
		assertEquals(10, count(model.getRoomSchedule("0")));
		// The group is the first student's class: Q (a, b) belongs to x alone.
		assertEquals(3, count(model.getGroupSchedule("x")));
		assertEquals(1, count(model.getGroupSchedule("y")));
		// An unknown id gives null.
		assertNull(model.getTeacherSchedule("nobody"));
	}

	private static int count(List<Lesson>[][] pTimetable) {
		int n = 0;
		for (List<Lesson>[] day : pTimetable)
			for (List<Lesson> lesson : day)
				n += lesson == null ? 0 : lesson.size();
		return n;
	}
}
