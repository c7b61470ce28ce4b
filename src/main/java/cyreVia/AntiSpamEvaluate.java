/*
 * Turns command-line arguments into rule weights and runs the evaluator, passing null so it loads
 * stored weights instead.
 */
package cyreVia;

public class AntiSpamEvaluate {
    public static void main(String[] args) {
    	
    	double weights[] = null;
    	if(args.length != 0){
    		weights = new double[args.length];
    		for (int i = 0; i < args.length; i++) {
    			weights[i]  = Double.parseDouble(args[i]); 
			}
    	}
        new Evaluator(weights);
    }
}
