/*
 * Drives the running application over HTTP as a browser would, through one cookie-keeping client
 * per test, so that successive requests share a session. Each request goes through send, which
 * stores the returned page in mPage. The post, viewState and title helpers then read the form
 * action, the JSF view state and the heading from that stored page, so a page must be fetched
 * before it can be posted. The tests walk through upload, weights, method choice, method
 * parameters and results, checking headings, error texts, penalties and the exported zip.
 */
package obvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;

/**
 * The pages of the application over HTTP, as a browser runs them against the application that the
 * build starts.
 */
public class WebIT {

	/**
	 * Request paths are appended directly to this value, so it.url must not end in a slash.
	 */
	private static final String BASE = System.getProperty("it.url", "http://localhost:18080");

	/**
	 * JUnit builds a new instance for each test, so each test starts with an empty cookie store.
	 */
	private final HttpClient mClient = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	/** The last page shown. */
	private String mPage;

	private HttpResponse<byte[]> send(HttpRequest.Builder pRequest) throws Exception {
		// The body is kept as bytes so the zip download stays intact; mPage holds its UTF-8
		// decoding whatever the content type.
		HttpResponse<byte[]> response = mClient.send(pRequest.build(), HttpResponse.BodyHandlers.ofByteArray());
		mPage = new String(response.body(), StandardCharsets.UTF_8);
		return response;
	}

	private static String find(String pRegex, String pText) {
		Matcher m = Pattern.compile(pRegex).matcher(pText);
		// A missing match fails with the whole text in the message, which shows the page that
		// actually came back.
		assertTrue(pRegex + " in " + pText, m.find());
		return m.group(1);
	}

	private String viewState() {
		// The pattern needs the name attribute to come before value inside the hidden field's tag.
		return find("name=\"javax.faces.ViewState\"[^>]*value=\"([^\"]*)\"", mPage);
	}

	private String title() {
		return find("<h1>([^<]*)</h1>", mPage);
	}

	/** Posts the form pForm of the last page with its hidden fields and the name=value pairs. */
	private HttpResponse<byte[]> post(String pForm, String... pFields) throws Exception {
		// The pForm=pForm pair tells JSF which form was submitted, and each field name is prefixed
		// with the form id and a colon, so post("form", "rooms", "60") sends form:rooms=60. Fields
		// come in name, value pairs; an odd count throws at pFields[i + 1].
		StringBuilder body = new StringBuilder(pForm + "=" + pForm + "&javax.faces.ViewState=" + enc(viewState()));
		for (int i = 0; i < pFields.length; i += 2)
			body.append('&').append(enc(pForm + ":" + pFields[i])).append('=').append(enc(pFields[i + 1]));
		String action = find("<form id=\"" + pForm + "\"[^>]*action=\"([^\"]*)\"", mPage);
		return send(HttpRequest.newBuilder(URI.create(BASE + action)).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())));
	}

	private static String enc(String pText) {
		return URLEncoder.encode(pText, StandardCharsets.UTF_8);
	}

	private void upload(String pFileName, byte[] pContent) throws Exception {
		// The GET comes first so that viewState reads a current view state for the multipart post.
		send(HttpRequest.newBuilder(URI.create(BASE + "/faces/upload.jsp")));
		// The content is written raw between boundaries, so it must not contain this boundary
		// text.
		String boundary = "----obvotec";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String[][] fields = { { "form", "form" }, { "form:upload", "Upload" }, { "javax.faces.ViewState", viewState() } };
		for (String[] f : fields)
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n").getBytes());
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"form:file\"; filename=\"" + pFileName
				+ "\"\r\nContent-Type: text/xml\r\n\r\n").getBytes());
		body.write(pContent);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes());
		send(HttpRequest.newBuilder(URI.create(BASE + "/faces/upload.jsp"))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())));
	}

	private void toMethod() throws Exception {
		upload("school.xml", Files.readAllBytes(Paths.get("example/school.xml")));
		assertEquals("Weights and limits", title());
		post("form", "rooms", "60", "hourLimit", "7", "set", "Next");
		assertEquals("Choose the method", title());
	}

	/** Runs a method from its parameters page and shows both timetables by school. */
	private int[] run(String pButton, String pTitle, String... pFields) throws Exception {
		toMethod();
		// Only the button's name selects the action; the value x is arbitrary.
		post("form", pButton, "x");
		assertEquals(pTitle, title());
		// Copies the caller's pairs and adds run=Run, so that everything goes in one post.
		String[] fields = new String[pFields.length + 2];
		System.arraycopy(pFields, 0, fields, 0, pFields.length);
		fields[pFields.length] = "run";
		fields[pFields.length + 1] = "Run";
		post("form", fields);
		assertEquals("Results", title());
		// Switches the result view to the school so that both the initial and the final penalty
		// appear on one page.
		show("School", "owner", "School");
		Matcher m = Pattern.compile("(Initial|Final) timetable, penalty <span class=\"penalty\">(\\d+)</span>").matcher(mPage);
		int[] penalties = new int[2];
		// Takes the two matches in page order, initial first and final second; the final penalty
		// may equal the initial one but must not exceed it.
		for (int i = 0; i < 2; i++) {
			assertTrue(mPage, m.find());
			penalties[i] = Integer.parseInt(m.group(2));
		}
		assertTrue(penalties[1] <= penalties[0]);
		return penalties;
	}

	private void show(String pOwner, String pIdField, String pId) throws Exception {
		post("params", "mode", "Both", "owner", pOwner, pIdField, pId, "show", "Show");
		assertEquals("Results", title());
	}

	@Test
	public void plainAddressRedirects() throws Exception {
		// HttpClient does not follow redirects by default, so the 302 status and its Location
		// header are visible here.
		HttpResponse<byte[]> response = send(HttpRequest.newBuilder(URI.create(BASE + "/")));
		assertEquals(302, response.statusCode());
		assertTrue(response.headers().firstValue("Location").get().endsWith("/upload.jsp"));
		response = send(HttpRequest.newBuilder(URI.create(BASE + "/upload.jsp")));
		assertEquals(302, response.statusCode());
		assertTrue(response.headers().firstValue("Location").get().endsWith("/faces/upload.jsp"));
	}

	@Test
	public void uploadRefusesAnEmptyFile() throws Exception {
		// An empty file name and body are refused on the upload page; the same session then
		// accepts the real file.
		upload("", new byte[0]);
		assertEquals("Upload the school's lessons", title());
		assertTrue(mPage.contains("Value is required"));
		upload("school.xml", Files.readAllBytes(Paths.get("example/school.xml")));
		assertEquals("Weights and limits", title());
	}

	@Test
	public void parametersLeadToMethodAndRefuseText() throws Exception {
		upload("school.xml", Files.readAllBytes(Paths.get("example/school.xml")));
		post("form", "rooms", "many", "set", "Next");
		assertEquals("Weights and limits", title());
		assertTrue(mPage.contains("Rooms: &#39;many&#39; must be a number") || mPage.contains("Rooms: 'many' must be a number"));
		post("form", "rooms", "60", "set", "Next");
		assertEquals("Choose the method", title());
	}

	@Test
	public void methodLeadsToItsParameters() throws Exception {
		String[][] methods = { { "mc", "MIG (Monte Carlo)" }, { "bayes", "Bayes" }, { "sa", "Simulated Annealing" } };
		toMethod();
		for (String[] m : methods) {
			// Each choice leaves the method page, so the page is fetched again before the next
			// button is posted.
			send(HttpRequest.newBuilder(URI.create(BASE + "/faces/method.jsp")));
			post("form", m[0], "x");
			assertEquals(m[1], title());
		}
	}

	@Test
	public void runMig() throws Exception {
		int[] p = run("mc", "MIG (Monte Carlo)", "iterations", "3");
		System.out.println("MIG: initial " + p[0] + ", final " + p[1]);
	}

	@Test
	public void runBayes() throws Exception {
		toMethod();
		post("form", "bayes", "x");
		// Posting Run with only iterationsBayes filled stays on the Bayes page instead of reaching
		// Results; the full run below then starts over from the upload.
		post("form", "iterationsBayes", "4", "run", "Run");
		assertEquals("Bayes", title());
		int[] p = run("bayes", "Bayes", "iterationsSa", "50", "iterationsBayes", "6");
		System.out.println("Bayes: initial " + p[0] + ", final " + p[1]);
	}

	@Test
	public void runSa() throws Exception {
		int[] p = run("sa", "Simulated Annealing", "iterations", "100", "temperature", "0.5", "cooling", "0.5");
		System.out.println("SA: initial " + p[0] + ", final " + p[1]);
	}

	@Test
	public void resultViews() throws Exception {
		// Before any run in this session, the results page reports that there is no result.
		send(HttpRequest.newBuilder(URI.create(BASE + "/faces/results.jsp")));
		assertTrue(mPage.contains("There is no result yet."));
		run("mc", "MIG (Monte Carlo)", "iterations", "1");
		assertTrue(mPage.contains("Math 5b, Jonaitis"));
		String[][] views = { { "Room", "room", "1", "room 1", "room 0" }, { "Teacher", "teacher", "Kazlauskas", "Kazlauskas", "Jonaitis" },
				{ "Student", "student", "Tomas", "Math 5b", "Math 5a" }, { "Group", "group", "5a", "Math 5a", "Math 5b" } };
		for (String[] v : views) {
			show(v[0], v[1], v[2]);
			assertTrue(v[0], mPage.contains(v[3]));
			assertTrue(v[0], !mPage.contains(v[4] + ","));
		}
	}

	@Test
	public void zip() throws Exception {
		run("sa", "Simulated Annealing", "iterations", "20");
		// The copy button of the zip form answers with the archive itself rather than with a page.
		HttpResponse<byte[]> response = post("zip", "copy", "x");
		assertEquals("application/zip", response.headers().firstValue("Content-Type").get());
		List<String> names = new ArrayList<>();
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(response.body()))) {
			for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry())
				names.add(e.getName());
		}
		for (String name : new String[] { "input.xml", "Summary_SA.xml", "students_initial/Ona.xml", "teachers_initial/Jonaitis.xml",
				"students_optimized/Ona.xml", "teachers_optimized/Jonaitis.xml" })
			assertTrue(name + " in " + names, names.contains(name));
	}
}
