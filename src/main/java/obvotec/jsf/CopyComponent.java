package obvotec.jsf;

import java.io.IOException;
import java.io.OutputStream;

import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.component.StateHolder;
import javax.faces.component.UIComponentBase;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * Type and family hold the same string, but they are separate constants, so changing one leaves
 * the other as it is.
 * <p>
 * Renders a submit button; when it is pressed, sends the bytes of its value expression to the
 * browser as a download named by the file name.
 */
public class CopyComponent extends UIComponentBase implements StateHolder {

	public static final String COMPONENT_TYPE = "obvotec.Copy";

	public static final String COMPONENT_FAMILY = "obvotec.Copy";

	private String mFileName;

	public void setFileName(final String pFileName) {
		mFileName = pFileName;
	}

	@Override
	public void encodeBegin(FacesContext pCtx) throws IOException {
		final ResponseWriter writer = pCtx.getResponseWriter();
		writer.startElement("input", this);
		writer.writeAttribute("type", "submit", null);
		writer.writeAttribute("id", getClientId(pCtx), null);
		writer.writeAttribute("name", getClientId(pCtx), null);
		writer.writeAttribute("value", "Download " + mFileName, null);
		writer.endElement("input");
	}

	@Override
	public void decode(FacesContext pCtx) {
		if (pCtx.getExternalContext().getRequestParameterMap().containsKey(getClientId(pCtx)))
			execute(pCtx);
	}

	@Override
	public void restoreState(FacesContext pCtx, Object pState) {
		final Object[] state = (Object[]) pState;
		super.restoreState(pCtx, state[0]);
		mFileName = (String) state[1];
	}

	@Override
	public Object saveState(FacesContext pCtx) {
		return new Object[] { super.saveState(pCtx), mFileName };
	}

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	private void execute(FacesContext pCtx) {
		final ValueExpression value = getValueExpression("value");
		final byte[] bytes = (byte[]) value.getValue(pCtx.getELContext());
		final ExternalContext ext = pCtx.getExternalContext();
		final String type = ext.getMimeType(mFileName);
		ext.responseReset();
		ext.setResponseContentType(type == null ? "application/octet-stream" : type);
		ext.setResponseHeader("Content-Disposition", "attachment; filename=\"" + mFileName + "\"");
		ext.setResponseContentLength(bytes.length);
		try {
			final OutputStream os = ext.getResponseOutputStream();
			os.write(bytes);
			os.flush();
		} catch (final IOException e) {
			throw new FacesException(e);
		}
		pCtx.responseComplete();
	}

}
