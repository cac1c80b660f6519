/*
 * Runs a simulated-annealing search that lowers a timetable's penalty by closing teachers' idle
 * windows and freeing their days off, then writes the outcome as XML summaries and per-student,
 * per-teacher and per-room files. The constructor does the whole search: it snapshots the starting
 * schedule, changes it through current one teacher at a time, keeps or undoes each change by an
 * annealing probability, and records better schedules as clones. Snapshots are written to
 * initial.ser, best.ser and bestPagalbinis.ser in the schedule's folder, and the final best is
 * re-read from those files and compared instead of being taken from memory. The Property object
 * supplies weights, iteration count and temperature parameters, and it carries the penalty reached
 * back to the caller. pares_SA is called from the constructor when getBayes_on() is 0, and
 * pares_bayes writes the matching Bayes reports.
 */
package obvotec.old;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Random;

/**
 * SA optimization class
 * 
 */
public class SA1 {
    /**
     * Clone of the start schedule taken before any move. Later it is replaced by a copy read back
     * from initial.ser, so the reports compare against the untouched starting state.
     */
    private Schedule initial;
    private Schedule current;           //current schedule with solution
    /**
     * During the search it is set to the current best object whenever Penalty drops below the
     * stored PPInitial in an SA-mode logging step, saved to bestPagalbinis.ser, and re-read from
     * that file after each outer pass.
     */
    private Schedule bestPagalbinis;    //best solution fixed in last optium.
    private Schedule best;              //best solution fixed in this optium.
    private ScheduleData data;          //data
    /**
     * Only created when getBayes_on() is 0. The constructor calls printXML(int,int), which writes
     * here, only under that same condition.
     */
    private XmlFileOut analize;         //Analize results
    private XmlFileOut summary;         //Summary of the optimization
    private Teacher[] teachers;         //List of teachers
    private Property prop;              //properties template
    /**
     * These defaults are replaced in the constructor by values from prop. In this class they only
     * appear in summary text, and MaxLimit is passed to overMaxLimit; the penalty itself comes
     * from countPenalty(prop).
     */
    private int     PStud = 5;          //Penalty for Student Pointless Windows 
    private int     PTeach = 8;         //Penalty for Teacher Pointless Windows 
    private int     POff = 10;          //Penalty for working hour on the day off   
    private int     PMax = 5;           //Penalty for exceeding the work hours more than "MaxLimit" 
    private int     MaxLimit = 11;      //Number that puts constrain on the Max number of Teacher work hours MaxLimit 
    /**
     * Acceptance probability for the move just tried. It is recomputed at every test and is 1.0
     * whenever the penalty did not rise.
     */
    private double prob = 0.5;
    
      
    /**
     * SA optimization constructor
     * 
     * @param   start   Schedule found by heuristic
     * @param   prop    properties template
     */
    public SA1(Schedule start, Property prop) {
        this.prop = prop;
        PTeach = prop.getPTeach();
        PStud = prop.getPStud();
        POff = prop.getPOff();
        PMax = prop.getPMax();
        MaxLimit = prop.getMaxLimit();

        // Zero selects the SA mode, which has both the per-iteration analysis file and the SA
        // summary. Any other value writes only a Bayes summary file, and analize is left unset.
        int method_on =  prop.getBayes_on(); 
        if (method_on == 0) {
            analize =  new XmlFileOut(start.getFolder() + "/Analise_SA.xml",
                                                prop.getRootdir());
            summary =  new XmlFileOut(start.getFolder() + "/Summary_SA.xml",
                                                prop.getRootdir());    
        } else {
            summary =  new XmlFileOut(start.getFolder() + "/Summary_Bayes.xml",
                                                prop.getRootdir()); 
        }
                                                     
        System.out.println();
        System.out.println("Starting Optimization Process... ");
        // The teachers array is indexed by the same j that findTeachWindow, getOff and the busy
        // check use in the loop.
        data = start.getData();
        teachers = data.getTeachers();
        // The clone is taken and saved before the first move, so initial.ser holds the schedule
        // exactly as the heuristic left it.
        initial = start.clone();
        serialize(initial, prop.getRootdir() + "/" 
                      + initial.getFolder() + "/" + "initial.ser");
        // Because current refers to the caller's start object, every move and undo below also
        // changes the schedule the caller passed in.
        current = start;            //Need to work on the same schedule using "current".
        // Placeholders only; both are reassigned from a clone of current before the loop starts.
        best = new Schedule();
        bestPagalbinis = new Schedule();
    
        System.out.println("Data collected... Process Started... ");
        int iterations = 0;         //number of iterations
        // Incremented at most once per teacher step, guarded by inFlag, and reset to 0 whenever a
        // new best is recorded.
        int n = 0;                  // counter if after same iteration nothing Changes
        // Penalty tracks the lowest penalty recorded so far. lastPenalty tracks the penalty of the
        // last accepted state, which is the base for the worsening amount h.
        int Penalty = (current.countPenalty(prop));  
        int lastPenalty = Penalty;
        // PPInitial starts at the starting penalty. Inside logging steps it is lowered to Penalty,
        // so it acts as the threshold for refreshing bestPagalbinis.
        prop.setPPInitial(Penalty); 
        System.out.println();
        System.out.println("Starting penalty = " + Penalty);
        System.out.println();
        
        //===================================================

        if ( method_on == 0 ) {
            // Row for iteration 0 with the starting penalty.
            printXML(iterations, Penalty);  
            if  ( (prop.getPPInitial()) >= Penalty ) {
                   if (prop.getPPInitial() > Penalty) {
                       prop.setPPInitial(Penalty);
                       prop.setbayes_best(prop.getPPInitial());
                       bestPagalbinis = best;
                       serialize(bestPagalbinis, prop.getRootdir() + "/" 
                                                      + initial.getFolder() + "/" +
                                                      "bestPagalbinis.ser");
                       System.out.println("kaip elgiasi bestA = " 
                                           + bestPagalbinis.countPenalty(prop));
                   }
            }
        }
         
        //======================================================
            int CurPenalty = 0;
            // Both snapshot files are written here so that the reads after the loop find a file
            // even if no move ever improves the penalty. Without them readSerialized would fall
            // back to an empty Schedule. At this point bestPagalbinis is the same object as best.
            best = current.clone();
            bestPagalbinis = best;

            serialize(best, prop.getRootdir() + "/" 
                      + initial.getFolder() + "/" + "best.ser");
            serialize(bestPagalbinis, prop.getRootdir() + "/" 
                      + initial.getFolder() + "/" + "bestPagalbinis.ser");
            // This large start value is overwritten at every improvement, and twice more after the
            // search.
            prop.setbayes_best(1000000);
            // i counts outer passes over all teachers and enters the temperature formula, so
            // acceptance of worse moves gets stricter on later passes. The run ends when either i
            // or the step counter reaches getIter1().
            for (int i = 0; i < prop.getIter1() &&  iterations < prop.getIter1(); 
                                      i++)  {
                //Begin SA Simulation Annealing process
                for (int j = 0; j < teachers.length; j++)  {
                    boolean inFlag = false;             //flag that shows that we need to print XML
                    // The windows of teacher j are found once, before any move in this step. Moves
                    // made while walking this array do not refresh it.
                    PointL[] wind = current.findTeachWindow(j);
                    // iterations counts teacher steps, not outer passes. The break leaves only the
                    // teacher loop, so the reload of bestPagalbinis after it still runs and the outer
                    // condition then ends the run.
                    iterations++;
                    if  ( iterations >= prop.getIter1() ) {
                        break;
                    }
                    //====================================================
                    Random rnd = new Random();
                    // One draw per teacher step. The same value is compared with every prob
                    // computed in this step, including the days-off test.
                    double ProbTest = rnd.nextDouble();
                    
                    for (int w = 0; w < wind.length; w++) {
                        //find window for certain teacher.
                        if (wind[w].isPointL()) {      //window is found
                            
                            // Fills this window slot by moving a lesson of teacher j into it, if a
                            // conflict-free candidate exists.
                            closeWindow(j, wind[w]);

                            // Only the first window of a step logs a row and checks
                            // bestPagalbinis, so each step yields at most one analysis row.
                            if (!inFlag) {
                                n ++;                  
                                inFlag = true;
                                   if ( method_on == 0 ) {
                                        // The logged value is Penalty, the best penalty so far,
                                        // not the penalty of the schedule as it now stands.
                                        printXML(iterations,Penalty);
                                        if  ( (prop.getPPInitial()) >= Penalty ) {
                                                // Strictly lower only. For example, with PPInitial
                                                // 40 and Penalty 36, bestPagalbinis takes best and
                                                // is saved, and PPInitial becomes 36. Penalty must
                                                // then fall below 36 before it is saved again.
                                                if (prop.getPPInitial() > Penalty) {
                                                    prop.setPPInitial(Penalty);
                                                    prop.setbayes_best(prop.getPPInitial());
                                                    bestPagalbinis = best;
                                                    serialize(bestPagalbinis, prop.getRootdir() + "/" 
                                                                      + initial.getFolder() + "/" +
                                                                      "bestPagalbinis.ser");
                                                }
                                         }
                                    }

                                }
                        }
                        // Recomputed for every entry of wind, whether or not that entry was a
                        // window and a move was made.
                        CurPenalty = (current.countPenalty(prop));
                   
                        // A new best needs a penalty below both the best so far and the last
                        // accepted one. For example, Penalty 30, lastPenalty 32, CurPenalty 28
                        // records a best of 28 and sets both trackers to 28.
                        if (( Penalty > CurPenalty  ) && ( lastPenalty > CurPenalty )) {
                                n = 0;
                                System.out.println("\t\t\t\t\t\tGot better: " +( Penalty - CurPenalty) + " points");
                                // A clone is taken so that later moves on current cannot alter the
                                // recorded best.
                                best = current.clone();
                                serialize(best, prop.getRootdir() + "/" 
                                                      + initial.getFolder() + "/" + "best.ser");
                                Penalty = CurPenalty;
                                lastPenalty = CurPenalty;
                                prop.setbayes_best(Penalty);
                        }

                        //2. Step resizing temperature - adapt

                        int h = CurPenalty - lastPenalty;
   
                       if (h > 0) {
                        // prob = exp(-h·ln(1+cool·i)/init), which is (1+cool·i)^(-h/init). With
                        // h=4, cool=0.5, i=2 and init=2 this is 2^(-2) = 0.25, so a move that is 4
                        // points worse survives only if ProbTest < 0.25.
                        double log = (-h*(Math.log(1 + ((prop.getCool())*i)))/ (prop.getInit()));
                        prob = Math.pow(Math.E,log);
                       } else prob = 1.0;
                                       
                        // ProbTest comes from nextDouble() and lies in [0,1), so when prob is 1
                        // (h<=0, or i=0) the move is always kept; a worse one is kept with
                        // probability prob and is not recorded as best.
                        if (ProbTest < prob) {
                            // turin atsizvelgti i nuostolius, kuriej paskutinej iteracij gylej.
    
                            if (h > 0) System.out.println("                            Got Worse with probability: " +( lastPenalty - CurPenalty) + " Points");
                            lastPenalty = CurPenalty;
                        }
                        else {
                            // Rejected: the last move is reverted on current, and lastPenalty
                            // keeps its earlier value.
                            current.UnDoMove();
                            }                   
                   }
                    // Check for DAYS-OFF HERE
                  
                    //not workinh on a dya that is off
                    
                    CurPenalty = (current.countPenalty(prop));
                    // Entries are day numbers counted from 1, with 0 meaning no day. If the first
                    // entry is 0 the whole days-off block, including its logging, is skipped.
                    int[] off =  teachers[j].getOff();
                    if (off[0] != 0 ) {
                        if (!inFlag) {
                           n++;
                           inFlag = true;
                           if ( method_on == 0 ) {
                                printXML(iterations, Penalty);
                                   if  ( (prop.getPPInitial()) >= Penalty ) {
                                        if (prop.getPPInitial() > Penalty) {
                                            prop.setPPInitial(Penalty);
                                            prop.setbayes_best(prop.getPPInitial());
                                            bestPagalbinis = best;
                                            serialize(bestPagalbinis, prop.getRootdir() + "/" 
                                                                      + initial.getFolder() + "/" +
                                                                      "bestPagalbinis.ser");
                                        }
                                    }                                
                            }
                        }      
                        // flag limits this step to a single FreeDay call. That call targets the
                        // first busy lesson found, scanning the off days in array order and
                        // lessons from 0 upward. For example, with off = {3, 5} and the teacher
                        // busy on day index 2 at lesson 1, FreeDay gets PointL(2, 1, 0).
                        boolean flag = false;
                        for (int z = 0; z < off.length; z++) {
                            for (int lesson = 0; lesson < current.getLpd(); lesson++) {
                                if (off[z] != 0) {
                                    if (current.getData().getTeachers()[j].isBusy(
                                                                (off[z] - 1), lesson)) {
                                        if (!flag) {
                                            current.FreeDay
                                                (teachers[j].getNr(), 
                                                 new PointL((off[z] - 1), lesson, 0), prop);
                                            flag = true;
                                        }
                                    }
                                }
                            }
                        }
                            
                    }
                    // Measured again after the possible FreeDay, so the improvement check and h
                    // below reflect that change.
                    CurPenalty = (current.countPenalty(prop));       
                    if (( Penalty > CurPenalty  ) && ( lastPenalty > CurPenalty )) {
                        n = 0;
                        System.out.println("\t\t\t\t\t\tGot better: " +( Penalty - CurPenalty) + " points");
                        best = current.clone();
                        serialize(best, prop.getRootdir() + "/" 
                                                      + initial.getFolder() + "/" + "best.ser");
                        Penalty = CurPenalty;
                        lastPenalty = CurPenalty;
                        prop.setbayes_best(Penalty);
                    }

                    //2. Step resizing temperature - adapt
                    
                    
                    int h = CurPenalty - lastPenalty;
                   // The same formula as for windows, using the same pass number i and the same
                   // ProbTest drawn for this step.
                   if (h > 0) {
                    double log = (-h*(Math.log(1 + ((prop.getCool())*i)))/ (prop.getInit()));
                    prob = Math.pow(Math.E,log);
                   } else prob = 1.0;
                                   
                    // This acceptance test runs whether or not FreeDay was called in this step.
                    if (ProbTest < prob) {
                        // turin atsizvelgti i nuostolius, kuriej paskutinej iteracij gylej.

                        if (h > 0) System.out.println("                            Got Worse with probability: " +( lastPenalty - CurPenalty) + " Points");
                        lastPenalty = CurPenalty;
                    } else {
                        current.UnDoMove();
                    } 

                    // This runs after every teacher step, whether the move was kept or undone, so
                    // the next h is measured from the penalty of the schedule as it now stands.
                    lastPenalty = current.countPenalty(prop);
                    
                }
                     // Replaces the in-memory reference with a copy read back from the last
                     // bestPagalbinis snapshot on disk.
                     bestPagalbinis =  readSerialized( prop.getRootdir() + "/" 
                                                      + initial.getFolder() + "/" +
                                                      "bestPagalbinis.ser");
            }
 
            prop.setbayes_best(prop.getPPInitial());

            // All three snapshots are reloaded from their files, so the final comparison uses
            // saved states rather than objects that share references.
            initial = readSerialized( prop.getRootdir() + "/" 
                                                      + initial.getFolder() + "/" +
                                                      "initial.ser");
            best = readSerialized( prop.getRootdir() + "/" 
                                                      + initial.getFolder() + "/" +
                                                      "best.ser");

            bestPagalbinis =  readSerialized( prop.getRootdir() + "/" 
                                                      + initial.getFolder() + "/" +
                                                      "bestPagalbinis.ser");
            System.out.println();System.out.println();
            System.out.println("SA po optimizavimo best.countPenalty(prop) = "  + best.countPenalty(prop));
            prop.setbayes_best(best.countPenalty(prop));
            System.out.println("SA po optimizavimo prop.getbayes_best = "  + prop.getbayes_best());
            
            System.out.println("SA po optimizavimo bestPagalbinis.countPenalty(prop) = " +bestPagalbinis.countPenalty(prop));
            System.out.println(); 
            // Together with the line above, this leaves bayes_best at the lower of the two
            // snapshot penalties. For example, best at 31 and bestPagalbinis at 29 gives 29.
            if ( prop.getbayes_best() >= bestPagalbinis.countPenalty(prop))  {       
                    prop.setbayes_best(bestPagalbinis.countPenalty(prop));
                    System.out.println();System.out.println("jei vykdoma salyga if (prop.getbayes_best() >= bestPagalbinis.countPenalty(prop)) ===>");System.out.println();
                    System.out.println("SA po optimizavimo prop.getbayes_best = "  + prop.getbayes_best());
                    System.out.println("SA po optimizavimo bestPagalbinis.countPenalty(prop) = " +bestPagalbinis.countPenalty(prop));
            }
            System.out.println();
            // best ends as whichever snapshot has the lower penalty. On a tie the best.ser copy is
            // kept.
            if ( best.countPenalty(prop) > bestPagalbinis.countPenalty(prop)) {
                  best = readSerialized( prop.getRootdir() + "/" 
                                              + initial.getFolder() + "/" +
                                              "bestPagalbinis.ser");
            }
                
            // The SA reports are written only in SA mode, because only that mode created the
            // analize writer that pares_SA closes.
            if (method_on == 0) { 
                pares_SA();
            }
 
            // Reports the penalty of the schedule this object finally holds as best.
            prop.setbayes_best_current(best.countPenalty(prop));     
    }   

/* The following procedure prints the SA summary and the optimized schedules to xml files */
    public void pares_SA() {
            
        // Both snapshots are read from disk. bestPagalbinis is not reloaded and keeps the copy the
        // constructor last read.
        initial = readSerialized( prop.getRootdir() + "/" 
                                                      + initial.getFolder() + "/" +
                                                      "initial.ser");
        best = readSerialized( prop.getRootdir() + "/" 
                                                      + initial.getFolder() + "/" +
                                                      "best.ser");
            
        System.out.println("                  spausdinime SA                ;");
        System.out.println("best.countPenalty(prop) = " + best.countPenalty(prop));
        System.out.println("bestPagalbinis.countPenalty(prop) = " + bestPagalbinis.countPenalty(prop));
        // Applies the same lower-penalty choice as the constructor, so the printed schedules match
        // the penalty the constructor reported.
        if ( best.countPenalty(prop) > bestPagalbinis.countPenalty(prop)) {
              best = readSerialized( prop.getRootdir() + "/" 
                                          + initial.getFolder() + "/" +
                                          "bestPagalbinis.ser");
              System.out.println("ar cia ieina SA_pares??? = " + best.countPenalty(prop));
        }
            
        //============================================================ SA_pares

        System.out.print("Testing Teachers: ");
        // The test results only go to the console and do not change best.
        if (best.testTeach()) {
            System.out.println("Pass");
        } else {
            System.out.println("Fail");
        }    
        System.out.print("Testing Students: ");
        if (best.testStud()) {
            System.out.println("Pass");
        } else {
            System.out.println("Fail");
        }
        
        System.out.println("Process Finished... ");
        // Summary rows must all be written before summary.close() further down.
        printXML("Fixed SA Summary: ");
        printXML("Optimized by Teachers : Penalty for Teacher Window - " 
                   + PTeach + "; Students window - " + PStud + ";");

        printXML("                        Students window - " 
                   + PStud + ";");
        printXML("Penalty for working hour on the day off " + POff  + 
                 " Penalty for Hour Limit: " + PMax);
        printXML("Iterations:        SA     " + prop.getIter1());
        printXML("initial temperature   X1  " + prop.getInit());
        printXML("initial cooling rate  X2  " + prop.getCool());
        printXML("");
        // Each pair of rows compares the start snapshot with the chosen best on one penalty part.
        printXML("Teacher Windows Initial:  " + initial.teachWindow());
        printXML("Teacher Windows Best:     " + best.teachWindow());
        printXML("Student Windows Initial:  " + initial.studWindow());
        printXML("Student Windows Best:     " + best.studWindow());
        printXML("Teacher OFF Initial:     " + initial.countOff());
        printXML("Teacher OFF Best:     " + best.countOff());
        printXML("Over Max Limit Initial:  " + initial.overMaxLimit(MaxLimit));
        printXML("Over Max Limit Best:     " + best.overMaxLimit(MaxLimit));
        printXML("Initial Penalty Points............" + initial.countPenalty(prop));
        printXML("Optimized Penalty Points.........." + best.countPenalty(prop));
        System.out.println("SA penalty spaudinime = " + best.countPenalty(prop));
        // Schedule-wide XML outputs are written by Schedule itself, under the names given here.
        best.printSubjGroupsXML("SubjGroups_optimal.xml");
        best.printSubjectsXML("Subjects_optimal");
        best.printGroupsXML("Groups_optimal");
        best.printTeachersXML("Teacher_optimal");
        // Both writers are closed once the last summary row has been added.
        analize.close();
        summary.close();
       //==================================================
        File f = new File((prop.getRootdir() + "/" + best.getFolder() 
                               + "/students_optimized"));
        // File.mkdir returns false both when the directory already exists and when it cannot be
        // created, so the message does not tell these cases apart and the files below are still
        // written.
        if (f.mkdir())  {
            System.out.println("Dir /" + best.getFolder() +
                               "/students_optimized Created");
        } else {
            System.out.println("Dir /" + best.getFolder() +
                               "/students_optimized NOT Created OR it already  Exists");
        }
        // One file per student, teacher and room, each taken from the chosen best schedule.
        for (int i = 0; i < data.getStudents().length; i++) {
            best.printStudentXML(data.getStudents()[i],
                                 "students_optimized");
        }
        f = new File((prop.getRootdir() + "/" + best.getFolder() +
                       "/teachers_optimized"));
        if (f.mkdir()) {
            System.out.println("Dir /" + best.getFolder() +
                              "/teachers_optimized Created");
        } else {
            System.out.println("Dir /" + best.getFolder() +
                               "/teachers_optimized NOT Created OR it already Exists");
        }
        for (int i = 0; i < data.getTeachers().length; i++) {
        best.printTeacherXML(data.getTeachers()[i],
                                "teachers_optimized");
        }
        f = new File((prop.getRootdir() + "/" + best.getFolder() +
                      "/rooms_optimized"));
        if (f.mkdir()) {
        System.out.println("Dir /" + best.getFolder() +
                            "/rooms_optimized Created");
        } else {
        System.out.println("Dir /" + best.getFolder() +
                           "/rooms_optimized NOT Created OR it already Exists");
        }
        for (int i = 0; i < data.getRooms().length; i++) {
            best.printRoomXML(data.getRooms()[i],
                                "rooms_optimized");
        }
    }

    /**
     * Writes the Bayes-run reports. It takes best from best.ser, or from bestPagalbinis.ser when
     * the in-memory bestPagalbinis has a lower penalty, and writes only through summary, the one
     * writer the Bayes mode opens.
     */
    public void pares_bayes() {

        initial = readSerialized( prop.getRootdir() + "/" 
                                                      + initial.getFolder() + "/" +
                                                      "initial.ser");
            best = readSerialized( prop.getRootdir() + "/" 
                                                      + initial.getFolder() + "/" +
                                                      "best.ser");
        // As in pares_SA, the lower-penalty bestPagalbinis snapshot that the constructor kept
        // replaces best.
        if ( best.countPenalty(prop) > bestPagalbinis.countPenalty(prop)) {
              best = readSerialized( prop.getRootdir() + "/" 
                                          + initial.getFolder() + "/" +
                                          "bestPagalbinis.ser");
        }
        
        //============================================================ is Bayes
        System.out.println("------------------------------------------- is Bayes prp.getbayes_best() = " +prop.getbayes_best());

        System.out.print("Testing Teachers: ");
        if (best.testTeach()) {
            System.out.println("Pass");
        } else {
            System.out.println("Fail");
        }    
        System.out.print("Testing Students: ");
        if (best.testStud()) {
            System.out.println("Pass");
        } else {
            System.out.println("Fail");
        }
        
        System.out.println("Process Finished... ");
        printXML("Fixed Bayes Summary: ");
        printXML("Optimized by Teachers : Penalty for Teacher Window - " 
                   + PTeach + "; Students window - " + PStud + ";");

        printXML("                        Students window - " 
                   + PStud + ";");
        printXML("Penalty for working hour on the day off " + POff  + 
                 " Penalty for Hour Limit: " + PMax);
        printXML("Iterations:        SA     " + prop.getIter1());
        // Both iteration counts from prop are listed, because a Bayes summary covers the SA runs
        // it drives.
        printXML("Iterations:        BAYES  " + prop.getIter_bayes());

        printXML("");
        printXML("    Parameters of Bayes: ");
        // Lower and upper bounds from prop, printed under the X1 and X2 labels that the SA summary
        // uses for initial temperature and cooling rate.
        printXML(" X1(min) = " + prop.getBayesX1() + "  X2(min) = " + prop.getBayesY1() );
        printXML(" X1(max) = " + prop.getBayesX2() + "  X2(max) = " + prop.getBayesY2() );
        printXML("");
        printXML("Teacher Windows Initial:  " + initial.teachWindow());
        printXML("Teacher Windows Best:     " + best.teachWindow());
        printXML("Student Windows Initial:  " + initial.studWindow());
        printXML("Student Windows Best:     " + best.studWindow());
        printXML("Teacher OFF Initial:     " + initial.countOff());
        printXML("Teacher OFF Best:     " + best.countOff());
        printXML("Over Max Limit Initial:  " + initial.overMaxLimit(MaxLimit));
        printXML("Over Max Limit Best:     " + best.overMaxLimit(MaxLimit));
        printXML("Initial Penalty Points............" + initial.countPenalty(prop));
        // Unlike pares_SA, the optimized value printed is prop.getbayes_best(), not a penalty
        // recounted from best.
        printXML("Optimized Penalty Points.........." + prop.getbayes_best()); 
        best.printSubjGroupsXML("SubjGroups_optimal.xml");
        best.printSubjectsXML("Subjects_optimal");
        best.printGroupsXML("Groups_optimal");
        best.printTeachersXML("Teacher_optimal");
        // Only summary is closed here, since in the Bayes mode the constructor creates no analize
        // writer.
        summary.close();  
        //==================================================

        prop.setBeyes_on(0);
        File f = new File((prop.getRootdir() + "/" + best.getFolder() 
                               + "/students_optimized"));
        if (f.mkdir())  {
            System.out.println("Dir /" + best.getFolder() +
                               "/students_optimized Created");
        } else {
            System.out.println("Dir /" + best.getFolder() +
                               "/students_optimized NOT Created OR it already  Exists");
        }
        for (int i = 0; i < data.getStudents().length; i++) {
            best.printStudentXML(data.getStudents()[i],
                                 "students_optimized");
        }
        f = new File((prop.getRootdir() + "/" + best.getFolder() +
                       "/teachers_optimized"));
        if (f.mkdir()) {
            System.out.println("Dir /" + best.getFolder() +
                              "/teachers_optimized Created");
        } else {
            System.out.println("Dir /" + best.getFolder() +
                               "/teachers_optimized NOT Created OR it already Exists");
        }
        for (int i = 0; i < data.getTeachers().length; i++) {
        best.printTeacherXML(data.getTeachers()[i],
                                "teachers_optimized");
        }
        f = new File((prop.getRootdir() + "/" + best.getFolder() +
                      "/rooms_optimized"));
        if (f.mkdir()) {
        System.out.println("Dir /" + best.getFolder() +
                            "/rooms_optimized Created");
        } else {
        System.out.println("Dir /" + best.getFolder() +
                           "/rooms_optimized NOT Created OR it already Exists");
        }
        for (int i = 0; i < data.getRooms().length; i++) {
            best.printRoomXML(data.getRooms()[i],
                                "rooms_optimized");
        }
    }


    /**
     * Leaves prop, current, data and both writers unset. Of the methods here, only serialize and
     * readSerialized work without them.
     */
    public SA1() {

    }
    
   /**
    * Complete serialization of the Schedule class. Saves the data needed to 
    * create a solutions snapshot.
    *
    * @param   serial          current schedule
    * @param   filename        file name
    */
    public void serialize(Schedule serial, String filename) {
        // Writes the whole object graph with Java serialization, so Schedule and everything it
        // references must be serializable.
        FileOutputStream fos  = null;
        ObjectOutputStream out = null;
          try
          {
            // FileOutputStream truncates an existing file, so each call replaces the previous
            // snapshot of that name.
            fos = new FileOutputStream(filename);
            out = new ObjectOutputStream(fos);
            out.writeObject(serial);
            out.close();
          }
          catch(IOException ex){
            // Failures are only printed and not rethrown, so the search goes on and the file keeps
            // whatever state the failed write left.
            ex.printStackTrace();
          }

    }
    
   /**
    * Complete reading from file of the solutions snapshot
    *
    * @param   filename        file name
    * @return                  the solutions snapshot, that is the Schedule 
    *                          class with appropriate data.
    */
    public Schedule readSerialized(String filename) {
        // On any read or class failure the caller gets this fresh empty Schedule instead of null,
        // and its penalty then enters the comparisons.
        Schedule ret = new Schedule();
        FileInputStream fis = null;
        ObjectInputStream in = null;
        try {
            fis = new FileInputStream(filename);
            in = new ObjectInputStream(fis);
            ret = (Schedule)in.readObject();
            in.close();
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }
        catch(ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return ret;
    }
    
   /**
    * Method for closing A window. the only argument passed in is a PointL of
    * window when the window already has been found.
    *
    * @param   i       teacher number
    * @param   wind    PointL of the window found.
    */
    public void closeWindow(int i, PointL wind) {
        // A non-window point makes the call do nothing.
        if (wind.isPointL()) {      //window is found
            // The best fill is moved only if both the teacher test and the room test pass. If a
            // best fill exists but fails a test, nothing is moved and no fallback is tried.
            PointL fill = current.FindBestFill(wind, i, prop);  
                                    //try to find the best fill of a window
            if (fill.isPointL() && current.testMoveTeacher(fill, wind) &&
                current.testMoveRoom(fill, wind)) {
                //test if there are any conflicts when moving teacher
                current.moveTeacher(fill, wind);
            }
            // Fallback when no best fill exists: candidates come from findAnyFill and are tried in
            // array order.
            if (!fill.isPointL()) {
                //if no one best fill
                PointL[] points = current.findAnyFill(wind, i);
                boolean flag = true;
                // flag allows only the first candidate that passes both tests to be moved.
                // testMoveTeacher is still evaluated for the later candidates, but nothing else
                // moves.
                for (int k = 0; k < points.length; k++) {
                        if (current.testMoveTeacher(points[k], wind) 
                            && flag 
                            && current.testMoveRoom(points[k], wind)) {
                            //find anyway fill to a window and test for conflicts
                            flag = false;
                            current.moveTeacher(points[k], wind);
                        }
                }
                return;
            }
        }
    }

  
   /**
    * Print XML iteration and current Penalty
    *
    * @param   iter       current iteration
    * @param   penalty    current Penalty
    */
    public void printXML(int iter, int penalty) {
        // One analysis row holds the iteration count followed by the penalty.
        analize.startRow();
        analize.addTag(Integer.toString(iter));
        analize.addTag(Integer.toString(penalty));
        analize.endRow();
    }

    /**
    * Print XML message 
    * @param   in       String
    */
    public void printXML(String in) {
        // One summary row holds one free-text line.
        summary.startRow();
        summary.addTag(in);
        summary.endRow();
    }
    /**
     * After the constructor, this is the lower-penalty snapshot as read back from disk.
     */
    public Schedule getBest() {
        return best;
    }
    /**
     * After the constructor, this is the copy read back from initial.ser, not the object that was
     * passed in.
     */
    public Schedule getInitial(){
        return initial;
    }
}
