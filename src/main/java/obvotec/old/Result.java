/*
 * Parallel arrays of n sample points and their scores, where index i pairs getPoint(i) with
 * getResult(i). Points start null and results start at 0.0 until set, and an index outside 0 to n
 * - 1 throws.
 */
package obvotec.old;

/**
 * n points and their n results.
 */
public class Result {
    private Point[] points;
    private double[] results;

    public Result(int n) {
        points = new Point[n];
        results = new double[n];
    }

    public double getResult(int i) { return results[i]; }
    public void setResult(double result, int i) { results[i] = result; }
    public Point getPoint(int i) { return points[i]; }
    public void setPoint(Point point, int i) { points[i] = point; }
    public int getLength() { return results.length; }
}
