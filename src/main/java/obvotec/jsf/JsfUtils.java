/*
 * Static helpers for code running inside a JSF request: they reach the current request,
 * application and session through FacesContext.getCurrentInstance(), so they only work while a
 * faces request is active on the calling thread. persistInSession and loadFromSession store
 * Java-serialized objects as files in a folder per session, found through getSessionDir, and
 * delegate the byte work to serialize and deserialize. Checked exceptions from I/O are rethrown
 * wrapped in RuntimeException.
 */
package obvotec.jsf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.faces.context.FacesContext;

public class JsfUtils {

	public static class ViewId {

		/**
		 * The JSP views, as faces-config.xml's navigation cases name them.
		 */
		public static String UPLOAD = "/upload.jsp";
		public static String PARAMETERS = "/parameters.jsp";
		public static String PARAMETERS_MC = "/parametersMc.jsp";
		public static String PARAMETERS_BAYES = "/parametersBayes.jsp";
		public static String PARAMETERS_SA = "/parametersSa.jsp";
		public static String METHOD = "/method.jsp";
		public static String RESULTS = "/results.jsp";
		public static String RESULT_PARAMS = "/resultParams.jsp";

	}

	public static class Outcome {

		/**
		 * The outcomes of the actions, each with its navigation case in faces-config.xml.
		 */
		public static String PARAMETERS = "parameters";
		public static String PARAMETERS_MC = "parametersMc";
		public static String PARAMETERS_BAYES = "parametersBayes";
		public static String PARAMETERS_SA = "parametersSa";
		public static String RESULTS = "results";
		public static String METHOD = "method";
	}

	public static String format(final String pKey, final Object... pParams) {
		return null;
	}

	public static void restart() {

	}

	/**
	 * Evaluates an EL expression string such as "#{bean.prop}" in the current application and
	 * coerces the result to pType.
	 */
	public static <T> T getValue(final String pExpression, final Class<T> pType) {
		final FacesContext ctx = FacesContext.getCurrentInstance();
		return ctx.getApplication().evaluateExpressionGet(ctx, pExpression, pType);
	}

	public static Object getRequestAttribute(final String pAttribute) {
		return FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get(pAttribute);
	}

	public static boolean containsRequestAttribute(final String pAttribute) {
		return FacesContext.getCurrentInstance().getExternalContext().getRequestMap().containsKey(pAttribute);
	}

	/**
	 * Takes the value before the attribute name, the reverse of Map.put's key-then-value order.
	 */
	public static void setRequestAttribute(final Object pValue, final String pAttribute) {
		FacesContext.getCurrentInstance().getExternalContext().getRequestMap().put(pAttribute, pValue);
	}

	/**
	 * Leaves pOutputStream open; the caller owns it and closes it, as persistInSession does with
	 * try-with-resources. The flush pushes the object stream's buffered bytes into the underlying
	 * stream.
	 */
	public static void serialize(final Object pObject, final OutputStream pOutputStream) {
		try {
			final ObjectOutputStream out = new ObjectOutputStream(pOutputStream);
			out.writeObject(pObject);
			out.flush();
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static Object deserialize(final InputStream pInputStream) {
		try {
			// Like serialize, this does not close the given stream; a class missing on the
			// classpath surfaces as the wrapped ClassNotFoundException.
			return new ObjectInputStream(pInputStream).readObject();
		} catch (final IOException | ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A folder per HTTP session under java.io.tmpdir.
	 */
	private static File getSessionDir() {
		// Passing true creates a session when none exists, so every call gets an id to name the
		// folder by.
		final String id = FacesContext.getCurrentInstance().getExternalContext().getSessionId(true);
		final File dir = new File(System.getProperty("java.io.tmpdir"), "obvotec-session-" + id);
		// A folder that already exists is fine here: mkdirs then just returns false.
		dir.mkdirs();
		return dir;
	}

	public static void persistInSession(final Object pObject, final String pKey) {
		// The key is used as the file name, so storing under an existing key replaces the earlier
		// object.
		try (OutputStream os = new FileOutputStream(new File(getSessionDir(), pKey))) {
			serialize(pObject, os);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public static Object loadFromSession(final String pKey) {
		final File file = new File(getSessionDir(), pKey);
		if (!file.isFile())
			return null;
		try (InputStream is = new FileInputStream(file)) {
			return deserialize(is);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}
}
