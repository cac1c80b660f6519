package obvotec.old;

import java.io.Serializable;

/**
 * A place in the schedule: day, lesson and room, all 0-based.
 */
public class PointL implements Serializable {
    int day;
    int lesson;
    int room;

    public PointL(int day, int lesson, int room) {
        this.day = day;
        this.lesson = lesson;
        this.room = room;
    }

    /** "No point". */
    public PointL() {
        this(-1, -1, -1);
    }

    public boolean isPointL() {
        return day >= 0;
    }
}
