/*
 * Random search over ways to fill teachers' windows. Each of prop's MIG iterations deep-copies the
 * start schedule and then, teacher by teacher and window by window, moves into the window one
 * randomly chosen lesson that passes the teacher, student and room tests. Each copy's iteration
 * number and penalty form a row of Summary_MIG.xml, and only a strictly lower penalty replaces the
 * best. The best schedule is then written out in full, and getBest returns it.
 */
package obvotec.old;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * MIG (Monte Carlo) optimization: random fills of the teachers' windows, the best copy kept.
 */
public class MIG {
    private Schedule best;

    /**
     * @param   start   Schedule found by heuristic
     * @param   prop    properties template
     */
    public MIG(Schedule start, Property prop) {
        Random rnd = new Random();
        XmlFileOut summary = new XmlFileOut(start.getFolder() + "/Summary_MIG.xml", prop.getRootdir());
        // If no copy scores lower, best stays the start object itself, and that object is what
        // gets printed.
        best = start;
        int bestPenalty = start.countPenalty(prop);
        for (int i = 0; i < prop.getIterMIG(); i++) {
            Schedule current = start.clone();
            for (int t = 0; t < current.getData().getTeachers().length; t++) {
                // Windows are found once per teacher, before any of that teacher's moves, and each
                // fill keeps its own room.
                for (PointL wind : current.findTeachWindow(t)) {
                    List<PointL> fills = new ArrayList<>();
                    for (PointL p : current.findAnyFill(wind, t))
                        if (current.testMoveTeacher(p, wind) && current.testMoveRoom(p, wind))
                            fills.add(p);
                    if (!fills.isEmpty())
                        current.moveTeacher(fills.get(rnd.nextInt(fills.size())), wind);
                }
            }
            int penalty = current.countPenalty(prop);
            summary.startRow();
            summary.addTag(Integer.toString(i));
            summary.addTag(Integer.toString(penalty));
            summary.endRow();
            if (penalty < bestPenalty) {
                bestPenalty = penalty;
                best = current;
            }
        }
        summary.close();
        best.printSubjGroupsXML("SubjGroups_optimal.xml");
        best.printSubjectsXML("Subjects_optimal");
        best.printGroupsXML("Groups_optimal");
        best.printTeachersXML("Teacher_optimal");
        ScheduleData data = best.getData();
        for (Student s : data.getStudents())
            best.printStudentXML(s, "students_optimized");
        for (Teacher t : data.getTeachers())
            best.printTeacherXML(t, "teachers_optimized");
        for (int r : data.getRooms())
            best.printRoomXML(r, "rooms_optimized");
    }

    public Schedule getBest() {
        return best;
    }
}
