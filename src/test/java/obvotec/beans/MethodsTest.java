/*
 * Runs each of the three method beans on the example school and checks the result. The penalty
 * must not rise, testTeach and testStud must hold, each subject must fill exactly its hours of
 * slots, and the summary and timetable files must appear in the work folder. Small hand-made
 * inputs then pin down single SA steps and the cooling rates that Bayes passes on. mFolder is
 * shared state: schedule sets it, and property and check read it, so schedule must run first.
 */
package obvotec.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

import obvotec.model.ScheduleModel;
import obvotec.old.Property;
import obvotec.old.Schedule;
import obvotec.old.Subject;

/**
 * Each method run on the example file, as MethodParamsBean.set runs it.
 */
public class MethodsTest {

	private File mFolder;

	private Schedule exampleSchedule() throws Exception {
		return schedule(Files.readAllBytes(Paths.get("example/school.xml")), 60);
	}

	private Schedule schedule(byte[] pInput, int pRooms) throws Exception {
		// Each schedule gets its own folder under the temp directory, named by a random UUID, so
		// runs do not see each other's output.
		mFolder = new File(System.getProperty("java.io.tmpdir"), UUID.randomUUID().toString());
		mFolder.mkdir();
		Files.write(new File(mFolder, "input.xml").toPath(), pInput);
		return new Schedule("input.xml", mFolder.getParent(), pRooms, mFolder.getName());
	}

	private Property property(int pSaIterations) {
		// Only the SA iteration count varies between callers; the output root is the temp
		// directory, which is the parent of mFolder.
		return new Property(5, 300, 100, 400, 700, 7, mFolder.getParent(), 0.5, 3, pSaIterations, 10, 0.5, 0, 1, 0, 10, 1, 0, 0, 0);
	}

	private void check(MethodParamsBean pBean, int pSaIterations, String pSummary) throws Exception {
		Schedule initial = exampleSchedule();
		Property property = property(pSaIterations);
		int initialPenalty = initial.countPenalty(property);
		Schedule best = pBean.execute(initial.clone(), property);
		int bestPenalty = best.countPenalty(property);
		System.out.println(pSummary + ": initial penalty " + initialPenalty + ", final " + bestPenalty);
		assertTrue(bestPenalty <= initialPenalty);
		assertTrue(best.testTeach());
		assertTrue(best.testStud());
		Map<Subject, Integer> placed = new HashMap<>();
		// Counts the slots each subject occupies over every day, lesson and room; for example, a
		// subject of 3 hours must be found 3 times.
		for (Subject[][] day : new ScheduleModel(best, property).getSubjectSchedule())
			for (Subject[] lesson : day)
				for (Subject subject : lesson)
					if (subject != null)
						placed.merge(subject, 1, Integer::sum);
		// Equal sizes mean that no subject is left unplaced.
		assertEquals(best.getData().getSubjects().length, placed.size());
		for (Subject subject : best.getData().getSubjects())
			assertEquals(subject.getName(), subject.getHours(), placed.get(subject).intValue());
		assertTrue(new File(mFolder, pSummary).isFile());
		// The example file yields 6 entries in students_optimized and 4 in teachers_optimized.
		assertEquals(6, new File(mFolder, "students_optimized").list().length);
		assertEquals(4, new File(mFolder, "teachers_optimized").list().length);
	}

	@Test
	public void migRun() throws Exception {
		check(new ParamsMCBean(), 100, "Summary_MIG.xml");
	}

	@Test
	public void bayesRun() throws Exception {
		check(new ParamsBayesBean(), 100, "Summary_Bayes.xml");
	}

	@Test
	public void saRun() throws Exception {
		check(new ParamsSABean(), 100, "Summary_SA.xml");
	}

	/**
	 * T's first step (SA iterations 2) closes its windows on Monday and Tuesday, each by moving C
	 * one lesson on (-10 each), then moves F off Wednesday onto a day that has F already (+99).
	 * The first pass keeps every move; best keeps both closed windows, not the worse last move.
	 */
	@Test
	public void saKeepsItsGainsAndItsBest() throws Exception {
		Schedule start = schedule(("<school lessonsPerDay='3'><teacher name='T' off='3'/><teacher name='U'/><student name='a' class='x'/>"
				+ "<subject name='A' teacher='U' hours='2' students='a'/><subject name='A2' teacher='U' hours='2' students='a'/>"
				+ "<subject name='F' teacher='T' hours='5' students='a'/><subject name='C' teacher='T' hours='2' students=''/></school>")
				.getBytes(), 2);
		Property property = new Property(1, 10, 100, 1, 0, 10, mFolder.getParent(), 0.5, 1, 2, 5, 0.5, 0, 1, 0, 10, 1, 0, 0, 0);
		// There are two teacher windows at the start. After SA none remain, one lesson stays on a
		// day off, and the penalty drops from 21 to 1.
		assertEquals(2, start.teachWindow());
		assertEquals(21, start.countPenalty(property));
		Schedule best = new ParamsSABean().execute(start, property);
		assertEquals(0, best.teachWindow());
		assertEquals(1, best.countOff());
		assertEquals(1, best.countPenalty(property));
	}

	/** U teaches two lessons on its day off: each step moves one of them off, and keeps it. */
	@Test
	public void saMovesOneDayOffLessonAStep() throws Exception {
		String input = "<school lessonsPerDay='2'><teacher name='U' off='3'/><subject name='S1' teacher='U' hours='3' students=''/>"
				+ "<subject name='S2' teacher='U' hours='3' students=''/></school>";
		// With SA iterations of steps + 1, that is 2 and then 3, the day-off count falls from 2 to
		// 1 and then to 0, each time on a fresh folder and schedule.
		for (int steps = 1; steps <= 2; steps++) {
			Schedule start = schedule(input.getBytes(), 1);
			assertEquals(2, start.countOff());
			Property property = new Property(0, 0, 0, 1, 0, 10, mFolder.getParent(), 0.5, 1, steps + 1, 5, 0.5, 0, 1, 0, 10, 1, 0, 0, 0);
			assertEquals(2 - steps, new ParamsSABean().execute(start, property).countOff());
		}
	}

	/** Every cooling rate Bayes hands to SA lies within Y1..Y2. */
	@Test
	public void bayesDrawsCoolingInItsRange() throws Exception {
		Schedule start = schedule(("<school lessonsPerDay='2'><teacher name='U' off='3'/>"
				+ "<subject name='S1' teacher='U' hours='3' students=''/></school>").getBytes(), 1);
		List<Double> cooling = new ArrayList<>();
		// The anonymous subclass records every cooling rate set on the property before passing it
		// on; the values 99 and 100 given here are the bounds the test checks against.
		Property property = new Property(0, 0, 0, 1, 0, 10, mFolder.getParent(), 0.5, 1, 2, 5, 0.5, 0, 1, 99, 10, 100, 0, 0, 0) {
			@Override
			public void setCool(double pCool) {
				cooling.add(pCool);
				super.setCool(pCool);
			}
		};
		new ParamsBayesBean().execute(start, property);
		// This run is expected to produce five rates.
		assertEquals(5, cooling.size());
		for (double c : cooling)
			assertTrue(cooling.toString(), c >= 99 && c <= 100);
	}
}
