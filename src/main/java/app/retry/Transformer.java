package app.retry;

import java.io.IOException;

/**
 * Performs a transformation.
 */
public interface Transformer {

	/**
	 * Transforms the given input, returning the result of the transformation.
	 *
	 * @param input The input to transform.
	 * @return The result of the transformation.
	 */
	Object transform(Object input) throws IOException;
}
