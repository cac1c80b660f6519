/*
 * Holds the parsed school: the teacher, student and subject arrays are stored as passed, and rooms
 * are numbered from 0 up to numberOfRooms - 1.
 */
package obvotec.old;

import java.io.Serializable;

/**
 * The school read from the input file: teachers, students, subjects and rooms.
 */
public class ScheduleData implements Serializable {
    private Teacher[] teachers;
    private Student[] students;
    private Subject[] subjects;
    private int[] rooms;

    public ScheduleData(Teacher[] teachers, Student[] students, Subject[] subjects, int numberOfRooms) {
        this.teachers = teachers;
        this.students = students;
        this.subjects = subjects;
        // numberOfRooms 3 gives {0, 1, 2}, and 0 gives an empty array.
        rooms = new int[numberOfRooms];
        for (int i = 0; i < numberOfRooms; i++) {
            rooms[i] = i;
        }
    }

    public Teacher[] getTeachers() { return teachers; }
    public Student[] getStudents() { return students; }
    public Subject[] getSubjects() { return subjects; }
    public int[] getRooms() { return rooms; }
}
