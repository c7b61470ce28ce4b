package cyreVia;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AntiSpamEvaluateTest {

	private static String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			AntiSpamEvaluate.main(args);
		} finally {
			// Restored in finally so that a throwing main cannot leave later tests printing into
			// this buffer.
			System.setOut(out);
		}
		// Decoded with the platform default charset, the same one the PrintStream used to encode.
		return buffer.toString();
	}

	// Sorted rules: BAYES_99=4, FREE_MONEY=2, HTML_ONLY=1, URI_SPAM=0; UNKNOWN_RULE is skipped.
	// ham2 scores 6 (FP); spam1 scores 4 and spam2 2 (FN), spam3 7.
	@Test
	public void evaluatesWeightsGivenAsArguments() {
		assertEquals("2.0 1.0", run("4", "2", "1", "0"));
	}

	// generated-weights.cfg: BAYES_99 4, FREE_MONEY 1, HTML_ONLY 3.5, URI_SPAM 2.
	// ham2 scores exactly 5 (not over 5), ham3 5.5 (FP); spam2 scores 1 (FN).
	@Test
	public void evaluatesWeightsFromGeneratedWeightsFile() {
		assertEquals("1.0 1.0", run());
	}
}
