/*
 * Keeps one teacher's name, index and days off together with a day-by-lesson grid of busy flags,
 * which is sized at construction and filled in from outside.
 */
package obvotec.old;

import java.io.Serializable;

public class Teacher implements Serializable {
    private String name;
    private int nr;             //index in ScheduleData
    private int[] off;          //days off, 1-based; {0} when none
    boolean[][] busy;           //[day][lesson], kept by Schedule

    public Teacher(String name, int nr, int[] off, int days, int lpd) {
        this.name = name;
        this.nr = nr;
        this.off = off.length == 0 ? new int[] {0} : off;
        busy = new boolean[days][lpd];
    }

    public String getName() { return name; }
    public int getNr() { return nr; }
    public int[] getOff() { return off; }

    public boolean isBusy(int day, int lesson) {
        // Throws ArrayIndexOutOfBoundsException for a day or lesson beyond the sizes given to the
        // constructor.
        return busy[day][lesson];
    }
}
