/*
 * Serializable student with a name, a class name and nr, which Schedule uses both to compare
 * students and to index its grids.
 */
package obvotec.old;

import java.io.Serializable;

public class Student implements Serializable {
    private String name;
    private String klass;
    int nr;                     //index in ScheduleData

    public Student(String name, String klass, int nr) {
        this.name = name;
        this.klass = klass;
        this.nr = nr;
    }

    public String getName() { return name; }
    public String getKlass() { return klass; }
}
