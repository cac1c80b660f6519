package obvotec.old;

/**
 * A Bayes sample point: an initial temperature.
 */
public class Point {
    public double initTemp;

    /** Draws initTemp uniformly in [x1, x2] of the domain. */
    public Point(Range domain) {
        initTemp = domain.x1 + Math.random() * (domain.x2 - domain.x1);
    }

    public Point() {
        initTemp = Math.random();
    }

    /** Distance between the two points. */
    public double minus(Point other) {
        return Math.abs(initTemp - other.initTemp);
    }
}
