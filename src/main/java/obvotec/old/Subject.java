package obvotec.old;

import java.io.Serializable;

/**
 * What a lesson teaches: taught hours lessons a week by its teacher to its students.
 */
public class Subject implements Serializable {
    private String name;
    private Teacher teacher;
    private int hours;
    private Student[] students;

    public Subject(String name, Teacher teacher, int hours, Student[] students) {
        this.name = name;
        this.teacher = teacher;
        this.hours = hours;
        this.students = students;
    }

    public String getName() { return name; }
    public Teacher getTeacher() { return teacher; }
    public int getHours() { return hours; }
    public Student[] getStudents() { return students; }
}
