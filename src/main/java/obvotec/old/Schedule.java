/*
 * Models a school week as three parallel arrays, indexed by day, lesson and room, that hold each
 * lesson's subject, teacher and student group; a null subject marks a free slot. The reading
 * constructor builds teachers, students and subjects from an XML file, places every hour greedily
 * and writes the initial timetables. countPenalty weighs student and teacher windows, lessons on
 * days off, daily hours over the limit and repeated subjects per day, recounting owner grids at
 * each call. The move methods test and shift single lessons and keep each teacher's busy grid in
 * step with the arrays. The print methods write XML tables under rootDir/folder.
 */
package obvotec.old;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A school week: what stands in each room at each lesson of each day.
 */
public class Schedule implements Serializable {
    /**
     * Days are 0-based array indexes from 0 to 4, while teachers' days off are 1-based day
     * numbers; offLessons and FreeDay translate between them with off - 1 and d + 1.
     */
    public static final int DAYS = 5;

    // ScheduleModel reads these three by name.
    private Subject[][][] SubjectSchedule;      //[day][lesson][room]
    private Teacher[][][] TeacherSchedule;      //[day][lesson][room]
    private Student[][][][] StudentSchedule;    //[day][lesson][room][]
    private ScheduleData data;
    private int lpd;                            //lessons per day
    private int maxClasses;                     //rooms
    private String rootDir;
    private String folder;
    private PointL[] lastMove;                  //{from, to} of the last move, null when none

    public Schedule() {
    }

    /**
     * Reads rootDir/folder/fileName and places every lesson in the first free slot, each hour of
     * a subject starting its search on the day after the previous hour.
     */
    public Schedule(String fileName, String rootDir, int numberOfRooms, String folder) {
        this.rootDir = rootDir;
        this.folder = folder;
        maxClasses = numberOfRooms;
        Element school;
        try {
            // Any parse or I/O failure is rethrown as IllegalArgumentException with the cause
            // kept, so callers see one exception type for an unreadable input file.
            school = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(rootDir + "/" + folder + "/" + fileName)).getDocumentElement();
        } catch (Exception ex) {
            throw new IllegalArgumentException("Cannot read " + fileName + ": " + ex.getMessage(), ex);
        }
        // A missing lessonsPerDay attribute reads as an empty string, which makes parseInt throw
        // NumberFormatException. The value sizes every lesson dimension below.
        lpd = Integer.parseInt(school.getAttribute("lessonsPerDay").trim());
        Map<String, Teacher> teachers = new LinkedHashMap<>();
        NodeList list = school.getElementsByTagName("teacher");
        // Each teacher's number is its position among the teacher elements. With distinct names
        // this equals its index in the array passed to ScheduleData, which grid and the move
        // methods rely on.
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            String off = e.getAttribute("off").trim();
            // The off attribute lists day numbers separated by whitespace: "2 5" gives {2, 5}, and
            // an empty or missing attribute gives no days off.
            int[] days = off.isEmpty() ? new int[0]
                    : java.util.Arrays.stream(off.split("\\s+")).mapToInt(Integer::parseInt).toArray();
            teachers.put(e.getAttribute("name"), new Teacher(e.getAttribute("name"), i, days, DAYS, lpd));
        }
        Map<String, Student> students = new LinkedHashMap<>();
        list = school.getElementsByTagName("student");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            students.put(e.getAttribute("name"), new Student(e.getAttribute("name"), e.getAttribute("class"), i));
        }
        list = school.getElementsByTagName("subject");
        Subject[] subjects = new Subject[list.getLength()];
        for (int i = 0; i < subjects.length; i++) {
            Element e = (Element) list.item(i);
            String name = e.getAttribute("name");
            Teacher teacher = teachers.get(e.getAttribute("teacher"));
            if (teacher == null)
                throw new IllegalArgumentException("Subject " + name + " names an undeclared teacher: " + e.getAttribute("teacher"));
            List<Student> group = new ArrayList<>();
            // Students are comma-separated names. Blank entries are skipped, so "a, ,b" yields two
            // students and an empty attribute yields an empty group; an unknown name stops
            // reading.
            for (String s : e.getAttribute("students").split(",")) {
                if (s.trim().isEmpty())
                    continue;
                Student student = students.get(s.trim());
                if (student == null)
                    throw new IllegalArgumentException("Subject " + name + " names an undeclared student: " + s.trim());
                group.add(student);
            }
            subjects[i] = new Subject(name, teacher, Integer.parseInt(e.getAttribute("hours").trim()),
                    group.toArray(new Student[0]));
        }
        data = new ScheduleData(teachers.values().toArray(new Teacher[0]),
                students.values().toArray(new Student[0]), subjects, numberOfRooms);
        SubjectSchedule = new Subject[DAYS][lpd][maxClasses];
        TeacherSchedule = new Teacher[DAYS][lpd][maxClasses];
        StudentSchedule = new Student[DAYS][lpd][maxClasses][];
        // Subjects are placed in file order, so earlier subjects get the earliest free slots and
        // later ones fill what is left.
        for (Subject subject : subjects) {
            int day = 0;
            for (int h = 0; h < subject.getHours(); h++) {
                PointL p = freePlace(subject, day);
                if (!p.isPointL())
                    throw new IllegalArgumentException("Cannot place hour " + (h + 1) + " of subject " + subject.getName());
                SubjectSchedule[p.day][p.lesson][p.room] = subject;
                TeacherSchedule[p.day][p.lesson][p.room] = subject.getTeacher();
                StudentSchedule[p.day][p.lesson][p.room] = subject.getStudents();
                // freePlace reads the teacher's busy grid, so the slot must be marked here before
                // the next hour or subject is placed.
                subject.getTeacher().busy[p.day][p.lesson] = true;
                // The next hour starts its search on the day after this one. freePlace wraps with
                // modulo DAYS, so after a lesson on day 4 the next search begins at day 5, which
                // becomes day 0.
                day = p.day + 1;
            }
        }
        // Initial timetables are written to students_initial and teachers_initial under the run
        // folder, one file per name.
        for (Student s : data.getStudents())
            printStudentXML(s, "students_initial");
        for (Teacher t : data.getTeachers())
            printTeacherXML(t, "teachers_initial");
    }

    private PointL freePlace(Subject subject, int startDay) {
        // Days are tried cyclically from startDay, so startDay 3 tries days 3, 4, 0, 1, 2. Within
        // a day, the earliest lesson where the teacher and all students are free wins, in its
        // lowest-numbered empty room.
        for (int k = 0; k < DAYS; k++) {
            int d = (startDay + k) % DAYS;
            for (int l = 0; l < lpd; l++) {
                if (subject.getTeacher().busy[d][l] || !studentsFree(subject.getStudents(), d, l))
                    continue;
                for (int r = 0; r < maxClasses; r++) {
                    if (SubjectSchedule[d][l][r] == null)
                        return new PointL(d, l, r);
                }
            }
        }
        // All fields -1 means no slot was found: isPointL is false, and the constructor reports
        // the hour it could not place.
        return new PointL();
    }

    private boolean studentsFree(Student[] students, int day, int lesson) {
        // Compares students by nr against every group already seated at that day and lesson, in
        // any room. Empty rooms have a null group and are skipped.
        for (int r = 0; r < maxClasses; r++) {
            if (StudentSchedule[day][lesson][r] == null)
                continue;
            for (Student busy : StudentSchedule[day][lesson][r])
                for (Student s : students)
                    if (busy.nr == s.nr)
                        return false;
        }
        return true;
    }

    public int getLpd() { return lpd; }
    public int getMaxClasses() { return maxClasses; }
    public String getFolder() { return folder; }
    public String getRootDir() { return rootDir; }
    public ScheduleData getData() { return data; }

    /** Deep copy. */
    public Schedule clone() {
        try {
            // Serialising the whole object graph and reading it back copies everything it reaches,
            // including teachers' busy grids and lastMove, so searches can change the copy without
            // touching this schedule. Failures surface as RuntimeException.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(this);
            out.close();
            return (Schedule) new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }
    }

    //================================================== penalty

    /** Lessons per owner (teacher or student), day and lesson. */
    private int[][][] grid(boolean students) {
        // Counts lessons per owner index, day and lesson, with owners addressed by Student.nr or
        // Teacher.getNr. A count of 2 means the owner has two lessons at the same time.
        int[][][] g = new int[students ? data.getStudents().length : data.getTeachers().length][DAYS][lpd];
        for (int d = 0; d < DAYS; d++)
            for (int l = 0; l < lpd; l++)
                for (int r = 0; r < maxClasses; r++) {
                    if (SubjectSchedule[d][l][r] == null)
                        continue;
                    if (students) {
                        for (Student s : StudentSchedule[d][l][r])
                            g[s.nr][d][l]++;
                    } else {
                        g[TeacherSchedule[d][l][r].getNr()][d][l]++;
                    }
                }
        return g;
    }

    /** Free lessons between the first and the last lesson of each owner's day. */
    private static int windows(int[][]... owners) {
        // Worked example: a day of [1, 0, 0, 1, 1] has first 0, last 4 and 3 busy lessons, so it
        // adds 4 - 0 + 1 - 3 = 2 windows. A day without lessons adds nothing.
        int n = 0;
        // Varargs lets callers pass either a whole grid, covering every owner, or one owner's
        // week, as printTeachersXML does.
        for (int[][] owner : owners)
            for (int[] day : owner) {
                int first = -1, last = -1, busy = 0;
                for (int l = 0; l < day.length; l++) {
                    if (day[l] > 0) {
                        if (first < 0)
                            first = l;
                        last = l;
                        busy++;
                    }
                }
                if (first >= 0)
                    n += last - first + 1 - busy;
            }
        return n;
    }

    private static int offLessons(Teacher t, int[][] week) {
        // Day numbers are 1-based and 0 is skipped, so off {2} adds every lesson in week[1], the
        // second day.
        int n = 0;
        for (int off : t.getOff())
            if (off != 0)
                for (int count : week[off - 1])
                    n += count;
        return n;
    }

    public int teachWindow() {
        return windows(grid(false));
    }

    public int studWindow() {
        return windows(grid(true));
    }

    public int countOff() {
        return countOff(grid(false));
    }

    private int countOff(int[][][] teachers) {
        int n = 0;
        for (Teacher t : data.getTeachers())
            n += offLessons(t, teachers[t.getNr()]);
        return n;
    }

    public int overMaxLimit(int limit) {
        return overMaxLimit(grid(false), limit);
    }

    private static int overMaxLimit(int[][][] teachers, int limit) {
        int n = 0;
        for (int[][] teacher : teachers)
            for (int[] day : teacher) {
                int sum = 0;
                for (int count : day)
                    sum += count;
                // With limit 4, a day of 6 lessons adds 2 and a day of 3 lessons adds 0, because a
                // negative excess is clamped to 0.
                n += Math.max(0, sum - limit);
            }
        return n;
    }

    /** Lessons of one subject beyond the first on one day. */
    public int pedagoginesDidaktikos() {
        int n = 0;
        for (int d = 0; d < DAYS; d++) {
            Map<Subject, Integer> count = new HashMap<>();
            // merge returns the updated count, so a subject taught three times on one day adds 2,
            // one for each lesson after its first.
            for (int l = 0; l < lpd; l++)
                for (int r = 0; r < maxClasses; r++)
                    if (SubjectSchedule[d][l][r] != null && count.merge(SubjectSchedule[d][l][r], 1, Integer::sum) > 1)
                        n++;
        }
        return n;
    }

    /** The teachers' grid is built once for its three counts; countPenalty runs at every step. */
    public int countPenalty(Property prop) {
        int[][][] teachers = grid(false);
        // studWindow and pedagoginesDidaktikos scan the arrays themselves. With all weights 1, two
        // student windows, one teacher window and one hour over the limit give a penalty of 4.
        return prop.getPStud() * studWindow() + prop.getPTeach() * windows(teachers)
                + prop.getPOff() * countOff(teachers) + prop.getPMax() * overMaxLimit(teachers, prop.getMaxLimit())
                + prop.getPDidaktikos() * pedagoginesDidaktikos();
    }

    public boolean testTeach() {
        return noClash(false);
    }

    public boolean testStud() {
        return noClash(true);
    }

    private boolean noClash(boolean students) {
        // Any count above 1 in the grid is a clash. An empty schedule has no counts and passes.
        for (int[][] owner : grid(students))
            for (int[] day : owner)
                for (int count : day)
                    if (count > 1)
                        return false;
        return true;
    }

    //================================================== moves

    /** Free lessons between teacher t's first and last lesson of each day. */
    public PointL[] findTeachWindow(int t) {
        // Reads the teacher's busy grid rather than the arrays. The room of each result is 0 and
        // carries no meaning, because moves keep the source room.
        Teacher teacher = data.getTeachers()[t];
        List<PointL> result = new ArrayList<>();
        for (int d = 0; d < DAYS; d++) {
            int first = -1, last = -1;
            for (int l = 0; l < lpd; l++)
                if (teacher.busy[d][l]) {
                    if (first < 0)
                        first = l;
                    last = l;
                }
            // Busy lessons 1 and 4 give windows at lessons 2 and 3. A day with no lesson gives
            // none because first stays -1, and a day with one lesson gives none because nothing
            // lies between first and last.
            for (int l = first + 1; first >= 0 && l < last; l++)
                if (!teacher.busy[d][l])
                    result.add(new PointL(d, l, 0));
        }
        return result.toArray(new PointL[0]);
    }

    /** Positions of all of teacher t's lessons. */
    public PointL[] findAnyFill(PointL window, int t) {
        // Returns every lesson of teacher t in day, lesson, room order; the callers decide which
        // of them can move.
        List<PointL> result = new ArrayList<>();
        for (int d = 0; d < DAYS; d++)
            for (int l = 0; l < lpd; l++)
                for (int r = 0; r < maxClasses; r++)
                    if (TeacherSchedule[d][l][r] != null && TeacherSchedule[d][l][r].getNr() == t)
                        result.add(new PointL(d, l, r));
        return result.toArray(new PointL[0]);
    }

    /** The lesson of teacher t whose move into the window lowers the penalty most, or no point. */
    public PointL FindBestFill(PointL window, int t, Property prop) {
        PointL best = new PointL();
        // Starting from the current penalty means only a strict improvement is chosen; otherwise
        // the result stays the all -1 point. Impossible moves score MAX_VALUE and never win.
        int bestPenalty = countPenalty(prop);
        for (PointL p : findAnyFill(window, t)) {
            int penalty = trialPenalty(p, new PointL(window.day, window.lesson, p.room), prop);
            if (penalty < bestPenalty) {
                bestPenalty = penalty;
                best = p;
            }
        }
        return best;
    }

    /** The penalty after moving from to to, or MAX_VALUE when the move is not possible. */
    private int trialPenalty(PointL from, PointL to, Property prop) {
        if (!testMoveTeacher(from, to) || !testMoveRoom(from, to))
            return Integer.MAX_VALUE;
        // Shifting back restores the arrays and the busy grid exactly, because the tests
        // guaranteed that the target slot was empty and the teacher was free there.
        shift(from, to);
        int penalty = countPenalty(prop);
        shift(to, from);
        return penalty;
    }

    /** A lesson stands at from, and its teacher and students are free at to's day and lesson. */
    public boolean testMoveTeacher(PointL from, PointL to) {
        Teacher teacher = TeacherSchedule[from.day][from.lesson][from.room];
        // The null check comes first, so an empty from slot never reaches the busy grid or a null
        // student group.
        return teacher != null && !teacher.busy[to.day][to.lesson]
                && studentsFree(StudentSchedule[from.day][from.lesson][from.room], to.day, to.lesson);
    }

    /** from's room is free at to's day and lesson. */
    public boolean testMoveRoom(PointL from, PointL to) {
        // A lesson keeps its room when it moves, so only from.room at the target time has to be
        // empty.
        return SubjectSchedule[to.day][to.lesson][from.room] == null;
    }

    /** Moves the lesson at from to to's day and lesson in the same room and remembers the move. */
    public void moveTeacher(PointL from, PointL to) {
        // No test is made here: callers check testMoveTeacher and testMoveRoom first, because
        // shifting onto an occupied slot would overwrite it.
        PointL dest = new PointL(to.day, to.lesson, from.room);
        shift(from, dest);
        lastMove = new PointL[] {from, dest};
    }

    private void shift(PointL from, PointL to) {
        // The teacher is read before the source is cleared. busy is cleared at from before it is
        // set at to, so it ends true even when both points share a day and lesson.
        Teacher teacher = TeacherSchedule[from.day][from.lesson][from.room];
        SubjectSchedule[to.day][to.lesson][to.room] = SubjectSchedule[from.day][from.lesson][from.room];
        TeacherSchedule[to.day][to.lesson][to.room] = teacher;
        StudentSchedule[to.day][to.lesson][to.room] = StudentSchedule[from.day][from.lesson][from.room];
        SubjectSchedule[from.day][from.lesson][from.room] = null;
        TeacherSchedule[from.day][from.lesson][from.room] = null;
        StudentSchedule[from.day][from.lesson][from.room] = null;
        teacher.busy[from.day][from.lesson] = false;
        teacher.busy[to.day][to.lesson] = true;
    }

    /** Takes back the last remembered move, if any, and forgets it. */
    public void UnDoMove() {
        // Only one move is remembered, so a second call does nothing. Trial shifts inside
        // FindBestFill and FreeDay never change lastMove, but FreeDay's final move does, so that
        // move can be undone.
        if (lastMove != null)
            shift(lastMove[1], lastMove[0]);
        lastMove = null;
    }

    /**
     * Moves the teacher's lesson at the day and lesson of at to the free slot, off the teacher's
     * days off, with the lowest penalty; leaves it when there is none.
     */
    public void FreeDay(int teacherNr, PointL at, Property prop) {
        PointL from = null;
        // With several matches the highest room wins; with none the method returns without
        // changing anything.
        for (int r = 0; r < maxClasses; r++)
            if (TeacherSchedule[at.day][at.lesson][r] != null && TeacherSchedule[at.day][at.lesson][r].getNr() == teacherNr)
                from = new PointL(at.day, at.lesson, r);
        if (from == null)
            return;
        int[] off = data.getTeachers()[teacherNr].getOff();
        PointL best = null;
        int bestPenalty = Integer.MAX_VALUE;
        // Candidates are compared only with each other, not with the current penalty, so the
        // lesson moves even when every possible slot raises the penalty. Ties keep the earliest
        // day and lesson.
        for (int d = 0; d < DAYS; d++) {
            boolean dayOff = false;
            for (int o : off)
                dayOff |= o == d + 1;
            // Days the teacher has off are skipped entirely. The current slot fails
            // testMoveTeacher because the teacher is busy there, so it is never chosen.
            for (int l = 0; l < lpd && !dayOff; l++) {
                PointL to = new PointL(d, l, from.room);
                int penalty = trialPenalty(from, to, prop);
                if (penalty < bestPenalty) {
                    bestPenalty = penalty;
                    best = to;
                }
            }
        }
        // best stays null when no slot passes both tests, because MAX_VALUE is never below the
        // starting MAX_VALUE.
        if (best != null)
            moveTeacher(from, best);
    }

    //================================================== output

    private String describe(int d, int l, int r) {
        // Only valid for occupied slots; a free slot has a null subject.
        return SubjectSchedule[d][l][r].getName() + ", " + TeacherSchedule[d][l][r].getName() + ", room " + r;
    }

    /** A row per lesson number, a cell per day with the lessons that owns accepts. */
    private void printWeekXML(String fileName, Predicate<PointL> owns) {
        XmlFileOut out = new XmlFileOut(folder + "/" + fileName, rootDir);
        // Rows are lesson numbers and cells are days, with several lessons in one cell joined by
        // "; ". owns is tested only on occupied slots, so the lambdas may read the arrays there.
        for (int l = 0; l < lpd; l++) {
            out.startRow();
            for (int d = 0; d < DAYS; d++) {
                StringBuilder cell = new StringBuilder();
                for (int r = 0; r < maxClasses; r++)
                    if (SubjectSchedule[d][l][r] != null && owns.test(new PointL(d, l, r)))
                        cell.append(cell.length() > 0 ? "; " : "").append(describe(d, l, r));
                out.addTag(cell.toString());
            }
            out.endRow();
        }
        out.close();
    }

    public void printStudentXML(Student s, String dir) {
        // Matches the student by nr against the slot's group, so the student appears at every
        // lesson whose group includes them.
        printWeekXML(dir + "/" + s.getName() + ".xml", p -> {
            for (Student x : StudentSchedule[p.day][p.lesson][p.room])
                if (x.nr == s.nr)
                    return true;
            return false;
        });
    }

    public void printTeacherXML(Teacher t, String dir) {
        printWeekXML(dir + "/" + t.getName() + ".xml", p -> TeacherSchedule[p.day][p.lesson][p.room].getNr() == t.getNr());
    }

    /**
     * The owner check is just the room index, so every lesson in that room is listed.
     */
    public void printRoomXML(int room, String dir) {
        printWeekXML(dir + "/" + room + ".xml", p -> p.room == room);
    }

    /** A row per subject: name, teacher, students. */
    public void printSubjGroupsXML(String fileName) {
        // Student names are joined with commas and no spaces.
        XmlFileOut out = new XmlFileOut(folder + "/" + fileName, rootDir);
        for (Subject s : data.getSubjects()) {
            out.startRow();
            out.addTag(s.getName());
            out.addTag(s.getTeacher().getName());
            StringBuilder names = new StringBuilder();
            for (Student st : s.getStudents())
                names.append(names.length() > 0 ? "," : "").append(st.getName());
            out.addTag(names.toString());
            out.endRow();
        }
        out.close();
    }

    /** A row per subject: its name, then the day, lesson and room of each of its lessons. */
    public void printSubjectsXML(String name) {
        XmlFileOut out = new XmlFileOut(folder + "/" + name + ".xml", rootDir);
        // Identity comparison also works on clones, because serialization keeps the arrays' and
        // data's references to each Subject pointing at one shared object.
        for (Subject s : data.getSubjects()) {
            out.startRow();
            out.addTag(s.getName());
            for (int d = 0; d < DAYS; d++)
                for (int l = 0; l < lpd; l++)
                    for (int r = 0; r < maxClasses; r++)
                        if (SubjectSchedule[d][l][r] == s)
                            out.addTag("day " + (d + 1) + ", lesson " + (l + 1) + ", room " + r);
            out.endRow();
        }
        out.close();
    }

    /** A row per class: its name, then a cell per day with the lessons its students have. */
    public void printGroupsXML(String name) {
        // Classes appear in the order their first student was read. A lesson belongs to a class
        // when any student in its group is in that class, and the cell shows 1-based lesson
        // numbers.
        XmlFileOut out = new XmlFileOut(folder + "/" + name + ".xml", rootDir);
        LinkedHashSet<String> classes = new LinkedHashSet<>();
        for (Student s : data.getStudents())
            classes.add(s.getKlass());
        for (String klass : classes) {
            out.startRow();
            out.addTag(klass);
            for (int d = 0; d < DAYS; d++) {
                StringBuilder cell = new StringBuilder();
                for (int l = 0; l < lpd; l++)
                    for (int r = 0; r < maxClasses; r++) {
                        boolean ours = false;
                        for (Student s : SubjectSchedule[d][l][r] == null ? new Student[0] : StudentSchedule[d][l][r])
                            ours |= klass.equals(s.getKlass());
                        if (ours)
                            cell.append(cell.length() > 0 ? "; " : "").append(l + 1).append(": ").append(describe(d, l, r));
                    }
                out.addTag(cell.toString());
            }
            out.endRow();
        }
        out.close();
    }

    /** A row per teacher: name, lessons, windows and lessons on days off. */
    public void printTeachersXML(String name) {
        XmlFileOut out = new XmlFileOut(folder + "/" + name + ".xml", rootDir);
        // One teacher grid serves all three figures; windows and offLessons each take the
        // teacher's own week from it.
        int[][][] g = grid(false);
        for (Teacher t : data.getTeachers()) {
            int lessons = 0;
            for (int[] day : g[t.getNr()])
                for (int count : day)
                    lessons += count;
            out.startRow();
            out.addTag(t.getName());
            out.addTag("lessons " + lessons);
            out.addTag("windows " + windows(g[t.getNr()]));
            out.addTag("on days off " + offLessons(t, g[t.getNr()]));
            out.endRow();
        }
        out.close();
    }
}
