/*
 * Tunes the simulated-annealing parameters for a schedule with a sample-then-predict search. The
 * constructor saves the starting schedule to ser.ser and runs SA1 five times at random initial
 * temperatures. For each remaining slot up to prop's Bayes iteration count, it picks the candidate
 * point with the lowest predict value and runs SA1 again. Every run reloads the schedule from
 * ser.ser, draws a fresh cooling rate, stores a penalty in results and the run's schedule in Best,
 * and writes a row to Analisie_Bayes.xml. The static actualRes counts finished runs, limits which
 * samples predict reads, and is reset to 0 when the constructor ends.
 */
package obvotec.old;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Bayes {

	private Result results;
	/**
	 * Replaced in the constructor by prop.getIter_bayes(); it sizes results and Best and bounds
	 * the prediction loop.
	 */
	private int resultCount = 10;
	/**
	 * Number of random candidate points predict scores before each predicted run.
	 */
	private int testCount = 1000;
	
	/**
	 * Static, so it is shared by all instances; predict compares only the first actualRes samples,
	 * so it must equal the number of runs already stored.
	 */
	static int actualRes = 0;
	
	private Schedule[] Best;
	private XmlFileOut analize;
	/**
	 * Index of the last improving slot found by getBest; a scan that finds no improvement leaves
	 * the earlier value in place.
	 */
	private int Best_Bayes ;
		
		/**
		 * Returns the schedule whose stored result is the smallest nonzero one, comparing slots 1
		 * to resultCount-1 against slot 0; ties keep the earlier slot because the comparison is
		 * strict.
		 */
		public Schedule getBest(){
		
		
		double temp = results.getResult(0);
		 
		for (int i = 1; i < resultCount; i++) {
			
			
			
			 	if (temp > results.getResult(i) && results.getResult(i) != 0) {
                             temp = results.getResult(i);
				Best_Bayes = i;
			}
		}
			
                
                
		
		return Best[Best_Bayes];
		}
	
	public Bayes(Schedule initial, Property prop) {
		
		analize = new XmlFileOut(initial.getFolder() + "/Analisie_Bayes.xml",prop.getRootdir());
		resultCount = prop.getIter_bayes();
		results = new Result(resultCount);
		Best = new Schedule[resultCount];
                int bayesX1=prop.getBayesX1(); //bayes range
		int bayesY1=prop.getBayesY1(); //bayes range
		int bayesX2=prop.getBayesX2(); //bayes range
		int bayesY2=prop.getBayesY2(); //bayes range
                Range domain = new Range(bayesX1,bayesX2,bayesY1,bayesY2);
               
     
		
                prop.setBeyes_on(1);// switching on bayes_mode
                // nustatyti ir i schedule serializuot intra faile.
                serialize(initial,prop.getRootdir() + "/" + initial.getFolder()+"/ser.ser"); // serializes initial data
		// Zero means no penalty has been seen yet; the first run's penalty is taken as is, and
		// after that only a strictly lower one is written to prop.
		int  CurPenalty = 0; //penalty
                
                // Lowest bayes_best read from prop, starting at 1000000 so the first read replaces
                // it; it is written back after each run and before the final pares_bayes call.
                int pagalbinis_penalty_atminti= 1000000;
                int penalty_help = 0; // neardomas, reikalingas gaunant iš prop, min penaltį  
                // sudarome random reikšmių masyvą 
                double[] coolRate = new double[1000];
                double pagalbinis=0;
                
                // Draws fall in [0, bayesY2), and any draw below bayesY1 is shifted up by bayesY1,
                // so with bayesY1 = 2 and bayesY2 = 10 a draw of 1.5 becomes 3.5.
                for (int i=0; i<1000 ;i++){ 
                        pagalbinis = Math.random()*bayesY2;
                        if(pagalbinis < bayesY1 || pagalbinis > bayesY2){
                             pagalbinis = pagalbinis +bayesY1;
                             coolRate[i]=pagalbinis;
                        }else{
                            coolRate[i]=pagalbinis;
                            
                        }
                                
                  }
		// The first five runs sample the domain at random, giving predict stored points to compare
		// against.
		for (int i = 0; i < 5; i++) {
			double skaicius = 1;
                        initial = readSerialized(prop.getRootdir() + "/" + initial.getFolder()+"/ser.ser");
                        // initial reading 
                        
			System.out.println("Counting initial points");
                        
                        results.setPoint(new Point(domain), i); // sugeneruoja x iš domain ruožo 
			
			System.out.println("");
			System.out.println("-----------------------");
			System.out.println("pora nr: " + (i+1));
                        System.out.println("");
			System.out.println( " initial temperature "+(i+1)+"-tasis = "+results.getPoint(i).initTemp);
                        
                       // The cooling rate is uniform in [bayesY1, bayesY2) and independent of the
                       // point; with 1 and 5, a draw of 0.5 gives 3.
                       skaicius  = bayesY1 + Math.random()*(bayesY2 - bayesY1);
                       System.out.println( " cooling rate        "+(i+1)+"-tasis = "+skaicius);
                         
			System.out.println("-----------------------");
			System.out.println("");
			prop.setInit(results.getPoint(i).initTemp);
                        prop.setCool(skaicius);
                        prop.setBeyes_on(1);
                        SA1 temp = new SA1(initial, prop);
			
			
			
			
			Best[i] = temp.getBest();
			
			results.setResult(Best[i].countPenalty(prop), i);
			
			// SA1 - Gauname mažiausią penaltį
                        int penalty = Best[i].countPenalty(prop);
                        // With penalties 500, 420, 450: the first sets CurPenalty to 500 without
                        // touching prop, the second is lower and sets prop's best to 420, and the
                        // third changes nothing.
                        if (CurPenalty == 0) {
                            CurPenalty = penalty;
                        }
                        if (penalty < CurPenalty) {
                             CurPenalty = penalty;
                            prop.setbayes_best(penalty);
                        } 
                            penalty_help = prop.getbayes_best();
                            if (pagalbinis_penalty_atminti >  penalty_help) {
                              pagalbinis_penalty_atminti = penalty_help ;
                              prop.setbayes_best(pagalbinis_penalty_atminti);
                            }
			
			
                        
                        System.out.println(""+(i+1)+"-tasis prop.getbayes_best => "+prop.getbayes_best() +"");
			System.out.println();
                        
                        // Logs this run's own penalty, not the running best.
                        printXML(i,penalty);
			
                           
			// This overwrites the penalty stored above, so the slot ends up holding prop's best so
			// far rather than this run's own penalty.
			results.setResult(prop.getbayes_best(),i);
                       
                    
			// After five runs this is 5, so the prediction loop starts at slot 5.
			actualRes++;
                       
                          
			// True only when resultCount is exactly 5. In that case the prediction loop has no
			// slots and the block after it is skipped, so the wrap-up happens here.
			if (temp != null && i==4 && i== resultCount - 1) {
                                prop.setbayes_best(pagalbinis_penalty_atminti);
				temp.pares_bayes();
                                initial = readSerialized(prop.getRootdir() + "/" + initial.getFolder()+"/initial.ser");  
			}
                               
                              
		}
		// Stays null when no predicted run happens, which skips the final block.
		SA1 temp = null;
		for (int i = actualRes; i < resultCount; i++) {
			double skaicius = 1;
                        initial = readSerialized(prop.getRootdir() + "/" + initial.getFolder()+"/ser.ser");
			System.out.println("Predicting and counting points");

			
			Result predictions = predict(testCount, domain, results);
			// The candidate with the smallest nonzero predicted value becomes point i; only its
			// initTemp is passed to SA1.
			results.setPoint(predictions.getPoint(minResultNr(predictions)), i);
			System.out.println("");
                        System.out.println("-----------------------");
			System.out.println("pora nr: " + (i+1));
                        System.out.println("");
			System.out.println( " initial temperature "+(i+1)+"-tasis = "+results.getPoint(i).initTemp);
                                                 
                       skaicius  = bayesY1 + Math.random()*(bayesY2 - bayesY1);
                       System.out.println( " cooling rate        "+(i+1)+"-tasis = "+skaicius);
                         
			System.out.println("-----------------------");
			System.out.println("");
			
                        prop.setInit(results.getPoint(i).initTemp);
                        prop.setCool(skaicius);
			temp = new SA1(initial, prop);
			
			Best[i] = temp.getBest();
			
			results.setResult(Best[i].countPenalty(prop), i);
			
                        int penalty = Best[i].countPenalty(prop);
                        if (CurPenalty == 0) {
                             CurPenalty = penalty;
                        }
                        if (penalty < CurPenalty) {
                              CurPenalty = penalty;
                            prop.setbayes_best(penalty);
                        } 
                            penalty_help = prop.getbayes_best();
                            if (pagalbinis_penalty_atminti >  penalty_help) {
                              pagalbinis_penalty_atminti = penalty_help ;
                              prop.setbayes_best(pagalbinis_penalty_atminti);
                               
                            }
			
			
			
                        System.out.println(""+(i+1)+"-tasis prop.getbayes_best => "+prop.getbayes_best() +"");
			System.out.println();
                        
                        printXML(i,penalty);
                        results.setResult(prop.getbayes_best(),i);
                        
			actualRes++;
                        
		}
                // Pushes the lowest best into prop before pares_bayes is called on the last
                // predicted run.
                if ( temp != null) {
                               prop.setbayes_best(pagalbinis_penalty_atminti);
				temp.pares_bayes();
                                initial = readSerialized(prop.getRootdir() + "/" + initial.getFolder()+"/initial.ser");
                            
			}
                        
                analize.close();
                prop.setBeyes_on(0);
                // Resets the shared counter so a later Bayes starts from zero.
                actualRes = 0;

	}

	/**
	 * For each candidate, divides its minus value against each stored point j by (result j minus
	 * Cn) and keeps the smallest ratio. The prediction is the best result minus that ratio, so a
	 * candidate scores low when it is far from all samples, and nearness to a good sample counts
	 * for more than nearness to a bad one.
	 */
	public Result predict(int count, Range domain, Result data) {
		Result ret = new Result(count);

		// Cn is one below the best result, so the best sample's divisor is 1 and a worse sample's
		// divisor grows with its result.
		double Cn = minResult(data) - 1;

		for (int i = 0; i < count; i++) {
			
			// Without a domain, the Point is built with its no-argument constructor.
			if (domain != null)
				ret.setPoint(new Point(domain), i);
			else
				ret.setPoint(new Point(), i);
			
			// With best result 100 (Cn 99), a candidate 4 from a sample of 100 and 4 from a sample
			// of 199 gets ratios 4 and 0.04, so min is 0.04 and the prediction is 99.96. One that
			// is 4 and 50 away gets 4 and 0.5, a prediction of 99.5, and is preferred.
			double min = ret.getPoint(i).minus(data.getPoint(0))
			/ (data.getResult(0) - Cn);
			
			for (int j = 1; j < actualRes; j++) {
				double temp = ret.getPoint(i).minus(data.getPoint(j))
				/ (data.getResult(j) - Cn);
				if (min > temp)
					min = temp;
			}
			
			ret.setResult(minResult(data) - min, i);
		}
		return ret;
	}

	/**
	 * Index of the smallest nonzero result, compared against slot 0; if slot 0 holds 0, only a
	 * negative result can replace it.
	 */
	public int minResultNr(Result res) {
		double temp = res.getResult(0);
		int min = 0;
		for (int i = 1; i < res.getLength(); i++) {
			if (temp > res.getResult(i) && res.getResult(i) != 0) {
				temp = res.getResult(i);
				min = i;
			}
		}
		return min;
	}

	/**
	 * Same scan as minResultNr, but returns the value instead of the index.
	 */
	public double minResult(Result res) {
		double temp = res.getResult(0);
		int min = 0;
		for (int i = 1; i < res.getLength(); i++) {
			if (temp > res.getResult(i) && res.getResult(i) != 0) {
				temp = res.getResult(i);
				min = i;
			}
		}
		return res.getResult(min);
	}
         
        /**
         * Write errors are printed, not thrown, so the caller continues even if the file was not
         * written.
         */
        public void serialize(Schedule serial, String filename){
        FileOutputStream fos = null;
        ObjectOutputStream out = null;
        try{
            fos = new FileOutputStream(filename);
            out = new ObjectOutputStream(fos);
            out.writeObject(serial);
            out.close();
            }
        catch(IOException ex){ex.printStackTrace();}
        }
 	 /**
 	  * Appends one row of run index and penalty; it must be called before analize.close() in the
 	  * constructor.
 	  */
 	 public void printXML(int iter,int penalty) {
		analize.startRow();
		analize.addTag(Integer.toString(iter));
		analize.addTag(Integer.toString(penalty));
		analize.endRow();
	}
         
         /**
          * If opening or reading fails, the error is printed and a freshly constructed Schedule is
          * returned instead of the saved one.
          */
         public Schedule readSerialized(String filename){
            Schedule ret = new Schedule();        
            FileInputStream fis = null;
            ObjectInputStream in = null;
            try
                    {
                        fis = new FileInputStream(filename);
                        in = new ObjectInputStream(fis);
                        ret = (Schedule)in.readObject();
                        in.close();
                    }
                    catch(IOException ex)
                    {
                        ex.printStackTrace();
                    }

                    catch(ClassNotFoundException ex)
                    {
                        ex.printStackTrace();
                    }
            return ret;
        } 

}
