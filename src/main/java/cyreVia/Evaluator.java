/*
 * Measures how well a set of rule weights separates ham from spam and prints the error counts. The
 * constructor takes weights or reads them from a weights resource, then reads rule names from a
 * classpath resource and sorts them. It scores each line of the ham log, then each line of the
 * spam log, by summing the weights of the rules named on that line against a threshold of 5. It
 * prints the false-negative count, a space, and then the false-positive count.
 */
package cyreVia;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

public class Evaluator {

	private String rulesCfPath = "/cyreVia/rules.cf";	
	private String spamPath = "/cyreVia/spam.log";
	private String hamPath = "/cyreVia/ham.log";		
	/**
	 * Error counts: index 0 counts ham lines scored above 5, and index 1 counts spam lines scored
	 * 5 or less.
	 */
	private double[] res;
	private ArrayList<String> rulesList;
	
	public Evaluator(double[] weights) {
		
		// Checks if it should load weights or use the given ones
		if(weights == null){
			// Loaded weights are matched to rules by position, so weight i belongs to the i-th
			// rule after sorting.
			weights = this.getLoadedWeights();
		}
		
		// Loads rules and order them
		this.rulesList = new ArrayList<String>();
		this.res = new double[2];
        String aux;
        
        try {
            BufferedReader br = new BufferedReader (new InputStreamReader(this.getClass().getResourceAsStream(this.rulesCfPath)));
            aux = br.readLine();
            while (aux != null){
            	rulesList.add(aux);
                aux = br.readLine();
            }
            br.close();
        } catch (FileNotFoundException e1) {
        	System.err.println("rules.cf file doesn't exist: Shouldn't happen");
			e1.printStackTrace();
		} catch (IOException e2) {
			System.err.println("IOException on rules.cf file buffered reader.");
			e2.printStackTrace();
		}
        
        // Sorting fixes each rule's index into the weights array, so the weights must follow the
        // same natural string order of rule names.
        Collections.sort(this.rulesList);
		
        //reads & processes ham.log
        try {
            BufferedReader br = new BufferedReader (new InputStreamReader(this.getClass().getResourceAsStream(this.hamPath)));
            aux = br.readLine ();
            String[] argsAux = null;
            while (aux != null){
            	argsAux = aux.split("\t");
            	double sum = 0;
            	// The first tab-separated field is skipped, and a field that names no known rule
            	// adds nothing. For example, the fields x, A, B with weights 2.5 and 3 sum to 5.5,
            	// which is above 5 and so counts as spam.
            	for(int i = 1; i < argsAux.length; i++){
            		if(this.rulesList.indexOf(argsAux[i]) != -1)
            			sum = sum + weights[this.rulesList.indexOf(argsAux[i])] ;
            	}
            	//if > 5, it is spam
            	if(sum > 5){
            		// false positives
            		this.res[0]++;
            	}
            	aux = br.readLine ();
            }
            br.close ();
        } catch (FileNotFoundException e1) {
        	System.err.println("Ham.log file doesn't exist: Shouldn't happen");
			e1.printStackTrace();
		} catch (IOException e2) {
			System.err.println("IOException on ham.log file buffered reader.");
			e2.printStackTrace();
		}
        
        //reads & processes spam.log
        try {
            BufferedReader br = new BufferedReader (new InputStreamReader(this.getClass().getResourceAsStream(this.spamPath)));
            aux = br.readLine ();
            String[] argsAux = null;
            while (aux != null){
            	argsAux = aux.split("\t");
            	double sum = 0;
            	// This uses the same scoring as the ham log, but a total of exactly 5 is not above
            	// the threshold, so spam that scores 5 counts as missed.
            	for(int i = 1; i < argsAux.length; i++){
            		if(this.rulesList.indexOf(argsAux[i]) != -1)
            			sum = sum + weights[this.rulesList.indexOf(argsAux[i])] ;
            	}
            	//if > 5, it is spam
            	if(sum <= 5){
            		// false negatives
            		this.res[1]++;
            	}
            	aux = br.readLine ();
            }
            br.close ();
        } catch (FileNotFoundException e1) {
        	System.err.println("Spam.log file doesn't exist: Shouldn't happen");
			e1.printStackTrace();
		} catch (IOException e2) {
			System.err.println("IOException on spam.log file buffered reader.");
			e2.printStackTrace();
		}
        // resulting information
        System.out.print(res[1] + " " + res[0]);
	}
	
	/**Loads weights
	 * 
	 * @return the weights read from generated-weights.cfg, or null on read error
	 */
	private double[] getLoadedWeights(){
	
		try {
			ArrayList<Double> newWeightList = new ArrayList<Double>();
			BufferedReader br = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/cyreVia/generated-weights.cfg")));
			
			String buffer;
			buffer = br.readLine();
			
			String[] fields;
			double weight = 0;
			boolean read = true;
			while (read) {
				fields = buffer.split(" ");
				// Each line is split on spaces and only the second field is parsed. A field that
				// is not a number throws NumberFormatException, which the IOException handler does
				// not catch.
				weight = Double.parseDouble(fields[1]);
				// adds to the final weight array
				newWeightList.add(weight);
				// The loop reads one line ahead, so the line just read is processed on the next
				// pass, and the reader is closed once the end is reached.
				buffer = br.readLine();
				if (buffer == null) {
					read = false;
				    br.close();
				}
			}			
			
			// The weights are copied into a plain array in file order, so line n of the file
			// supplies the weight for the n-th sorted rule.
			double[] result = new double[newWeightList.size()];
			for(int i = 0; i < newWeightList.size(); i++){
				result[i] = newWeightList.get(i);
			}
			return result;			
			
		} catch (IOException e) {			
			e.printStackTrace();
			return null;
		}
	}
}
