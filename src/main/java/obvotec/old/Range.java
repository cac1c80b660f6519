package obvotec.old;

/**
 * Bayes domain: x is the initial temperature, y the cooling rate.
 */
public class Range {
    double x1, x2, y1, y2;

    public Range(double x1, double x2, double y1, double y2) {
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
    }
}
