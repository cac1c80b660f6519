package obvotec.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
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
		mFolder = new File(System.getProperty("java.io.tmpdir"), UUID.randomUUID().toString());
		mFolder.mkdir();
		Files.copy(Paths.get("example/school.xml"), new File(mFolder, "input.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
		return new Schedule("input.xml", mFolder.getParent(), 60, mFolder.getName());
	}

	private Property property(int pSaIterations) {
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
		for (Subject[][] day : new ScheduleModel(best, property).getSubjectSchedule())
			for (Subject[] lesson : day)
				for (Subject subject : lesson)
					if (subject != null)
						placed.merge(subject, 1, Integer::sum);
		assertEquals(best.getData().getSubjects().length, placed.size());
		for (Subject subject : best.getData().getSubjects())
			assertEquals(subject.getName(), subject.getHours(), placed.get(subject).intValue());
		assertTrue(new File(mFolder, pSummary).isFile());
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
}
