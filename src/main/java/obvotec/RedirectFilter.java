/*
 * Redirects each HTTP request whose URI does not start with the configured prefix to the same URI
 * with the prefix put in front, keeping any query string. init must run first, because it reads
 * the prefix from the filter's "prefix" init parameter. doFilter then compares each request URI
 * against that prefix, and matching requests and non-HTTP ones go on down the chain unchanged.
 */
package obvotec;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RedirectFilter implements Filter {
	/**
	 * Set once in init and then read by every doFilter call.
	 */
	private String mPrefix;

	public RedirectFilter() {
	}

	/**
	 * @see Filter#doFilter(ServletRequest, ServletResponse, FilterChain)
	 */
	public void doFilter(final ServletRequest request, final ServletResponse response,
				final FilterChain chain) throws IOException, ServletException {

		HttpServletRequest req;
		HttpServletResponse resp;
		String uri;

		// A redirect needs an HttpServletResponse, so other request types pass through untouched.
		if (!(request instanceof HttpServletRequest) ||
				!(response instanceof HttpServletResponse)) {
			chain.doFilter(request, response);
			return;
		}

		req = (HttpServletRequest) request;

		uri = req.getRequestURI();
		// With prefix "/app", a request for "/index.jsf?a=1" is redirected to "/app/index.jsf?a=1";
		// "/app/index.jsf" itself passes on.
		if (uri != null && !uri.startsWith(mPrefix)) {
			uri = mPrefix + uri;
			// getRequestURI leaves out the query string, so it is added back here; otherwise the
			// parameters would be lost on redirect.
			if (req.getQueryString() != null)
				uri += "?" + req.getQueryString();
			resp = (HttpServletResponse) response;
			resp.sendRedirect(uri);
			// Returning without calling the chain stops this request from reaching its target.
			return;
		}

		chain.doFilter(request, response);
	}

	/**
	 * @see Filter#init(FilterConfig)
	 */
	public void init(FilterConfig pConfig) throws ServletException {
		mPrefix = pConfig.getInitParameter("prefix");
	}

	/**
	 * @see Filter#destroy()
	 */
	public void destroy() {
	}

}
