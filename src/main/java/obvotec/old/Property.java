package obvotec.old;

import java.io.Serializable;

/**
 * Weights, limits and method settings of one optimisation run.
 */
public class Property implements Serializable {
    private int PStud;              //Penalty for Student Pointless Windows
    private int PTeach;             //Penalty for Teacher Pointless Windows
    private int PDidaktikos;        //Penalty for more than one lesson of a subject a day
    private int POff;               //Penalty for working hour on the day off
    private int PMax;               //Penalty for exceeding the work hours
    private int MaxLimit;           //Max number of Teacher work hours a day
    private String rootdir;         //folder that holds the run folders
    private double init;            //SA initial temperature
    private int iterMIG;            //MIG iterations
    private int iter1;              //SA iterations
    private int iter_bayes;         //Bayes iterations
    private double cool;            //SA cooling rate
    private int bayes_on;           //1 while Bayes runs SA
    private int BayesX1, BayesY1, BayesX2, BayesY2;   //Bayes domain
    private int bayes_best;
    private int bayes_best_current;
    private int PPInitial;

    public Property(int PStud, int PTeach, int PDidaktikos, int POff, int PMax, int MaxLimit,
            String rootdir, double init, int iterMIG, int iter1, int iter_bayes, double cool,
            int bayes_on, int BayesX1, int BayesY1, int BayesX2, int BayesY2, int bayes_best,
            int bayes_best_current, int PPInitial) {
        this.PStud = PStud;
        this.PTeach = PTeach;
        this.PDidaktikos = PDidaktikos;
        this.POff = POff;
        this.PMax = PMax;
        this.MaxLimit = MaxLimit;
        this.rootdir = rootdir;
        this.init = init;
        this.iterMIG = iterMIG;
        this.iter1 = iter1;
        this.iter_bayes = iter_bayes;
        this.cool = cool;
        this.bayes_on = bayes_on;
        this.BayesX1 = BayesX1;
        this.BayesY1 = BayesY1;
        this.BayesX2 = BayesX2;
        this.BayesY2 = BayesY2;
        this.bayes_best = bayes_best;
        this.bayes_best_current = bayes_best_current;
        this.PPInitial = PPInitial;
    }

    public int getPStud() { return PStud; }
    public int getPTeach() { return PTeach; }
    public int getPDidaktikos() { return PDidaktikos; }
    public int getPOff() { return POff; }
    public int getPMax() { return PMax; }
    public int getMaxLimit() { return MaxLimit; }
    public String getRootdir() { return rootdir; }
    public double getInit() { return init; }
    public void setInit(double init) { this.init = init; }
    public double getCool() { return cool; }
    public void setCool(double cool) { this.cool = cool; }
    public int getIterMIG() { return iterMIG; }
    public int getIter1() { return iter1; }
    public int getIter_bayes() { return iter_bayes; }
    public int getBayes_on() { return bayes_on; }
    public void setBeyes_on(int bayes_on) { this.bayes_on = bayes_on; }
    public int getBayesX1() { return BayesX1; }
    public int getBayesY1() { return BayesY1; }
    public int getBayesX2() { return BayesX2; }
    public int getBayesY2() { return BayesY2; }
    public int getbayes_best() { return bayes_best; }
    public void setbayes_best(int bayes_best) { this.bayes_best = bayes_best; }
    public void setbayes_best_current(int bayes_best_current) { this.bayes_best_current = bayes_best_current; }
    public int getPPInitial() { return PPInitial; }
    public void setPPInitial(int PPInitial) { this.PPInitial = PPInitial; }
}
