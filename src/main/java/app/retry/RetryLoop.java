package app.retry;

import java.io.IOException;

/**
 * Utility methods for retries.
 */
public abstract class RetryLoop {

	/**
	 * Iterates, using the Combiner's result at each iteration as the next Transformer
	 * invocation's input, until the Combiner returns null or the iteration limit is reached.
	 *
	 * @param retries The maximum number of iterations.  A value less than 1 implies a single invocation.
	 * @param initialInput The initial input to pass the Transformer.
	 * @param transform The transformation to perform.
	 * @param combine Used to determine whether there should be another iteration and if so, the next iteration's input.
	 * @return The result of the final iteration.
	 * @throws IOException If the transformation fails.
	 */
	public static Object iterate(int retries, Object initialInput, Transformer transform, Combiner combine) throws IOException {
		// The input is reassigned from the combiner each pass, while output keeps the last
		// transformation's result, which is what gets returned.
		Object input = initialInput, output;

		// With retries of zero or less the combiner is never consulted, so exactly one
		// transformation runs.
		if (retries < 1) {
			return transform.transform(input);
		}

		while (true) {
			output = transform.transform(input);
			input = combine.nextInput(input, output);

			if (input == null)
				break;

			// Counts down after each pass, so retries of 3 allows at most three transformations.
			if (--retries < 1)
				break;
		}

		return output;
	}
}
