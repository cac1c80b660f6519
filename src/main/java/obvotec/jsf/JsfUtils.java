package obvotec.jsf;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class JsfUtils {

	public static class ViewId {

		/**
		 * These are neither final nor assigned here, so each view id stays null until something
		 * sets it.
		 */
		public static String UPLOAD;
		public static String PARAMETERS;
		public static String PARAMETERS_MC;
		public static String PARAMETERS_BAYES;
		public static String PARAMETERS_SA;
		public static String METHOD;
		public static String RESULTS;
		public static String RESULT_PARAMS;

	}

	public static class Outcome {

		/**
		 * Like ViewId, these are mutable and null until they are assigned.
		 */
		public static String PARAMETERS;
		public static String PARAMETERS_MC;
		public static String PARAMETERS_BAYES;
		public static String PARAMETERS_SA;
		public static String RESULTS;
		public static String METHOD;
	}

	public static String format(final String pKey, final Object... pParams) {
		return null;
	}

	public static void restart() {

	}

	public static <T> T getValue(final String pExpression, final Class<T> pType) {
		return null;
	}

	public static Object getRequestAttribute(final String pAttribute) {
		return null;
	}

	public static boolean containsRequestAttribute(final String pAttribute) {
		return false;
	}

	/**
	 * The value comes first and the attribute name second.
	 */
	public static void setRequestAttribute(final Object pValue, final String pAttribute) {

	}

	public static void serialize(final Object pObject, final OutputStream pOutputStream) {

	}

	public static Object deserialize(final InputStream pInputStream) {
		return null;
	}

	private static File getSessionDir() {
		return null;
	}

	public static void persistInSession(final Object pObject, final String pKey) {

	}

	public static Object loadFromSession(final String pKey) {
		return null;
	}
}
